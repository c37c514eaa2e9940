/*
 * Shows a non-cancelable message dialog with a title, body text, an action button and an optional
 * close button. newInstance stores the texts and the close-button flag in the arguments.
 * onCreateView applies them, then lets values from setTitle and setContent replace the title and
 * body. The action button only calls the OnActionDialogListener from setAction and leaves the
 * dialog open, so callers close it with dismissDialog. The close button dismisses directly.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnActionDialogListener;

public class InfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read in onCreateView.
     */
    private static String DialogTitle = "dialog_title";
    private static String DialogContent = "dialog_content";
    private static String DialogAction = "dialog_action";
    private static String DialogCloseAction = "dialog_close_action";

    private View dialogView;
    private TextView txtViewTitle;
    private TextView txtViewContent;
    private TextView txtViewAction;
    private TextView txtViewActionBreak;
    private OnActionDialogListener actionListener;

    /**
     * Held in fields, not the bundle, so they are lost when the system recreates the dialog
     * through the empty constructor.
     */
    private String  title;
    private String content;


    public static InfoDialog newInstance(String title, String content, String action, boolean closeAction) {
        Bundle args = new Bundle();
        args.putString(DialogTitle, title);
        args.putString(DialogContent, content);
        args.putString(DialogAction, action);
        args.putBoolean(DialogCloseAction, closeAction);
        InfoDialog alertDialog = new InfoDialog();
        alertDialog.setArguments(args);
        return alertDialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFactory);

        // Back press and an outside touch do not close it; it closes through the close button or
        // dismissDialog.
        dialog.setCancelable(false);
        if ( dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        return dialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_factory, container, false);

        txtViewTitle = dialogView.findViewById(R.id.dialog_title);
        txtViewContent = dialogView.findViewById(R.id.dialog_content);
        txtViewAction = dialogView.findViewById(R.id.dialog_action);
        txtViewActionBreak = dialogView.findViewById(R.id.dialog_action_break);

        txtViewAction.setOnClickListener(this);
        txtViewActionBreak.setOnClickListener(this);

        Bundle bundle = this.getArguments();
        if (!bundle.isEmpty()) {

            // With closeAction false the close button is hidden, leaving only the action button on
            // screen.
            if (!bundle.getBoolean(DialogCloseAction)) {
                txtViewActionBreak.setVisibility(View.GONE);
            }

            txtViewAction.setText(bundle.getString(DialogAction));
            txtViewContent.setText(bundle.getString(DialogContent));
            txtViewTitle.setText(bundle.getString(DialogTitle));
        }

        // Checked after the bundle, so a title from setTitle made before the view is built
        // replaces the one from newInstance; calling it later does not update the text already
        // shown.
        if (title != null) {
            txtViewTitle.setText(title);
        }
        if (content != null) {
            txtViewContent.setText(content);
        }

        return dialogView;
    }

    public void dismissDialog() {
        dismiss();
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager,"");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The listener is read on each click, so it may be set before or after the dialog is shown.
     */
    public void setAction(OnActionDialogListener onActionDialogListener) {
        this.actionListener = onActionDialogListener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The action button never dismisses here; whether the dialog closes is up to the
            // listener.
            case R.id.dialog_action:
                if (actionListener != null) {
                    actionListener.OnAction();
                }
                break;

            case R.id.dialog_action_break:
                this.dismiss();
                break;
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

}
