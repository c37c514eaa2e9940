/*
 * Drives the passenger rows of one station in a ride map screen and reports what the driver does
 * to each passenger to the company server. Binding fills each row from the station's state and the
 * order's direction code. In active ride mode, tapping a row opens a PassengerDialog, and the
 * row's own ViewHolder is passed as the listener for state reports, QR scan requests and payment
 * updates. A report copies the new state into the list and the activity's stop list, notifies the
 * station listener, and may enable ending the ride. It then sends a GET request whose action name
 * and parameters sit in the shared fields ACTION and params, so those must be set before Report
 * runs. The request URL comes from the company record in Realm, which is read each time a
 * ViewHolder is created.
 */
package renrano.driverapplication.corporate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrano.core.cache.CacheManager;
import com.renrano.core.network.parse.ParseManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.animation.AnimationManager;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.dialogs.action_dialogs.passenger.PassengerDialog;
import renrano.driverapplication.common.dialogs.factory_dialogs.DialogFactory;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.entities.legacy_entities.LegacyPaymentResult;
import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.entities.legacy_entities.PassengerState;
import renrano.driverapplication.common.entities.legacy_entities.Station;
import renrano.driverapplication.common.entities.legacy_entities.StationState;
import renrano.driverapplication.common.interfaces.OnActionDialogListener;
import renrano.driverapplication.common.interfaces.OnGetMethodResponse;
import renrano.driverapplication.common.interfaces.OnReportPassengerState;
import renrano.driverapplication.common.interfaces.OnScanRequestListener;
import renrano.driverapplication.common.interfaces.OnUpdatePaymentPassenger;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.utils.ApiUtil;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.common.utils.OrdersLogic;
import renrano.driverapplication.corporate.RideMapActivity;
import renrano.driverapplication.enums.DIRECTION;
import renrano.driverapplication.enums.MODEMAP;
import renrano.driverapplication.shuttle.view.activity.ZoomInPassengerActivity;
import renrano.driverapplication.shuttle.view.activity.payment.QRScanActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Passengers_Adapter extends RecyclerView.Adapter<Passengers_Adapter.ViewHolder> {
    /**
     * Company record read from Realm by InitRealmActions; its URL is the endpoint for both the
     * state reports and the payment requests.
     */
    RealmCompany company;
    public double CouponPrice;
    /**
     * Adapter position of the row most recently tapped, stored when a row opens the passenger
     * dialog.
     */
    int indexOfPassengerMakeAction;
    public Order Order;
    String OrderId;
    /**
     * Direction code copied from the order. "A" lets pickups or no-shows at the last station
     * enable ending the ride, and "B" lets drops at the final stop enable it.
     */
    String Direcation;
    /**
     * Request parameters shared by OnReportPassenger and Report. A new map is built on every
     * report, so a key such as Reason does not carry over from an earlier report.
     */
    HashMap<String, String> params;
    /**
     * True when this adapter shows the passengers of the last list, the one whose final pickup can
     * enable ending a direction A ride.
     */
    boolean lastStation;
    String URL;
    RealmDb init;
    /**
     * Server action name for the next Report call ("picked", "noshow" or "completed"). It is set
     * just before Report reads it.
     */
    String ACTION;
    List<Passenger> list;
    Station Station;
    ArrayList<View> btlLocationList;
    OnSetPassengerLocation setPassengerLocation;
    public OnPassengerReportStation reportStation;
    Context mContext;
    /**
     * Station index passed to the report listener. It is post-incremented on each pickup or
     * no-show, so the listener gets the current value first: with 3, ReportStation receives 3 and
     * the field becomes 4.
     */
    int stationPosition;
    RideMapActivity mapActivity;
    Realm realm;
    /**
     * Set to true when a drop finds an unpaid cash or voucher passenger, and then blocks the drop
     * report while the payment feature is on. Within this class it is only ever set to true, but
     * it is public, so other code may reset it.
     */
    public boolean paidMissed = false;
    int sumOfPicUps;

    public int getIndexStationPickUp() {
        return stationPosition;
    }

    public List<Passenger> getList() {
        return list;
    }

    /**
     * @param context context
     * @param list    list
     * @param boo     to check is this passsenger from the last list
     */
    public Passengers_Adapter(Context context, List<Passenger> list, Station Station, int stationPosition, boolean boo, Order Order) {
        lastStation = boo;
        this.stationPosition = stationPosition;
        this.Station = Station;
        mContext = context;
        // Kept as a typed reference because dialogs, the stop list, the stations adapter and
        // end-ride control are all reached through the activity.
        mapActivity = (RideMapActivity) mContext;
        this.list = list;
        btlLocationList = new ArrayList<>();
        OrderId = Order.Id;
        Direcation = Order.Direction;
        this.Order = Order;
        realm = new RealmDb().getRealm();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passengers, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every visibility is set on each bind because rows are recycled. A field left untouched
        // would keep whatever the previous passenger's row had.
        final Passenger passenger = list.get(position);


        holder.Name.setText(passenger.FullName.trim());

        // A passenger with no reported state shows no state icon. With the zoom feature on, the
        // zoom button appears only at a pickup (UP) station.
        if (passenger.getPassengerStateEnum() == PassengerState.DEFAULT) {

            holder.passengerState.setVisibility(View.GONE);

            // Feature flags are looked up by an integer held in resources and checked through
            // FeatureManager.
            if (FeatureManager.IsFeatureOn(mContext.getResources().getInteger(R.integer.zoom_in_passenger_name))) {

                if (Station.stationState == StationState.UP) {
                    holder.passengerZoomIn.setVisibility(View.VISIBLE);
                } else {
                    holder.passengerZoomIn.setVisibility(View.GONE);
                }

            }


        } else {
            // A reported passenger gets the icon for its state and the number layout. The zoom
            // button is hidden only when the feature is on; otherwise the row keeps its current
            // zoom visibility.
            setHolderPassengerState(holder.passengerState, passenger.getPassengerStateEnum());
            holder.linearLayoutPassengerNumber.setVisibility(View.VISIBLE);

            if (FeatureManager.IsFeatureOn(mContext.getResources().getInteger(R.integer.zoom_in_passenger_name))) {
                holder.passengerZoomIn.setVisibility(View.GONE);
            }
        }

        /*If Seats are > 0 show them*/
        if (passenger.Seates > 0 && Station.stationState == StationState.UP && (Direcation.equals("B") || Direcation.equals("A"))) {
            holder.Seats.setVisibility(View.VISIBLE);
            String sSeats = String.format(mContext.getString(R.string.text_seats_by_passenger_adapter), String.valueOf(passenger.Seates));
            holder.Seats.setText(sSeats);
        } else holder.Seats.setVisibility(View.GONE);


        // The address is reset to visible and blank first, so a recycled row cannot show the
        // previous passenger's address.
        holder.linearLayoutAddress.setVisibility(View.VISIBLE);
        holder.Address.setVisibility(View.VISIBLE);
        holder.Address.setText("");
        // The address is hidden when it equals the station name. When the station has no name, it
        // is compared with the station address instead. The first case hides the whole address
        // layout; the second hides only the text view.
        if (Station.getStationName() != null) {
            if (passenger.Address != null) {
                if (!Station.getStationName().equals(passenger.Address))
                    holder.Address.setText(passenger.Address.trim());
                else
                    holder.linearLayoutAddress.setVisibility(View.GONE);
            }
        } else if (Station.getStationAddress() != null && passenger.Address != null) {
            if (!Station.getStationAddress().equals(passenger.Address))
                holder.Address.setText(passenger.Address.trim());
            else
                holder.Address.setVisibility(View.GONE);
        }

        // The terminal line is hidden by default and shown only for direction B when the passenger
        // has a non-empty terminal.
        holder.linearLayoutTerminal.setVisibility(View.GONE);
        if (Direcation.equals("B")) {
            if (passenger.Terminal != null && !passenger.Terminal.equals("")) {
                String sBuilderSetterTerminal = mContext.getString(R.string.dialog_passenger_terminal) + " " + passenger.Terminal;
                holder.Terminal.setText(sBuilderSetterTerminal);
                holder.linearLayoutTerminal.setVisibility(View.VISIBLE);
            }
        }
        // The station's time is formatted as HH:mm. When the result is empty, the row's pickup
        // time visibility is left as it was.
        String timer = DateTimeConverter.GetTimeStringFromDate(Station.TimeAtStation, "HH:mm");

        if (!timer.equals("")) {
            holder.PickUpTime.setVisibility(View.VISIBLE);
            holder.PickUpTime.setText(timer);
        }
    }


    /**
     * Makes the state icon visible and picks a drawable for PICKUP, NOSHOW or DROP. Any other
     * state keeps the icon's current background.
     */
    public void setHolderPassengerState(ImageView passengerState, PassengerState resourceState) {

        passengerState.setVisibility(View.VISIBLE);
        switch (resourceState) {
            case PICKUP:
                passengerState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.passenger_circle_up));
                break;
            case NOSHOW:
                passengerState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.passenger_circle_out));
                break;
            case DROP:
                passengerState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.passenger_circle_down));
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (list != null)
            return list.size();
        return 0;
    }


    public void setListenerOnBtnLocation(OnSetPassengerLocation onSetPassengerLocation) {
        setPassengerLocation = onSetPassengerLocation;
    }

    public void setReportStation(OnPassengerReportStation reportStation) {
        this.reportStation = reportStation;
    }


    /**
     * Each holder acts as all three dialog listeners for its own row, so getAdapterPosition inside
     * a callback points to the passenger that was tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnReportPassengerState, OnScanRequestListener, OnUpdatePaymentPassenger {
        private TextView Name;
        private TextView Address;
        private TextView Seats;
        private TextView PickUpTime;
        private TextView Terminal;
        private LinearLayout linearLayoutTerminal;
        private LinearLayout linearLayoutPassengerNumber;
        private LinearLayout linearLayoutReservationDetails;
        private LinearLayout linearLayoutAddress;
        public ImageView passengerState;
        private ImageView banSetLocationOfPassenger;
        public LinearLayout passengerZoomIn;
        public ImageView imageViewZoomIn;
        public TextView passengerId;
        private LinearLayout passenger;

        /**
         * Looks up the row views and loads the company URL through InitRealmActions. Clicks are
         * wired to both the whole passenger layout and the zoom button.
         */
        public ViewHolder(View view) {
            super(view);


            passenger = (LinearLayout) view.findViewById(R.id.item_passengers_passenger);
            passengerState = (ImageView) view.findViewById(R.id.item_passengers_number);
            imageViewZoomIn = (ImageView) view.findViewById(R.id.imageViewZoomIn);
            Name = (TextView) view.findViewById(R.id.item_passengers_name);
            Address = (TextView) view.findViewById(R.id.item_passengers_address);
            Seats = (TextView) view.findViewById(R.id.textView_item_passengers_seats);
            PickUpTime = (TextView) view.findViewById(R.id.item_passengers_pickUpTime);
            Terminal = (TextView) view.findViewById(R.id.item_passengers_terminal);
            linearLayoutTerminal = (LinearLayout) view.findViewById(R.id.layoutPassenger_terminal);
            linearLayoutPassengerNumber = (LinearLayout) view.findViewById(R.id.item_passengers_layout_Number);
            linearLayoutAddress = (LinearLayout) view.findViewById(R.id.item_passenger_linearLayout_Address);
            passengerZoomIn = (LinearLayout) view.findViewById(R.id.item_passenger_zoom_in);
            passengerId = (TextView) view.findViewById(R.id.item_passengers_id);

            // This must run before any report or payment request, because both read URL.
            InitRealmActions();

            passenger.setOnClickListener(this);
            passengerZoomIn.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.item_passengers_passenger:

                    if (mapActivity != null) {

                        double couponPrice = 0;

                        // The coupon price comes from the order as a string and is parsed. It
                        // stays 0 when absent.
                        if (Order.couponPrice != null)
                            couponPrice = Double.valueOf(Order.couponPrice);


                        indexOfPassengerMakeAction = getAdapterPosition();
                        // The dialog opens only in active ride mode; taps in any other map mode do
                        // nothing.
                        if (mapActivity.modemap == MODEMAP.ActiveRideMode) {

                            if (Direcation.equals("A")) {
                                PassengerDialog.newInstance(list.get(getAdapterPosition()), getAdapterPosition(), lastStation, Direcation, Station, false, couponPrice, Order).showDialog(mapActivity.getFragmentManager(), mapActivity, this, this, this);
                            } else if (Direcation.equals("B")) {

                                // For direction B, the flag passed to the dialog is computed by
                                // AvoidDropBeforePick only at a drop (DOWN) station. At a pickup
                                // station it stays false.
                                boolean boo = false;
                                if (Station.stationState == StationState.DOWN) {
                                    boo = AvoidDropBeforePick();
                                }

                                PassengerDialog.newInstance(list.get(getAdapterPosition()), getAdapterPosition(), lastStation, Direcation, Station, boo, couponPrice, Order).showDialog(mapActivity.getFragmentManager(), mapActivity, this, this, this);

                            }
                        }
                    }
                    break;
                case R.id.item_passenger_zoom_in:
                    // The zoom screen receives only the passenger's full name, under the extra
                    // "passenger_name".
                    Intent intent = new Intent(mContext, ZoomInPassengerActivity.class);
                    intent.putExtra("passenger_name", list.get(getAdapterPosition()).FullName);
                    ((RideMapActivity) mContext).startActivity(intent);
                    break;

            }
        }

        @Override
        public void OnReportPassenger(Passenger passenger) {


            params = new HashMap<>();

            // The position is read once, before notifyDataSetChanged, and that index is used
            // throughout the report.
            int adapterPosition = getAdapterPosition();

            boolean PaymentFeature = FeatureManager.IsFeatureOn(mContext.getResources().getInteger(R.integer.payment));

            switch (passenger.getPassengerStateEnum()) {

                case PICKUP:
                    // Only the state field is copied into the existing list item, so the list
                    // keeps its own Passenger object.
                    list.get(adapterPosition).passengerState = passenger.passengerState;

                    // Mirrors the new state onto the same passenger's entry at a drop station in
                    // the activity's stop list.
                    updatePassengerOnDropStation(passenger, passenger.passengerState);

                    notifyDataSetChanged();

                    setPassengerStateView(R.drawable.passenger_circle_up, mContext, passengerState, passengerZoomIn, View.VISIBLE, View.GONE);

                    ACTION = "picked";
                    params.put("orderid", OrderId);
                    params.put(LegacyAction.WorkerId, String.valueOf(passenger.Id));
                    params.put("token", CacheManager.getLegacyServerToken());
                    params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());

                    // Passes the current station index to the listener, then advances it.
                    reportStation.ReportStation(stationPosition++);
                    switch (mapActivity.DIRECTION_2) {
                        case A:
                            // In direction A, a report on the last row of the last station enables
                            // ending the ride.
                            if (lastStation && (list.size() - 1) == adapterPosition) {
                                mapActivity.enableEndRide(DIRECTION.A);
                            }
                            break;

                    }
                    Report();

                    break;
                case NOSHOW:

                    // A no-show also copies the absence reason, which is sent as the Reason
                    // parameter.
                    list.get(adapterPosition).passengerState = passenger.passengerState;
                    list.get(adapterPosition).passengerReasonAbsence = passenger.passengerReasonAbsence;

                    updatePassengerOnDropStation(passenger, passenger.passengerState);

                    notifyDataSetChanged();

                    setPassengerStateView(R.drawable.passenger_circle_out, mContext, passengerState, passengerZoomIn, View.VISIBLE, View.GONE);

                    ACTION = "noshow";
                    reportStation.ReportStation(stationPosition++);

                    params.put("orderid", OrderId);
                    params.put(LegacyAction.WorkerId, String.valueOf(passenger.Id));
                    params.put("token", CacheManager.getLegacyServerToken());
                    params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
                    params.put(LegacyAction.Reason, passenger.passengerReasonAbsence);

                    switch (mapActivity.DIRECTION_2) {
                        case A:
                            if (lastStation && (list.size() - 1) == adapterPosition) {
                                mapActivity.enableEndRide(DIRECTION.A);
                            }
                            break;

                    }
                    Report();

                    break;

                case DROP:

                    // In direction B, dropping the last row enables ending the ride only when
                    // every passenger of the final stop is marked DROP.
                    switch (mapActivity.DIRECTION_2) {
                        case B:
                            if (adapterPosition == list.size() - 1) {
                                if (enableEndRideOnDropOff()) {
                                    mapActivity.enableEndRide(DIRECTION.B);
                                }
                            }

                            // The payment check runs only when the passenger was not marked
                            // no-show at an earlier station. An unpaid cash or voucher passenger
                            // then shows a dialog and sets paidMissed.
                            if (PaymentFeature) {

                                if (!validatePassengerStatus(passenger.Id)) {
                                    ShowDialogUpdatePayment(passenger);
                                }
                            }
                            break;
                    }

                    // With the payment feature on, the drop is applied and reported only while
                    // paidMissed is false. Without the feature, every drop is applied and
                    // reported.
                    if (PaymentFeature) {
                        if (!paidMissed) {
                            list.get(adapterPosition).passengerState = passenger.passengerState;
                            notifyDataSetChanged();
                            setPassengerStateView(R.drawable.passenger_circle_down, mContext, passengerState, passengerZoomIn, View.VISIBLE, View.GONE);
                            ACTION = "completed";
                            params.put("orderid", OrderId);
                            params.put(LegacyAction.WorkerId, String.valueOf(passenger.Id));
                            params.put("token", CacheManager.getLegacyServerToken());
                            params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
                            Report();
                        }
                    } else {
                        list.get(adapterPosition).passengerState = passenger.passengerState;
                        notifyDataSetChanged();
                        setPassengerStateView(R.drawable.passenger_circle_down, mContext, passengerState, passengerZoomIn, View.VISIBLE, View.GONE);
                        ACTION = "completed";
                        params.put("orderid", OrderId);
                        params.put(LegacyAction.WorkerId, String.valueOf(passenger.Id));
                        params.put("token", CacheManager.getLegacyServerToken());
                        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
                        Report();

                    }

                    break;

            }
        }

        @Override
        public void OnScanRequest(Passenger passenger, int passengerIndex, int stationIndex) {
            Intent intent = new Intent(mapActivity, QRScanActivity.class);
            intent.putExtra("reservertion_id", passenger.moovexresid);
            intent.putExtra("passenger_index", passengerIndex);
            intent.putExtra("station_index", stationIndex);
            mapActivity.startActivityForResult(intent, 9876);
        }

        @Override
        public void UpdatePayment(final String paymentType, String id, String amount, String groupAlias) {

            final ProgressDialog dialog = ProgressDialog.newInstance();
            dialog.show(mapActivity.getFragmentManager(), "");

            HttpGetMethod get = new HttpGetMethod(new OnGetMethodResponse() {
                @Override
                public void GetResponse(String response) {
                    // The progress dialog is dismissed before parsing, so it closes even when the
                    // result cannot be parsed.
                    dialog.dismiss();

                    LegacyPaymentResult result = (LegacyPaymentResult) ParseManager.deserialize(response, LegacyPaymentResult.class);

                    if (result != null) {
                        // getAdapterPosition is read again at response time, so the update goes to
                        // the row's position when the response arrives.
                        list.get(getAdapterPosition()).PaymentID = result.PaymentID;
                        list.get(getAdapterPosition()).AuthCode = result.AuthCode;
                        list.get(getAdapterPosition()).ThisPaymentType = paymentType;
                        list.get(getAdapterPosition()).setPaid(true);
                        mapActivity.getStations_adapter().notPaidPassengersList.remove(list.get(getAdapterPosition()));
                        //update passengerAdapter on transaction updated to backend and controller
                        OrdersLogic.updatePassengerAdapterOnPayment(mapActivity.getStations_adapter(), list.get(getAdapterPosition()).Id, result.PaymentID, result.AuthCode, true, paymentType);

                        notifyDataSetChanged();

                        // The payment type is parsed as an integer. Type 0 shows the cash
                        // confirmation dialog, type 6 shows a voucher toast, and any other type
                        // gets no further feedback.
                        switch (Integer.valueOf(paymentType)) {
                            case 0:
                                ShowDialogForCashPayment(result);
                                break;
                            case 6:
                                Toast.makeText(mContext, "Payment Updated to Voucher", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                }
            });


            // A local map is used here, so the shared report params field is left untouched by a
            // payment request.
            HashMap<String, String> params = new HashMap<>();
            params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
            params.put("id", id);
            params.put("ThisPaymentType", paymentType);
            params.put("Amount", amount);
            params.put("GroupAlias", groupAlias);
            params.put("token", CacheManager.getLegacyServerToken());

            get.setURL(URL);
            get.setParams(ApiUtil.API_PAGE, "inserttransaction", params);

            get.execute();


        }
    }

    /**
     * Receives the station index reported by a pickup or no-show, before the adapter advances its
     * own index.
     */
    public interface OnPassengerReportStation {
        void ReportStation(int index);
    }

    /**
     * Needs a stored company record, because getUrl is called on the read result directly.
     */
    private void InitRealmActions() {
        RealmDb db = new RealmDb();
        company = (RealmCompany) new CompanyAction(db.getRealm()).read(RealmCompany.class);
        URL = company.getUrl();
    }

    public interface OnSetPassengerLocation {
        void setPassengerLocation(int index, int stationIndex);

    }

    /**
     * Scans every drop (DOWN) station for a passenger with the same Id. When several match, the
     * last one found wins. Positions are found with indexOf, then the state string is written
     * through the activity's stop list.
     */
    private void updatePassengerOnDropStation(Passenger passenger, String passengerState) {
        List<Station> ScheduleDetails = mapActivity.getStopList();

        int indexOfStationContiansPassenger = 0;
        int indexOfPassengerget = 0;

        for (Station station : ScheduleDetails) {
            if (station.stationState == StationState.DOWN) {
                for (Passenger passengerR : station.passengers) {
                    if (passengerR.Id == passenger.Id){
                        indexOfStationContiansPassenger = ScheduleDetails.indexOf(station);
                        indexOfPassengerget = station.passengers.indexOf(passengerR);
                }
            }
        }
    }

        mapActivity.getStopList().get(indexOfStationContiansPassenger).passengers.get(indexOfPassengerget).passengerState = passengerState;


    }

    /**
     * Returns true when the passenger with this id is marked NOSHOW at any station but the last
     * one in the stations adapter's list. With 3 stations, only indices 0 and 1 are checked.
     */
    private boolean validatePassengerStatus(int id) {
        List<Station> StationList = mapActivity.getStations_adapter().getStationList();
        boolean check = false;
        for (int i = 0; i < StationList.size() - 1; i++) {
            for (Passenger passenger : StationList.get(i).passengers) {
                if (passenger.Id == id && passenger.getPassengerStateEnum() == PassengerState.NOSHOW)
                    check = true;
            }
        }

        return check;
    }

    /**
     * An empty PaymentID counts as a failed transaction and shows a try-again toast. Otherwise, a
     * dialog shows the payment id and closes on its action.
     */
    private void ShowDialogForCashPayment(LegacyPaymentResult result) {
        if (result.PaymentID.equals("")) {
            Toast.makeText(mContext, "Something went wrong,Try Again", Toast.LENGTH_LONG).show();
            return;
        }
        final DialogFactory dialogFactory = DialogFactory.newInstance("Transaction Success", "Payment Id " + result.PaymentID, mContext.getString(R.string.text_dialog_factory_action), false);
        dialogFactory.setAction(new OnActionDialogListener() {
            @Override
            public void OnAction() {
                dialogFactory.dismiss();
            }
        });
        dialogFactory.showDialog(mapActivity.getFragmentManager());
    }

    /**
     * Only a passenger returned by validatePayment triggers the not-paid dialog. paidMissed is set
     * before the dialog is shown, which is what blocks the drop report in OnReportPassenger.
     */
    private void ShowDialogUpdatePayment(Passenger passenger) {
        final Passenger p = validatePayment(passenger);

        if (p != null) {
            paidMissed = true;
            final DialogFactory passengersDialog = DialogFactory.newInstance(mContext.getString(R.string.dialog_passenger_not_paid_title),
                    String.format(mContext.getString(R.string.dialog_not_paid_content_each_passenger), p.FullName),
                    mContext.getString(R.string.text_dialog_factory_action),
                    false);
            passengersDialog.setAction(new OnActionDialogListener() {
                @Override
                public void OnAction() {
                    passengersDialog.dismiss();
                }
            });
            passengersDialog.showDialog(mapActivity.getFragmentManager());
        }
    }

    /**
     * Returns the passenger only when its payment type is 0 or 6 and it is not yet paid. A null or
     * empty type returns null, and a non-numeric type makes Integer.valueOf throw
     * NumberFormatException.
     */
    private Passenger validatePayment(Passenger passenger) {

        if (passenger.PaymentType != null && !passenger.PaymentType.equals("")) {

            switch (Integer.valueOf(passenger.PaymentType)) {

                case 0:
                    if (!passenger.isPaid())
                        return passenger;
                    break;
                case 6:
                    if (!passenger.isPaid())
                        return passenger;
                    break;

            }
        }
        return null;
    }

    /**
     * Always shows the state icon and hides the zoom button, rotates the icon from 0 to 180
     * degrees, then sets the given drawable.
     */
    private void setPassengerStateView(@DrawableRes int drawable,
                                       Context context,
                                       View passengerState,
                                       View passengerZoomIn,
                                       int visible,
                                       int gone) {

        passengerState.setVisibility(View.VISIBLE);
        passengerZoomIn.setVisibility(View.GONE);
        AnimationManager.setRotateObject(passengerState, 0f, 180f);
        passengerState.setBackground(ContextCompat.getDrawable(context, drawable));
    }

    /**
     * True only when every passenger of the last stop is marked DROP. With 3 passengers and 2
     * dropped, temp is 2 and the result is false. An empty last stop gives 0 equal to 0, so true.
     */
    private boolean enableEndRideOnDropOff() {
        boolean boo = true;
        List<Station> stations = mapActivity.getStopList();
        int temp = 0;
        List<Passenger> passengers = stations.get(mapActivity.getStopList().size() - 1).getPassengers();
        for (Passenger passenger : passengers) {
            if (passenger.getPassengerStateEnum() == PassengerState.DROP) {
                temp++;
            }
        }
        if (temp != passengers.size()) {
            boo = false;
        }
        return boo;
    }

    public ArrayList<View> getBtlLocationList() {
        return btlLocationList;
    }


    /**
     * Sends the current ACTION and params to the company URL. A response containing "OK", or JSON
     * with success true, counts as done. Anything else, including a body that is not JSON, shows
     * the try-again toast.
     */
    private void Report() {
        final ProgressDialog dialog = ProgressDialog.newInstance();
        dialog.show(((Activity) mContext).getFragmentManager(), "");

        HttpGetMethod get = new HttpGetMethod(new OnGetMethodResponse() {
            @Override
            public void GetResponse(String response) {
                try {
                    if (response.contains("OK")) {
                        // The progress dialog is dismissed only while it is still showing, and
                        // dismissAllowingStateLoss avoids failing after the activity has saved its
                        // state.
                        if (dialog.getDialog() != null)
                            dialog.dismissAllowingStateLoss();
                        Toast.makeText(mContext, mContext.getString(R.string.text_passengers_reporting_complete), Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject Json = new JSONObject(response);
                        boolean success = Json.optBoolean("success");
                        if (success) {
                            if (dialog.getDialog() != null)
                                dialog.dismissAllowingStateLoss();
                            Toast.makeText(mContext, mContext.getString(R.string.text_passengers_reporting_complete), Toast.LENGTH_LONG).show();
                        } else {
                            if (dialog.getDialog() != null)
                                dialog.dismissAllowingStateLoss();
                            Toast.makeText(mContext, mContext.getString(R.string.text_passengers_reporting_try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog.getDialog() != null)
                        dialog.dismissAllowingStateLoss();
                    Toast.makeText(mContext, mContext.getString(R.string.text_passengers_reporting_try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
        get.setURL(URL);
        get.setParams(ApiUtil.API_PAGE, ACTION, params);
        get.execute();
    }

    /**
     * True when every passenger of the first stop is marked NOSHOW or PICKUP. With 4 passengers, 3
     * picked up and 1 no-show, pickUp is 4 and equals total, so true. An empty first stop also
     * gives true.
     */
    private boolean AvoidDropBeforePick() {
        List<Station> ScheduleDetials = mapActivity.getStopList();
        int total = 0;
        int pickUp = 0;
        boolean boo = false;

        for (Passenger passenger : ScheduleDetials.get(0).passengers) {
            total++;
            if (passenger.getPassengerStateEnum() == PassengerState.NOSHOW || passenger.getPassengerStateEnum() == PassengerState.PICKUP) {
                pickUp++;
            }
        }
        if (pickUp == total) {
            boo = true;
        }
        return boo;
    }

}
