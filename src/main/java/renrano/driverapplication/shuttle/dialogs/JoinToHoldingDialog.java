/*
 * Shows a two-button confirmation dialog whose title and body come from newInstance through the
 * arguments bundle. The cancel button closes the dialog itself. The dismiss button only calls
 * Dismiss on the OnActionListener stored by showDialog and leaves closing to that listener. The
 * window has no title, keeps the soft keyboard hidden and has a transparent background.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import renrano.driverapplication.R;

public class JoinToHoldingDialog extends DialogFragment{

    /**
     * Public keys for the arguments bundle that onCreateView reads.
     */
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String DIALOG_CONTENT = "dialog_content";

    public JoinToHoldingDialog() {

    }

    public static JoinToHoldingDialog newInstance(String title, String content) {
        JoinToHoldingDialog f = new JoinToHoldingDialog();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_CONTENT, content);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_join_to_holding, container, false);

        TextView title = (TextView)rootView.findViewById(R.id.dialog_join_to_holding_title);
        TextView content = (TextView)rootView.findViewById(R.id.dialog_join_to_holding_content);
        Button cancel = (Button)rootView.findViewById(R.id.dialog_join_to_holding_btn_cancel);
        Button dismiss = (Button)rootView.findViewById(R.id.dialog_join_to_holding_btn_dismiss);

        Bundle bundle = this.getArguments();
        // Without arguments the title and content keep the text from the layout.
        if (bundle!=null) {
            title.setText(bundle.getString(DIALOG_TITLE));
            content.setText(bundle.getString(DIALOG_CONTENT));
        }

        // Closes without calling the listener, so no callback runs for this button.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, as after the system recreates the dialog or when it is opened
                // through show instead of showDialog, this button does nothing.
                if (onActionListener != null)
                    onActionListener.Dismiss();
            }
        });

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        if ( dialog != null && dialog.getWindow() != null ) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // ColorDrawable(0) has alpha 0, so no default window background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            setStyle(STYLE_NO_TITLE, R.style.dialog_accept_ride);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * The listener is stored before show so it is set by the time the view exists.
     */
    public void showDialog(FragmentManager fragmentManager, OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
        this.show(fragmentManager,"");
    }

    public interface OnActionListener {
        void Dismiss();
        void Cancel();
    }

    private OnActionListener onActionListener;

}
