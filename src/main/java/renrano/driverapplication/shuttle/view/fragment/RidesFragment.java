/*
 * Shows the logged-in driver's upcoming rides in a pull-to-refresh list and handles the ride
 * status changes triggered from each row. Once the host activity exists, it reads the stored
 * company record, builds a ride service on that company's URL, wires the adapter and loads orders
 * within a date window. Pull-to-refresh, resume with a non-empty list, and a successful end-ride
 * all reload that same window. Row buttons go through UpdateStatusRide, which posts the status
 * change, keeps the ride in progress in the cache and opens the map screen. A broadcast receiver,
 * registered in onResume and unregistered in onPause, reports updated, new and transferred rides;
 * these are merged into the adapter and announced in an info dialog.
 */
package renrano.driverapplication.shuttle.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.common.utils.OrdersLogic;
import renrano.driverapplication.shuttle.dialogs.DriverNotReadyDialog;
import renrano.driverapplication.shuttle.dialogs.InfoDialog;
import renrano.driverapplication.shuttle.enums.ACTION;
import renrano.driverapplication.shuttle.enums.DRIVERSTATUS;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.interfaces.OnOpenRide;
import renrano.driverapplication.shuttle.interfaces.OnRideTransfer;
import renrano.driverapplication.shuttle.interfaces.OnUpdateRideListener;
import renrano.driverapplication.shuttle.interfaces.OnUpdateStatusRide;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.model.response.RideResponse;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.DriverService;
import renrano.driverapplication.shuttle.network.services.RideService;
import renrano.driverapplication.shuttle.receivers.UpdateRideReceiver;
import renrano.driverapplication.shuttle.utils.ApiValidator;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.utils.ShiftUtils;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;
import renrano.driverapplication.shuttle.view.activity.RideMapActivity;
import renrano.driverapplication.shuttle.view.adapter.RidesAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's callback for button taps and row opens, the refresh listener, and the
 * receiver's callback for ride updates and transfers.
 */
public class RidesFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, OnUpdateStatusRide, OnOpenRide, OnUpdateRideListener, OnRideTransfer {

    /**
     * Intent extra key under which openRide nests its bundle for RideMapActivity.
     */
    public static final String BUNDLE_KEY = "bundle_key";
    /**
     * Passed to startActivityForResult in openRide and checked in onActivityResult, so results
     * from any other request are ignored there.
     */
    public static final int REQUEST_CODE_OF_RIDE_MAP_ACTIVITY = 101;
    /**
     * Key for the driver status that openRide serializes into the map screen's bundle.
     */
    public static final String STATUS_DRIVER = "status";
    private Unbinder unbinder;
    public String LOG_TAG = RidesFragment.class.getSimpleName();
    /**
     * Set in onAttach by a plain cast, so this fragment can only be attached to a HomeActivity;
     * other contexts throw ClassCastException.
     */
    private HomeActivity homeActivity;
    /**
     * Empty-list view; setNoRidesMessage passes it to OrdersLogic together with the current ride
     * count.
     */
    @BindView(R.id.linearlayout_fragment_rides_no_rides)
    LinearLayout linearLayoutNoRides;

    @BindView(R.id.ridesRv)
    RecyclerView ridesRecyclerView;

    /**
     * Created in setupRideAdapter, so it stays null until onActivityCreated has a view; onResume
     * and the receiver callbacks check for that.
     */
    public RidesAdapter ridesAdapter;

    @BindView(R.id.fragment_rides_swipe_reset_rides)
    SwipeRefreshLayout refreshLayout;

    /**
     * Single instance created in setupViewLayout and reused by every request; progressDialogShow
     * checks isAdded so overlapping requests do not add it twice.
     */
    private ProgressDialog progressDialog;

    /**
     * Last position from HomeActivity, read just before each status request and sent with it as
     * latitude and longitude.
     */
    private Location location;
    /**
     * Every Rx request is added here. clear() in onStop disposes in-flight calls so their
     * callbacks do not run while stopped, and it leaves the container usable for later
     * subscriptions.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private UpdateRideReceiver updateRideReceiver;
    /**
     * Look-back in hours for the start of the order window, handed to DateTimeConverter.hoursDate
     * with a yyyy-MM-dd pattern; 96 hours is four days.
     */
    private int hoursToMinus = 96;
    /**
     * Built in onActivityCreated from the company URL; every ride call goes through it except the
     * "seen" acknowledgement, which builds its own instance.
     */
    RideService rideService;
    /**
     * Read from Realm in initRealmActions; its URL is the base for both the ride service and the
     * driver service.
     */
    private RealmCompany company;

    public static RidesFragment newInstance() {
        return new RidesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment manager, location, driver status and the logout calls used
        // throughout.
        homeActivity = (HomeActivity) context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setupViewLayout(inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setupFragmentInstanceState(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // Must run before the ride service is built below, because the service's base URL comes
        // from the company read here.
        initRealmActions();
        View view = getView();
        // The adapter and refresh listener are wired only when the view exists; the bound fields
        // come from setupViewLayout.
        if (view != null) {
            setupRideAdapter(view);
            refreshLayout.setOnRefreshListener(this);
        }

        rideService = ApiFactory.create(company.getUrl(), RideService.class);
        // Only creates the receiver; registration is left to onResume, which runs after this
        // method.
        initReceivers();
        // getting rides
        loadRides();
    }

    private void initProgressDialog() {
        progressDialog = ProgressDialog.newInstance();
        // Not cancelable, so the driver cannot dismiss it during a request; only
        // progressDialogHide removes it.
        progressDialog.setCancelable(false);
    }


    private void setupRideAdapter(View view) {
        ridesRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // False tells RecyclerView that its own size may change along with the adapter's contents.
        ridesRecyclerView.setHasFixedSize(false);
        // The adapter reports button taps through UpdateStatusRide and row opens through openRide,
        // both implemented below.
        ridesAdapter = new RidesAdapter(view.getContext());
        ridesAdapter.setOnUpdateStatusRide(this);
        ridesAdapter.setOnOpenRide(this);
        ridesRecyclerView.setAdapter(ridesAdapter);
    }


    private View setupViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Binds the @BindView fields; the unbinder is kept so onDestroyView can release them.
        View viewLayout = inflater.inflate(R.layout.fragment_rides, container, false);
        // init butterknife
        unbinder = ButterKnife.bind(this, viewLayout);

        // Created here so the dialog already exists when onActivityCreated triggers the first
        // loadRides.
        initProgressDialog();

        return viewLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    private void setupFragmentInstanceState(@Nullable Bundle savedInstanceState) {
        onRestoreInstanceState(savedInstanceState);
    }

    private void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Fetches the driver's orders for the window and replaces the adapter list, updates the empty
     * view and reconciles the cached in-ride id.
     */
    private void loadRides() {
        // Pull-to-refresh already shows its own spinner, so the blocking dialog appears only for
        // the other triggers: first load, resume and end-ride.
        if(!refreshLayout.isRefreshing())
            progressDialogShow();

        // The window runs from the look-back date to a fixed far-future end date, so every future
        // order falls inside it.
        String from = DateTimeConverter.hoursDate("yyyy-MM-dd", hoursToMinus);
        String to = "2050-01-01";
        // The comma-separated status filter is the same one the receiver path uses in
        // onUpdateRideListener, so both see the same set of orders.
        rideService.loadRides("getorders", CacheManager.getLegacyServerToken(),
                CacheManager.getLoggedUserId(), "sent,approved,In Route,received", from, to).enqueue(new Callback<RideResponse>() {
            @Override
            public void onResponse(@NonNull Call<RideResponse> call,@NonNull Response<RideResponse> response) {
                // Hidden before the body check, so a null body does not leave the blocking dialog
                // on screen.
                progressDialogHide();

                RideResponse rideResponse = response.body();
                if(rideResponse == null)
                    return;

                // An expired token sends the driver to AuthorizationActivity and skips the list
                // update.
                if(AuthorizationGuard.validateTokenExpired( rideResponse.success, rideResponse.errorMessage)){
                    AuthorizationGuard.logOut(homeActivity, AuthorizationActivity.class, homeActivity.getApplicationContext());
                    return;
                }

                ridesAdapter.setRideList(rideResponse.getRideList());
                // The empty-view update is wrapped because the ride list can be null; the
                // exception is only logged and processing continues.
                try {
                    //  initialize & set empty view message

                    setNoRidesMessage(rideResponse.getRideList().size());

                } catch (NullPointerException e) {
                    Log.i("Exception", String.valueOf(e.getMessage()));
                }

                // ButterKnife's unbind clears bound fields, so a response arriving after
                // onDestroyView finds this null.
                if (refreshLayout != null ) {
                    refreshLayout.setRefreshing(false);
                }
                // Clears the cached in-ride id when the loaded list no longer shows that ride In
                // Route.
                AutoExitRide(rideResponse.getRideList());

            }

            @Override
            public void onFailure(Call<RideResponse> call, Throwable t) {
                progressDialogHide();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // ApiValidator turns the throwable into the text of the toast.
                String errorMessage = ApiValidator.validateTimeOutOnError(t);
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                // Logged with the user id and the request URL to tell failing calls apart.
                Crashlytics.logException(
                        new ServicesException(
                                ServicesException.builderErrorMessage(t.getMessage(), "getTripsService", call.request().url().toString()), t));
            }
        });
    }

    private void initReceivers() {
        // The same receiver delivers ride updates to onUpdateRideListener and transfers to
        // rideTransfer.
        updateRideReceiver = new UpdateRideReceiver(this);
        updateRideReceiver.setOnRideTransfer(this);
        // Registered in onResume for "RideReceiver" and "RideTransferReciever", since onPause unregisters both.
    }

    private void initRealmActions() {
        RealmDb realmDb = new RealmDb();
        CompanyAction companyAction = new CompanyAction(realmDb.getRealm());
        // Reads the stored company record, whose URL the services below are built on.
        company = (RealmCompany) companyAction.read(RealmCompany.class);

    }

    @Override
    public void onRefresh() {
        // Same load as the first one; the callbacks stop the refresh spinner on both success and
        // failure.
        loadRides();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; after this the bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public void UpdateStatusRide(Ride item, Button btn_got_it, Button btn_start_ride, ACTION action, String status) {
        switch (action) {
            case GOT_IT: {
                // here we call updateStatusRide when driver click on GOT IT
                progressDialogShow();
                location = homeActivity.getMyLocation();
                Disposable disposable = rideService
                        .updateRideStatus("driverappstatus",
                                CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(),
                                item.Id, item.Id, status, location.getLatitude(), location.getLongitude())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResponse -> {
                            progressDialogHide();
                            if (AuthorizationGuard.validateTokenExpired(baseResponse.body().success, baseResponse.body().errorMessage)) {
                                AuthorizationGuard.logOut(homeActivity, AuthorizationActivity.class, homeActivity.getApplicationContext());
                            } else {
                                // On success the row moves from GOT IT to START and is marked
                                // Approved locally, with no reload from the server.
                                if (baseResponse.body().success) {
                                    btn_got_it.setVisibility(View.GONE);
                                    btn_start_ride.setVisibility(View.VISIBLE);
                                    item.SystemOrderStatus = "Approved";
                                    ridesAdapter.updateRide(item );
                                } else {
                                    showErrorDialog(baseResponse.body().errorMessage);
                                }
                            }
                        }, throwable -> {
                            progressDialogHide();
                            Toast.makeText(getContext(), "Something go wrong, try again", Toast.LENGTH_SHORT).show();
                            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                            Crashlytics.logException(
                                    new ServicesException("'updateTripService' message:" + throwable.getMessage(), throwable)
                            );
                        });
                compositeDisposable.add(disposable);
                break;
            }

            case START: {
                // START depends on the driver status held by HomeActivity: Ready begins the ride,
                // Break offers to start the shift, Finish opens the start-shift dialog.
                if (homeActivity.DRIVERSTATUS_2 == DRIVERSTATUS.Ready) {

                    // An empty cache means no ride is in progress. Otherwise only the cached ride
                    // may be started again, compared case-insensitively: with "17" cached, tapping
                    // ride 17 proceeds and ride 18 shows the alert.
                    if (!CacheManager.getInRideMode().isEmpty() && !item.Id.equalsIgnoreCase(CacheManager.getInRideMode())) {
                        /* driver is already in another ride, show alert */
                        ShiftUtils.openAlertDialogTripBegin(homeActivity);
                        return;
                    }

                    // The map screen needs stations, so such rides are refused before any request
                    // is sent.
                    if (item.Stations == null) {
                        Toast.makeText(getContext(), "This is ride without stations.", Toast.LENGTH_SHORT).show();
                        progressDialogHide();
                        return;
                    }

                    progressDialogShow();
                    location = homeActivity.getMyLocation();

                    // Starting uses the "beginride" action instead of "driverappstatus".
                    Disposable disposable = rideService
                            .updateRideStatus("beginride",
                                    CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(),
                                    item.Id, item.Id,
                                    status, location.getLatitude(), location.getLongitude())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(baseResponse -> {
                                progressDialogHide();
                                if (baseResponse != null) {
                                    if (AuthorizationGuard.validateTokenExpired(baseResponse.body().success, baseResponse.body().errorMessage)) {
                                        AuthorizationGuard.logOut(homeActivity, AuthorizationActivity.class, homeActivity.getApplicationContext());
                                        return;
                                    } else {
                                        if (baseResponse.body().success) {
                                            // Caching the id blocks starting any other ride until
                                            // the ride ends or AutoExitRide clears it.
                                            CacheManager.setInRideMode(item.Id);
                                            item.setRideAction(ACTION.START);
                                            item.SystemOrderStatus = "In Route";
                                            ridesAdapter.updateRide(item);
                                            // The map screen opens only when the ride has seats;
                                            // otherwise the row just shows the new status.
                                            if (item.Seats() > 0)
                                                openRide(item);
                                        } else {
                                            showErrorDialog(baseResponse.body().errorMessage);
                                        }
                                    }
                                }
                            }, throwable -> {
                                progressDialogHide();
                                Toast.makeText(getContext(), "Please Check your connection", Toast.LENGTH_SHORT).show();
                                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                Crashlytics.logException(
                                        new ServicesException("'updateTripService' message:" + throwable.getMessage(), throwable)
                                );
                            });
                    compositeDisposable.add(disposable);

                } else if (homeActivity.DRIVERSTATUS_2 == DRIVERSTATUS.Break) {

                    // A driver on break must confirm starting the shift before the ride can begin.
                    DriverNotReadyDialog driverNotReady = DriverNotReadyDialog.newInstance();
                    driverNotReady.setOnClickListener(new DriverNotReadyDialog.OnClickListener() {
                        @Override
                        public void StartShift() {
                            progressDialogShow();
                            // Built per use on the company URL, because no driver service is kept
                            // in a field.
                            DriverService driverService = ApiFactory.create(company.getUrl(), DriverService.class);
                            // "imactive" with 1 asks the server to mark the driver active.
                            driverService.setStatusDriver("imactive", CacheManager.getLegacyServerToken(),
                                    CacheManager.getLoggedUserId(), 1).enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                    progressDialogHide();
                                    BaseResponse baseResponse = response.body();
                                    if (baseResponse == null)
                                        return;
                                    if (AuthorizationGuard.validateTokenExpired(baseResponse.success, baseResponse.errorMessage)) {
                                        AuthorizationGuard.logOut(homeActivity, AuthorizationActivity.class, getContext());
                                        return;
                                    }

                                    if (response.body().success) {
                                        // The driver becomes Ready before the re-call with the
                                        // same arguments, so the recursion takes the Ready branch
                                        // and begins the ride.
                                        homeActivity.setDriverStatus(DRIVERSTATUS.Ready);
                                        driverNotReady.dismiss();
                                        UpdateStatusRide(item, btn_got_it, btn_start_ride, action, status);
                                    } else {
                                        Toast.makeText(getContext(), response.body().errorMessage,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    progressDialogHide();
                                    Toast.makeText(getContext(), "Please Check your connection",
                                            Toast.LENGTH_SHORT).show();
                                    Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                    Crashlytics.logException(
                                            new ServicesException("'statusDriverService' message:" + t.getMessage(), t)
                                    );
                                }
                            });
                        }

                        @Override
                        public void NotYet() {
                            // Leaves the driver on break and the ride unstarted.
                            driverNotReady.dismiss();
                        }
                    });
                    driverNotReady.show(getFragmentManager(), "");

                } else if (homeActivity.DRIVERSTATUS_2 == DRIVERSTATUS.Finish) {
                    // When the shift has ended, HomeActivity shows its start-shift dialog instead
                    // of starting the ride.
                    homeActivity.openStartShiftDialog();
                }
                break;
            }

            // The list's "End trip" ends the trip at the server, and the list reloads without it.
            case END_RIDE: {
                progressDialogShow();
                location = homeActivity.getMyLocation();
                // Ending sends the fixed status "endride" rather than the adapter-supplied status.
                Disposable disposable = rideService
                        .updateRideStatus("driverappstatus", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(),
                                item.Id, item.Id, "endride", location.getLatitude(), location.getLongitude())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResponse -> {
                            progressDialogHide();
                            if (baseResponse.body() != null && baseResponse.body().success) {
                                // The in-ride id is cleared before the reload, so starting another
                                // ride is not blocked by the ended one.
                                CacheManager.setInRideMode("");
                                loadRides();
                            } else if (baseResponse.body() != null) {
                                showErrorDialog(baseResponse.body().errorMessage);
                            }
                        }, throwable -> {
                            progressDialogHide();
                            Toast.makeText(getContext(), "Something go wrong, try again", Toast.LENGTH_SHORT).show();
                        });
                compositeDisposable.add(disposable);
                break;
            }
        }
    }


    /**
     * Shows a non-cancelable-flagged info dialog with the server's message and a single button
     * that dismisses it.
     */
    private void showErrorDialog(String errorMessage){
        InfoDialog errorDialog  = InfoDialog
                .newInstance( getString(R.string.text_error_dialog_title), errorMessage, getString(R.string.text_dialog_factory_action), false);
        errorDialog.setAction(errorDialog::dismissDialog);
        errorDialog.showDialog(homeActivity.getFragmentManager());
    }

    @Override
    public void openRide(Ride ride) {
        // Opens the map screen for a ride; rides without stations only get a toast.
        if (ride.Stations != null) {
            Bundle bundle = new Bundle();
            // The map screen receives the whole ride, the notification holding flag and the driver
            // status, nested under BUNDLE_KEY.
            bundle.putSerializable("order_obj", ride);
            bundle.putBoolean("holding_list_flag", homeActivity.FlagNotification);
            if (getActivity() != null)
                bundle.putSerializable(STATUS_DRIVER, ((HomeActivity) getActivity()).DRIVERSTATUS_2);
            Intent intent = new Intent(getActivity(), RideMapActivity.class);
            intent.putExtra(BUNDLE_KEY, bundle);
            // Started from the fragment, so the result returns to this fragment's onActivityResult
            // with the request code.
            startActivityForResult(intent, REQUEST_CODE_OF_RIDE_MAP_ACTIVITY);
            homeActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Toast.makeText(getContext(), "This is ride without stations.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so the receiver is registered only while the
        // fragment is resumed.
        if (updateRideReceiver != null && getActivity() != null)
            getActivity().unregisterReceiver(updateRideReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes pending requests; any request still waiting keeps the progress dialog until
        // another request hides it.
        compositeDisposable.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (updateRideReceiver != null && getActivity() != null) {
            // Listens both for ride updates and for ride transfers; the receiver routes each
            // action to its callback.
            IntentFilter filter = new IntentFilter("RideReceiver");
            filter.addAction("RideTransferReciever");
            getActivity().registerReceiver(updateRideReceiver, filter);
        }
        // Reloads on return only when rides are already listed; the first load comes from
        // onActivityCreated.
        if (ridesAdapter != null && ridesAdapter.getRides() != null && ridesAdapter.getRides().size() > 0 )
            loadRides();
    }


    private void progressDialogShow() {
        // Guards against adding the same dialog fragment twice when requests overlap.
        if (!this.progressDialog.isAdded()) {
            this.progressDialog.show(homeActivity.getFragmentManager(), "");
        }
    }

    private void progressDialogHide() {
        // getDialog is null when the dialog is not showing; dismissAllowingStateLoss avoids an
        // exception when hiding after state was saved.
        if (progressDialog.getDialog() != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onUpdateRideListener(int rideId, String status) { //receiver
        String from = DateTimeConverter.hoursDate("yyyy-MM-dd",hoursToMinus);
        String to = "2050-01-01";

        // An id of 0 is ignored completely.
        if (rideId != 0) {
            boolean found = false;
            if (ridesAdapter != null && ridesAdapter.getRides()!=null && ridesAdapter.getRides().size()>0 ) {
                // Ids are strings in the model, so the int is compared as text; the scan keeps
                // going after a match.
                for (int i = 0; i < ridesAdapter.getRides().size(); i++) {
                    if (ridesAdapter.getRides().get(i).Id.equalsIgnoreCase(String.valueOf(rideId)))
                        found = true;
                }
            }

            if (found) {
                progressDialogShow();
                // No single-ride query exists here, so the full window is fetched and the ride is
                // picked out of it.
                Disposable disposable = rideService.loadRide("getorders",
                        CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), "sent,approved,In Route,received", from, to)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rideResponse -> {
                            progressDialogHide();
                            Ride ride = null;
                            // If ids repeat, the last match wins.
                            for (int i = 0; i < rideResponse.getRideList().size(); i++) {
                                if (rideResponse.getRideList().get(i).Id.equalsIgnoreCase(String.valueOf(rideId))) {
                                    ride = rideResponse.getRideList().get(i);
                                }
                            }
                            AutoExitRide(rideResponse.getRideList());
                            setNoRidesMessage(rideResponse.getRideList().size());
                            // A ride the server no longer returns is removed with a Ride built
                            // from the id alone.
                            if (ride != null)
                                ridesAdapter.updateRide(ride);
                            else
                                ridesAdapter.deleteRide(new Ride(String.valueOf(rideId)));

                            String title;
                            String message;
                            String action;
                            // Only "Canceled", in any letter case, selects the cancel text; any
                            // other status is reported as a pickup change.
                            if (status.equalsIgnoreCase("Canceled")) {
                                title = "Trip canceled";
                                message = "Your trip has been canceled";
                                action = "OK";
                            } else {
                                title = "Pickup changed";
                                message = "Please check details";
                                action = "GOT IT";
                            }

                            InfoDialog infoDialog = InfoDialog.newInstance(title, message, action, false);
                            infoDialog.setCancelable(false);
                            // Pressing the button posts "seen" for the ride. The dialog closes on
                            // success or logout and stays open on a server error, so the driver
                            // can press again.
                            infoDialog.setAction(() -> {
                                progressDialogShow();
                                // Builds a fresh RideService on the company URL instead of reusing
                                // the field.
                                Disposable pickupDisposable = ApiFactory.create(company.getUrl(), RideService.class)
                                        .rideUpdated("seen",
                                                CacheManager.getLegacyServerToken(),
                                                CacheManager.getLoggedUserId(), String.valueOf(rideId))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(seenResponse -> {
                                            if (AuthorizationGuard.validateTokenExpired(seenResponse.success, seenResponse.errorMessage)) {
                                                AuthorizationGuard.logOut(homeActivity, AuthorizationActivity.class, homeActivity.getApplicationContext());
                                                progressDialogHide();
                                                infoDialog.dismiss();
                                            } else {
                                                if (seenResponse.success) {
                                                    progressDialogHide();
                                                    infoDialog.dismiss();
                                                } else {
                                                    progressDialogHide();
                                                    showErrorDialog(seenResponse.errorMessage);
                                                }
                                            }
                                        }, throwable -> {
                                            progressDialogHide();
                                            Toast.makeText(getContext(), "Please Check your connection", Toast.LENGTH_SHORT).show();
                                            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                            Crashlytics.logException(
                                                    new ServicesException("'updateTripService' message:" + throwable.getMessage(), throwable)
                                            );
                                        });
                                compositeDisposable.add(pickupDisposable);

                            });
                            // The dialog is shown only while attached, because the callback may
                            // arrive after detach.
                            if (getActivity() != null)
                                infoDialog.show(getActivity().getFragmentManager(), "");
                        }, throwable -> {
                            progressDialogHide();
                            Toast.makeText(getContext(), "Please Check your connection", Toast.LENGTH_SHORT).show();
                            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                            Crashlytics.logException(
                                    new ServicesException("'getTripsService' message:" + throwable.getMessage(), throwable)
                            );
                        });
                compositeDisposable.add(disposable);

            } else {
                // The id is not in the list, so it is treated as a possible new ride.
                progressDialogShow();
                Disposable disposable = rideService
                        .loadRide("getorders", CacheManager.getLegacyServerToken(),
                                CacheManager.getLoggedUserId(), "sent,approved,In Route,received", from, to)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response == null)
                                return;

                            if (AuthorizationGuard.validateTokenExpired(response.success, response.errorMessage)) {
                                AuthorizationGuard.logOut(homeActivity, AuthorizationActivity.class, homeActivity.getApplicationContext());
                                return;
                            }

                            progressDialogHide();

                            List<Ride> list = response.getRideList();
                            Ride ride = null;
                            // A null list is treated as empty, so no ride is found and nothing is
                            // added.
                            for (int i = 0; list != null && i < list.size(); i++) {
                                if (list.get(i).Id.equalsIgnoreCase(String.valueOf(rideId)))
                                    ride = list.get(i);
                            }
                            // Nothing is shown when the server does not return the ride, for
                            // example if it falls outside the status filter.
                            if (ride != null) {
                                ridesAdapter.addRide(ride);
                                setNoRidesMessage(response.getRideList().size());

                                InfoDialog infoDialog = InfoDialog.newInstance("New trip", "You have a new trip", "OK", false);
                                infoDialog.setAction(infoDialog::dismiss);
                                if (getActivity() != null)
                                    infoDialog.show(getActivity().getFragmentManager(), "");

                            }
                        }, throwable -> {
                            progressDialogHide();
                            Toast.makeText(getContext(), "Please Check your connection", Toast.LENGTH_SHORT).show();
                            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                            Crashlytics.logException(
                                    new ServicesException("'getTripsService' message:" + throwable.getMessage(), throwable)
                            );
                        });
                compositeDisposable.add(disposable);
            }
        }

    }

    /**
     * Clears the cached in-ride id unless the list contains that id with status In Route, both
     * compared case-insensitively. With "17" cached: 17 listed as "in route" keeps it, 17 listed
     * as "Approved" or an empty list clears it. With nothing cached it stays empty.
     */
    private void AutoExitRide(List<Ride> list) {
        boolean clear = true;
        for (int i = 0; i < list.size(); i++){
            if (list.get(i).Id.equalsIgnoreCase(CacheManager.getInRideMode()) &&
                    list.get(i).SystemOrderStatus.equalsIgnoreCase("In Route"))
                clear = false;
        }
        if(clear)
            CacheManager.setInRideMode("");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the map screen are handled; every result still reaches super.
        if (requestCode == REQUEST_CODE_OF_RIDE_MAP_ACTIVITY) {
            switch (resultCode) {
                // OK copies the notification holding flag back from the map screen and switches to
                // the dashboard fragment.
                case Activity.RESULT_OK:
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getBundleExtra("bundle_data");
                        if (homeActivity != null && bundle.containsKey("holding_list_flag"))
                            homeActivity.FlagNotification = bundle.getBoolean("holding_list_flag");
                    }
                    if (homeActivity != null && homeActivity.dashboardFragment != null)
                        homeActivity.beginTransaction(homeActivity.dashboardFragment, "dashboard_fragment", R.id.content_frame_ride);
                    break;
                // Canceled only copies the flag back and stays on this list.
                case Activity.RESULT_CANCELED:

                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getBundleExtra("bundle_data");
                        if (homeActivity != null && bundle.containsKey("holding_list_flag"))
                            homeActivity.FlagNotification = bundle.getBoolean("holding_list_flag");
                    }

                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void rideTransfer(int id) {

        if (homeActivity != null && ridesAdapter != null) {
            Ride ride = new Ride(String.valueOf(id));
            ridesAdapter.deleteRide(ride);
            ridesAdapter.notifyDataSetChanged();
            setNoRidesMessage(ridesAdapter.getItemCount());
            InfoDialog info = InfoDialog.newInstance("Trip canceled", "Your trip has been canceled", "OK", false);
            info.show(homeActivity.getFragmentManager(), "");
            // The action and cancel flag are set right after show.
            info.setAction(info::dismissDialog);
            info.setCancelable(false);
        }
    }

    // shows the empty view message when there are no rides
    private void setNoRidesMessage(int ridesCount) {
        // OrdersLogic decides the empty view from the count; zero means no rides.
        OrdersLogic.setNoRidesMessage(ridesCount, linearLayoutNoRides);
    }
}
