/*
 * Shows a list of Ride objects as bidding cards. Each card has a date, origin and destination
 * codes, a seat count, a stop count and a nested list of stations. onBindViewHolder reads the ride
 * at the given position, fills the text fields through setFromTo and then builds a new
 * StationsAdapter for the card's inner RecyclerView. A tap on a card's bid button goes to the
 * listener registered with setOnBiddingClickListener, together with the card's current adapter
 * position.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.enums.LOCATIONCODE;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.utils.ReservationUtils;

public class BiddingRidesAdapter extends RecyclerView.Adapter<BiddingRidesAdapter.ViewHolder> {

    /**
     * Receives the tapped bid button and the card's adapter position, which indexes list.
     */
    public interface OnBiddingClickListener {
        void OnBiddingClick (View view, int position);
    }

    /**
     * One card per ride, in list order; getItemCount treats a null list as empty.
     */
    public List<Ride> list;
    private Context mContext;
    public StationsAdapter adapter;

    private OnBiddingClickListener onBiddingClick;

    public BiddingRidesAdapter (List<Ride> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setOnBiddingClickListener (OnBiddingClickListener onBiddingClick) {
        this.onBiddingClick = onBiddingClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bidding_rides_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Ride ride = list.get(position);

        holder.RideDate.setText(ride.Date());
        setFromTo(ride.Direction, ride, holder.RideFrom, holder.RideTo, holder.RidePassengers, holder.RideStops);
        setupReservationAdapter(holder, ride);
    }

    /**
     * The stop count depends on direction: "A" counts pickup stations and "B" counts drop-off
     * stations, both through ReservationUtils. Any other value leaves from and to as the view last
     * had them and sets the stops text to an empty string.
     */
    private void setFromTo(String direction, Ride ride, TextView from, TextView to, TextView passengers, TextView stops) {
        String returnStops = "";
        switch (direction) {
            case "A":
                from.setText(getAirportCode(ride.From));
                int dropSize = ride.Stations.get(ride.Stations.size() - 1).DropReservationList.size();
                to.setText(getAirportCode(ride.To));
                returnStops = "STOPS " + ReservationUtils.returnSizePickUpStations(ride.Stations);
                break;
            case "B":
                returnStops = "STOPS " + ReservationUtils.returnSizeDropOffUpStations(ride.Stations);
                from.setText(getAirportCode(ride.From));
                int pickUpSize = ride.Stations.get(ride.Stations.size() - 1).DropReservationList.size();
                to.setText(getAirportCode(ride.To));
                break;
                default:
        }
        passengers.setText("PAX " + String.valueOf(ride.Seats()));
        stops.setText(returnStops);
    }

    /**
     * Checks the location text for a substring, in the order EWR, LGA, JFK, and the first match
     * wins. For example, "Newark EWR Terminal" gives "EWR", and "JFK via LGA" gives "LGA" because
     * LGA is checked before JFK. Text that contains none of the three maps to NYC.
     */
    private String getAirportCode (String city) {
        String noAirport = LOCATIONCODE.NYC.name();
        if (city.contains("EWR")) {
            return LOCATIONCODE.EWR.name();
        } else if (city.contains("LGA")) {
            return LOCATIONCODE.LGA.name();
        } else if (city.contains("JFK")) {
            return LOCATIONCODE.JFK.name();
        }
        return noAirport;
    }

    /**
     * Each bind builds a new LinearLayoutManager and StationsAdapter for the inner list. A
     * recycled card therefore drops the previous ride's stations and shows only
     * ride.rideStations(). Fixed size is off because the number of stations differs from ride to
     * ride.
     */
    private void setupReservationAdapter(@NonNull ViewHolder holder, Ride ride) {
        holder.rvStations.setHasFixedSize(false);
        holder.rvStations.setLayoutManager(new LinearLayoutManager(mContext));
        StationsAdapter adapter = new StationsAdapter(mContext);
        adapter.setStationList(ride.rideStations());
        holder.rvStations.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        if (list != null)
            return this.list.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        private TextView RideId;
        private TextView RideTime;
        private TextView RideDate;
        private TextView RidePassengers;
        private TextView RideStops;
        private TextView RideFrom;
        private TextView RideTo;

        private RecyclerView rvStations;

        public ViewHolder(View itemView) {
            super(itemView);
            RideDate = itemView.findViewById(R.id.bidding_date);
            RidePassengers = itemView.findViewById(R.id.item_bidding_pax);
            RideStops = itemView.findViewById(R.id.item_bidding_stops);
            rvStations = itemView.findViewById(R.id.item_bidding_RvStation);
            RideFrom = itemView.findViewById(R.id.item_ride_from_title);
            RideTo = itemView.findViewById(R.id.item_ride_to_title);

            Button btnBidRide = itemView.findViewById(R.id.item_bid_trip);

            btnBidRide.setOnClickListener(this);

        }

        /**
         * getAdapterPosition gives the card's position at tap time, which can differ from its bind
         * position after items are inserted or removed.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_bid_trip:
                    onBiddingClick.OnBiddingClick(v, getAdapterPosition());
                    break;
            }
        }
    }

}
