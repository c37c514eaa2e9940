/*
 * A dialog announcing an app update. It formats the version from VersionManager.playVersion into a
 * string resource and offers one update button. The fragment itself is the button's click
 * listener. Unlike the other dialogs, showDialog stores the listener before calling show. The
 * dialog closes only when a listener exists.
 */
package renrano.driverapplication.common.dialogs.alert_dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnUpdateNewListener;
import renrano.driverapplication.common.managers.VersionManager;

public class NewVersionDialog extends DialogFragment implements View.OnClickListener {

    private OnUpdateNewListener onUpdateNewListener;

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public NewVersionDialog() {

    }

    public static NewVersionDialog newInstance() {
        NewVersionDialog dialog = new NewVersionDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_version, container, false);

        Button btn_update = view.findViewById(R.id.btn_update);

        TextView txtView_version = view.findViewById(R.id.txtView_version);

        btn_update.setOnClickListener(this);
        // The resource is a format pattern, and the version is passed in as a String made by
        // String.valueOf.
        String s = getString(R.string.new_version_dialog_new_update_version);
        String version = String.valueOf(VersionManager.playVersion());
        txtView_version.setText(String.format(s, version));


        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NewVersionDialogStyle);
        // getWindow can return null, so the background and animation are set only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void showDialog(FragmentManager fragmentManager, OnUpdateNewListener onUpdateNewListener) {
        this.onUpdateNewListener = onUpdateNewListener;
        show(fragmentManager, "");
    }

    @Override
    public void onClick(View v) {
        // With no listener, the click does nothing and the dialog stays open, because dismiss is
        // called only after OnUpdate.
        if (v.getId() == R.id.btn_update) {
            if (onUpdateNewListener != null) {
                onUpdateNewListener.OnUpdate();
                dismiss();
            }
        }
    }

}
