/*
 * A dialog fragment that shows the image source chooser layout in a titleless, transparent window
 * with the shared dialog animation. newInstance stores a title and a second-title flag as
 * arguments. showDialog records an OnTakeImageActionListener and then shows the fragment.
 * onCreateView inflates the layout and returns it.
 */
package renrano.driverapplication.common.dialogs.images_dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnTakeImageActionListener;

public class ImageSourceChooserDialog extends DialogFragment {

    public static String DIALOG_TITLE = "dialog_title";
    private static String SECOND_TITLE = "second_title";
    private OnTakeImageActionListener onCaptureClickListener;

    /**
     * Arguments survive fragment recreation, unlike the listener field that showDialog sets.
     */
    public static ImageSourceChooserDialog newInstance(String title, boolean secondTitle) {
        ImageSourceChooserDialog f = new ImageSourceChooserDialog();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putBoolean(SECOND_TITLE, secondTitle);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        View view = inflater.inflate(R.layout.dialog_image_src_chooser, container, false);
        View header = view.findViewById(R.id.dialogImageChooserHeader);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The keyboard is kept hidden and the window background is made transparent, so the
        // layout's own background sets the dialog's visible shape.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_accept_ride);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Stores the listener and then shows the fragment with an empty tag.
     */
    public void showDialog(FragmentManager fragmentManager, OnTakeImageActionListener onCaptureClickListener) {
        this.onCaptureClickListener = onCaptureClickListener;
        show(fragmentManager, "");
    }


}
