/*
 * A progress indicator as a dialog fragment: it inflates the progress bar layout into a
 * transparent window that ignores taps outside it. It takes no arguments and has no callbacks, so
 * the caller shows it and later dismisses it to end the wait.
 */
package renrano.driverapplication.common.dialogs.progress_dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import renrano.driverapplication.R;

public class ProgressDialog extends DialogFragment {
    public static ProgressDialog newInstance() {
        ProgressDialog f = new ProgressDialog();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progressbar, container, false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        // Keeps the soft keyboard hidden, and the transparent background leaves only the layout's
        // progress bar visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are ignored here; back-key handling keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomProgress);
        return dialog;
    }
}
