/*
 * Offers three image actions: choose an existing file, capture a new image, or remove the current
 * one. Each is routed to the nested OnTakeImageWithRemoveListener. The listener is set with
 * setOnCaptureClickListener and should be in place before the dialog is shown. No button dismisses
 * the dialog itself. The window is transparent, animates with DialogAnimation and keeps the soft
 * keyboard hidden.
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

public class TakeImageWithRemoveDialog extends DialogFragment
{
    /**
     * One callback per button; the host decides what each does and when to close the dialog.
     */
    public interface OnTakeImageWithRemoveListener
    {
        void ChooseFile();

        void CaptureImage();

        void Remove();
    }

    public static final String DIALOG_TAG = "dialog_take_image";
    private OnTakeImageWithRemoveListener onCaptureClickListener;

    /**
     * Attaches an empty Bundle, so getArguments returns non-null even though no values are read
     * from it.
     */
    public static TakeImageWithRemoveDialog newInstance()
    {
        TakeImageWithRemoveDialog dialog = new TakeImageWithRemoveDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        View dialogRoot = inflater.inflate(R.layout.dialog_image_src_chooser_with_remove, container, false);
        dialogRoot.findViewById(R.id.dialogImageChooserHeader);

        Button btnChooseExisting = dialogRoot.findViewById(R.id.dialog_image_src_chooser_with_remove_btn_choose_existing);
        Button btnTakePhoto = dialogRoot.findViewById(R.id.dialog_image_src_chooser_with_remove_btn_take_photo);
        Button btnRemove = dialogRoot.findViewById(R.id.dialog_image_src_chooser_with_remove_btn_remove);

        btnChooseExisting.setOnClickListener(v ->
        {
            if (onCaptureClickListener != null)
                onCaptureClickListener.ChooseFile();
        });
        btnTakePhoto.setOnClickListener(v ->
        {
            if (onCaptureClickListener != null)
                onCaptureClickListener.CaptureImage();
        });
        btnRemove.setOnClickListener(v ->
        {
            if (onCaptureClickListener != null)
                onCaptureClickListener.Remove();
        });

        return dialogRoot;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog has no text input, so the keyboard is kept hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_accept_ride);
        if (dialog.getWindow() != null)
        {
            // The transparent resource replaces the ColorDrawable above, letting the layout's own
            // background show; windowAnimations applies DialogAnimation on enter and exit.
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

    /**
     * This is the only way to set the callbacks. Without it, or after the system recreates the
     * fragment, all three buttons do nothing.
     */
    public void setOnCaptureClickListener(OnTakeImageWithRemoveListener onCaptureClickListener)
    {
        this.onCaptureClickListener = onCaptureClickListener;
    }
}
