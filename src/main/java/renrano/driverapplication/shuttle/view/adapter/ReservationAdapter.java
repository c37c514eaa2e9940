/*
 * Binds the reservations waiting at one shuttle station to card rows in a RecyclerView, and sends
 * the driver's button taps back to a host through OnClickListener. The station kind (PICKUP or
 * DROPOFF) is fixed at construction and sets each row's title colour and which address it shows.
 * The ride state and direction come later through setDirection, and must be set before the first
 * bind, because onBindViewHolder switches on rideState and a switch on a null enum throws. For
 * in-ride states, paymentViews and setStations then choose button visibility, labels and click
 * handlers from each reservation's payment codes and PassengerState. Every click callback reports
 * the row position, the station position and the reservation Id.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.shuttle.enums.RIDE_STATE;
import renrano.driverapplication.shuttle.model.Reservation;
import renrano.driverapplication.shuttle.model.Station;
import renrano.driverapplication.shuttle.utils.TextUtils;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.ViewHolder> {

    private String LOG_TAG = ReservationAdapter.class.getSimpleName();
    private int height = 0;

    private Context context;

    /**
     * Index of this station in the host's station list; passed unchanged to every listener
     * callback so the host can locate the row's station.
     */
    private int stationPosition;
    /**
     * Shared with the inner ViewHolder, which reads it at click time; replaced wholesale by
     * UpdateAdapter.
     */
    private List<Reservation> reservationList;
    /**
     * Chosen at construction; both onBindViewHolder and setStations branch on it.
     */
    public STATIONSTATE state;
    /**
     * Only assigned through setDirection; null until then.
     */
    public RIDE_STATE rideState;

    /**
     * Button labels passed to setButtonOnOff or setText; the past-tense forms mark a finished
     * action.
     */
    public static String PickUp = "Pick Up";
    public static String PickedUp = "Picked Up";

    public static String DropOff = "Drop Off";
    public static String DroppedOff = "Dropped Off";

    public static String NoShow = "No Show";
    /**
     * Compared against "A" and "B" in setStations; any other value leaves the addresses and
     * buttons as the state switch set them.
     */
    public String direction;


    /**
     * Copied from the Station at construction and used to replace a reservation's own address when
     * PICKUP rows run in direction "B".
     */
    private String stationLocation;
    private String stationAddress;
    private Station station;

    /**
     * Must be called before any tap reaches the adapter, since every callback path dereferences
     * onClickListener without a null check.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener;


    /**
     * st must be non-null because its getters are called here; rideState and direction stay unset
     * until setDirection.
     */
    public ReservationAdapter(Context context, List<Reservation> ReservationsList, int pos, STATIONSTATE state, Station st) {

        this.context = context;
        this.reservationList = ReservationsList;
        this.stationPosition = pos;
        this.state = state;
        stationLocation = st.getLocation();
        stationAddress = st.getAddress();
        station = st;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the returned view itself; the parent
        // is still passed so layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_airlink_station, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Swaps the list reference and redraws every row, so positions held by the host refer to the
     * new list afterwards.
     */
    public void UpdateAdapter(List<Reservation> rl) {

        reservationList = rl;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {

        Reservation reservation = reservationList.get(pos);
        // One-based counter, e.g. pos 0 in a list of 3 gives "1 OF 3".
        String countRes = (pos + 1 + " OF " + reservationList.size());
        holder.countReservations.setText(countRes);

        holder.passengerName.setText(reservation.FullName);

        // ReservationHour must be non-null. When it is empty the time view is cleared.
        if (!reservation.ReservationHour.isEmpty())
            holder.reservationTime.setText(DateTimeConverter.SplitDateAndTime(reservation.ReservationHour));
        else
            holder.reservationTime.setText("");

        holder.pax.setText(String.valueOf(reservation.Seates));
        // A null or empty Bag shows "n/a" rather than leaving the previous row's text on a
        // recycled view.
        if (reservation.Bag != null && !reservation.Bag.isEmpty())
            holder.bags.setText(reservation.Bag);
        else
            holder.bags.setText("n/a");

        // resTime gets the raw hour string from the getter, while reservationTime above gets the
        // converted form.
        holder.resTime.setText(reservation.getReservationHour());

        // WResID is shown only when both ids are non-empty; if either is empty, HudsonId is shown.
        // Both fields must be non-null.
        if (reservation.HudsonId.equalsIgnoreCase("") || reservation.WResID.equalsIgnoreCase(""))
            holder.res_number.setText(reservation.HudsonId);
        else
            holder.res_number.setText(reservation.WResID);

        // Sets the reservation's own location and address; setStations may overwrite them with the
        // station's for direction "B".
        switch (state) {

            case PICKUP:

                holder.contentTitleInfo.setBackgroundColor(context.getResources().getColor(R.color.colorPicks));
                holder.resLocation.setText(reservation.PickupLocation);
                holder.resAddress.setText(reservation.PickUpAddress);

                break;
            case DROPOFF:
                holder.contentTitleInfo.setBackgroundColor(context.getResources().getColor(R.color.colorDrops));
                holder.resLocation.setText(reservation.DropOffLocation);
                holder.resAddress.setText(reservation.DropOffAddress);
                break;
        }

        // Only the two in-ride states update payment and action buttons, and both do the same
        // thing; other states leave those views as last bound.
        switch (rideState) {
            case IN_RIDE_A:
                paymentViews(holder, pos);
                setStations(holder, reservation);
                break;
            case IN_RIDE_B:
                paymentViews(holder, pos);
                setStations(holder, reservation);
                break;
        }
    }

    /**
     * Re-reads the reservation by position, so the list must still hold pos at bind time.
     */
    private void paymentViews(ViewHolder holder, int pos) {
        Reservation reservation = reservationList.get(pos);
        // A known ThisPaymentType code takes precedence over PaymentType
        if (reservation.ThisPaymentType != null && (reservation.ThisPaymentType.equalsIgnoreCase("0")
                || reservation.ThisPaymentType.equalsIgnoreCase("1")
                || reservation.ThisPaymentType.equalsIgnoreCase("3")
                || reservation.ThisPaymentType.equalsIgnoreCase("6"))) {

            // Reached only for the four codes tested above, so every value here has a case.
            switch (reservation.ThisPaymentType) {
                case "0":
                    holder.btnPassengerPayment.setVisibility(View.GONE);
                    // Example: Amount "12.50" gives "Paid by cash  $12.50"; '$' is at index 14 and
                    // the colour span ends at 14+5+1=20, covering "$12.50". Amount must be
                    // non-null.
                    String paymentAmount = "Paid by cash " + " $" + reservation.Amount;
                    TextUtils.setColor(paymentAmount, paymentAmount.indexOf("$"), paymentAmount.indexOf("$") + reservation.Amount.length() + 1,
                            ContextCompat.getColor(context, R.color.colorPrimary), holder.paymentType);
                    // The lambda captures pos at bind time, unlike ViewHolder.onClick, which reads
                    // the live adapter position when tapped.
                    holder.btnPassengerPayment.setOnClickListener((v) -> showPaymentDetails(pos, reservation));
                    break;
                case "1":
                    // Status is matched case-insensitively, so "SUCCESS" also counts as paid.
                    if (reservation.PaymentStatus != null && reservation.PaymentStatus.equalsIgnoreCase("Success")) {
                        holder.btnPassengerPayment.setVisibility(View.VISIBLE);
                        holder.btnPassengerPayment.setText("Payment Details");
                        holder.btnPassengerPayment.setTextColor(ContextCompat.getColor(context, R.color.color_action));
                        holder.btnPassengerPayment.setEnabled(true);
                        String paymentAmountStr = "Paid by credit card" + " $" + reservation.Amount;
                        // Same span arithmetic as the cash case: the colour covers '$' plus every
                        // character of Amount.
                        TextUtils.setColor(paymentAmountStr, paymentAmountStr.indexOf("$"), paymentAmountStr.indexOf("$") + reservation.Amount.length() + 1,
                                ContextCompat.getColor(context, R.color.colorPrimary), holder.paymentType);
                        holder.btnPassengerPayment.setOnClickListener((v) -> showPaymentDetails(pos, reservation));

                    } else {
                        holder.btnPassengerPayment.setVisibility(View.VISIBLE);
                        holder.paymentType.setText("No payment type");
                    }
                    break;
                case "3":
                    holder.btnPassengerPayment.setVisibility(View.VISIBLE);
                    holder.btnPassengerPayment.setText("Details/Scan");
                    holder.btnPassengerPayment.setTextColor(ContextCompat.getColor(context, R.color.color_action));
                    holder.btnPassengerPayment.setEnabled(true);
                    holder.paymentType.setText("Paid by ssp");
                    holder.btnPassengerPayment.setOnClickListener((v) -> showPaymentDetails(pos, reservation));
                    break;
                case "6":
                    holder.btnPassengerPayment.setVisibility(View.VISIBLE);
                    holder.btnPassengerPayment.setText("Change payment");
                    // A fixed hex colour is parsed here instead of a colour resource.
                    holder.btnPassengerPayment.setTextColor(Color.parseColor("#e99352"));
                    holder.btnPassengerPayment.setEnabled(true);
                    holder.paymentType.setText("Paid by voucher");
                    // This lambda replaces the ViewHolder's own click handler for the payment
                    // button. Rows bound through PaymentType restore the holder's own handler.
                    holder.btnPassengerPayment.setOnClickListener((v) -> onClickListener.showPaymentMethodOfPassenger(v, pos, stationPosition, reservationList.get(pos).Id));
                    break;
            }

        } else {
            // Puts the holder back as the button's handler, so taps go through ViewHolder.onClick
            // with the live position.
            holder.btnPassengerPayment.setOnClickListener(holder);
            // PaymentType must be non-null; a switch on a null String throws. Codes outside these
            // five leave the button and text as previously bound.
            switch (reservation.PaymentType) {
                case "":
                    holder.btnPassengerPayment.setVisibility(View.VISIBLE);
                    holder.paymentType.setText("No payment type");
                    break;
                case "0":
                    holder.btnPassengerPayment.setVisibility(View.VISIBLE);
                    holder.btnPassengerPayment.setEnabled(true);
                    holder.paymentType.setText("Cash");
                    break;
                case "1":
                    holder.btnPassengerPayment.setVisibility(View.INVISIBLE);
                    holder.btnPassengerPayment.setEnabled(false);
                    // This branch shows Fare, not Amount; the span covers '$' plus Fare's length,
                    // so Fare must be non-null.
                    String inRideAmountStr = "Paid by credit card" + " $" + reservationList.get(pos).Fare;
                    TextUtils.setColor(inRideAmountStr, inRideAmountStr.indexOf("$"), inRideAmountStr.indexOf("$") + reservationList.get(pos).Fare.length() + 1,
                            ContextCompat.getColor(context, R.color.colorPrimary), holder.paymentType);
                    break;
                case "3":
                    holder.btnPassengerPayment.setVisibility(View.INVISIBLE);
                    holder.btnPassengerPayment.setEnabled(false);
                    holder.paymentType.setText("Paid by direct bill");
                    break;
                case "6":
                    holder.btnPassengerPayment.setVisibility(View.VISIBLE);
                    holder.btnPassengerPayment.setEnabled(true);
                    holder.paymentType.setText("Voucher");
                    break;
            }
        }
    }

    /**
     * Adds this adapter's stationPosition to the row position before forwarding to the host.
     */
    private void showPaymentDetails(int pos, Reservation reservation) {
        onClickListener.showPaymentDetails(pos, stationPosition, reservation);
    }


    /**
     * Sets the action buttons from PassengerState, and for direction "B" replaces the address with
     * the station's own.
     */
    private void setStations(ViewHolder holder, Reservation pr) {

        switch (state) {

            case PICKUP:

                // Only "B" is handled; for "A" the pickup rows keep the reservation's
                // PickupLocation and PickUpAddress.
                switch (direction) {
                    case "B":
                        holder.resAddress.setText(stationAddress);
                        holder.resLocation.setText(stationLocation);
                        break;
                }

                holder.pickUp.setVisibility(View.VISIBLE);
                holder.noShow.setVisibility(View.VISIBLE);
                holder.dropOff.setVisibility(View.GONE);

                // PassengerState must be non-null. "" enables both Pick Up and No Show; "picked"
                // locks Pick Up as green "Picked Up" but leaves No Show enabled; "noshow" locks No
                // Show green, re-enables Pick Up and hides payment; "completed" hides both.
                if (pr.PassengerState.isEmpty()) {
                    setButtonOnOff(holder.pickUp, PickUp, true, R.drawable.custom_button_rounded_outline_fill,
                            R.color.colorTextPrimaryWhite, context);
                    setButtonOnOff(holder.noShow, NoShow, true, R.drawable.custom_button_rounded_outline_empty_brown_border,
                            R.color.colorTextPrimary, context);

                } else {
                    // Matching here ignores case, unlike the DROPOFF switches below, which compare
                    // exact lowercase strings.
                    if (pr.PassengerState.equalsIgnoreCase("picked")) {

                        setButtonOnOff(holder.pickUp, PickedUp, false, R.drawable.custom_button_rounded_outline_fill_green,
                                R.color.colorTextPrimaryWhite, context);
                        setButtonOnOff(holder.noShow, NoShow, true, R.drawable.custom_button_rounded_outline_empty_brown_border,
                                R.color.colorTextPrimary, context);

                    } else {
                        if (pr.PassengerState.equalsIgnoreCase("noshow")) {

                            setButtonOnOff(holder.noShow, NoShow, false, R.drawable.custom_button_rounded_outline_fill_green,
                                    R.color.colorTextPrimaryWhite, context);
                            setButtonOnOff(holder.pickUp, PickUp, true, R.drawable.custom_button_rounded_outline_empty_brown_border,
                                    R.color.colorTextPrimary, context);
                            holder.btnPassengerPayment.setVisibility(View.GONE);

                        } else {
                            // Any other state leaves Pick Up and No Show visible with whatever
                            // styling the recycled row last had.
                            if (pr.PassengerState.equalsIgnoreCase("completed")) {

                                holder.pickUp.setVisibility(View.GONE);
                                holder.noShow.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                break;
            case DROPOFF:

                // Direction "A" shows no action buttons at a drop-off station; only the no-show
                // watermark changes.
                switch (direction) {
                    case "A":
                        holder.pickUp.setVisibility(View.GONE);
                        holder.noShow.setVisibility(View.GONE);
                        holder.dropOff.setVisibility(View.GONE);

                        // Exact, case-sensitive match: "Picked" would match in the PICKUP branch
                        // but falls through here.
                        switch (pr.PassengerState) {
                            case "":
                                holder.waterMarkNoShow.setVisibility(View.GONE);
                                break;
                            case "picked":
                                holder.waterMarkNoShow.setVisibility(View.GONE);
                                break;
                            case "noshow":

                                // A no-show passenger owes nothing at drop-off, so the payment
                                // button is hidden along with showing the watermark.
                                holder.waterMarkNoShow.setVisibility(View.VISIBLE);
                                holder.btnPassengerPayment.setVisibility(View.GONE);
                                break;
                            case "completed":
                                holder.waterMarkNoShow.setVisibility(View.GONE);
                                break;
                        }

                        break;
                    case "B":
                        holder.pickUp.setVisibility(View.GONE);
                        holder.noShow.setVisibility(View.GONE);

                        // Reads the Station directly, while PICKUP direction "B" uses the strings
                        // cached at construction.
                        holder.resAddress.setText(station.getAddress());
                        holder.resLocation.setText(station.getLocation());

                        switch (pr.PassengerState) {
                            case "":
                                holder.pickUp.setVisibility(View.GONE);
                                holder.noShow.setVisibility(View.GONE);
                                holder.dropOff.setVisibility(View.GONE);

                                holder.waterMarkNoShow.setVisibility(View.GONE);
                                break;

                            case "picked":
                                holder.pickUp.setVisibility(View.GONE);
                                holder.noShow.setVisibility(View.GONE);
                                // Only a picked-up passenger gets an active Drop Off button; the
                                // other states hide it or mark it done.
                                setButtonOnOff(holder.dropOff, DropOff, true, R.drawable.custom_button_rounded_outline_fill,
                                        R.color.colorTextPrimaryWhite, context);
                                holder.dropOff.setVisibility(View.VISIBLE);

                                holder.waterMarkNoShow.setVisibility(View.GONE);
                                break;

                            case "noshow":
                                holder.pickUp.setVisibility(View.GONE);
                                holder.noShow.setVisibility(View.GONE);
                                holder.dropOff.setVisibility(View.GONE);

                                holder.waterMarkNoShow.setVisibility(View.VISIBLE);
                                holder.btnPassengerPayment.setVisibility(View.GONE);
                                break;
                            case "completed":
                                holder.pickUp.setVisibility(View.GONE);
                                holder.noShow.setVisibility(View.GONE);

                                // Completed rows keep the Drop Off button visible as a green
                                // "Dropped Off" label; setEnabled is not called here, so the
                                // enabled flag stays as last set.
                                holder.dropOff.setText(DroppedOff);
                                holder.dropOff.setVisibility(View.VISIBLE);
                                holder.dropOff.setBackgroundResource(R.drawable.custom_button_rounded_outline_fill_green);

                                holder.waterMarkNoShow.setVisibility(View.GONE);
                                break;
                        }

                        break;

                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        // reservationList must be non-null; a null list from the constructor or UpdateAdapter
        // throws here.
        return reservationList.size();
    }

    /**
     * PICKUP or DROPOFF, fixed per adapter instance.
     */
    public enum STATIONSTATE {PICKUP, DROPOFF}

    /**
     * Non-static so that onClick can read the adapter's reservationList, stationPosition and
     * onClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView cardView;
        ConstraintLayout mainConstraint;
        LinearLayout contentTitleInfo;
        TextView pax;
        TextView bags;
        TextView res_number;
        TextView resTime;
        TextView waterMarkNoShow;

        TextView passengerName;
        TextView reservationTime;
        ImageView btnPassengerDetails;
        TextView btnPassengerPayment;
        TextView paymentType;

        TextView passengerDropAddress;
        TextView passengerDropLocation;
        TextView countReservations;
        TextView resAddress;
        TextView resLocation;

        Button pickUp;
        Button noShow;
        Button dropOff;

        public ViewHolder(View view) {
            super(view);

            // Each id must exist in item_airlink_station; a missing one returns null and fails at
            // the setOnClickListener calls below.
            cardView = view.findViewById(R.id.cardViewStation);
            mainConstraint = view.findViewById(R.id.item_airlink_station_main_constraint);
            contentTitleInfo = view.findViewById(R.id.item_airlink_station_title_info);
            pax = view.findViewById(R.id.item_airlink_station_pax);
            bags = view.findViewById(R.id.item_airlink_station_bags);
            res_number = view.findViewById(R.id.item_airlink_station_passenger_res_number);
            resTime = view.findViewById(R.id.item_airlink_station_passenger_resTime);
            reservationTime = view.findViewById(R.id.item_airlink_station_passenger_reservationTime);
            waterMarkNoShow = view.findViewById(R.id.item_airlink_statio_water_mark_noShow);

            passengerName = view.findViewById(R.id.item_airlink_station_passenger_name);
            btnPassengerDetails = view.findViewById(R.id.item_airlink_station_btn_passenger_details);
            btnPassengerPayment = view.findViewById(R.id.item_airlink_station_btn_passenger_payment);
            paymentType = view.findViewById(R.id.item_airlink_station_type_payment);


            passengerDropAddress = view.findViewById(R.id.item_airlink_station_drop_Address);
            passengerDropLocation = view.findViewById(R.id.item_airlink_station_drop_Location);
            countReservations = view.findViewById(R.id.item_airlink_station_passenger_countReservations);

            resAddress = view.findViewById(R.id.item_reservation_address);
            resLocation = view.findViewById(R.id.item_reservation_location);
            pickUp = view.findViewById(R.id.item_airlink_station_btn_pickUp);
            noShow = view.findViewById(R.id.item_airlink_station_btn_noShow);
            dropOff = view.findViewById(R.id.item_airlink_station_btn_drop);

            // One holder handles all five taps and dispatches on view id; paymentViews may later
            // replace the payment button's handler.
            pickUp.setOnClickListener(this);
            noShow.setOnClickListener(this);
            dropOff.setOnClickListener(this);
            btnPassengerDetails.setOnClickListener(this);
            btnPassengerPayment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) is returned while a data change is pending or after the row was
            // removed, so the tap is dropped rather than indexing the list.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (v.getId()) {
                case R.id.item_airlink_station_btn_pickUp:

                    // The emptiness check does not bound the index; the position comes from
                    // getAdapterPosition at tap time, which tracks the current list.
                    if (reservationList != null && reservationList.size() > 0) {
                        // Both buttons are handed over so the host can restyle the pair directly
                        // after its own handling.
                        onClickListener.pickUpAdapterResult(pickUp, noShow, getAdapterPosition(),
                                stationPosition, reservationList.get(getAdapterPosition()).Id);
                    }
                    break;
                case R.id.item_airlink_station_btn_noShow:
                    if (reservationList != null && reservationList.size() > 0) {
                        onClickListener.noShowAdapterResult(noShow, pickUp, getAdapterPosition(),
                                stationPosition, reservationList.get(getAdapterPosition()).Id);
                    }
                    break;
                case R.id.item_airlink_station_btn_drop:
                    if (reservationList != null && reservationList.size() > 0) {
                        onClickListener.dropOffAdapterResult(dropOff, getAdapterPosition(),
                                stationPosition, reservationList.get(getAdapterPosition()).Id);
                    }
                    break;
                case R.id.item_airlink_station_btn_passenger_details:
                    if (reservationList != null && reservationList.size() > 0) {
                        // Passes the whole Reservation, not its Id.
                        onClickListener.showDetailsOfPassenger(reservationList.get(getAdapterPosition()));
                    }
                    break;
                case R.id.item_airlink_station_btn_passenger_payment:
                    if (reservationList != null && reservationList.size() > 0) {
                        // The tapped view is forwarded, giving the host an anchor for whatever it
                        // shows.
                        onClickListener.showPaymentMethodOfPassenger(v, getAdapterPosition(), stationPosition,
                                reservationList.get(getAdapterPosition()).Id);

                    }
                    break;
            }
        }

    }

    /**
     * Implemented by the host; every method except showDetailsOfPassenger receives the station
     * position, and the button-based ones also get the Button views to update in place.
     */
    public interface OnClickListener {
        void pickUpAdapterResult(Button btnPickUp, Button btnNoShow, int adapterPosition, int stationPosition, int passId);

        void noShowAdapterResult(Button btnNoShow, Button btnPickUp, int adapterPosition, int stationPosition, int passId);

        void dropOffAdapterResult(Button btnDropOff, int adapterPosition, int stationPosition, int PassId);

        void showDetailsOfPassenger(Reservation r);

        void showPaymentMethodOfPassenger(View v, int adapterPosition, int stationPosition, int passenger_id);

        void showPaymentDetails(int pos, int stationPosition, Reservation reservation);
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Sets both fields together but does not notify; call it before binding or follow it with
     * UpdateAdapter so visible rows pick up the change.
     */
    public void setDirection(String direction, RIDE_STATE state) {
        this.direction = direction;
        this.rideState = state;
    }

    /**
     * Applies text, enabled flag, background drawable and text colour; the enabled argument only
     * affects the setEnabled call, and the other three are applied the same way in either branch.
     */
    public static void setButtonOnOff(Button view, String text, boolean enabled, int backgroundDrawable, int textColor,
                                      Context context) {
        if (enabled) {
            view.setText(text);
            view.setEnabled(enabled);
            view.setBackgroundResource(backgroundDrawable);
            view.setTextColor(context.getResources().getColor(textColor));
        } else {
            view.setText(text);
            view.setEnabled(enabled);
            view.setBackgroundResource(backgroundDrawable);
            view.setTextColor(context.getResources().getColor(textColor));
        }
    }

    public int getHeight() {
        return this.height;
    }
}
