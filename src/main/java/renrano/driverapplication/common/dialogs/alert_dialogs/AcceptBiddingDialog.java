/*
 * A yes/no dialog fragment for a bidding ride. The yes button reports 0 and the no button reports
 * 1 to the listener given to showDialog, and both then dismiss. onCreateDialog hides the soft
 * keyboard, makes the window background transparent and sets the window animation.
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

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnClickDialogListener;

public class AcceptBiddingDialog extends DialogFragment {
    /**
     * May be null, in which case either button only dismisses.
     */
    private OnClickDialogListener onClickDialogListener;

    public static AcceptBiddingDialog newInstance() {
        AcceptBiddingDialog dialog = new AcceptBiddingDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert_bidding, container, false);

        view.findViewById(R.id.btn_dialog_bidding_ride_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog still close when it was shown through show()
                // instead of showDialog().
                if (onClickDialogListener != null) {
                    onClickDialogListener.OnClickDialog(0);
                }
                dismiss();
            }
        });


        view.findViewById(R.id.btn_dialog_bidding_ride_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogListener != null) {
                    onClickDialogListener.OnClickDialog(1);
                }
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
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setStyle(STYLE_NO_TITLE, R.style.dialog_accept_ride);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * The listener is assigned after show. show only commits a fragment transaction that runs
     * later, so the field is set before any button exists to be clicked.
     */
    public void showDialog(FragmentManager fragmentManager, OnClickDialogListener onClickDialogListener) {
        show(fragmentManager, "");
        this.onClickDialogListener = onClickDialogListener;
    }
}
