/*
 * A confirmation dialog for accepting a trip. Its title is a string resource with the given title
 * inserted. A consent flag chosen at creation decides what yes reports: 0 when true, 1 when false.
 * No only dismisses. Both values travel in the arguments Bundle.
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
import android.widget.TextView;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnClickDialogListener;

public class AcceptRideDialog extends DialogFragment {
    private static final String TITLEDIALOG = "title";
    private static final String CONSENT="consent";
    /**
     * Read from the arguments in onCreateView; it stays false until then.
     */
    private boolean AnswerOnDialog=false;


    private OnClickDialogListener onClickDialogListener;

    /**
     * The values are put in the arguments rather than fields, so the framework keeps them when it
     * recreates the fragment.
     */
    public static AcceptRideDialog newInstance(boolean statevalue,String title) {
        AcceptRideDialog dialog = new AcceptRideDialog();
        Bundle bundle=new Bundle();
        bundle.putBoolean(CONSENT,statevalue);
        bundle.putString(TITLEDIALOG, title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_accept_ride, container, false);
        Bundle bundle = getArguments();
        // The title and the yes button are wired only when arguments are present. newInstance
        // always puts two keys, so a dialog made through it takes this path.
        if(!bundle.isEmpty()){
            AnswerOnDialog= bundle.getBoolean(CONSENT);
            String title = getString(R.string.text_dialog_accept_trip_subtitle, bundle.getString(TITLEDIALOG));
            TextView titleDialog = view.findViewById(R.id.textViewAcceptRide);
            titleDialog.setText(title);
            view.findViewById(R.id.btn_dialog_accept_ride_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, yes just closes the dialog without reporting anything.
                    if (onClickDialogListener == null) {
                        dismiss();
                        return;
                    }
                    if(AnswerOnDialog ==true){
                        onClickDialogListener.OnClickDialog(0);
                    }
                    else {
                        onClickDialogListener.OnClickDialog(1);
                    }
                    dismiss();
                }
            });
        }

        // No never notifies the listener, whatever the consent flag.
        Button noVoucherBtn = view.findViewById(R.id.btn_dialog_accept_ride_no);
        noVoucherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void showDialog(FragmentManager fragmentManager, OnClickDialogListener onClickDialogListener) {
        show(fragmentManager, "");
        this.onClickDialogListener = onClickDialogListener;
    }
}
