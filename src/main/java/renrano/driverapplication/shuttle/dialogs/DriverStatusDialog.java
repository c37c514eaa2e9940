/*
 * Two-button confirmation on the shared dialog layout; the primary button calls Confirm and the
 * secondary calls Later, and when no listener is attached either button simply dismisses.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import renrano.driverapplication.R;

/**
 * Asks the driver to confirm finishing the shift.
 */
public class DriverStatusDialog extends DialogFragment {

    /**
     * Confirm answers the primary button and Later the secondary one.
     */
    public interface OnClickListener {
        void Later();

        void Confirm();
    }

    /**
     * Set only by showDialog and held in memory, so a fragment the system recreates starts with
     * null.
     */
    private OnClickListener listener;

    public static DriverStatusDialog newInstance() {
        return new DriverStatusDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same no-title style as the not-ready dialog.
        setStyle(STYLE_NO_TITLE, R.style.dialog_accept_ride);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_factory, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.driver_status_dialog_title);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(R.string.driver_status_dialog_content);
        TextView confirm = view.findViewById(R.id.dialog_action);
        confirm.setText(R.string.driver_status_dialog_confirm);
        confirm.setOnClickListener(v -> {
            // A dialog the system recreated has no listener; its buttons only close it.
            if (listener != null) listener.Confirm(); else dismiss();
        });
        // The secondary slot of the shared layout holds the postpone choice.
        TextView later = view.findViewById(R.id.dialog_action_break);
        later.setText(R.string.driver_status_dialog_later);
        later.setOnClickListener(v -> {
            if (listener != null) listener.Later(); else dismiss();
        });
        return view;
    }

    /**
     * The listener is stored before show, so clicks reach it; the fragment is added under an empty
     * tag.
     */
    public void showDialog(FragmentManager fragmentManager, OnClickListener listener) {
        this.listener = listener;
        show(fragmentManager, "");
    }
}
