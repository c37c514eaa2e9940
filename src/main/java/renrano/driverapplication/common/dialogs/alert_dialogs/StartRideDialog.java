/*
 * A confirmation dialog for starting a ride. Yes dismisses and then reports the yes button's view
 * id to the listener given to showDialog; no only dismisses. onCreateDialog sets up the window the
 * same way as the other ride dialogs: keyboard hidden, transparent background and the shared
 * animation style.
 */
package renrano.driverapplication.common.dialogs.alert_dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnClickDialogListener;

public class StartRideDialog extends DialogFragment {


    private OnClickDialogListener onClickDialogListener;


    public static StartRideDialog newInstance() {
        StartRideDialog dialog = new StartRideDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_start_ride, container, false);
        Bundle bundle = getArguments();

        Button yesVoucherBtn = view.findViewById(R.id.btn_dialog_start_ride_yes);
        yesVoucherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismiss() runs before the callback. The listener field is still set
                // afterwards, so the callback is made whenever a listener was given.
                dismiss();
                // The value sent is the resource id R.id.btn_dialog_start_ride_yes, not 0 or 1, so
                // the listener must compare against that id.
                if (onClickDialogListener != null) {
                    onClickDialogListener.OnClickDialog(R.id.btn_dialog_start_ride_yes);
                }



            }
        });

        Button noVoucherBtn = view.findViewById(R.id.btn_dialog_start_ride_no);
        noVoucherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes the dialog without calling the listener.
                dismiss();
            }
        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(STYLE_NO_TITLE, R.style.dialog_accept_ride);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * The listener is assigned after show. The fragment transaction commits later, so the field is
     * set before either button can be pressed.
     */
    public void showDialog(FragmentManager fragmentManager, OnClickDialogListener onClickDialogListener) {
        show(fragmentManager, "");
        this.onClickDialogListener = onClickDialogListener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
