/*
 * Pages the stations of one ride. The constructor picks the pager type once from the full station
 * list. It then keeps two filtered lists: stations with pick-up reservations and stations with
 * drop-off reservations. Each page the ViewPager inflates gets a RecyclerView backed by a
 * ReservationAdapter for the station at that position in the current type's list, and that adapter
 * is stored under the position. UpdateReservation later refilters the list and pushes the new
 * reservation lists into the stored adapters in place, without rebuilding pages.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.enums.RIDE_STATE;
import renrano.driverapplication.shuttle.model.Reservation;
import renrano.driverapplication.shuttle.model.Station;
import renrano.driverapplication.shuttle.utils.ReservationUtils;
import renrano.driverapplication.shuttle.view.activity.RideMapActivity;

/**
 * Pages the stations of a ride, either by pick ups or by drop offs
 */
public class StationPagerAdapter extends PagerAdapter {

    /**
     * Used for inflation and also cast to RideMapActivity as the reservation click listener, so it
     * must be that activity or a subclass.
     */
    private Context context;
    private ViewPager pagerView;

    /**
     * Copied into each ReservationAdapter when it is created, so setDirection only reaches pages
     * instantiated after the call.
     */
    public String direction;
    public RIDE_STATE rideState;

    private List<Station> stationList;
    /**
     * Set by BuildPager in the constructor; every switch in this class reads it to choose between
     * the pick list and the drop list.
     */
    public PagerType pagerType;
    private List<Station> pickStations;
    private List<Station> dropStations;

    //reservation adapters, keyed by page position
    private HashMap<String, ReservationAdapter> hashMapList = new HashMap<>();
    /**
     * Height reported by the most recently created ReservationAdapter. Every page instantiation
     * overwrites it, so it reflects the last page the ViewPager built, which need not be the page
     * on screen.
     */
    private int sizeOfHolderView = 0;

    // types
    public enum PagerType {
        Picks,
        Drops,
    }

    public StationPagerAdapter(@NonNull Context context,
                               @NonNull ViewPager pagerView,
                               @NonNull List<Station> stations) {
        // BuildPager reads only the stations argument, so it does not depend on the field
        // assignments that follow.
        BuildPager(stations);
        this.context = context;
        this.pagerView = pagerView;
        this.stationList = stations;
        //get only stations that has reservations
        pickStations = new ArrayList<>();
        // A station with both kinds of reservations lands in both lists, and a station with
        // neither is left out. Page positions therefore index these filtered lists, not the
        // stations argument.
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).PickReservationList.size() > 0) {
                pickStations.add(stations.get(i));
            }
        }
        dropStations = new ArrayList<>();
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).DropReservationList.size() > 0) {
                dropStations.add(stations.get(i));
            }
        }
    }

    /**
     * Rebuilds the station list of the current type and updates the reservation adapters
     */
    public void UpdateReservation(List<Station> stations) {
        this.stationList = stations;
        switch (pagerType) {
            case Picks:
                try {
                    pickStations = new ArrayList<>();
                    for (int i = 0; i < stationList.size(); i++) {
                        if (stationList.get(i).PickReservationList.size() > 0) {
                            pickStations.add(stationList.get(i));
                        }
                    }
                    //now update
                    for (int i = 0; i < hashMapList.size(); i++) {
                        // Keys are page positions stored as strings. The key array is rebuilt on
                        // each pass, and HashMap order is irrelevant because each key is handled
                        // on its own.
                        String key = (String) hashMapList.keySet().toArray()[i];
                        // Adapters whose position is past the new filtered list are left
                        // untouched. For example, with keys "0", "1", "4" and three pick stations,
                        // only the first two adapters get new data.
                        if(hashMapList.containsKey(key) && Integer.valueOf(key) < pickStations.size()){
                            hashMapList.get(key).UpdateAdapter(pickStations.get(Integer.valueOf(key)).PickReservationList);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // An IndexOutOfBoundsException is logged and ends the rest of this update, but
                    // notifyDataSetChanged below still runs.
                    Log.e("UpdateReservation:Picks", e.toString());
                }
                break;
            case Drops:
                try {
                    dropStations = new ArrayList<>();
                    for (int i = 0; i < stationList.size(); i++) {
                        if (stationList.get(i).DropReservationList.size() > 0) {
                            dropStations.add(stationList.get(i));
                        }
                    }
                    //now update
                    for (int i = 0; i < hashMapList.size(); i++) {
                        String key = (String) hashMapList.keySet().toArray()[i];
                        if(hashMapList.containsKey(key) && Integer.valueOf(key) < dropStations.size()){
                            hashMapList.get(key).UpdateAdapter(dropStations.get(Integer.valueOf(key)).DropReservationList);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    Log.e("UpdateReservation:Drops", e.toString());
                }
                break;
        }
        // PagerAdapter's default getItemPosition keeps existing pages, so visible pages keep their
        // RecyclerViews and depend on the in-place UpdateAdapter calls above. This call lets
        // getCount add or remove pages.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from ReservationUtils over the whole stationList, not from the sizes of
        // pickStations or dropStations. A position beyond the filtered list is caught and logged
        // in InitReservationList.
        switch (pagerType) {
            case Picks:
                return ReservationUtils.returnSizePickUpStations(stationList);
            case Drops:
                return ReservationUtils.returnSizeDropOffUpStations(stationList);
            default:
                return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so it can be added explicitly below; destroyItem removes this
        // same view when the page leaves the offscreen range.
        View view = inflater.inflate(R.layout.item_airlink_station_pager, container, false);
        InitReservationList(view, position);
        container.addView(view);
        return view;
    }

    private void InitReservationList(View view, int position) {
        RecyclerView recyclerView = view.findViewById(R.id.bottomsheet_airlink_recyclerViewStations);
        //set up the list for the current pager type
        switch (pagerType) {
            case Picks:
                // If the position is past the filtered list, the exception is logged and the page
                // shows a RecyclerView with no adapter.
                try {
                    CreateReservationAdapter(
                            position,
                            recyclerView,
                            pickStations.get(position).PickReservationList,
                            pickStations,
                            ReservationAdapter.STATIONSTATE.PICKUP);
                } catch (IndexOutOfBoundsException e) {
                    Log.e("InitReservation:Picks", e.toString());
                }
                break;
            case Drops:
                try {
                    CreateReservationAdapter(
                            position,
                            recyclerView,
                            dropStations.get(position).DropReservationList,
                            dropStations,
                            ReservationAdapter.STATIONSTATE.DROPOFF);
                } catch (IndexOutOfBoundsException e) {
                    Log.e("InitReservation:Drops", e.toString());
                }
                break;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The matching ReservationAdapter stays in hashMapList until a page at the same position
        // is instantiated again and replaces it.
        container.removeView((View) object);
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction, RIDE_STATE rideState) {
        this.direction = direction;
        this.rideState = rideState;
    }

    public int getSizeOfHolderView() {
        return sizeOfHolderView;
    }

    /**
     * The stations list is the same filtered list the page came from, so stations.get(position) is
     * the station whose reservations are shown.
     */
    private void CreateReservationAdapter(int position,
                                          RecyclerView recyclerView,
                                          List<Reservation> reservationList,
                                          List<Station> stations,
                                          ReservationAdapter.STATIONSTATE state) {
        //create adapter
        ReservationAdapter reservationAdapter = new ReservationAdapter(context,
                reservationList,
                position,
                state,
                stations.get(position));
        //set click listener
        reservationAdapter.setOnClickListener((RideMapActivity) context);
        //direction
        reservationAdapter.setDirection(direction, rideState);
        //set recycler
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(reservationAdapter);
        recyclerView.setNestedScrollingEnabled(true);
        // Registering under the string position lets UpdateReservation find this adapter later;
        // any earlier adapter for the same position is replaced.
        hashMapList.put(String.valueOf(position), reservationAdapter);
        sizeOfHolderView = reservationAdapter.getHeight();
    }

    private void BuildPager(List<Station> stations) {
        // When ReservationUtils.isAllReservationDoAnyAction reports true for the stations, the
        // pager shows drop-offs; otherwise it shows pick-ups.
        if(ReservationUtils.isAllReservationDoAnyAction(stations)){
            pagerType = PagerType.Drops;
            return;
        }
        pagerType = PagerType.Picks;
    }

    /**
     * Returns the live list, but UpdateReservation swaps in a new list object, so a caller holding
     * an old reference won't see later updates.
     */
    public List<Station> getPickStations() {
        return pickStations;
    }

    public List<Station> getDropStations() {
        return dropStations;
    }
}
