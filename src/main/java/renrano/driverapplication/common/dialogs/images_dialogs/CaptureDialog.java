/*
 * Shows a titleless dialog with two buttons that pass the user's choice of image action back to
 * the caller. showDialog stores an OnTakeImageActionListener and then shows the fragment. The
 * first button calls CaptureImage and the second calls ChooseFile, and each then dismisses the
 * dialog. With no listener set, either button just closes the dialog.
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
import android.widget.Button;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnTakeImageActionListener;

public class CaptureDialog extends DialogFragment {

    public static final String CONSENT = "consent";
    /**
     * Set only by showDialog and held in memory, so it is gone if the platform recreates the
     * fragment.
     */
    private OnTakeImageActionListener onCaptureClickListener;

    public static CaptureDialog newInstance() {
        CaptureDialog f = new CaptureDialog();
        Bundle args = new Bundle();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_capture, container, false);
        View header = view.findViewById(R.id.dialogImageChooserHeader);
        Bundle bundle = getArguments();
        Button btnCaptureImage = (Button) view.findViewById(R.id.btn_dialog_capture_image);
        btnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the dialog be shown through plain show() with no listener;
                // the button then only dismisses.
                if (onCaptureClickListener != null) {
                    onCaptureClickListener.CaptureImage();
                }
                dismiss();
            }
        });
        // Despite its id, this button calls ChooseFile.
        Button btnChooseFile = (Button) view.findViewById(R.id.btn_dialog_capture_video);
        btnChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCaptureClickListener != null) {
                    onCaptureClickListener.ChooseFile();
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog, so the theme is in place when the dialog
        // is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_accept_ride);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden while the dialog is up.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
     * The button handlers read this field when clicked, so they call the listener passed here.
     */
    public void showDialog(FragmentManager fragmentManager, OnTakeImageActionListener onCaptureClickListener) {
        this.onCaptureClickListener = onCaptureClickListener;
        show(fragmentManager, "");
    }


}
