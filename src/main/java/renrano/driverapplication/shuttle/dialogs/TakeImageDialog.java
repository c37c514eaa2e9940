/*
 * Offers a choice between taking a new photo and picking an existing image, and forwards each
 * button tap to an OnTakeImageActionListener. The listener is set only through showDialog, which
 * stores it and then shows the dialog. Taps do nothing when it is absent, as after the system
 * recreates the fragment. Neither tap dismisses the dialog. The window is drawn transparent, uses
 * a custom animation and keeps the soft keyboard hidden.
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

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnTakeImageActionListener;

public class TakeImageDialog extends DialogFragment
{
    public static final String KEY_BUTTON_LATER = "key_button_later";
    private OnTakeImageActionListener onCaptureClickListener;

    /**
     * Stores the buttonLater flag in the arguments under KEY_BUTTON_LATER.
     */
    public static TakeImageDialog newInstance(boolean buttonLater)
    {
        TakeImageDialog dialog = new TakeImageDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_BUTTON_LATER, buttonLater);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        View dialogRoot = inflater.inflate(R.layout.dialog_image_src_chooser, container, false);
        dialogRoot.findViewById(R.id.dialogImageChooserHeader);

        Button btnTakePhoto = dialogRoot.findViewById(R.id.btn_take_photo);
        Button btnChooseExisting = dialogRoot.findViewById(R.id.btn_choose_existing);

        btnChooseExisting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onCaptureClickListener != null)
                {
                    onCaptureClickListener.ChooseFile();
                }
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onCaptureClickListener != null)
                {
                    onCaptureClickListener.CaptureImage();
                }
            }
        });

        return dialogRoot;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden while the dialog is up, since the dialog holds only
        // buttons.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_accept_ride);
        // The transparent resource replaces the ColorDrawable set above, so only the layout's own
        // background shows. windowAnimations applies the DialogAnimation style to enter and exit.
        if (dialog.getWindow() != null)
        {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
    }

    public void showDialog(FragmentManager fragmentManager, OnTakeImageActionListener listener)
    {
        // Stores the listener before showing, so both buttons can reach it from the first tap.
        this.onCaptureClickListener = listener;
        this.show(fragmentManager, "");
    }
}
