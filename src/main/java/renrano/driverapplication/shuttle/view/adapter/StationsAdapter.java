/*
 * Lists a ride's stations in a RecyclerView. Each row shows location, address, time, passenger
 * count and a numbered badge colored for pick-up or drop-off. The list arrives through
 * setStationList, which refreshes every row. setRide and setOnOpenRide supply what a tap on a
 * station name needs, and the tap opens the ride only while its status is "In Route".
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.interfaces.OnOpenRide;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.model.RideStation;

public class StationsAdapter extends RecyclerView.Adapter<StationsAdapter.ReservationViewHolder> {

    public Context context;

    public List<RideStation> rideStationList;

    private Ride ride;
    private OnOpenRide onOpenRide;

    /**
     * These hold the sequence number last computed in onBindViewHolder from the station's position.
     */
    private int pickUps,dropOffs;

    public StationsAdapter(Context ctx) {
        this.context = ctx;
    }


    /**
     * Must be called before the RecyclerView asks for the item count, since getItemCount reads
     * this list without a null check.
     */
    public void setStationList(List<RideStation> stationList){
        this.rideStationList=stationList;
        notifyDataSetChanged();
    }

    public void setRide(Ride ride) { this.ride = ride; }

    public void setOnOpenRide(OnOpenRide onOpenRide) { this.onOpenRide = onOpenRide; }


    @NonNull
    @Override
    public ReservationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation, parent, false);
        return new ReservationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReservationViewHolder holder, int position) {
        RideStation station = rideStationList.get(position);

        holder.stationName.setText(station.getLocation());

        if (!station.getLocation().equalsIgnoreCase(station.getAddress()))
            holder.stationAddress.setText(station.getAddress());
        else
            holder.stationAddress.setText(station.getAddress());

        holder.stationTime.setText(station.getTime());

        String pax = "PAX " + String.valueOf(station.getPax());
        holder.stationPax.setText(pax);

        // The badge counts earlier rows with the same state, so numbering restarts per state. For
        // states PICKUP, DROPOFF, PICKUP, DROPOFF, positions 2 and 3 both get 2. Each bind rescans
        // all earlier rows.
        int sequence = 1;
        for (int i = 0; i < position; i++)
            if (rideStationList.get(i).getStationstate_enum() == station.getStationstate_enum())
                sequence++;

        // A state matching neither case leaves the recycled holder's previous badge text and
        // background in place.
        switch ((station.getStationstate_enum())) {
            case PICKUP:
                // The number is this station's place among the pick ups up to its position.
                pickUps = sequence;

                holder.stationIndicator.setText(String.valueOf(pickUps));

                holder.stationIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.station_indicator_pickup));
                break;
            case DROPOFF:
                // Same as pick ups, among the drop offs.
                dropOffs = sequence;

                holder.stationIndicator.setText(String.valueOf(dropOffs));

                holder.stationIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.station_indicator_dropoff));
                break;

        }
    }

    @Override
    public int getItemCount() {
        return rideStationList.size();
    }


    /**
     * VIEWHOLDER
     */

    public class ReservationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_res_stationName)
        TextView stationName;
        @BindView(R.id.item_res_stationAddress)
        TextView stationAddress;
        @BindView(R.id.item_res_time)
        TextView stationTime;
        @BindView(R.id.item_res_pax)
        TextView stationPax;
        @BindView(R.id.item_res_indicator)
        TextView stationIndicator;

        /**
         * ButterKnife fills the fields through StationsAdapter$ReservationViewHolder_ViewBinding,
         * which also connects the station-name click to OnClickRide.
         */
        private ReservationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.constraintLayout_stationName)
        public void OnClickRide() {
            // Does nothing until both setRide and setOnOpenRide have been called; the status
            // comparison ignores case.
            if (ride != null) {
                if (ride.SystemOrderStatus.equalsIgnoreCase("In Route") && onOpenRide != null)
                    onOpenRide.openRide(ride);
            }
        }

    }

}
