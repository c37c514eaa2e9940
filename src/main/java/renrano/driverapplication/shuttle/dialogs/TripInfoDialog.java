/*
 * Shows a title-less, non-cancelable dialog that lists the stations of a Ride passed in its
 * arguments bundle, and closes only through its close button. newInstance stores the bundle as
 * arguments, and onAttach casts the host context to RideMapActivity. onCreate copies the arguments
 * into data, and onCreateView then reads the serialized Ride under RIDE_OBJ. Its stations go to a
 * StationsAdapter shown in a vertical RecyclerView. The lifecycle runs onAttach and onCreate
 * before onCreateView, which relies on both fields being set.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import javax.annotation.Nullable;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.view.activity.RideMapActivity;
import renrano.driverapplication.shuttle.view.adapter.StationsAdapter;

public class TripInfoDialog extends DialogFragment implements View.OnClickListener {
    public static final String DIALOG_TAG = "dialog_trip";
    /**
     * Bundle key under which callers must put a serializable Ride before calling newInstance.
     */
    public static final String RIDE_OBJ = "ride_obj";

    /**
     * Copied from the fragment arguments in onCreate and read in onCreateView.
     */
    Bundle data;
    RideMapActivity rideMapActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RideMapActivity, otherwise this cast throws ClassCastException.
        rideMapActivity = (RideMapActivity) context;
    }

    public static TripInfoDialog newInstance(Bundle data) {
        TripInfoDialog dialog = new TripInfoDialog();
        dialog.setArguments(data);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_trip_info, container);
        LinearLayout closeButton = (LinearLayout) v.findViewById(R.id.dialog_close_btn);


        // The adapter and layout manager use the host activity as their context.
        setupData(
                (RecyclerView) v.findViewById(R.id.dialog_trip_info_RV),
                new StationsAdapter(rideMapActivity),
                (Ride) data.getSerializable(RIDE_OBJ));

        closeButton.setOnClickListener(this);

        return v;
    }


    private void setupData(RecyclerView r, StationsAdapter s, Ride ride) {
        // Tells RecyclerView that adapter changes do not alter its own size.
        r.setHasFixedSize(true);
        r.setLayoutManager(new LinearLayoutManager(rideMapActivity));
        // The station list is filled before the adapter is attached, so the first layout already
        // shows every station.
        s.setStationList(ride.rideStations());
        r.setAdapter(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = getArguments();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or it would not
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFactory);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // getWindow can return null, so the animation is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        }
        // Back presses and outside touches no longer dismiss the dialog, which leaves the close
        // button as the way out.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    @Override
    public void onClick(View v) {
        // Only the close button id is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.dialog_close_btn:
                dismiss();
                break;
            default:
                break;
        }

    }


}
