/*
 * Shows a one-button alert whose message comes from the fragment's arguments and whose button
 * reports through a listener supplied at show time.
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
import renrano.driverapplication.common.interfaces.OnActionDialogListener;

/**
 * Tells the driver why a scanned voucher was refused; confirming reports it to dispatch.
 */
public class AlertQRScanDialog extends DialogFragment {

    /**
     * Key under which newInstance stores the message, so the text survives the system recreating
     * the dialog.
     */
    private static final String MESSAGE = "message";

    /**
     * Set only by showDialog and not stored in the arguments.
     */
    private OnActionDialogListener listener;

    public static AlertQRScanDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        AlertQRScanDialog dialog = new AlertQRScanDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFactory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_factory, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.qr_scan_code_error);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(getArguments().getString(MESSAGE));
        // The button only calls the listener; closing the dialog is left to that listener.
        TextView action = view.findViewById(R.id.dialog_action);
        action.setText(R.string.text_dialog_ok);
        action.setOnClickListener(v -> listener.OnAction());
        // Hiding the second button turns the shared two-button layout into a single-action alert.
        view.findViewById(R.id.dialog_action_break).setVisibility(View.GONE);
        return view;
    }

    public void showDialog(FragmentManager fragmentManager, OnActionDialogListener listener) {
        this.listener = listener;
        // The listener is stored before show, so it is in place by the time the button can be
        // tapped.
        show(fragmentManager, "");
    }
}
