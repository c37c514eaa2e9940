/*
 * Feeds a RecyclerView with ride rows. Each row shows the ride date, airport codes, pickup and
 * drop-off places, passenger and stop counts, a nested list of stations, and one action button
 * chosen from the ride's status. The host sets the OnUpdateStatusRide and OnOpenRide callbacks,
 * and the holder's click handlers call them with the ride at the holder's current position in
 * rideList. rideList is shared by binding, the click handlers and the mutators, each of which ends
 * with notifyDataSetChanged so every row is rebound. The constructor starts with an immutable
 * empty list, so updateRide and addRide need a list that supports add to have been passed to
 * setRideList first.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.enums.ACTION;
import renrano.driverapplication.shuttle.enums.LOCATIONCODE;
import renrano.driverapplication.shuttle.enums.RIDESTATUS;
import renrano.driverapplication.shuttle.interfaces.OnOpenRide;
import renrano.driverapplication.shuttle.interfaces.OnUpdateStatusRide;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.utils.ReservationUtils;

public class RidesAdapter extends RecyclerView.Adapter<RidesAdapter.RideAdapterViewHolder> {

    /**
     * Used to build the nested stations adapters and their layout managers.
     */
    private Context context;
    private List<Ride> rideList;
    private OnUpdateStatusRide onUpdateStatusRide;
    private OnOpenRide onOpenRide;

    private List<StationsAdapter> stationsAdapters = new ArrayList<>();

    public RidesAdapter(Context context) {
        this.context = context;
        // Non-null from the start, so getItemCount is 0 until setRideList is called.
        rideList = Collections.emptyList();
    }

    public void setOnUpdateStatusRide(OnUpdateStatusRide onUpdateStatusRide) {
        this.onUpdateStatusRide = onUpdateStatusRide;
    }

    public void setOnOpenRide(OnOpenRide onOpenRide) {
        this.onOpenRide = onOpenRide;
    }

    @NonNull
    @Override
    public RideAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself. parent is
        // still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ride, parent, false);
        return new RideAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RideAdapterViewHolder holder, int position) {
        // Any exception below ends binding for this row and is logged, for example a status name
        // with no matching constant or a last station with no drop-offs. Views not yet set keep
        // whatever they showed before.
        try {
            Ride ride = rideList.get(position);

            holder.rideDate.setText(ride.Date());

            // setFromTo writes these views only when the first station has a pick or drop
            // reservation.
            setFromTo(holder, ride.Direction, ride, holder.itemRideFrom, holder.itemridefromsubtitle, holder.itemRideTo, holder.itemridetosubtitle, holder.itemRidePax, holder.itemRideStops);

            // Spaces are stripped and the first letter capitalized, as on the dashboard, so the
            // status text can match an enum constant, e.g. "In Route" becomes InRoute and "sent"
            // Sent. An unknown name makes valueOf throw, and the catch below handles it. Statuses
            // other than the three cases hide all four buttons.
            String statusName = ride.SystemOrderStatus.replace(" ", "").trim();
            RIDESTATUS rideStatus = RIDESTATUS.valueOf(statusName.substring(0, 1).toUpperCase() + statusName.substring(1));

            switch (rideStatus) {
                case Sent:
                    holder.gotIt.setVisibility(View.VISIBLE);
                    holder.startRide.setVisibility(View.GONE);
                    holder.backTrip.setVisibility(View.GONE);
                    holder.endTrip.setVisibility(View.GONE);
                    break;

                case Approved:
                    holder.gotIt.setVisibility(View.GONE);
                    holder.startRide.setVisibility(View.VISIBLE);
                    holder.backTrip.setVisibility(View.GONE);
                    holder.endTrip.setVisibility(View.GONE);
                    break;

                case InRoute:
                    // An in-route ride whose first station still has a pick or drop reservation
                    // offers backTrip, which opens the ride. A ride with no stations, or with an
                    // empty first station, offers endTrip instead. For example, a first station
                    // with one pickup shows backTrip.
                    if (ride.Stations != null && !ride.Stations.isEmpty() && (!ride.Stations.get(0).PickReservationList.isEmpty() || !ride.Stations.get(0).DropReservationList.isEmpty())) {
                        holder.gotIt.setVisibility(View.GONE);
                        holder.startRide.setVisibility(View.GONE);
                        holder.backTrip.setVisibility(View.VISIBLE);
                        holder.endTrip.setVisibility(View.GONE);
                    } else {
                        holder.gotIt.setVisibility(View.GONE);
                        holder.startRide.setVisibility(View.GONE);
                        holder.backTrip.setVisibility(View.GONE);
                        holder.endTrip.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    holder.gotIt.setVisibility(View.GONE);
                    holder.startRide.setVisibility(View.GONE);
                    holder.backTrip.setVisibility(View.GONE);
                    holder.endTrip.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            // Logged rather than rethrown, so one bad ride does not stop the rest of the list from
            // binding.
            Crashlytics.logException(e);
        }
    }

    /**
     * Fills the row only when the first station has a pick or drop reservation. If not, the texts
     * and the stations list are left untouched. An empty PickReservationList on the first station
     * leaves the from subtitle empty. This requires a non-empty DropReservationList on the last
     * station, or get throws.
     */
    private void setFromTo(RideAdapterViewHolder holder, String direction, Ride ride, TextView title, TextView itemridefromsubtitle, TextView to, TextView itemridetosubtitle, TextView pax, TextView stops) {

        if (ride.Stations != null && !ride.Stations.isEmpty()) {

            if (!ride.Stations.get(0).PickReservationList.isEmpty() || !ride.Stations.get(0).DropReservationList.isEmpty()) {
                String stationsSize = "";

                // Directions A and B fill the same texts and differ only in how stops are counted:
                // A counts pickup stations and B counts drop-off stations. Any other direction
                // leaves the place texts untouched and the stops text blank.
                switch (direction) {
                    case "A":
                        title.setText(getAirportCode(ride.From));
                        itemridefromsubtitle.setText(ride.Stations.get(0).PickReservationList.isEmpty() ? "" : ride.Stations.get(0).PickReservationList.get(0).PickupLocation);

                        // Index of the final drop-off on the last station, whose DropOffLocation
                        // becomes the to subtitle. With three drop-offs, last is 2.
                        int last = ride.Stations.get(ride.Stations.size() - 1).DropReservationList.size() - 1;

                        to.setText(getAirportCode(ride.To));
                        itemridetosubtitle.setText(ride.Stations.get(ride.Stations.size() - 1).DropReservationList.get(last).DropOffLocation);
                        stationsSize = "STOPS " + ReservationUtils.returnSizePickUpStations(ride.Stations);

                        break;
                    case "B":
                        stationsSize = "STOPS " + ReservationUtils.returnSizeDropOffUpStations(ride.Stations);

                        title.setText(getAirportCode(ride.From));
                        itemridefromsubtitle.setText(ride.Stations.get(0).PickReservationList.isEmpty() ? "" : ride.Stations.get(0).PickReservationList.get(0).PickupLocation);

                        to.setText(getAirportCode(ride.To));
                        last = ride.Stations.get(ride.Stations.size() - 1).DropReservationList.size() - 1;
                        itemridetosubtitle.setText(ride.Stations.get(ride.Stations.size() - 1).DropReservationList.get(last).DropOffLocation);
                        break;

                    default:
                        break;
                }

                // Passenger and stop counts are written for every direction once the first station
                // has a reservation.
                pax.setText("PAX " + String.valueOf(ride.Seats()));
                stops.setText(stationsSize);

                setupReservationAdapter(holder, ride);
            }
        }
    }

    /**
     * Returns the first of EWR, LGA or JFK found as a substring of the place name, checked in that
     * order, and NYC when none matches. For example, a name containing JFK yields JFK. A null name
     * throws, and the catch in onBindViewHolder logs it.
     */
    private String getAirportCode(String from) {
        String airport = LOCATIONCODE.NYC.name();

        if (from.contains("EWR"))
            airport = LOCATIONCODE.EWR.name();
        else if (from.contains("LGA"))
            airport = LOCATIONCODE.LGA.name();
        else if (from.contains("JFK"))
            airport = LOCATIONCODE.JFK.name();


        return airport;
    }

    /**
     * Set up Reservation List adapter
     *
     * @param ride current object Ride
     */
    private void setupReservationAdapter(@NonNull RideAdapterViewHolder holder, Ride ride) {
        holder.rvStations.setHasFixedSize(false);
        holder.rvStations.setLayoutManager(new LinearLayoutManager(context));
        // A fresh adapter and layout manager are made on every call, replacing whatever the
        // recycled holder's nested list showed for its previous ride. Taps inside the nested list
        // go to the same OnOpenRide callback.
        StationsAdapter adapter = new StationsAdapter(context);
        adapter.setStationList(ride.rideStations());
        adapter.setRide(ride);
        adapter.setOnOpenRide(onOpenRide);
        holder.rvStations.setAdapter(adapter);
    }

    public List<Ride> getRides() {
        return rideList;
    }

    /**
     * The list is kept by reference, so the mutators below change the caller's list. Passing null
     * makes getItemCount return 0.
     */
    public void setRideList(List<Ride> rideList) {
        this.rideList = rideList;
        notifyDataSetChanged();
    }

    /**
     * Replaces every ride whose Id matches ignoring case, or appends the ride at the end when none
     * matches. For example, with ids a1 and B2 held, updating b2 replaces the second entry in
     * place.
     */
    public void updateRide(Ride ride) {
        boolean con = true;
        for (int i = 0; i < rideList.size(); i++) {
            if (rideList.get(i).Id.equalsIgnoreCase(ride.Id)) {
                rideList.set(i, ride);
                con = false;
            }
        }

        if (con)
            rideList.add(ride);

        notifyDataSetChanged();
    }

    public void deleteRide(Ride ride) {
        for (int i = 0; i < rideList.size(); i++) {
            if (rideList.get(i).Id.equalsIgnoreCase(ride.Id)) {
                rideList.remove(i);
                // Steps back so the item that shifted into index i is also checked. Every ride
                // with a matching Id is removed, and nothing is removed when none matches.
                i--;
            }
        }
        notifyDataSetChanged();
    }

    public void addRide(Ride ride) {
        // New rides go to the top of the list.
        rideList.add(0, ride);
        notifyDataSetChanged();
    }

    public void clearRides() {
        // Empties the list passed to setRideList in place, so the caller's list is emptied too.
        rideList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null check covers a null passed to setRideList.
        return rideList != null ? rideList.size() : 0;
    }

    public class RideAdapterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ride_date)
        TextView rideDate;

        @BindView(R.id.item_ride_RvStation)
        RecyclerView rvStations;

        @BindView(R.id.item_ride_gotIt)
        Button gotIt;

        @BindView(R.id.item_ride_startRide)
        Button startRide;

        @BindView(R.id.item_ride_backToTrip)
        Button backTrip;

        @BindView(R.id.item_ride_endTrip)
        Button endTrip;

        @BindView(R.id.item_ride_from_title)
        TextView itemRideFrom;
        @BindView(R.id.item_ride_to_title)
        TextView itemRideTo;
        @BindView(R.id.item_ride_from_subtitle)
        TextView itemridefromsubtitle;
        @BindView(R.id.item_ride_to_subtitle)
        TextView itemridetosubtitle;
        @BindView(R.id.item_ride_pax)
        TextView itemRidePax;
        @BindView(R.id.item_ride_stops)
        TextView itemRideStops;

        /**
         * ButterKnife.bind fills the annotated fields and attaches the click handlers below.
         */
        private RideAdapterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_ride_cardView)
        public void OnClickOpenRide() {

        }

        @OnClick(R.id.item_ride_gotIt)
        public void OnClickGotRide() {
            // getAdapterPosition is NO_POSITION while the row is being removed or a data change is
            // waiting for layout, so taps at those times are ignored. onUpdateStatusRide must be
            // set before any button is tapped.
            if (rideList != null && rideList.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                Ride ride = rideList.get(getAdapterPosition());
                // GOT_IT is sent with the status text approved, along with the gotIt and startRide
                // buttons.
                onUpdateStatusRide.UpdateStatusRide(ride, gotIt, startRide, ACTION.GOT_IT, "approved");
            }
        }

        @OnClick(R.id.item_ride_startRide)
        public void OnClickStartRide() {
            if (rideList != null && rideList.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                Ride ride = rideList.get(getAdapterPosition());
                // START passes an empty status text and the same two buttons as GOT_IT.
                onUpdateStatusRide.UpdateStatusRide(ride, gotIt, startRide, ACTION.START, "");
            }
        }

        @OnClick(R.id.item_ride_endTrip)
        public void OnClickEndRide() {
            if (rideList != null && rideList.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                Ride ride = rideList.get(getAdapterPosition());
                // END_RIDE passes endTrip in place of startRide.
                onUpdateStatusRide.UpdateStatusRide(ride, gotIt, endTrip, ACTION.END_RIDE, "");
            }
        }

        @OnClick(R.id.item_ride_backToTrip)
        public void OnClickBackTrip() {
            if (rideList != null && rideList.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                Ride ride = rideList.get(getAdapterPosition());
                // backTrip changes no status. It hands the ride to onOpenRide, which must be set
                // first.
                onOpenRide.openRide(ride);
            }
        }
    }
}
