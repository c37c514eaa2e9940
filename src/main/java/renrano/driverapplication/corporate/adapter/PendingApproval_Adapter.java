/*
 * Lists rides that are waiting for the driver's approval, binding each Order's date, time, Id,
 * addresses, passenger count, stop count and optional driver note into an item_pending_approval
 * row. The list and context are given to the constructor, and new orders arrive through AddOrder,
 * which appends and refreshes the whole list. Each ViewHolder routes taps on the accept button,
 * the deny icon and the row body through one onClick. That onClick dispatches by view id to the
 * matching listener, and each listener is optional and is skipped when it is null.
 */
package renrano.driverapplication.corporate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.interfaces.OnNoteDriverShow;
import renrano.driverapplication.common.utils.DateTimeConverter;

public class PendingApproval_Adapter extends RecyclerView.Adapter<PendingApproval_Adapter.ViewHolder> {

    /**
     * The list is public and is read directly by onBindViewHolder and getItemCount. initList swaps
     * in a new empty list without notifying the RecyclerView.
     */
    public List<Order> list;
    private Context mContext;
    private OnAcceptRideListener onAcceptRide;
    private OnClickRideListener rideListener;
    private OnDenyRideListener onDenyRide;
    private OnNoteDriverShow noteDriverShow;

    public PendingApproval_Adapter(Context context, List<Order> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public PendingApproval_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pending_approval, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PendingApproval_Adapter.ViewHolder holder, int position) {
        int passengerCount = 0;
        Order order = list.get(position);
        // Order.Date is split on a space, and the second token is treated as the time. A date
        // string without a space yields only one token, so the read of the time part fails.
        String[] orderDate = order.Date.split(" ");
        String date = orderDate[0];
        String time = orderDate[1];
        holder.RideDate.setText(date);
        holder.RideTime.setText(DateTimeConverter.convertTime(time));
        holder.RideFromAddress.setText(order.From);
        holder.RideToAddress.setText(order.To);
        String id = mContext.getString(R.string.text_fragment_my_trips_order) + " " + order.Id;
        holder.RideId.setText(id);

        // This loop expects Passengers to be non-null. The total is the sum of the seat counts, or
        // the number of passengers when all of those seats are 0. For example, three passengers
        // each with 0 seats show 3.
        for (Passenger passenger : order.Passengers) {
            passengerCount += passenger.Seates;
        }
        if (passengerCount == 0) {
            passengerCount = order.Passengers.size();
        }
        holder.RidePassengers.setText(String.valueOf(passengerCount));


        // Falls back to the passenger count when the order carries no StationCount.
        if (order.StationCount != null)
            holder.RideStops.setText(order.StationCount);
        else
            holder.RideStops.setText(String.valueOf(passengerCount));
        if (order.noteDriver != null && !order.noteDriver.equals("")) {
            holder.layoutNoteDriver.setVisibility(View.VISIBLE);
            holder.RideNoteDriver.setText(order.noteDriver);
        } else {
            holder.layoutNoteDriver.setVisibility(View.GONE);
            // The text is also cleared when the layout is hidden, so a recycled row cannot keep
            // the previous order's note.
            holder.RideNoteDriver.setText("");
        }

    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void setOnAcceptRide(OnAcceptRideListener onAcceptRide) {
        this.onAcceptRide = onAcceptRide;
    }

    public void setRideListener(OnClickRideListener rideListener) {
        this.rideListener = rideListener;
    }

    public void setOnRejectRide(OnDenyRideListener onDenyRide) {
        this.onDenyRide = onDenyRide;
    }

    public void setNoteDriverShow(OnNoteDriverShow noteDriverShow) {
        this.noteDriverShow = noteDriverShow;
    }

    /**
     * Appends without checking for an existing Id, so adding the same order twice shows it twice.
     * The list must already exist, either from the constructor or from initList.
     */
    public void AddOrder(Order order) {
        this.list.add(order);
        notifyDataSetChanged();
    }

    public void initList() {
        this.list = new ArrayList<Order>();
    }

    public interface OnAcceptRideListener {
        /**
         * viewParent is the clicked button's direct parent in the row layout, as cast in onClick.
         */
        void OnAcceptRide(View view, View viewParent, int position);
    }

    public interface OnDenyRideListener {
        void OnDenyRide(View view, View viewParent, int position);
    }

    public interface OnClickRideListener {
        void OnClickRide(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout layoutItem;
        private LinearLayout stopsLayoutPending;
        public LinearLayout layoutNoteDriver;

        private TextView RideDate;
        private TextView RideTime;
        private TextView RideId;
        private TextView RideFromAddress;
        private TextView RideToAddress;
        private TextView RidePassengers;
        private final TextView RideStops;
        public TextView RideNoteDriver;
        private ImageView accept;
        private ImageView deny;

        private Button accept_btn;
        private View noteDriver;

        /**
         * Only the accept button, the deny icon and the row layout get this holder as their click
         * listener. The accept ImageView is looked up but receives no clicks here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            accept = (ImageView) itemView.findViewById(R.id.btn_item_pending_ride_approval_yes);
            deny = (ImageView) itemView.findViewById(R.id.btn_item_pending_ride_approval_no);
            accept_btn = (Button) itemView.findViewById(R.id.btn_item_acceptRide);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.layout_fragment_pending_click_on_item);

            RideDate = (TextView) itemView.findViewById(R.id.pending_ride_date);
            RideTime = (TextView) itemView.findViewById(R.id.pending_ride_start_time);
            RideId = (TextView) itemView.findViewById(R.id.ride_id);
            RideFromAddress = (TextView) itemView.findViewById(R.id.PendingRideFromAddress);
            RideToAddress = (TextView) itemView.findViewById(R.id.PendingRideToAddress);
            RideStops = (TextView) itemView.findViewById(R.id.ride_station_number_pending);
            RideNoteDriver = (TextView) itemView.findViewById(R.id.txtViewPendingRide_message);
            stopsLayoutPending = (LinearLayout) itemView.findViewById(R.id.stops_layout_pending);
            layoutNoteDriver = (LinearLayout) itemView.findViewById(R.id.layoutMessagePendingRide);
            RidePassengers = (TextView) itemView.findViewById(R.id.pending_ride_start_passenger_count_on_order);

            accept_btn.setOnClickListener(this);
            deny.setOnClickListener(this);
            layoutItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id. Every case checks its listener for null, so
            // unset callbacks simply ignore the tap. getAdapterPosition gives the row's current
            // position at the moment of the click.
            int id = view.getId();
            switch (id) {
                case R.id.btn_item_acceptRide:
                    if (onAcceptRide != null) {
                        onAcceptRide.OnAcceptRide(view, (View) view.getParent(), getAdapterPosition());
                    }
                    break;
                case R.id.btn_item_pending_ride_approval_no:
                    if (onDenyRide != null) {
                        onDenyRide.OnDenyRide(view, (View) view.getParent(), getAdapterPosition());
                    }
                    break;
                case R.id.layout_fragment_pending_click_on_item:
                    if (rideListener != null) {
                        rideListener.OnClickRide(view, getAdapterPosition());
                    }
                    break;
            }
        }
    }
}
