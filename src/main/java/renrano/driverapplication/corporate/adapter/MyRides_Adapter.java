/*
 * Shows the driver's corporate rides as a RecyclerView list, one inflated item row per Order,
 * filled in by onBindViewHolder from the order's date, addresses, passengers, stops, route and
 * driver note. The owning Fragment_MyRides supplies the context and string resources, and it
 * pushes changes through UpdateList, which either adds or replaces an order by Id or removes one,
 * then notifies the RecyclerView. Taps on a row go to whatever OnButtonDetailRidesListener was
 * set, along with the row's adapter position. When the simple-mode feature is on, the main texts
 * are enlarged while binding.
 */
package renrano.driverapplication.corporate.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.common.utils.TypeFaceUtils;
import renrano.driverapplication.corporate.fragment.Fragment_MyRides;
import renrano.driverapplication.enums.ORDERACTION;

public class MyRides_Adapter extends RecyclerView.Adapter<MyRides_Adapter.ViewHolder> {

    /**
     * The list is the adapter's only data source; UpdateList may replace a null list with a fresh
     * ArrayList, so callers should read it back through getList rather than keep their own
     * reference.
     */
    private String URL;
    private Fragment_MyRides fragment_myRides;
    private List<Order> list;
    private RealmCompany company;

    private OnButtonDetailRidesListener onClickDetailsRideListener;
    private FeatureAction featureAction;
    private TypeFaceUtils typeFaceUtils;

    public MyRides_Adapter(Fragment_MyRides fragment_myRides, List<Order> list) {
        this.fragment_myRides = fragment_myRides;
        this.list = list;
        typeFaceUtils = new TypeFaceUtils(fragment_myRides.getContext());
    }

    public List<Order> getList() {
        return this.list;
    }

    /**
     * ADD works as an upsert keyed on Order.Id, compared ignoring case. For example, adding an
     * order whose Id matches the one at index 2 replaces that element in place, while an unknown
     * Id is appended to the end. DELETE looks up the position before removing the order, so
     * notifyItemRemoved can animate just that row; this relies on Order's equals for matching.
     */
    public void UpdateList(Order o, ORDERACTION action) {

        switch (action) {
            case ADD:
                if (list != null) {
                    if (list.size() == 0) {
                        list.add(o);
                        notifyDataSetChanged();
                    } else {
                        int index = CheckIfOrderIsContains(list, o);
                        if (index == -1) {
                            list.add(o);
                            notifyDataSetChanged();
                        } else {
                            list.set(index, o);
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    list = new ArrayList<Order>();
                    list.add(o);
                    notifyDataSetChanged();
                }
                break;
            case DELETE:
                int position2;
                if (list != null && list.size() > 0) {
                    position2 = list.indexOf(o);
                    list.remove(o);
                    notifyItemRemoved(position2);
                }
                break;
        }
    }

    /**
     * Scans every element and does not stop at the first match, so with duplicate Ids it returns
     * the index that indexOf reports for the last matching element. It returns -1 when nothing
     * matches.
     */
    private int CheckIfOrderIsContains(List<Order> list, Order order) {
        int index = -1;
        for (Order o : list) {
            if (o.Id.equalsIgnoreCase(order.Id)) {
                index = list.indexOf(o);
            }
        }
        return index;
    }

    @Override
    public MyRides_Adapter.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_rides, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyRides_Adapter.ViewHolder holder, int position) {
        int passengerCount = 0;
        Order order = list.get(position);
        // Order.Date must hold a date part and a time part separated by a space. The first token
        // is shown as is, and the second is reformatted by DateTimeConverter. A Date with no space
        // leaves no second token to read.
        String[] orderDate = order.Date.split(" ");
        String date = orderDate[0];
        String time = orderDate[1];
        holder.RideDate.setText(date);
        holder.RideTime.setText(DateTimeConverter.convertTime(time));
        String id = fragment_myRides.getString(R.string.text_fragment_my_trips_order) + " " + order.Id;
        holder.RideId.setText(id);
        holder.RideFromAddress.setText(order.From);
        holder.RideToAddress.setText(order.To);

        // The active-status icon is shown when OrderStatus is true or when the system status text
        // is exactly "In Route". Because rows are recycled, both branches set the visibility
        // explicitly.
        if (order.OrderStatus || (order.SystemOrderStatus != null && order.SystemOrderStatus.equals("In Route"))) {
            holder.statusRide.setVisibility(View.VISIBLE);
        } else {
            holder.statusRide.setVisibility(View.GONE);
        }

        // Sums the seat counts of all passengers and falls back to the head count when every seat
        // value is zero. For example, seats of 2 and 3 give 5, while two passengers with 0 seats
        // each give 2. A null passenger list leaves the count at 0.
        if (order.Passengers != null) {
            for (Passenger passenger : order.Passengers) {
                passengerCount += passenger.Seates;
            }
            if (passengerCount == 0) {
                passengerCount = order.Passengers.size();
            }
        }
        holder.RidePassengers.setText(String.valueOf(passengerCount));
        // When the order has no StationCount, the stops field shows the passenger count instead.
        if (order.StationCount != null) {
            holder.RideStops.setText(order.StationCount);
        } else {
            holder.RideStops.setText(String.valueOf(passengerCount));
        }

        if (order.Course != null && !order.Course.isEmpty()) {
            holder.RideRoute.setText(order.Course);
            holder.RideRouteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.RideRouteLayout.setVisibility(View.GONE);
        }
        if (order.noteDriver != null && !order.noteDriver.equals("")) {
            holder.layoutNoteDriver.setVisibility(View.VISIBLE);
            holder.RideNoteDriver.setText(order.noteDriver);
        } else {
            holder.layoutNoteDriver.setVisibility(View.GONE);
        }

        // The feature id comes from an integer resource. In simple mode, seven of the row's texts
        // are set to size 20; RideStops and the note are left unchanged.
        if (FeatureManager.IsFeatureOn(fragment_myRides.getContext().getResources().getInteger(R.integer.simple_mode))) {
            typeFaceUtils.SetSize((TextView) holder.RideFromAddress,20);
            typeFaceUtils.SetSize((TextView) holder.RideToAddress,20);
            typeFaceUtils.SetSize((TextView) holder.RideDate,20);
            typeFaceUtils.SetSize((TextView) holder.RideRoute,20);
            typeFaceUtils.SetSize((TextView) holder.RideTime,20);
            typeFaceUtils.SetSize((TextView) holder.RideId,20);
            typeFaceUtils.SetSize((TextView) holder.RidePassengers,20);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than failing, which matters before the first
        // UpdateList call creates the list.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void setOnClickDetailsRideListener(OnButtonDetailRidesListener onClickDetailsRideListener) {
        this.onClickDetailsRideListener = onClickDetailsRideListener;
    }

    public interface OnButtonDetailRidesListener {
        void onClickDetailsRideListener(View view, int position);
    }

    private void InitRealmActions() {
        RealmDb db = new RealmDb();
        featureAction = new FeatureAction(db.getRealm());
    }

    /**
     * Caches the row's child views once per inflated item so that binding does not repeat
     * findViewById. Only the outer clickable layout is given a click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout click_item;
        private LinearLayout layoutNoteDriver;
        private LinearLayout stopsLayout;
        private LinearLayout RideRouteLayout;
        private TextView RideDate;
        private TextView RideTime;
        private TextView RideId;
        private TextView RideFromAddress;
        private TextView RideToAddress;
        private TextView RidePassengers;
        private TextView RideStops;
        private TextView RideRoute;
        private TextView RideNoteDriver;
        private ImageView statusRide;

        public ViewHolder(View itemView) {
            super(itemView);

            RideDate = (TextView) itemView.findViewById(R.id.ride_start_order_date);
            RideId = (TextView) itemView.findViewById(R.id.ride_start_order_id);
            RideTime = (TextView) itemView.findViewById(R.id.ride_start_order_time);
            RideFromAddress = (TextView) itemView.findViewById(R.id.OrderFromAddress);
            RideToAddress = (TextView) itemView.findViewById(R.id.OrderToAddress);
            RidePassengers = (TextView) itemView.findViewById(R.id.ride_start_passenger_count_on_order);
            RideStops = (TextView) itemView.findViewById(R.id.ride_stops_number_myrides);
            stopsLayout = (LinearLayout) itemView.findViewById(R.id.stops_layout_my_rides);
            RideRoute = (TextView) itemView.findViewById(R.id.ride_start_order_route);
            RideRouteLayout = (LinearLayout) itemView.findViewById(R.id.routeLayout);
            click_item = (LinearLayout) itemView.findViewById(R.id.layout_fragment_myrides_click_on_item);
            statusRide = (ImageView) itemView.findViewById(R.id.item_my_rides_status_active);
            layoutNoteDriver = (LinearLayout) itemView.findViewById(R.id.layoutMessageMyRide);
            RideNoteDriver = (TextView) itemView.findViewById(R.id.txtViewMyRide_message);

            click_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.layout_fragment_myrides_click_on_item:
                    // Passes the clicked layout and the holder's current adapter position, which
                    // can differ from the position given at bind time after inserts or removals.
                    // The listener has to be set before a row is tapped.
                    onClickDetailsRideListener.onClickDetailsRideListener(click_item, getAdapterPosition());
                    break;
            }
        }

    }
}
