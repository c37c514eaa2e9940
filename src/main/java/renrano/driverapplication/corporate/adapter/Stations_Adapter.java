/*
 * Binds the route's stations into a RecyclerView. Each row shows the station name and address, a
 * nested passenger list run by its own Passengers_Adapter, and a button that opens external
 * navigation to the station's coordinates. The ride mode, set through setAcceptMapMode or
 * setActiveRide, decides at bind time whether that button is visible, so it should be set before
 * rows are bound or refreshed. The nested adapters call back into this class for
 * passenger-location taps, which are forwarded to a registered ListenerOfPassengerLocation, and
 * for station reports. Other public methods scan passenger states across stations: they collect
 * unpaid pickups, check whether every passenger before the last station is handled, and, for
 * direction A in active mode, drop off passengers at the last station through OnDropOffPassengers.
 */
package renrano.driverapplication.corporate.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrano.core.network.entity.common.Location;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.animation.AnimationManager;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.entities.legacy_entities.PassengerState;
import renrano.driverapplication.common.entities.legacy_entities.Station;
import renrano.driverapplication.common.entities.legacy_entities.StationState;
import renrano.driverapplication.common.utils.GraphicsTools;
import renrano.driverapplication.common.utils.NavigationUtils;
import renrano.driverapplication.enums.DIRECTION;
import renrano.driverapplication.enums.MODEMAP;

public class Stations_Adapter extends RecyclerView.Adapter<Stations_Adapter.ViewHolder> implements Passengers_Adapter.OnSetPassengerLocation, Passengers_Adapter.OnPassengerReportStation {
    private static final int VIEW_TYPE_FIRST_STATION = 0;
    private static final int VIEW_TYPE_MIDDLE_STATION = 1;
    private static final int VIEW_TYPE_END_STATION = 2;
    /**
     * Holds the last index passed to ReportStation by any nested adapter; it is 0 until one
     * reports.
     */
    private int IndexStationReported = 0;
    private List<Station> stationList;
    private Context context;
    private String OrderId;
    private String Direction;
    private MODEMAP map_mode;
    /**
     * Every Passengers_Adapter created during binding, in creation order; notifyPassengersAdapters
     * refreshes all of them.
     */
    private ArrayList<Passengers_Adapter> adapterArrayList;
    /**
     * Reference to this adapter, handed to each nested adapter as its passenger-location listener.
     */
    private Stations_Adapter stations_adapter;
    public OnDropOffPassengers dropOffPassengers;
    private ListenerOfPassengerLocation listenerOfPassengerLocation;
    private Realm realm;
    public Order order;


    /**
     * Changed only by validatePayment, whose contains check keeps each passenger in the list at
     * most once, as judged by Passenger equality.
     */
    public List<Passenger> notPaidPassengersList = new ArrayList<>();

    /**
     * Direction is compared with DIRECTION.A.name() during binding and drop-off, so it must not be
     * null. map_mode stays null until one of the mode setters runs.
     */
    public Stations_Adapter(Context context, List<Station> stationList, String OrderId, String Direction, Order order) {
        super();
        this.context = context;
        this.stationList = stationList;
        this.adapterArrayList = new ArrayList<>();
        this.stations_adapter = this;
        this.OrderId = OrderId;
        this.Direction = Direction;
        this.realm = new RealmDb().getRealm();
        this.order = order;
    }

    /**
     * Position 0 is checked first, so a one-station list reports its only row as the first
     * station. onCreateViewHolder inflates the same layout for every type, so the type only
     * separates the recycling pools.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return VIEW_TYPE_FIRST_STATION;
        } else if (position == stationList.size() - 1) {
            return VIEW_TYPE_END_STATION;
        } else {
            return VIEW_TYPE_MIDDLE_STATION;
        }
    }


    public List<Passenger> getNotPaidPassengersList(){
        return notPaidPassengersList;
    }

    public void setStationList(List<Station> stationList) {
        this.stationList = stationList;
    }

    public List<Station> getStationList() {
        return stationList;
    }

    public void setAcceptMapMode() {
        map_mode = MODEMAP.AcceptRideMode;
    }
    public void setActiveRide() {
        map_mode = MODEMAP.ActiveRideMode;
    }

    @Override
    public Stations_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_station, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh; // return the ViewHolder
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the station by adapter position while the rest of the bind uses the position
        // argument; during a normal bind the two are equal.
        final Station station = stationList.get(holder.getAdapterPosition());
        holder.recyclerViewPassengers.setHasFixedSize(false);
        holder.recyclerViewPassengers.setLayoutManager(new LinearLayoutManager(context));
        // Each bind, including the rebind of a recycled row, builds a new nested adapter and adds
        // it to adapterArrayList, so that list grows by one per bind.
        holder.recyclerViewPassengers.setAdapter(initPassengerAdapter(station.passengers, position));

        // For direction A the last station's passenger list is hidden. For any other direction it
        // is shown.
        if (position == stationList.size() -1 &&  Direction.equals(DIRECTION.A.name())) {
            holder.recyclerViewPassengers.setVisibility(View.GONE);
        } else {
            holder.recyclerViewPassengers.setVisibility(View.VISIBLE);
        }

            // Name and address are shortened by EllipsizeString with a limit of 20 and hidden when
            // null or empty, so empty fields take no space in the row.
            if (station.StationName != null && !station.StationName.equals("")) {
                holder.nameStation.setText(GraphicsTools.EllipsizeString(station.StationName, 20));
                holder.nameStation.setVisibility(View.VISIBLE);
            } else {
                holder.nameStation.setVisibility(View.GONE);
            }

            if (station.StationAddress != null && !station.StationAddress.equals("")) {
                holder.addressStation.setText(GraphicsTools.EllipsizeString(station.StationAddress, 20));
                holder.addressStation.setVisibility(View.VISIBLE);
            } else {
                holder.addressStation.setVisibility(View.GONE);

            }

        // When map_mode is still null, neither branch runs and the navigation button keeps
        // whatever visibility the recycled view or the layout gave it.
        if (map_mode == MODEMAP.AcceptRideMode) {
            disableStationActions(holder);
        }

        if (map_mode == MODEMAP.ActiveRideMode) {
            enableStationActions(holder);
        }

        // The same checkAppNavigation test is repeated in the click handler, so the icon always
        // matches the app that gets launched. On API 21 and up the theme-aware getDrawable
        // overload is used.
        if (NavigationUtils.checkAppNavigation(context)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.externalNavigation.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_waze, context.getTheme()));
            else
            holder.externalNavigation.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_waze));

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.externalNavigation.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_google, context.getTheme()));
            else
            holder.externalNavigation.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_google));

        }

        holder.externalNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and coordinates are read when the click happens, so the target still
                // matches the row after the list changes.
                Location location = new Location(stationList.get(holder.getAdapterPosition()).Latitude, stationList.get(holder.getAdapterPosition()).Longitude);
                if (NavigationUtils.checkAppNavigation(context))
                    NavigationUtils.WazeNavigation(context, location);
                else
                    NavigationUtils.GoogleMapNavigation(context, location);
            }
        });
    }

    /**
     * Looks only at stations in the UP state. A PICKUP passenger whose PaymentType parses to 6 or
     * 0 and whose ThisPaymentType is null is added once. A NOSHOW passenger is removed. Other
     * states leave the list unchanged, so entries shrink only through the NOSHOW case.
     */
    public void validatePayment(){
        for (Station stationP: getStationList()) {
            if(stationP.stationState == StationState.UP) {
                for (Passenger passenger : stationP.getPassengers()) {
                    switch (passenger.getPassengerStateEnum()) {
                        case PICKUP: {
                            if (passenger.PaymentType != null && !passenger.PaymentType.equals("") && (Integer.valueOf(passenger.PaymentType) == 6 || Integer.valueOf(passenger.PaymentType) == 0)) {
                                if (passenger.ThisPaymentType == null) {
                                    if(!notPaidPassengersList.contains(passenger))
                                    notPaidPassengersList.add(passenger);
                                }
                            }
                        }break;

                        case NOSHOW: {
                            if (notPaidPassengersList.contains(passenger))
                                notPaidPassengersList.remove(passenger);
                        }break;
                    }
                }
            }
        }
    }

    private void enableStationActions(ViewHolder holder) {
        holder.externalNavigation.setVisibility(View.VISIBLE);
    }

    private void disableStationActions(ViewHolder holder) {
        holder.externalNavigation.setVisibility(View.INVISIBLE);
    }

    /**
     * The destination gesture is enabled only for the second-to-last station, and only when that
     * station is UP. For example, with 4 stations only position 2 qualifies. With one station,
     * size minus 2 is -1 and no position matches.
     */
    private Passengers_Adapter initPassengerAdapter(ArrayList<Passenger> list, int stationPosition) {
        boolean enableDestinationGesture = false;
        if (stationPosition == stationList.size() - 2 && stationList.get(stationPosition).stationState == StationState.UP)
            enableDestinationGesture = true;
        Passengers_Adapter adapter = new Passengers_Adapter(context, list, stationList.get(stationPosition), stationPosition, enableDestinationGesture, order);
        // The nested adapter gets this instance both as its location listener and as its station
        // reporter, so both kinds of callback arrive here.
        adapter.setListenerOnBtnLocation(stations_adapter);
        adapter.setReportStation(this);
        adapterArrayList.add(adapter);
        return adapter;
    }


    public void setListenerOfPassengerLocation(ListenerOfPassengerLocation listenerOfPassengerLocation) {
        this.listenerOfPassengerLocation = listenerOfPassengerLocation;
    }

    /**
     * setListenerOfPassengerLocation must have been called first, or this call throws a
     * NullPointerException.
     */
    @Override
    public void setPassengerLocation(int stationPosition, int passengerPosition) {
        listenerOfPassengerLocation.setPassengerLocation(stationPosition, passengerPosition);
    }

    @Override
    public int getItemCount() {
        // A null station list is treated as an empty list.
        return stationList != null ? stationList.size() : 0;
    }

    public void setDropOffPassengers(OnDropOffPassengers dropOffPassengers) {
        this.dropOffPassengers = dropOffPassengers;
    }


    public ArrayList<Passengers_Adapter> getAdapterArrayList() {
        return adapterArrayList;
    }

    /**
     * Each report overwrites the previous one, so only the most recent index is kept.
     */
    @Override
    public void ReportStation(int index) {
        this.IndexStationReported = index;
    }

    public int getIndexStationReported(){
        return IndexStationReported;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameStation, addressStation;
        ImageView externalNavigation;
        RecyclerView recyclerViewPassengers;
        RelativeLayout stationLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameStation = (TextView) itemView.findViewById(R.id.item_station_title);
            addressStation = (TextView) itemView.findViewById(R.id.item_station_address);
            externalNavigation = (ImageView) itemView.findViewById(R.id.item_station_btn_open_external_navigation);
            recyclerViewPassengers = (RecyclerView) itemView.findViewById(R.id.item_stops_recyclerview_list_passengers);
            stationLayout = (RelativeLayout) itemView.findViewById(R.id.stationLayout);
        }
    }

    public interface ListenerOfPassengerLocation {
        public void setPassengerLocation(int stationPosition, int passengerPosition);
    }

    public interface OnDropOffPassengers {
        public void DropOff(Station passengerStation, String OrderId);
    }
    /**
     * Appends each FullName followed by a newline, so a non-empty result ends with a newline and
     * an empty list gives an empty string.
     */
    public String buildPassengerNames(List<Passenger> list){

        StringBuilder passengerName = new StringBuilder();

        for(Passenger p : list ){
            passengerName.append(p.FullName);
            passengerName.append("\n");
        }

        return passengerName.toString();
    }

    /**
     * Acts only for direction A in active mode. It first hands the last station and OrderId to the
     * OnDropOffPassengers callback, which must have been set through setDropOffPassengers, and
     * then refreshes that station's visible passenger rows.
     */
    public void DropOffUpdateAdapter(RecyclerView recyclerView) {
        int indexLastStation = stationList.size() - 1;
        if (indexLastStation == stationList.size() - 1 && Direction.equals(DIRECTION.A.name())) {
            if (map_mode == MODEMAP.ActiveRideMode) {
                dropOffPassengers.DropOff(stationList.get(stationList.size() -1), OrderId);
                // Returns null when the last row is not laid out. In that case only the drop-off
                // callback runs and the next bind shows the new states.
                ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(indexLastStation);
                if (holder != null) {
                    Passengers_Adapter passengers_adapter = (Passengers_Adapter) holder.recyclerViewPassengers.getAdapter();
                    UpdatePassengerList(passengers_adapter, holder.recyclerViewPassengers);
                }
            }
        }
    }

    /**
     * For each passenger row currently on screen that is in the DROP or NOSHOW state, writes the
     * state string back to the passenger, updates the state icon through the adapter and rotates
     * it from 0 to 180 degrees. notifyDataSetChanged runs once per visible row.
     */
    private void UpdatePassengerList(Passengers_Adapter passengers_adapter, RecyclerView recyclerView) {
        int sizeP = passengers_adapter.getList().size();
        for (int j = 0; j < sizeP; j++) {
            // Uses layout position j as the passenger index, so it relies on the rows being laid
            // out in list order.
            Passengers_Adapter.ViewHolder ViewHp = (Passengers_Adapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(j);
            if (ViewHp != null) {
                if (passengers_adapter.getList().get(j).getPassengerStateEnum() == PassengerState.DROP) {
                    passengers_adapter.getList().get(j).passengerState = PassengerState.DROP.toString();
                    passengers_adapter.setHolderPassengerState(ViewHp.passengerState, PassengerState.DROP);
                    AnimationManager.setRotateObject(ViewHp.passengerState, 0, 180);
                }
                if (passengers_adapter.getList().get(j).getPassengerStateEnum() == PassengerState.NOSHOW) {
                    passengers_adapter.getList().get(j).passengerState = PassengerState.NOSHOW.toString();
                    passengers_adapter.setHolderPassengerState(ViewHp.passengerState, PassengerState.NOSHOW);
                    AnimationManager.setRotateObject(ViewHp.passengerState, 0, 180);
                }
                passengers_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Counts passengers at every station except the last and returns true when each one is NOSHOW
     * or PICKUP. For example, 2 PICKUP and 1 NOSHOW gives 3 == 3, so true; replacing one of them
     * with a DROP gives 2 != 3, so false. An empty or one-station list gives 0 == 0, so true.
     */
    public boolean AvoidEndRideDeparture() {
        int passengersDrop = 0;
        int passengersCount = 0;
        boolean finishlist = false;
        for (int i = 0; i < stationList.size() - 1; i++) {
            for (Passenger p : stationList.get(i).passengers) {
                passengersCount++;
                if (p.getPassengerStateEnum() == PassengerState.NOSHOW)
                    passengersDrop++;

                else if (p.getPassengerStateEnum() == PassengerState.PICKUP)
                    passengersDrop++;
            }
        }
        if (passengersDrop == passengersCount)
            finishlist = true;
        return finishlist;
    }

    /**
     * Same scan as AvoidEndRideDeparture, but DROP also counts as handled. For example, PICKUP,
     * DROP and NOSHOW together give 3 == 3, so true.
     */
    public boolean AvoidEndRideArrival() {
        int passengersDrop = 0;
        int passengersCount = 0;
        boolean finishlist = false;
        for (int i = 0; i < stationList.size() - 1; i++) {
            for (Passenger p : stationList.get(i).passengers) {
                passengersCount++;
                if (p.getPassengerStateEnum() == PassengerState.DROP)
                    passengersDrop++;

                else if (p.getPassengerStateEnum() == PassengerState.PICKUP)
                    passengersDrop++;

                else if (p.getPassengerStateEnum() == PassengerState.NOSHOW)
                    passengersDrop++;
            }
        }

        if (passengersDrop == passengersCount)
            finishlist = true;

        return finishlist;
    }

    /**
     * Refreshes every nested adapter created so far, including those bound to rows that have since
     * been recycled.
     */
    public void notifyPassengersAdapters() {
        for (int i = 0; i < adapterArrayList.size(); i++) {
            adapterArrayList.get(i).notifyDataSetChanged();
        }
    }
}
