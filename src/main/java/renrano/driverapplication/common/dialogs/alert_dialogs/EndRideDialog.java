/*
 * A confirmation dialog for ending a ride. It picks its title and body text from a direction
 * string and a feature flag. On yes, it reports the yes button's view id to the listener given to
 * showDialog; no only dismisses. The direction travels in the arguments Bundle under
 * DIRECTION_KEY.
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
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.interfaces.OnClickDialogListener;
import renrano.driverapplication.enums.DIRECTION;

public class EndRideDialog extends DialogFragment {


    private OnClickDialogListener onClickDialogListener;
    /**
     * Public so callers can use the same key the dialog reads back in onCreateView.
     */
    public static final String DIRECTION_KEY="DIRECTION";
    /**
     * Filled from the arguments each time the view is created.
     */
    private  String Direcation;

    public static EndRideDialog newInstance(String Direction) {
        EndRideDialog dialog = new EndRideDialog();

        Bundle bundle=new Bundle();
        bundle.putString(DIRECTION_KEY,Direction);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_end_ride, container, false);

        TextView title_end_ride_dialog = view.findViewById(R.id.txtViewEndRideDialogTitle);
        TextView content_end_ride_dialog = view.findViewById(R.id.txtViewEndRideDialogContent);
        Bundle bundle= getArguments();
        Direcation= bundle.getString(DIRECTION_KEY);



        // The special end-trip texts appear only when the direction equals DIRECTION.A's string
        // and the passengers_list feature is on. Because equals is called on the constant, a null
        // direction just compares false. Any other direction gets the regular texts.
        if(DIRECTION.A.toString().equals(Direcation)) {

            if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.passengers_list))) {
                title_end_ride_dialog.setText(view.getResources().getString(R.string.text_dialog_end_trip_title));
                content_end_ride_dialog.setText(view.getResources().getString(R.string.text_dialog_end_trip_subtitle));
            } else {
                title_end_ride_dialog.setText(view.getResources().getString(R.string.text_dialog_end_trip_title_regular));
                content_end_ride_dialog.setText(view.getResources().getString(R.string.text_dialog_end_trip_subtitle_regular));
            }
        }
        else{
            title_end_ride_dialog.setText(view.getResources().getString(R.string.text_dialog_end_trip_title_regular));
            content_end_ride_dialog.setText(view.getResources().getString(R.string.text_dialog_end_trip_subtitle_regular));
        }

        Button yesVoucherBtn = view.findViewById(R.id.btn_dialog_end_ride_yes);
        yesVoucherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the resource id R.id.btn_dialog_end_ride_yes rather than 0 or 1, so the
                // listener has to compare against that id.
                if (onClickDialogListener != null)
                    onClickDialogListener.OnClickDialog(R.id.btn_dialog_end_ride_yes);
                dismiss();
            }
        });

        Button noVoucherBtn = view.findViewById(R.id.btn_dialog_end_ride_no);
        noVoucherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes the dialog without a callback.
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
     * The listener is set after show. The fragment transaction runs later, so the field is in
     * place before the yes button can be clicked.
     */
    public void showDialog(FragmentManager fragmentManager,  OnClickDialogListener onClickDialogListener) {
        show(fragmentManager, "");
        this.onClickDialogListener = onClickDialogListener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
