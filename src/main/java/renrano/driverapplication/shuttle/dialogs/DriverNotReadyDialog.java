/*
 * Two-choice dialog on the shared dialog layout; each of its buttons forwards to the matching
 * method of OnClickListener.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import renrano.driverapplication.R;

/**
 * Shown when a driver on a break starts a trip: start the shift now, or not yet.
 */
public class DriverNotReadyDialog extends DialogFragment {

    /**
     * Callers implement both choices, because neither button dismisses the dialog on its own.
     */
    public interface OnClickListener {
        void StartShift();

        void NotYet();
    }

    /**
     * Must be set through setOnClickListener before a button is tapped; it is held only in this
     * instance, so a fragment the system recreates does not have it.
     */
    private OnClickListener listener;

    public static DriverNotReadyDialog newInstance() {
        return new DriverNotReadyDialog();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same no-title style as the shift-finish dialog.
        setStyle(STYLE_NO_TITLE, R.style.dialog_accept_ride);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_factory, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.driver_not_ready_title);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(R.string.driver_not_ready_content);
        // The primary action slot starts the shift.
        TextView start = view.findViewById(R.id.dialog_action);
        start.setText(R.string.driver_not_ready_start_shift);
        start.setOnClickListener(v -> listener.StartShift());
        // The secondary slot, hidden in the one-button alerts, here carries the postpone choice.
        TextView notYet = view.findViewById(R.id.dialog_action_break);
        notYet.setText(R.string.driver_not_ready_not_yet);
        notYet.setOnClickListener(v -> listener.NotYet());
        return view;
    }
}
