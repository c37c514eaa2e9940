/*
 * A reusable message dialog fragment: newInstance passes the title, body text, positive label and
 * a flag for a second dismiss button as fragment arguments, and onCreateView applies them to the
 * layout. The dialog is marked non-cancelable and drawn in a transparent window with a custom
 * animation. Clicks route through onClick. The positive button calls the listener registered with
 * setAction if there is one and otherwise closes the dialog, while the second button always closes
 * it.
 */
package renrano.driverapplication.common.dialogs.factory_dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnActionDialogListener;

public class DialogFactory extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys shared by newInstance and onCreateView; both must use the same key for each
     * value.
     */
    private static String DialogTitle = "dialog_title";
    private static String DialogContent = "dialog_content";
    private static String DialogAction = "dialog_action";
    private static String DialogCloseAction = "dialog_close_action";

    private String title, content;
    private View dialogView;
    private TextView txtViewTitle;
    private TextView txtViewContent;
    private TextView txtViewAction;
    private TextView txtViewAction_2;
    private OnActionDialogListener actionListener;

    /**
     * Keeping the values in arguments rather than fields lets the platform restore them when it
     * recreates the fragment, for example after rotation.
     */
    public static DialogFactory newInstance(String title, String content, String positiveActionLabel, boolean showDismissLabel) {
        Bundle bundle = new Bundle();
        bundle.putString(DialogTitle, title);
        bundle.putString(DialogContent, content);
        bundle.putString(DialogAction, positiveActionLabel);
        // When true, onCreateView makes the second button visible; when false, its visibility is
        // left as the layout defines it.
        bundle.putBoolean(DialogCloseAction, showDismissLabel);
        DialogFactory frag = new DialogFactory();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFactory);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background and corners show
            // instead of the default dialog frame.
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
        txtViewTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        txtViewContent = (TextView) dialogView.findViewById(R.id.dialog_content);
        // Makes links inside the content text respond to taps.
        txtViewContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtViewAction = (TextView) dialogView.findViewById(R.id.dialog_action);
        txtViewAction_2 = (TextView) dialogView.findViewById(R.id.dialog_action_break);
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        txtViewAction.setOnClickListener(this);
        txtViewAction_2.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Text is applied only when arguments carry values; with an empty bundle the views keep
        // the layout's defaults.
        if (!bundle.isEmpty()) {
            txtViewAction.setText(bundle.getString(DialogAction));
            txtViewContent.setText(bundle.getString(DialogContent));
            txtViewTitle.setText(bundle.getString(DialogTitle));
            if (bundle.getBoolean(DialogCloseAction))
                txtViewAction_2.setVisibility(View.VISIBLE);
        }
        return dialogView;
    }

    public void dismissDialog() {
        this.dismiss();
    }

    public void showDialog(FragmentManager fragmentManager) {
        this.show(fragmentManager, "");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The listener is held in a field, not in the arguments, so it is not restored if the platform
     * recreates the fragment.
     */
    public void setAction(OnActionDialogListener actionDialogListener) {
        this.actionListener = actionDialogListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_action:
                if (this.actionListener != null) {
                    // The dialog is not dismissed on this path, so it stays open unless the
                    // listener calls dismissDialog.
                    this.actionListener.OnAction();
                } else {
                    this.dismiss();
                }
                break;
            case R.id.dialog_action_break:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
