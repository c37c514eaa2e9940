/*
 * Shows one passenger's details for a stop as a dialog and lets the driver call, navigate to,
 * scan, pay for or report the passenger. newInstance packs the passenger, stop, order and flags
 * into arguments, onCreate unpacks them, and onCreateView fills or hides each section based on the
 * data and feature flags. Callers pass listeners through showDialog or the setters, and onClick
 * forwards the driver's choice to them. Payment runs through a bottom sheet: the driver picks a
 * method, then a full or deposit amount, and the result goes either to the payment listener or to
 * CreditCardActivity, which is started from the host RideMapActivity.
 */
package renrano.driverapplication.common.dialogs.action_dialogs.passenger;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.animation.AnimationManager;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.dialogs.factory_dialogs.BottomSheetDialogFactory;
import renrano.driverapplication.common.dialogs.factory_dialogs.DialogFactory;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.entities.features.FeatureParser;
import renrano.driverapplication.common.entities.features.ParseValues;
import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.entities.legacy_entities.PassengerState;
import renrano.driverapplication.common.entities.legacy_entities.Station;
import renrano.driverapplication.common.entities.legacy_entities.StationState;
import renrano.driverapplication.common.interfaces.OnActionDialogListener;
import renrano.driverapplication.common.interfaces.OnReportPassengerState;
import renrano.driverapplication.common.interfaces.OnScanRequestListener;
import renrano.driverapplication.common.interfaces.OnShowPassengerLocation;
import renrano.driverapplication.common.interfaces.OnUpdatePaymentPassenger;
import renrano.driverapplication.common.managers.media_managers.MediaManager;
import renrano.driverapplication.common.utils.PhoneUtils;
import renrano.driverapplication.corporate.RideMapActivity;
import renrano.driverapplication.corporate.adapter.features_adapter.PaymentMethodAdapter;
import renrano.driverapplication.enums.DIRECTION;
import renrano.driverapplication.enums.IMAGEACTION;
import renrano.driverapplication.shuttle.view.activity.payment.CreditCardActivity;

/**
 * The fragment is its own click listener, and onClick tells the views apart by id. The phone
 * layout, the report buttons, the payment layout and the scan layout all route through it.
 */
public class PassengerDialog extends DialogFragment implements View.OnClickListener {

    private static final String LOG_TAG = "PassengerDialog";
    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constant for each value.
     */
    private static final String PASSENGEROBJ = "passenger";
    private static final String STATIONOBJ = "station";
    private static final String AVOIDDROPOFF = "drop_off";
    private static final String LASTPASSENGER = "last_passenger";
    private static final String COUPONPRICE = "couponprice";
    /**
     * These public keys have the same string values as the literal keys written into the
     * CreditCardActivity bundle for the passenger index, station index and passenger id, so code
     * that reads that bundle can use them.
     */
    public static final String PASSENGER_INDEX = "passenger_index";
    public static final String STATION_INDEX = "station_index";
    public static final String PASSENGER_ID = "passenger_identity";
    private static final String ORDEROBJ = "order_obj";
    private static final String RIDE_DIRECATION = "DIRECTION";
    /**
     * The full/deposit list sets this before reading it within the same click, so it picks between
     * the fare and the deposit amount. It is static, so its value is shared by every instance and
     * outlives a single dialog.
     */
    private static boolean IsFull;
    private static final String UPDATEPAYMENT = "update_payment";
    private static final String SCANREQUEST = "scan_request";

    private IMAGEACTION imageaction;
    private DIRECTION rideDirection;
    private String Token, URL , Reason = "";
    /**
     * Set by the payment method list: position 0 stores 1 and position 1 stores 0. The
     * full/deposit click then reads it to choose between calling the payment listener and starting
     * CreditCardActivity. It keeps its default of 0 until a method is clicked.
     */
    private int paymentTypeCode;

    // --- Ui Views ---

    private TextView txtViewPassengerName,
            txtViewPassengerRequestTime,
            txtViewVoucher,
            txtViewPasengerPhone,
            txtViewPasengerAddress,
            txtViewPasengerState,
            txtViewPassengerNote,
            txtViewPasengerPayMethod,
            txtViewPassengerPaymentPaid,
            txtViewPasengerdropOff,
            txtViewPasengerFlightDetails,
            txtViewPassengerTerminal,
            txtViewPasengerHudsonId,
            txtViewPassengerPhotoAction;
    private RelativeLayout passenger_address_layout,
            passenger_phone_layout,
            passenger_payment_layout,
            passenger_flightDetails_layout,
            passengerPhoto_layout,
            passengerRequestTime_layout,
            passengerScanQRCode,
            passengerNoteToDriver;
    private ImageView imgViewPaymentImage, imagViewVoucherImage;
    private LinearLayout passenger_reason_layout,
            passenger_up,
            passenger_not_come,
            passenger_down,
            passenger_layout_on;
    //---
    private Passenger passenger;
    private Station station;
    /**
     * Per-seat deposit price, multiplied by the passenger's seat count when the deposit option is
     * chosen.
     */
    private double couponPrice;
    private View mDialogView;
    private Order order;
    //----

    public int passengerIndex;
    /**
     * Both are filled from the arguments in onCreate; AvoidDropOff is handed to PassengerLogic
     * when the action layouts are set up.
     */
    public boolean AvoidDropOff, LastPassengerStation;

    //Data from activity
    private Bundle dataDialog;

    // --- Listener pattern ---
    private OnShowPassengerLocation listenerPassenger;
    private OnReportPassengerState onReportPassengerState;
    private OnScanRequestListener scanRequestListener;
    private OnUpdatePaymentPassenger updatePaymentPassenger;

    //----
    private RideMapActivity activity;
    private Realm realm;
    private RealmDb init;
    private FeatureAction featureAction;
    private PhoneUtils phoneUtils;
    public MediaManager manager;


    /**
     * Builds the dialog and stores every input in its arguments, so they can be read again if the
     * fragment is recreated. The direction string must not be null, because onCreate calls equals
     * on it.
     */
    public static PassengerDialog newInstance(final Passenger passenger,
                                              final int passengerIndex,
                                              boolean lastPassenger,
                                              String direction,
                                              final Station station,
                                              boolean avoidDropOff,
                                              final double couponPrice,
                                              final Order order) {

        final PassengerDialog passengerDialog = new PassengerDialog();
        final Bundle args = new Bundle();

        args.putBoolean(AVOIDDROPOFF, avoidDropOff);
        args.putBoolean(LASTPASSENGER, lastPassenger);
        args.putString(RIDE_DIRECATION, direction);
        args.putSerializable(PASSENGEROBJ, passenger);
        args.putInt(PASSENGER_INDEX, passengerIndex);
        args.putSerializable(STATIONOBJ, station);
        // The price goes in through putSerializable as a boxed Double; onCreate's getDouble still
        // reads it because the stored object is a Double.
        args.putSerializable(COUPONPRICE, couponPrice);
        args.putSerializable(ORDEROBJ, order);

        passengerDialog.setArguments(args);

        return passengerDialog;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        final Activity myContext = (Activity) context;
        activity = (RideMapActivity) myContext;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            dataDialog = getArguments();

            passenger = (Passenger) dataDialog.getSerializable(PASSENGEROBJ);
            passengerIndex = dataDialog.getInt(PASSENGER_INDEX);
            station = (Station) dataDialog.getSerializable(STATIONOBJ);
            couponPrice = dataDialog.getDouble(COUPONPRICE);
            AvoidDropOff = dataDialog.getBoolean(AVOIDDROPOFF);
            LastPassengerStation = dataDialog.getBoolean(LASTPASSENGER);

            // Only the exact string "A" maps to DIRECTION.A; any other non-null value, such as "a"
            // or "B", maps to DIRECTION.B.
            rideDirection = (dataDialog.getString(RIDE_DIRECATION).equals("A")) ? DIRECTION.A
                    : DIRECTION.B;

            //---
            order = (Order) dataDialog.getSerializable(ORDEROBJ);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // --- Initiate our Layout ---
        mDialogView = inflater.inflate(R.layout.dialog_passenger, container, false);

        // --- Intiate All Views ---
        FindViewsDialog(mDialogView);

        // --- Init features ---
        InitFeatures();

        // --- Init realm ---
        InitRealm();

        // --- Init Managers ---
        InitManagers();

        // Each section below runs only when a passenger was passed; station is read without a null
        // check, so a passenger always needs a station.
        if (passenger != null) {

            // --- PassengerLogic handler ---
            PassengerLogic.initActionDialogLayouts(passenger, station, passenger_down,
                    passenger_layout_on, AvoidDropOff);

            //Set passenger state (UP or DOWN)
            txtViewPasengerState.setText(PassengerLogic.SetState(passenger.getPassengerStateEnum(), station.stationState,
                    mDialogView.getContext()));

            //Init name
            if (passenger.FullName == null) {
                txtViewPassengerName.setVisibility(View.GONE);
            } else {
                txtViewPassengerName.setText(passenger.FullName);
            }

            //Hide or show phone layout
            if (passenger.MobileNumber == null) {
                passenger_phone_layout.setVisibility(View.GONE);
            } else if (passenger.MobileNumber.equals("")) {
                passenger_phone_layout.setVisibility(View.GONE);
            } else {
                String number = passenger.MobileNumber;
                txtViewPasengerPhone.setText(number);
                passenger_phone_layout.setVisibility(View.VISIBLE);
                passenger_phone_layout.setOnClickListener(this);
            }

            //Hide or show address layout
            if (passenger.Address == null) {
                passenger_address_layout.setVisibility(View.GONE);
            } else {
                txtViewPasengerAddress.setText(passenger.Address);
                passenger_address_layout.setVisibility(View.VISIBLE);
                passenger_address_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final LatLng latLng = new LatLng(passenger.Latitude, passenger.Longitude);

                        if (listenerPassenger != null)
                            listenerPassenger.LocationPassenger(latLng);
                        dismiss();
                    }
                });
            }

            //Show passenger note
            if (passenger.noteToDriver != null && !passenger.noteToDriver.equals("")) {
                passengerNoteToDriver.setVisibility(View.VISIBLE);
                txtViewPassengerNote.setText(passenger.noteToDriver);
            }

            //Init payment layout
            if (!(FeatureManager.IsFeatureOn(mDialogView.getContext().getResources().getInteger(R.integer.payment)))) {
            } else {
                if (passenger.PaymentType != null && !passenger.PaymentType.equals("")) {

                    boolean isUp = (station.stationState == StationState.UP) ? true : false;

                    PassengerLogic.initPaymentView(passenger_payment_layout, isUp);

                    if (isUp) {
                        PassengerLogic.initPaymentDetails(mDialogView.getContext(), passenger_payment_layout,
                                txtViewPasengerPayMethod, imgViewPaymentImage, passengerPhoto_layout,
                                passengerScanQRCode, txtViewPassengerPaymentPaid, passenger, station);
                    }
                }
            }

            //Hide and show flight details layout
            if (passenger.Airline != null && !passenger.Airline.equals("")) {
                if (passenger.FlightNumber != null && !passenger.FlightNumber.equals("")) {
                    passenger_flightDetails_layout.setVisibility(View.VISIBLE);
                    String flightNumber = passenger.Airline + " " + passenger.FlightNumber;
                    txtViewPasengerFlightDetails.setText(flightNumber);
                }
            }

            //Hide and show Terminal
            if (passenger.Terminal != null && !passenger.Terminal.equals("")) {
                String terminal = getString(R.string.dialog_passenger_terminal) + " " + passenger.Terminal;
                txtViewPassengerTerminal.setText(terminal);
                txtViewPassengerTerminal.setVisibility(View.VISIBLE);
                int visibility = ((passenger.Airline != null && !passenger.Airline.equals(""))) ?
                        View.VISIBLE : View.GONE;
                txtViewPasengerFlightDetails.setVisibility(visibility);
                passenger_flightDetails_layout.setVisibility(View.VISIBLE);
            }

            //Hide and show HUDSON ID
            if (passenger.HudsonId != null && !passenger.HudsonId.equals("")) {
                txtViewPasengerHudsonId.setVisibility(View.VISIBLE);
                txtViewPasengerHudsonId.setText(passenger.HudsonId);
            }

            //Mark the voucher photo as already captured
            if (!(FeatureManager.IsFeatureOn(mDialogView.getContext().getResources()
                    .getInteger(R.integer.voucher_report)))) {
            } else {
                if (passenger.PassengerVoucherUrl != null && passenger.PassengerVoucherUrl.size() > 0) {
                    // Resource 0 clears the current image before the check icon is set.
                    imagViewVoucherImage.setImageResource(0);
                    imagViewVoucherImage.setImageResource(R.drawable.ic_check_svg);
                    txtViewPassengerPhotoAction.setText(getString(R.string.text_view_passenger_dialog_edit));
                }
            }

            //Show passenger request time
            if (passenger.ReservationHour != null && !passenger.ReservationHour.equals("")) {
                passengerRequestTime_layout.setVisibility(View.VISIBLE);
                String hour = getString(R.string.text_dialog_passenger_request_time) + " ("
                        + passenger.ReservationHour.split(" ")[1] + ")";
                txtViewPassengerRequestTime.setText(hour);
            }

        }


        return mDialogView;
    }


    /**
     * Find all Views From xml
     */
    private void FindViewsDialog(View view) {

        txtViewPassengerName = (TextView) view.findViewById(R.id.txtViewPassengerName);
        txtViewPasengerPhone = (TextView) view.findViewById(R.id.txtViewPassengerPhone);
        txtViewPasengerAddress = (TextView) view.findViewById(R.id.txtViewPassengerAddress);
        txtViewPasengerState = (TextView) view.findViewById(R.id.dialog_passenger_state);
        txtViewPasengerPayMethod = (TextView) view.findViewById(R.id.textView_passenger_payment);
        txtViewPasengerdropOff = (TextView) view.findViewById(R.id.txtViewDropOff);
        txtViewPasengerHudsonId = (TextView) view.findViewById(R.id.txtViewHudsonId);
        txtViewPasengerFlightDetails = (TextView) view.findViewById(R.id.textView_passenger_airPlane);
        txtViewPassengerTerminal = (TextView) view.findViewById(R.id.textView_passenger_terminal);
        txtViewPassengerPhotoAction = (TextView) view.findViewById(R.id.txtViewPassengerImageAction);
        txtViewPassengerRequestTime = (TextView) view.findViewById(R.id.txtView_passengerRequestTime);
        txtViewPassengerPaymentPaid = (TextView) view.findViewById(R.id.textView_passenger_payment_paid);
        txtViewPassengerNote = (TextView) view.findViewById(R.id.txtViewPassengerNote);

        imgViewPaymentImage = (ImageView) view.findViewById(R.id.ImgViewPaymentMethod);
        imagViewVoucherImage = (ImageView) view.findViewById(R.id.ImgViewPhotoCapture);

        //---Button Report State---
        passenger_up = (LinearLayout) view.findViewById(R.id.passenger_report_up);
        passenger_not_come = (LinearLayout) view.findViewById(R.id.passenger_report_not_come);
        passenger_down = (LinearLayout) view.findViewById(R.id.passenger_report_down);
        //---

        passenger_address_layout = (RelativeLayout) view.findViewById(R.id.passenger_address_layout);
        passenger_phone_layout = (RelativeLayout) view.findViewById(R.id.passenger_phone_layout);
        passenger_payment_layout = (RelativeLayout) view.findViewById(R.id.passenger_payment_layout);
        passenger_flightDetails_layout = (RelativeLayout) view.findViewById(R.id.passenger_flight_details);
        passengerPhoto_layout = (RelativeLayout) view.findViewById(R.id.passenger_photo_capture_layout);
        passengerRequestTime_layout = (RelativeLayout) view.findViewById(R.id.passenger_request_TimeLayout);

        //---
        passenger_layout_on = (LinearLayout) view.findViewById(R.id.passenger_on_layout);
        passengerScanQRCode = (RelativeLayout) view.findViewById(R.id.passenger_qr_scanner);

        passengerNoteToDriver = (RelativeLayout) view.findViewById(R.id.passenger_note_layout);

        passenger_up.setOnClickListener(this);
        passenger_not_come.setOnClickListener(this);
        passenger_down.setOnClickListener(this);
        passengerPhoto_layout.setOnClickListener(this);
        passenger_payment_layout.setOnClickListener(this);
        passengerScanQRCode.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PassengerDialogStyle);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        return dialog;

    }

    @Override
    public void show(FragmentManager manager, String tag) {

        super.show(manager, tag);

    }

    /**
     * Stores all four listeners before showing, so they are in place before any view can be
     * clicked, then shows the dialog with an empty tag.
     */
    public void showDialog(FragmentManager fm,
                           final OnShowPassengerLocation showPassengerLocation,
                           final OnReportPassengerState reportPassengerState,
                           final OnScanRequestListener scanRequestListener,
                           final OnUpdatePaymentPassenger updatePaymentPassenger) {

        this.listenerPassenger = showPassengerLocation;
        this.onReportPassengerState = reportPassengerState;
        this.scanRequestListener = scanRequestListener;
        this.updatePaymentPassenger = updatePaymentPassenger;

        show(fm, "");
    }

    /**
     * Get a Feature Reason Absence from realm database
     */
    private RealmFeature getRealmFeature(){
        FeatureAction featureAction = new FeatureAction(new RealmDb().getRealm());
        RealmFeature realmFeature = (RealmFeature) featureAction
                .findObject(mDialogView.getContext().getResources().getInteger(R.integer.reasons_absence),
                        RealmFeature.class, "Id");
        return realmFeature;
    }

    /**
     * Initiate realm
     */
    private void InitRealm() {

        init = new RealmDb();
        realm = init.getRealm();
    }

    /**
     * --- Init Features ---
     */
    private void InitFeatures() {

        //Hide button report status
        PassengerLogic.InitPassengerReportStatus(FeatureManager.IsFeatureOn(mDialogView.getContext()
                .getResources().getInteger(R.integer.passenger_report)), passenger_down, passenger_layout_on);

    }

    /**
     * Manipulate data on realm database
     */
    private void InitRealmActions() {

        RealmDb db = new RealmDb();
        featureAction = new FeatureAction(db.getRealm());

    }

    /**
     * Both helpers are built from the host activity; phoneUtils is needed for the phone row's call
     * action.
     */
    private void InitManagers() {

        phoneUtils = new PhoneUtils(getActivity());
        manager = new MediaManager(getActivity());
    }

    /**
     * Init Payment bottom sheet dialog
     */
    private void setupBottomSheetPayment(final List<String> methodList, final List<String> titleList,
                                         final String title, View view, final Passenger passenger,
                                         final BottomSheetDialog bottomSheetDialog, final double couponPrice) {

        // The intent and its bundle are created once per sheet and refilled on each card-path
        // click, so a later click overwrites earlier values under the same keys.
        final Intent intent = new Intent(mDialogView.getContext(), CreditCardActivity.class);
        final Bundle bd = new Bundle();

        final TextView txtViewTitle = (TextView) view.findViewById(R.id.txtViewTitle);
        final ImageView backButton = (ImageView) view.findViewById(R.id.bottomSheetBackBtn);
        final ListView paymentsMethodListView = (ListView) view.findViewById(R.id.listViewOfPayments);
        final RecyclerView paymentMethodRV = (RecyclerView) view.findViewById(R.id.RVOfPaymentsMethods);
        paymentMethodRV.setLayoutManager(new LinearLayoutManager(mDialogView.getContext()));
        paymentMethodRV.setHasFixedSize(true);

        //Init views
        txtViewTitle.setText(title);
        paymentsMethodListView.setAdapter(new ArrayAdapter<>(mDialogView.getContext(),
                android.R.layout.simple_selectable_list_item, titleList));
        final PaymentMethodAdapter adapter = new PaymentMethodAdapter(
                new ArrayList<>());
        // The method list is built with a 0.0 amount, so the amounts in this step do not depend on
        // the passenger.
        adapter.setMethodList(PassengerLogic.getPaymentList(methodList, 0.0));
        paymentMethodRV.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //---

        paymentsMethodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 sets IsFull to true and position 1 sets it to false; both close the
                // sheet. Any other position leaves IsFull as it was, but the payment switch below
                // still runs.
                switch (position) {

                    case 0:
                        IsFull = true;
                        txtViewTitle.setText(titleList.get(position));
                        AnimationManager.slideInRight(paymentsMethodListView,
                                mDialogView.getContext(), View.VISIBLE);
                        AnimationManager.slideInLeft(paymentMethodRV,
                                mDialogView.getContext(), View.GONE);
                        bottomSheetDialog.dismiss();
                        break;
                    case 1:
                        IsFull = false;
                        txtViewTitle.setText(titleList.get(position));
                        bottomSheetDialog.dismiss();
                        break;
                    default:
                        break;
                }

                // Code 0 reports the payment through the listener with type "0"; code 1 passes the
                // same amount data to CreditCardActivity with type "1".
                switch (paymentTypeCode) {

                    case 0:

                        // Full uses the fare string parsed as a double, so "40" gives 40.0 with an
                        // empty alias. The deposit is couponPrice times seats, so 12.5 × 3 gives
                        // 37.5 with the alias "Deposit". A non-numeric fare makes Double.valueOf
                        // throw NumberFormatException.
                        double groupAmount = (IsFull) ? Double.valueOf(passenger.Fare) :
                                (couponPrice * passenger.Seates);

                        String groupAlias = (IsFull) ? "" : "Deposit";

                        updatePaymentPassenger.UpdatePayment(String.valueOf(0),
                                passenger.moovexresid,
                                String.valueOf(groupAmount),
                                groupAlias);


                        break;
                    case 1:

                        double otherAmount = (IsFull) ? Double.valueOf(passenger.Fare) :
                                (couponPrice * passenger.Seates);

                        String otherAlias = (IsFull) ? "" : "Deposit";

                        bd.putString("passenger_id", passenger.moovexresid);
                        bd.putDouble("amount", otherAmount);
                        bd.putString("GroupAlias", otherAlias);
                        bd.putString("card_holder", passenger.FullName);
                        bd.putString("payment_type", String.valueOf(1));
                        bd.putInt("passenger_index", passengerIndex);
                        // indexOf compares stops with Station.equals and returns -1 if this
                        // station is not in the activity's list.
                        bd.putInt("station_index", activity.getStopList().indexOf(station));
                        bd.putInt("passenger_identity", passenger.Id);

                        intent.putExtra("bundle_data", bd);

                        // Started from the host activity, so the result with request code 489
                        // arrives in RideMapActivity's onActivityResult, not in this fragment.
                        activity.startActivityForResult(intent, 489);
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                        break;
                    default:
                        break;

                }
            }
        });

        adapter.setOnClickPaymentMethodListener(new PaymentMethodAdapter.OnClickPaymentMethodListener() {
            @Override
            public void OnClickPayment(int position) {

                // Positions 0 and 1 only record which branch the next step takes and show the back
                // button; the amount is decided in the full/deposit list.
                switch (position) {
                    case 0:

                        AnimationManager.slideInRight(paymentsMethodListView,
                                mDialogView.getContext(), View.VISIBLE);
                        AnimationManager.slideInLeft(paymentMethodRV,
                                mDialogView.getContext(), View.GONE);
                        paymentTypeCode = 1;
                        backButton.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        AnimationManager.slideInRight(paymentsMethodListView,
                                mDialogView.getContext(), View.VISIBLE);
                        AnimationManager.slideInLeft(paymentMethodRV,
                                mDialogView.getContext(), View.GONE);
                        paymentTypeCode = 0;
                        backButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        AnimationManager.slideInRight(paymentsMethodListView,
                                mDialogView.getContext(), View.VISIBLE);
                        AnimationManager.slideInLeft(paymentMethodRV,
                                mDialogView.getContext(), View.GONE);
                        // Position 2 skips the full/deposit step: it reports type "6" with amount
                        // "0.0" and an empty alias, then closes the sheet.
                        updatePaymentPassenger.UpdatePayment(String.valueOf(6),
                                passenger.moovexresid,
                                String.valueOf(0.0),
                                "");
                        bottomSheetDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        // Restores the first step: hides the back button, puts back the original title, hides the
        // full/deposit list and shows the method list again.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setVisibility(View.GONE);
                txtViewTitle.setText(title);
                AnimationManager.slideInRight(paymentsMethodListView, mDialogView.getContext(), View.GONE);
                AnimationManager.slideInLeft(paymentMethodRV, mDialogView.getContext(), View.VISIBLE);
            }
        });
    }

    /**
     * Init reason absence bottom sheet dialog
     */
    private void setupBottomSheetReasonAbsence(final List<String> list, String title,
                                               View view, final Passenger passenger,
                                               final BottomSheetDialog dialog) {
        final ListView listViewOfReason = (ListView) view.findViewById(R.id.listViewOfReasonAbsent);
        final TextView txtTitle = (TextView) view.findViewById(R.id.txtViewTitleReason);
        //init Views
        txtTitle.setText(title);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_selectable_list_item);
        adapter.addAll(list);
        listViewOfReason.setAdapter(adapter);
        listViewOfReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                passenger.passengerReasonAbsence = list.get(position).toString();
                dialog.dismiss();
                onReportPassengerState.OnReportPassenger(passenger);
            }
        });
    }

    /**
     * Set the listeners without showing the dialog, as an alternative to showDialog.
     */
    public void setOnListener(OnShowPassengerLocation listenerPassenger) {

        this.listenerPassenger = listenerPassenger;
    }

    public void setOnReportPassengerState(OnReportPassengerState reportPassengerState) {

        this.onReportPassengerState = reportPassengerState;
    }

    public void setURL(String URL) {

        this.URL = URL;
    }

    /**
     * Custom Dialog that will provide payment information
     */
    private void showPaymentDetailsDialog(String id, String AuthCoder) {

        final DialogFactory dialog = DialogFactory
                .newInstance("Payment Details",
                        (AuthCoder == null || AuthCoder.equals("")) ?
                                "Payment Id " + id :
                                "Payment Id " + id + "\n" + "Auth Code " + AuthCoder,
                        getString(R.string.text_dialog_factory_action), false);

        dialog.setAction(new OnActionDialogListener() {
            @Override
            public void OnAction() {
                dialog.dismiss();
            }
        });

        dialog.showDialog(getFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.passenger_payment_layout:

                // An unpaid passenger gets the payment sheet. A paid passenger is handled by the
                // code in ThisPaymentType, and nothing happens when that code is empty.
                if (!this.passenger.isPaid()) {

                    //Show a bottom sheet that will allow us
                    //to view a list of payments type
                    ShowPaymentBottomSheet(activity);

                } else {
                    if (this.passenger.ThisPaymentType != null && !this.passenger.ThisPaymentType.equals("")) {

                        // ThisPaymentType must hold an integer string; anything else makes
                        // Integer.valueOf throw NumberFormatException.
                        int paymentType = Integer.valueOf(this.passenger.ThisPaymentType);

                        switch (paymentType) {

                            // Types 0 and 1 show the payment details dialog, but only when a
                            // payment id is stored.
                            case 0:
                            case 1:
                                if (this.passenger.PaymentID != null && !this.passenger.PaymentID.equals("")) {

                                    showPaymentDetailsDialog(this.passenger.PaymentID, this.passenger.AuthCode);
                                }
                                break;

                            // Type 6 closes this dialog and asks for confirmation; choosing Yes
                            // reopens the payment sheet through the host activity.
                            case 6:
                                dismiss();

                                final DialogFactory dialog =
                                        DialogFactory.newInstance("Attention!",
                                                "Do You Want Change The Payment?",
                                                "Yes", true);

                                dialog.setAction(new OnActionDialogListener() {
                                    @Override
                                    public void OnAction() {
                                        dialog.dismiss();
                                        ShowPaymentBottomSheet(activity);
                                    }
                                });

                                dialog.show(getFragmentManager(), "");

                                break;

                            default:
                                break;
                        }
                    }
                }
                break;
            case R.id.passenger_phone_layout:
                //Make a call
                if (phoneUtils.isTelephoneEnabled()) {
                    phoneUtils.Call(this.passenger.MobileNumber.replace("-", ""));
                    dismiss();
                } else {
                    Toast.makeText(mDialogView.getContext(), "No Telephony Service In Device", Toast.LENGTH_LONG).show();
                    dismiss();
                }
                break;
            case R.id.passenger_qr_scanner:
                //Scan voucher
                dismiss();
                if (scanRequestListener != null)
                    scanRequestListener.OnScanRequest(this.passenger, passengerIndex,
                            activity.getStopList().indexOf(station));
                break;
            // Marks the passenger as dropped off and reports it; nothing happens if no state
            // listener is set.
            case R.id.passenger_report_down:
                if (onReportPassengerState != null) {
                    this.passenger.passengerState = passenger.getStateString(PassengerState.DROP);
                    onReportPassengerState.OnReportPassenger(this.passenger);
                    dismiss();
                }
                break;
            case R.id.passenger_report_not_come:
                // The no-show state is set and the dialog closes first. With the reasons feature
                // on, the report waits until a reason is picked in the sheet; with it off, the
                // reason is cleared and the report is sent at once.
                if (onReportPassengerState != null) {
                    //Set passenger state
                    this.passenger.passengerState = passenger.getStateString(PassengerState.NOSHOW);

                    dismiss();

                    if (FeatureManager.IsFeatureOn(mDialogView.getContext().getResources().getInteger(R.integer.reasons_absence))) {

                        BottomSheetDialogFactory factory = BottomSheetDialogFactory.newInstance();
                        BottomSheetDialog bottomSheetDialog =
                                factory.setupBottomSheet(getActivity(), R.layout.layout_reasons_absent_bottomsheet_dialog);

                        RealmFeature realmFeature = getRealmFeature();
                        List<String> reasonAbsenceList = FeatureParser.getStringList(realmFeature.getFeatureValues(), ParseValues.REPORTREASON);
                        setupBottomSheetReasonAbsence(reasonAbsenceList, FeatureParser.getString(realmFeature.getFeatureValues(), ParseValues.REASONTITLE), factory.getBottomSheetView(), this.passenger, bottomSheetDialog);
                        bottomSheetDialog.show();

                    } else {
                        this.passenger.passengerReasonAbsence = "";
                        onReportPassengerState.OnReportPassenger(this.passenger);
                    }
                }
                break;
            // Marks the passenger as picked up, reports it and closes the dialog, but only when a
            // state listener is set.
            case R.id.passenger_report_up:
                if (onReportPassengerState != null) {
                    this.passenger.passengerState = passenger.getStateString(PassengerState.PICKUP);
                    onReportPassengerState.OnReportPassenger(this.passenger);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the full/deposit titles from the passenger and the coupon price, then opens the
     * payment sheet only for PaymentType 0 or 6. Any other value does nothing and leaves this
     * dialog open, and a non-numeric PaymentType throws NumberFormatException.
     */
    private void ShowPaymentBottomSheet(Activity activity) {

        BottomSheetDialogFactory factory = BottomSheetDialogFactory.newInstance();
        final BottomSheetDialog bottomSheetDialog =
                factory.setupBottomSheet(activity, R.layout.layout_payments_details_bottomsheet_dialog);

        List<String> typeList = PassengerLogic.initFullDeposit(Arrays.asList(mDialogView.getContext()
                .getResources().getStringArray(R.array.payment_types)), this.passenger, couponPrice);

        switch (Integer.valueOf(this.passenger.PaymentType)) {

            case 0:

                setupBottomSheetPayment(Arrays.asList(mDialogView.getContext()
                                .getResources().getStringArray(R.array.payment_methods)), typeList,
                        mDialogView.getResources().getString(R.string.text_bottom_sheet_choose_payment_title),
                        factory.getBottomSheetView(), this.passenger, bottomSheetDialog, couponPrice);
                // This dialog is closed before the sheet is shown, so only the sheet stays on
                // screen.
                dismiss();
                bottomSheetDialog.show();

                break;

            case 6:

                setupBottomSheetPayment(Arrays.asList(mDialogView.getContext()
                                .getResources().getStringArray(R.array.payment_methods)), typeList,
                        mDialogView.getResources().getString(R.string.text_bottom_sheet_choose_payment_title),
                        factory.getBottomSheetView(), this.passenger, bottomSheetDialog, couponPrice);
                dismiss();
                bottomSheetDialog.show();

                break;

            default:
                break;
        }
    }
}
