/*
 * Runs the screen for a shuttle trip under way: it reads the ride, the holding-queue flag and the
 * driver status from the launching bundle, builds Retrofit services for reservations, rides and
 * the holding queue, and shows the ride's stations as pager pages, with the shown station's
 * address above them. Taps in the reservation adapter go through reportPassenger, and each reply
 * callback updates the one shared ride object through ReservationUtils before refreshing or
 * rebuilding the pages. Payments go out to PaymentListActivity and return through
 * onActivityResult, which records them in the same ride. Ending the trip or pressing back finishes
 * with a result bundle holding holdingListFlag, which a successful leave-holding reply clears.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renrano.core.cache.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import com.renrano.core.network.entity.common.Location;

import renrano.driverapplication.common.utils.Constant;
import renrano.driverapplication.common.utils.NavigationUtils;
import renrano.driverapplication.shuttle.dialogs.ExternalNavigationDialog;
import renrano.driverapplication.shuttle.dialogs.JoinToHoldingDialog;
import renrano.driverapplication.shuttle.dialogs.ReasonAbsenceDialog;
import renrano.driverapplication.shuttle.dialogs.TripInfoDialog;
import renrano.driverapplication.shuttle.enums.DRIVERSTATUS;
import renrano.driverapplication.shuttle.enums.PAYMENTMETHOD;
import renrano.driverapplication.shuttle.enums.RIDE_STATE;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.Reservation;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.model.Station;
import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.model.response.StatusReservation;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.HoldingListService;
import renrano.driverapplication.shuttle.network.services.ReservationService;
import renrano.driverapplication.shuttle.network.services.RideService;
import renrano.driverapplication.shuttle.utils.APIPrefix;
import renrano.driverapplication.shuttle.utils.ApiValidator;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.utils.CheckPackageInstalled;
import renrano.driverapplication.shuttle.utils.ReservationUtils;
import renrano.driverapplication.shuttle.utils.ResultCodeConstant;
import renrano.driverapplication.shuttle.view.activity.payment.PaymentListActivity;
import renrano.driverapplication.shuttle.view.adapter.ReservationAdapter;
import renrano.driverapplication.shuttle.view.adapter.StationPagerAdapter;
import renrano.driverapplication.shuttle.view.fragment.RidesFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A shuttle trip under way: its route on the map, one page a station with its reservations, the
 * pick-up / no-show / drop-off reports, payments, and the end of the trip. The callbacks of the
 * reports and of leaving the holding queue are the nested classes at the end.
 */
public class RideMapActivity extends BaseMapActivity implements OnMapReadyCallback, ReservationAdapter.OnClickListener {

    /**
     * Bundle key under which showPaymentDetails passes the ride's direction to
     * PaymentListActivity.
     */
    public static final String RIDE_DIRECTION = "ride_direction";

    /**
     * The ride being worked, taken from the launching bundle; the reply callbacks and
     * onActivityResult hand it to ReservationUtils, and the pages are then refreshed from its
     * Stations.
     */
    Ride ride;
    /**
     * Replaced with a new instance on every reloadViews call; the callbacks push reservation
     * changes into whichever instance is current at that moment.
     */
    StationPagerAdapter stationPagerAdapter;
    /**
     * Used only by LeaveHoldingListener, to ask the server to take the driver out of the holding
     * queue.
     */
    HoldingListService holdingListService;
    private ReservationService reservationService;
    private RideService rideService;
    /**
     * True when the trip was opened with the holding-queue prompt; only a successful leave-holding
     * reply sets it false, and finishWithResult returns its current value to the caller.
     */
    boolean holdingListFlag;
    private DRIVERSTATUS driverStatus;
    private ViewPager stationsPager;
    private TextView stationDetails;
    /**
     * Created on the first location update that arrives once the map exists, then only moved, so
     * this screen adds at most one driver marker.
     */
    private Marker driverMarker;
    /**
     * One dialog instance is reused for every request, which is why progressDialogShow and
     * progressDialogHide check its state before acting.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_map);
        // Precondition: the launching intent carries this bundle with a Ride under "order_obj";
        // neither the bundle nor the ride is checked for null before use.
        Bundle bundle = getIntent().getBundleExtra(RidesFragment.BUNDLE_KEY);
        ride = (Ride) bundle.getSerializable("order_obj");
        holdingListFlag = bundle.getBoolean("holding_list_flag");
        driverStatus = (DRIVERSTATUS) bundle.getSerializable(RidesFragment.STATUS_DRIVER);

        // All three services are built against the base class's companyURL and must exist before
        // any button, dialog or callback below can send a request.
        reservationService = ApiFactory.create(companyURL, ReservationService.class);
        rideService = ApiFactory.create(companyURL, RideService.class);
        holdingListService = ApiFactory.create(companyURL, HoldingListService.class);
        progressDialog = ProgressDialog.newInstance();

        ((TextView) findViewById(R.id.ride_map_title)).setText(ride.Course);
        // Both views are looked up before reloadViews runs, since it reads the pager and writes
        // the address text.
        stationDetails = findViewById(R.id.ride_map_station_details);
        stationsPager = findViewById(R.id.ride_map_stations_pager);
        // Each swipe keeps the address line in step with the page now shown.
        stationsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                initStationDetails(position);
            }
        });
        // The trip-info dialog receives the whole ride object, not just its title.
        findViewById(R.id.ride_map_btn_trip_info).setOnClickListener(v -> {
            Bundle data = new Bundle();
            data.putSerializable(TripInfoDialog.RIDE_OBJ, ride);
            TripInfoDialog.newInstance(data).show(getSupportFragmentManager(), TripInfoDialog.DIALOG_TAG);
        });
        findViewById(R.id.ride_map_btn_end_trip).setOnClickListener(v -> endTrip());
        findViewById(R.id.ride_map_btn_navigation).setOnClickListener(v -> navigateToStation());
        // Needs ride, stationsPager and stationDetails set above; the map itself is requested only
        // afterwards.
        reloadViews();

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.ride_map_fragment)).getMapAsync(this);

        // The holding prompt shows only when the launching bundle set the flag; the listener keeps
        // the dialog so its reply can close it.
        if (holdingListFlag) {
            JoinToHoldingDialog joinToHoldingDialog = JoinToHoldingDialog.newInstance(
                    getString(R.string.ride_map_holding_title), getString(R.string.ride_map_holding_content));
            joinToHoldingDialog.showDialog(getFragmentManager(), new LeaveHoldingListener(this, joinToHoldingDialog));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
    }

    @Override
    protected Ride getRide() {
        // Hands the base map class the same ride object this screen updates.
        return ride;
    }

    /** The driver's marker follows each reported location. */
    @Override
    protected void onReceive(Context context, Intent intent) {
        // Other broadcasts, and updates arriving before the map or a first location exist, are
        // ignored; the position is read from the inherited currentLocation, not from the intent.
        if ("update_location".equals(intent.getAction()) && Map != null && currentLocation != null) {
            LatLng position = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            if (driverMarker == null) {
                driverMarker = addMarker(position, getString(R.string.ride_map_driver), null, R.drawable.ic_car, R.integer.marker);
            } else {
                driverMarker.setPosition(position);
            }
        }
    }

    /** Rebuilds the station pages from the ride, in the state its direction and reports give. */
    void reloadViews() {
        // Example: a Direction equal to DIRECTION_TO_AIRPORT gives IN_RIDE_A; any other value
        // gives IN_RIDE_B.
        boolean toAirport = ReservationUtils.DIRECTION_TO_AIRPORT.equals(ride.Direction);
        // A fresh adapter is built from ride.Stations each time, so every rebuild reflects the
        // latest reservation states.
        stationPagerAdapter = new StationPagerAdapter(this, stationsPager, ride.Stations);
        stationPagerAdapter.setDirection(ride.Direction, toAirport ? RIDE_STATE.IN_RIDE_A : RIDE_STATE.IN_RIDE_B);
        stationsPager.setAdapter(stationPagerAdapter);
        // The end-trip button is re-evaluated on each rebuild from isAllReservationDoAnyAction
        // over all stations, so it changes only when reloadViews runs.
        findViewById(R.id.ride_map_btn_end_trip).setEnabled(ReservationUtils.isAllReservationDoAnyAction(ride.Stations));
        // After the adapter swap, refreshes the address for whatever page the pager now shows.
        initStationDetails(stationsPager.getCurrentItem());
    }

    /**
     * Shows the address of the station on the given page and moves the pager there; a position
     * past the last page leaves the old text, and ViewPager clamps the item it moves to.
     */
    void initStationDetails(int stationPosition) {
        // Guards the list lookup in pageStation, which would throw for an index past the end of
        // its list.
        if (stationPosition < stationPagerAdapter.getCount()) {
            stationDetails.setText(pageStation(stationPosition).getAddress());
        }
        stationsPager.setCurrentItem(stationPosition);
    }

    /** The station on that page: the pages hold only the pick-up stations or only the drop-off ones. */
    private Station pageStation(int page) {
        // Example: with pagerType Picks and two pick stations, page 1 is the second pick station;
        // with any other type the same page indexes the drop-off list instead.
        return (stationPagerAdapter.pagerType == StationPagerAdapter.PagerType.Picks
                ? stationPagerAdapter.getPickStations() : stationPagerAdapter.getDropStations()).get(page);
    }

    void progressDialogShow() {
        // isAdded stops a second show of the same fragment while a request is still pending, for
        // example after two quick taps.
        if (!progressDialog.isAdded()) {
            progressDialog.show(getFragmentManager(), "");
        }
    }

    void progressDialogHide() {
        // getDialog is null until the fragment has built its dialog, so a hide with no show does
        // nothing; dismissAllowingStateLoss lets a reply arriving after state is saved close it
        // without an exception.
        if (progressDialog.getDialog() != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Shows the progress dialog and builds, but does not send, the status call; callers enqueue it
     * with a reply that hides the dialog. The action picks the report type, the passenger id goes
     * as text, and the inherited currentLocation supplies the coordinates, so it must already be
     * set.
     */
    private Call<StatusReservation> reportPassenger(String action, int passId, String reason) {
        progressDialogShow();
        return reservationService.setPassengerStatus(action, CacheManager.getLegacyServerToken(),
                CacheManager.getLoggedUserId(), ride.Id, String.valueOf(passId), reason,
                currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    @Override
    public void pickUpAdapterResult(Button btnPickUp, Button btnNoShow, int adapterPosition, int stationPosition, int passId) {
        // The picked state is applied locally only in PickUpReply, after the server accepts it;
        // passId becomes that reply's resId.
        reportPassenger(APIPrefix.picked, passId, "").enqueue(new PickUpReply(this, passId, stationPosition));
    }

    @Override
    public void noShowAdapterResult(Button btnNoShow, Button btnPickUp, int adapterPosition, int stationPosition, int passId) {
        // No request goes out until the driver submits a reason in ReasonAbsenceDialog; the reply
        // gets that dialog so it can close it.
        new ReasonAbsenceDialog().showDialog(getFragmentManager(), this, (reason, dialog) ->
                reportPassenger(APIPrefix.nowshow, passId, reason).enqueue(new NoShowReply(this, passId, stationPosition, dialog)));
    }

    @Override
    public void dropOffAdapterResult(Button btnDropOff, int adapterPosition, int stationPosition, int passId) {
        // DropOffCallback is an inner class and reaches ride and the adapter directly, while the
        // static replies go through their activity reference.
        reportPassenger(APIPrefix.dropoff, passId, "").enqueue(new DropOffCallback(passId, stationPosition));
    }

    @Override
    public void showDetailsOfPassenger(Reservation reservation) {
        Bundle bundle = new Bundle();
        // The passenger screen receives the reservation plus the ride direction under its own
        // keys, wrapped in a bundle under "bundle_data".
        bundle.putSerializable(PassengerActivity.PASSENGER, reservation);
        bundle.putString(PassengerActivity.RIDE_DIRECTION, ride.Direction);
        startActivity(new Intent(this, PassengerActivity.class).putExtra("bundle_data", bundle));
    }

    @Override
    public void showPaymentMethodOfPassenger(View v, int adapterPosition, int stationPosition, int passengerId) {
        // Looks the reservation up in the ride by the id the adapter reports, then opens the same
        // payment flow as a direct showPaymentDetails call.
        showPaymentDetails(adapterPosition, stationPosition, ReservationUtils.getPicksResByResId(ride, passengerId));
    }

    @Override
    public void showPaymentDetails(int pos, int stationPosition, Reservation reservation) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("reservation_obj", reservation);
        // A null or empty couponPrice counts as 0; any other text must parse as a double, so
        // "12.5" gives 12.5 and a non-numeric value makes parseDouble throw.
        bundle.putDouble("coupon_price", ride.couponPrice == null || ride.couponPrice.isEmpty() ? 0 : Double.parseDouble(ride.couponPrice));
        bundle.putInt("res_position", pos);
        bundle.putInt("station_position", stationPosition);
        // Read from the current pager type's list at stationPosition, so that position must be a
        // valid page index.
        bundle.putString("station_name", pageStation(stationPosition).getAddress());
        bundle.putString("ride_date", ride.DateRide);
        bundle.putString("ride_id", ride.Id);
        bundle.putString(RIDE_DIRECTION, ride.Direction);
        bundle.putString("amount", reservation.Amount);
        // The request code lets onActivityResult pick out the payment reply from any other result.
        startActivityForResult(new Intent(this, PaymentListActivity.class).putExtra(PaymentListActivity.BUNDLE_DATA, bundle),
                ResultCodeConstant.PAYMENT_LIST_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment, another request code or a missing intent leaves the ride unchanged.
        if (requestCode == ResultCodeConstant.PAYMENT_LIST_RESULT_CODE && resultCode == RESULT_OK && data != null) {
            // PaymentListActivity must return its fields in a bundle under BUNDLE_DATA; that
            // bundle and its reservation are used without null checks.
            Bundle bundle = data.getBundleExtra(PaymentListActivity.BUNDLE_DATA);
            Reservation reservation = (Reservation) bundle.getSerializable("reservation_obj");
            // Records the auth code, payment id, method, amount and status against the reservation
            // in this ride whose Id matches the returned one.
            ReservationUtils.setReservationPaid(ride, reservation.Id, bundle.getString(PaymentListActivity.AUTH_CODE),
                    bundle.getString(PaymentListActivity.PAYMENT_ID), (PAYMENTMETHOD) bundle.getSerializable(PaymentListActivity.PAYMENT_METHOD),
                    bundle.getString(PaymentListActivity.AMOUNT), bundle.getString(PaymentListActivity.PAYMENT_STATUS));
            // Only the adapter's reservation data is refreshed, not the whole pager, so the
            // end-trip button is not recomputed here.
            stationPagerAdapter.UpdateReservation(ride.Stations);
        }
    }

    /** Hands the shown station to Google Maps or Waze, whichever the driver picks of those installed. */
    private void navigateToStation() {
        // Uses the page currently shown, so the driver navigates to the station whose address is
        // on screen.
        Station station = pageStation(stationsPager.getCurrentItem());
        final Location destination = new Location(station.getGeoLocation().latitude, station.getGeoLocation().longitude, station.getAddress());
        // Example: latitude 32.1 and longitude 34.8 give "32.1,34.8"; the same string is passed
        // for both apps, while the handlers below navigate with destination.
        String coordinates = destination.Latitude + "," + destination.Longitude;
        // Each boolean tells the dialog whether that navigation app is installed on the device.
        ExternalNavigationDialog dialog = ExternalNavigationDialog.newInstance(
                CheckPackageInstalled.isPackageInstalled("com.google.android.apps.maps", getPackageManager()),
                CheckPackageInstalled.isPackageInstalled(Constant.WAZEPACKAGE, getPackageManager()), coordinates, coordinates);
        dialog.showDialog(getFragmentManager(), new ExternalNavigationDialog.OnClickNavigationListener() {
            @Override
            public void googleMaps(String stationCoordinates) {
                // destination is final so this anonymous listener can capture it.
                NavigationUtils.GoogleMapNavigation(RideMapActivity.this, destination);
            }

            @Override
            public void Waze(String stationCoordinates) {
                NavigationUtils.WazeNavigation(RideMapActivity.this, destination);
            }
        });
    }

    /** Ends the trip at the server, then returns to the trip list. */
    private void endTrip() {
        progressDialogShow();
        // The call runs on the io scheduler and its result is handled on the main thread, where
        // toasts and finishing are allowed; the subscription sits in compositeDisposable so
        // onDestroy can drop it.
        compositeDisposable.add(rideService.updateRideStatus(APIPrefix.updateRideStatus, CacheManager.getLegacyServerToken(),
                CacheManager.getLoggedUserId(), ride.Id, ride.Id, APIPrefix.endRide,
                currentLocation.getLatitude(), currentLocation.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    progressDialogHide();
                    // Only a body with success true ends the screen; a null body, success false or
                    // a thrown error hides the dialog and keeps the driver here with a generic
                    // toast.
                    if (response.body() != null && response.body().success) {
                        finishWithResult(Activity.RESULT_OK);
                    } else {
                        Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    progressDialogHide();
                    Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show();
                }));
    }

    /**
     * Both exits go through here, so the caller always receives holdingListFlag under
     * "bundle_data" alongside the result code.
     */
    private void finishWithResult(int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("holding_list_flag", holdingListFlag);
        setResult(resultCode, new Intent().putExtra("bundle_data", bundle));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is reported as RESULT_CANCELED but still carries the flag; finish closes the screen
        // in place of the default back handling.
        finishWithResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        // Disposes pending Rx subscriptions so an endTrip result cannot reach a destroyed
        // activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /** A drop-off report: the reservation is marked completed at its station. */
    private class DropOffCallback implements Callback<StatusReservation> {
        private final int resId;
        private final int stationPosition;

        DropOffCallback(int resId, int stationPosition) {
            this.resId = resId;
            this.stationPosition = stationPosition;
        }

        @Override
        public void onResponse(Call<StatusReservation> call, Response<StatusReservation> response) {
            progressDialogHide();
            // A null body or success false only hides the dialog; unlike the pick-up reply there
            // is no token-expiry check and no message.
            if (response.body() != null && response.body().success) {
                // Uses the ReservationUtils constant for the dropped state, where the other
                // replies pass string literals.
                ReservationUtils.setStateInReservation(ride, resId, ReservationUtils.DROPED_VALUE);
                stationPagerAdapter.UpdateReservation(ride.Stations);
                // Rebuilds the pages from the updated ride, then returns the pager and the address
                // line to the station the report came from.
                reloadViews();
                initStationDetails(stationPosition);
            }
        }

        @Override
        public void onFailure(Call<StatusReservation> call, Throwable t) {
            progressDialogHide();
            Toast.makeText(RideMapActivity.this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback for reporting a passenger as picked up. resId names the reservation, and
     * stationPosition the station page to redraw.
     */
    static class PickUpReply implements Callback<StatusReservation> {
        final RideMapActivity activity;
        final int resId;
        final int stationPosition;

        PickUpReply(final RideMapActivity activity, int resId, int stationPosition) {
            this.activity = activity;
            this.resId = resId;
            this.stationPosition = stationPosition;
        }

        @Override
        public void onResponse(Call<StatusReservation> call, Response<StatusReservation> response) {

            // Hidden first so the progress dialog never stays up, whatever branch follows.
            activity.progressDialogHide();
            StatusReservation result = response.body();
            // Retrofit gives a null body for non-2xx responses, so an HTTP error ends here with
            // the generic toast and no local change.
            if (result == null) {
                Toast.makeText(activity.getBaseContext(), activity.getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
                return;
            }

            // An expired session logs the driver out and skips the local update entirely.
            if (AuthorizationGuard.validateTokenExpired(result.success, result.errorMessage)) {
                AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
            } else {
                // If the result is not a success, nothing is shown and the local reservation stays
                // unchanged.
                if (result.success) {
                    //UPDATE STATUS IN RESERVATION
                    ReservationUtils.setStateInReservation(activity.ride, resId, "picked");
                    // The adapter is refreshed before the branch, so both paths show the new
                    // picked state.
                    activity.stationPagerAdapter.UpdateReservation(activity.ride.Stations);
                    // Once every reservation has an action, the whole view is rebuilt. Otherwise only
                    // this station's details are redrawn.
                    if (ReservationUtils.isAllReservationDoAnyAction(activity.ride.Stations)) {
                        activity.reloadViews();
                    } else {
                        activity.initStationDetails(stationPosition);
                    }
                }
            }

        }

        @Override
        public void onFailure(Call<StatusReservation> call, Throwable t) {
            activity.progressDialogHide();
            // A transport failure shows a generic message here, not the server's text.
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
            // t is kept as the cause so Crashlytics records its stack trace along with the
            // message.
            Crashlytics.logException(new ServicesException("'reportStatusPassengerService' message:" + t.getMessage(), t));
        }
    }

    /**
     * Same no-show flow as the other absence callback, but a transport failure also shows a toast. The
     * dialog stays open when the server answers with success false.
     */
    static class NoShowReply implements Callback<StatusReservation> {
        final RideMapActivity activity;
        final int resId;
        final int stationPosition;
        final ReasonAbsenceDialog dialog;

        NoShowReply(final RideMapActivity activity, int resId, int stationPosition, ReasonAbsenceDialog dialog) {
            this.activity = activity;
            this.resId = resId;
            this.stationPosition = stationPosition;
            this.dialog = dialog;
        }

        @Override
        public void onResponse(Call<StatusReservation> call, Response<StatusReservation> response) {

            activity.progressDialogHide();
            StatusReservation result = response.body();
            // A null body, such as after an HTTP error, returns without a toast and leaves the
            // reason dialog open.
            if (result == null) {
                return;
            }

            // Token expiry is checked before success, so an expired session logs out and leaves both
            // the reservation and the dialog as they are.
            if (AuthorizationGuard.validateTokenExpired(result.success, result.errorMessage)) {
                AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
            } else {
                if (result.success) {
                    // The state is written as the literal "noshow", matching the value used by
                    // NoShowQuietFailureReply.
                    ReservationUtils.setStateInReservation(activity.ride, resId, "noshow");
                    activity.stationPagerAdapter.UpdateReservation(activity.ride.Stations);

                    if (ReservationUtils.isAllReservationDoAnyAction(activity.ride.Stations)) {
                        activity.reloadViews();
                    } else {
                        activity.initStationDetails(stationPosition);
                    }
                    // Closed after the views are refreshed, and only on success.
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onFailure(Call<StatusReservation> call, Throwable t) {
            activity.progressDialogHide();
            // Closed on any transport failure, unlike a rejected response.
            dialog.dismiss();
            // The toast text is whatever validateTimeOutOnError returns for t, shown long rather
            // than short.
            String message = ApiValidator.validateTimeOutOnError(t);
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            // The user id is set before logging so the report is tied to the driver.
            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
            Crashlytics.logException(new ServicesException("'reportStatusPassengerService' message:" + t.getMessage(), t));
        }
    }

    /**
     * Callback for reporting a no-show from the absence reason dialog. The dialog closes on success or
     * on transport failure, but stays open if the server answers with success false.
     */
    static class NoShowQuietFailureReply implements Callback<StatusReservation> {
        final RideMapActivity activity;
        final int resId;
        final int stationPosition;
        final ReasonAbsenceDialog dialog;

        NoShowQuietFailureReply(final RideMapActivity activity, int resId, int stationPosition, ReasonAbsenceDialog dialog) {
            this.activity = activity;
            this.resId = resId;
            this.stationPosition = stationPosition;
            this.dialog = dialog;
        }

        @Override
        public void onResponse(Call<StatusReservation> call, Response<StatusReservation> response) {

            activity.progressDialogHide();
            StatusReservation result = response.body();
            if (result == null) {
                // Unlike NoShowReply, a null body closes the dialog and logs the HTTP status; for
                // example a 500 logs "'reportStatusPassengerService' code:500" with an Exception
                // carrying "HTTP 500" as cause.
                dialog.dismiss();
                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                Crashlytics.logException(new ServicesException("'reportStatusPassengerService' code:" + response.code(), new Exception("HTTP " + response.code())));
                return;
            }

            // An expired session logs out and leaves the dialog open and the reservation
            // unchanged.
            if (AuthorizationGuard.validateTokenExpired(result.success, result.errorMessage)) {
                AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
            } else {
                if (result.success) {
                    // The reservation is marked "noshow" locally only after the server has accepted
                    // it.
                    ReservationUtils.setStateInReservation(activity.ride, resId, "noshow");
                    activity.stationPagerAdapter.UpdateReservation(activity.ride.Stations);

                    // When every reservation has an action the whole view reloads; otherwise only this
                    // station's details are redrawn.
                    if (ReservationUtils.isAllReservationDoAnyAction(activity.ride.Stations)) {
                        activity.reloadViews();
                    } else {
                        activity.initStationDetails(stationPosition);
                    }
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onFailure(Call<StatusReservation> call, Throwable t) {
            activity.progressDialogHide();
            // No toast here; the failure is only logged to Crashlytics with the user id.
            dialog.dismiss();
            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
            Crashlytics.logException(new ServicesException("'reportStatusPassengerService' message:" + t.getMessage(), t));
        }
    }

    /**
     * Cancel only closes the dialog locally. Dismiss asks the server to leave holding and leaves
     * closing to the callback.
     */
    static class LeaveHoldingListener implements JoinToHoldingDialog.OnActionListener {
        /**
         * Holds the activity to reach the holding service, and the dialog so the reply can close
         * it.
         */
        final RideMapActivity activity;
        final JoinToHoldingDialog joinToHoldingDialog;

        LeaveHoldingListener(final RideMapActivity activity, JoinToHoldingDialog joinToHoldingDialog) {
            this.activity = activity;
            this.joinToHoldingDialog = joinToHoldingDialog;
        }

        @Override
        public void Cancel() {
            // Cancel sends nothing, so holdingListFlag stays true and finishWithResult still
            // reports it.
            joinToHoldingDialog.dismiss();
        }

        @Override
        public void Dismiss() {
            // The dialog stays open until this reply arrives.
            Call<BaseResponse> call = activity.holdingListService.dismissHolding("leaveholding", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId());
            // No progress dialog is shown for this request, and each Dismiss tap while the dialog
            // is open sends another one.
            call.enqueue(new LeaveHoldingReply(this));
        }
    }

    /**
     * Handles the reply to the leave-holding request. The dialog closes only when the server reports
     * success.
     */
    static class LeaveHoldingReply implements Callback<BaseResponse> {
        final LeaveHoldingListener listener;

        LeaveHoldingReply(LeaveHoldingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            BaseResponse result = response.body();
            if (result == null) {
                // A null body, for example HTTP 500, is routed through onFailure with an exception
                // carrying the code and message, so it gets the same toast and log as a transport
                // error.
                onFailure(call, new Exception("HTTP " + response.code() + " " + response.message()));
                return;
            }

            // An expired token is checked before success, so the driver is logged out and neither the
            // dismiss nor the error toast runs.
            if (AuthorizationGuard.validateTokenExpired(result.success, result.errorMessage)) {
                AuthorizationGuard.logOut(listener.activity, AuthorizationActivity.class, listener.activity.getApplicationContext());
            } else {
                if (result.success) {
                    // Out of the queue: the trip list hears it in the map's result.
                    listener.activity.holdingListFlag = false;
                    listener.joinToHoldingDialog.dismiss();
                } else {
                    // The server's errorMessage is shown as is, and the dialog stays open so the
                    // driver can try again or cancel.
                    Toast.makeText(listener.activity.getApplicationContext(), result.errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {

            // The toast text comes from ApiValidator rather than the raw throwable, which still goes
            // to Crashlytics.
            String message = ApiValidator.validateTimeOutOnError(t);
            Toast.makeText(listener.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
            // The message is tagged 'holdingService' so these reports stay separate from the
            // passenger-status ones.
            Crashlytics.logException(new ServicesException("'holdingService' message:" + t.getMessage(), t));

        }
    }
}
