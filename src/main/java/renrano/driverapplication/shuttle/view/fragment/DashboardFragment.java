/*
 * Shows a driver's dashboard in an Android fragment: driver name and vehicle, a shift button,
 * payment due, upcoming trips, a pager of passenger figures with cash collected, and a traffic
 * chart filtered by name and day. onCreate reads the stored company, builds the DriverService from
 * its URL, and prepares the progress dialog, the current date and the ride receiver. onCreateView
 * binds the views, then starts the driver status and vehicle requests and the dashboard request,
 * whose callbacks fill the shared fields. buttonStatus and driverstatus together decide what the
 * shift button does, while date and selectedFilterName pick the chart entries from
 * dashBoardMappingData. While the fragment is resumed, ride broadcasts update the trip count and
 * show info dialogs.
 */
package renrano.driverapplication.shuttle.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.ui.horizontal_calendar.HorizontalCalendar;
import renrano.driverapplication.shuttle.dialogs.InfoDialog;
import renrano.driverapplication.shuttle.dialogs.alertdialog.ExtendAlertDialog;
import renrano.driverapplication.shuttle.enums.BUTTONSTATUS;
import renrano.driverapplication.shuttle.enums.DRIVERSTATUS;
import renrano.driverapplication.shuttle.enums.RIDESTATUS;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.interfaces.OnUpdateRideListener;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.model.Vehicle;
import renrano.driverapplication.shuttle.model.dashboard_model.DashData;
import renrano.driverapplication.shuttle.model.dashboard_model.DashDateFilter;
import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.model.response.StatusDriverResponse;
import renrano.driverapplication.shuttle.model.response.VehicleResponse;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.DashboardService;
import renrano.driverapplication.shuttle.network.services.DriverService;
import renrano.driverapplication.shuttle.receivers.UpdateRideReceiver;
import renrano.driverapplication.shuttle.utils.APIPrefix;
import renrano.driverapplication.shuttle.utils.ApiValidator;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.utils.DashBoardUtils;
import renrano.driverapplication.shuttle.utils.ShiftUtils;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;
import renrano.driverapplication.shuttle.view.activity.history.HistoryActivity;
import renrano.driverapplication.shuttle.view.adapter.dashboard_adapter.DashBoardChartAdapter;
import renrano.driverapplication.shuttle.view.adapter.dashboard_adapter.DashBoardFilterAdapter;
import renrano.driverapplication.shuttle.view.adapter.dashboard_adapter.DashBoardPagerAdapter;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be attached to a HomeActivity, because onAttach casts its context to that type; it handles
 * its own clicks and ride updates.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener, OnUpdateRideListener {

    static final String LOG_TAG = "DashboardFragment";
    /**
     * Starts at START and changes only through setShiftStatus; onClick switches on it to decide
     * what the shift button does.
     */
    BUTTONSTATUS buttonStatus = BUTTONSTATUS.START;
    /**
     * Null until the first status reply or a shift change sets it; while it is null, onClick
     * ignores taps on the shift button.
     */
    DRIVERSTATUS driverstatus;
    /**
     * Set in onAttach and cleared in onDetach, so callbacks that arrive after detach find null
     * here.
     */
    HomeActivity activity;
    /**
     * Re-read by the tag dashboard_fragment before each ShiftUtils call that needs a fragment.
     */
    Fragment thisFragment;
    String cashAmount;
    ProgressDialog progressDialog;
    DashBoardPagerAdapter dashBoardPagerAdapter;
    ViewPager dashViewPager;
    DashBoardFilterAdapter dashBoardfilterDataAdapter;
    DashBoardChartAdapter dashBoardChartAdapter;
    TextView dashboardVehicleExtView;
    Button dashboardStartShift;
    /**
     * Filled from the mycars reply; until that request succeeds it stays an empty list.
     */
    List<Vehicle> vehicles = new ArrayList<>();
    DriverService driverService;
    /**
     * Selected day as yyyy-MM-dd; with selectedFilterName it is the key pair filterDataName uses
     * to pick chart entries.
     */
    String date = "";
    /**
     * Keyed by filter name, then by date string, built by DashBoardUtils.getMap from the dashboard
     * reply; null until that reply arrives.
     */
    Map<String, Map<String, List<DashDateFilter>>> dashBoardMappingData;
    UpdateRideReceiver updateRideReceiver;
    String selectedFilterName;
    String datePresent;

    TextView dashboardDemandTxtView;
    TextView dashboardUpcomingTripsTxtView;
    TextView dashboardPaymentDueTxtView;
    TextView dashBoardCashCollectedTxtView;

    /**
     * Set from the dashboard reply; onUpdateRideListener keeps its running count in the text view
     * instead of in this field.
     */
    int upcomingTripsCount = 0;
    /**
     * Vehicle name from the status reply or from the vehicle dialog, "0" until one is known; it is
     * sent with the switchcar request.
     */
    String vehicleDriver = "0";
    public DashboardFragment() {
    }
    /**
     * Attaches an empty argument bundle; nothing in this fragment reads arguments.
     */
    public static DashboardFragment newInstance() {
        DashboardFragment dashboardFragment = new DashboardFragment();
        dashboardFragment.setArguments(new Bundle());
        return dashboardFragment;
    }
    /**
     * Read from Realm in onCreate; its URL is the base address for every service this fragment
     * builds.
     */
    RealmCompany company;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A company record must already be stored, since the next lines read its URL to build the
        // DriverService.
        RealmDb realmDb = new RealmDb();
        company = (RealmCompany) new CompanyAction(realmDb.getRealm()).read(RealmCompany.class);
        driverService = ApiFactory.create(company.getUrl(), DriverService.class);
        initProgressDialog();
        // Starts on today; the calendar listener later replaces it in the same yyyy-MM-dd format,
        // which is the inner key filterDataName looks up.
        date = DateTime.now().toString("yyyy-MM-dd");
        // Joda day of week (1..7) mapped onto the weekDays table
        datePresent = String.format(getResources().getString(R.string.dashboard_demands_title), DashBoardUtils.weekDays[(DateTime.now().getDayOfWeek() % 7) + 1]);
        // The receiver is only created here; onResume registers it and onPause unregisters it.
        initReceivers();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before the requests start because the initDriverData and loadDashData
        // callbacks write into these fields.
        final View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        dashViewPager = (ViewPager) rootView.findViewById(R.id.dashboard_passengers_viewpager);
        RecyclerView dashboardHoursRecyclerView = (RecyclerView) rootView.findViewById(R.id.dashboard_hours_Rv);
        RecyclerView dashboardChartRecyclerView = (RecyclerView) rootView.findViewById(R.id.dashboard_chart_Rv);
        ImageView nextItem = (ImageView) rootView.findViewById(R.id.item_dashboard_passenger_next_item);
        ImageView prevItem = (ImageView) rootView.findViewById(R.id.item_dashboard_passenger_prev_item);
        TextView driverName = (TextView) rootView.findViewById(R.id.dashboard_textView_driverName);
        dashboardVehicleExtView = (TextView) rootView.findViewById(R.id.dashboard_textView_vechile);
        dashboardStartShift = (Button) rootView.findViewById(R.id.dashboard_btnStartShift);
        dashboardUpcomingTripsTxtView = (TextView) rootView.findViewById(R.id.dashboard_upcomingTripsVal);
        dashBoardCashCollectedTxtView = (TextView) rootView.findViewById(R.id.dashboard_txtView_cashColVal);
        dashboardPaymentDueTxtView = (TextView) rootView.findViewById(R.id.dashboardtextView_Payment);
        dashboardDemandTxtView = (TextView) rootView.findViewById(R.id.dashboard_demand_titleTxtView);

        LinearLayout dashboardPayment = (LinearLayout) rootView.findViewById(R.id.dashboard_layout_payment);
        LinearLayout dashboardUpcomingTrips = (LinearLayout) rootView.findViewById(R.id.dashboard_layout_uptrips);
        HorizontalCalendar horizontalCalendar = (HorizontalCalendar) rootView.findViewById(R.id.horizontalCalendar);
        // A day tap changes date and the heading and re-filters the chart with the filter already
        // chosen; nothing is fetched again from the server.
        horizontalCalendar.setOnDateClickListener(dateTime -> {
            date = dateTime.toString("yyyy-MM-dd");
            // For a Monday getDayOfWeek() is 1, giving index 2; for Sunday it is 7, and 7 % 7 + 1
            // gives index 1, so indexes run from 1 to 7.
            datePresent = String.format(getResources().getString(R.string.dashboard_demands_title), DashBoardUtils.weekDays[(dateTime.getDayOfWeek() % 7) + 1]);
            dashboardDemandTxtView.setText(datePresent);
            filterDataName(selectedFilterName);
        });

        // Both lists get a horizontal grid with one span, that is, a single sideways-scrolling
        // row.
        setGridLayoutManager(rootView, dashboardHoursRecyclerView);
        setGridLayoutManager(rootView, dashboardChartRecyclerView);
        // Starts the status and vehicle requests; the shift button does nothing until the status
        // reply sets driverstatus.
        initDriverData(driverName, dashboardVehicleExtView);
        dashboardDemandTxtView.setText(datePresent);
        nextItem.setOnClickListener(this);
        prevItem.setOnClickListener(this);
        dashboardStartShift.setOnClickListener(this);
        dashboardUpcomingTrips.setOnClickListener(this);
        dashboardPayment.setOnClickListener(this);
        // Both adapters start empty and are filled from the dashboard reply.
        dashBoardfilterDataAdapter = new DashBoardFilterAdapter(new ArrayList<>(), getContext());
        dashboardHoursRecyclerView.setAdapter(dashBoardfilterDataAdapter);
        dashBoardChartAdapter = new DashBoardChartAdapter(new ArrayList<>(), getContext());
        dashboardChartRecyclerView.setAdapter(dashBoardChartAdapter);
        // Saves the tapped filter's name so a later date tap reuses it. If the lookup throws
        // ArrayIndexOutOfBoundsException, the selection goes back to the first filter, the list is
        // redrawn, and the chart is filtered by that filter.
        dashBoardfilterDataAdapter.setOnFilterData(position -> {
            try {
                selectedFilterName = dashBoardfilterDataAdapter.getDashTraffics().get(position).getName();
                filterDataName(selectedFilterName);
            } catch (ArrayIndexOutOfBoundsException e) {
                dashBoardfilterDataAdapter.setmSelectedItem(0);
                dashBoardfilterDataAdapter.notifyDataSetChanged();
                selectedFilterName = dashBoardfilterDataAdapter.getDashTraffics().get(0).getName();
                filterDataName(selectedFilterName);
            }
        });

        dashBoardPagerAdapter = new DashBoardPagerAdapter(rootView.getContext(), new ArrayList<>());
        // Only onPageSelected does anything: a swipe to a page shows that page's cash amount.
        dashViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCashAmount(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        dashViewPager.setAdapter(dashBoardPagerAdapter);

        // Called after the pager and filter adapters exist, because its callback fills them.
        loadDashData();
        return rootView;
    }

    /**
     * Puts the cash collected by the passenger entry at position into the dashboard_cash_collected
     * string; position must be a valid index into the pager adapter's list.
     */
    private void setCashAmount(int position) {
        cashAmount = String.format(getResources().
                        getString(R.string.dashboard_cash_collected),
                dashBoardPagerAdapter.getPassengersDataList().get(position).getCashCollected());
        dashBoardCashCollectedTxtView.setText(cashAmount);
    }

    /**
     * Gets the chart entries for the filter name and the current date. Does nothing before
     * dashboard data has loaded or when the map is empty. The chart keeps its old entries when the
     * filter has no list for that date.
     */
    private void filterDataName(String selectedFilterName) {
        if (dashBoardMappingData != null && !dashBoardMappingData.isEmpty()) {
            List<DashDateFilter> dashDateFilters = dashBoardMappingData.get(selectedFilterName).get(date);
            if (dashDateFilters != null) {
                dashBoardChartAdapter.setDataList(dashDateFilters);
            }
        }
    }

    /**
     * Requests the dashboard with the legacy server token and the logged-in user id; Retrofit on
     * Android runs the callback on the main thread, so it can update views directly.
     */
    private void loadDashData() {
        DashboardService dashboardService = ApiFactory.create(company.getUrl(), DashboardService.class);
        Call<DashData> call = dashboardService.getDashInfo(APIPrefix.dashBoard, CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId());
        call.enqueue(new Callback<DashData>() {
            @Override
            public void onResponse(Call<DashData> call, Response<DashData> dashDataResponse) {
                DashData responseBody = dashDataResponse.body();
                // Only a non-null body with the success flag changes the screen; any other reply
                // leaves the views as they were.
                if (responseBody != null && responseBody.isSuccess()) {
                    dashboardPaymentDueTxtView.setText(responseBody.getPaymentDue());
                    // The count arrives as a string; Integer.valueOf throws NumberFormatException
                    // if it is not numeric.
                    upcomingTripsCount = Integer.valueOf(responseBody.getUpComingTrips());
                    dashboardUpcomingTripsTxtView.setText(responseBody.getUpComingTrips());
                    dashBoardPagerAdapter.setPassengersDataList(responseBody.getPassengersData());
                    // Opens on the third page (index 2) and sets its cash text directly, so the
                    // passenger data must hold at least three entries.
                    dashViewPager.setCurrentItem(2);
                    cashAmount = String.format(getResources().getString(R.string.dashboard_cash_collected), responseBody.getPassengersData().get(2).getCashCollected());
                    dashBoardCashCollectedTxtView.setText(cashAmount);
                    dashBoardfilterDataAdapter.setDashTraffics(responseBody.getDashTraffics());
                    dashBoardMappingData = DashBoardUtils.getMap(responseBody.getDashTraffics());
                    // When mapping data exists, the first filter becomes the selection and the
                    // chart is filled for the current date.
                    if (dashBoardMappingData != null && !dashBoardMappingData.isEmpty()) {
                        selectedFilterName = dashBoardfilterDataAdapter.getDashTraffics().get(0).getName();
                        filterDataName(selectedFilterName);
                    }
                }
            }

            @Override
            public void onFailure(Call<DashData> call, Throwable t) {
                // validateTimeOutOnError turns the throwable into a message for the user; the
                // toast is skipped once the fragment is detached, but Crashlytics logs the error
                // either way.
                String msg = ApiValidator.validateTimeOutOnError(t);
                if (activity != null)
                    Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                Crashlytics.logException(new ServicesException("'loadDashData:dashDataResponse' message:" + t.getMessage(), t));
            }
        });

    }

    /**
     * Sets a GridLayoutManager with one span and horizontal orientation; it is used for both the
     * hours list and the chart list.
     */
    private void setGridLayoutManager(View rootView, RecyclerView dashboardHoursRecyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        dashboardHoursRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Shows the first name and N/A as the vehicle, then sends two requests at once: amiactive for
     * the status and mycars for the vehicle list. A single progress dialog covers both, and
     * whichever reply comes back first hides it.
     */
    private void initDriverData(TextView driverName, TextView dashboardVehicleExtView) {
        driverName.setText(CacheManager.getUserFirstName());
        ShiftUtils.setVehicle(dashboardVehicleExtView, "N/A");
        progressDialogShow();
        driverService.getStatusDriver("amiactive", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId()).enqueue(new Callback<StatusDriverResponse>() {
            @Override
            public void onResponse(Call<StatusDriverResponse> call, Response<StatusDriverResponse> driverResponse) {
                progressDialogHide();
                initDriverStatus(driverResponse);

            }

            @Override
            public void onFailure(Call<StatusDriverResponse> call, Throwable t) {
                // Before the new attempt, the failure is logged. clone() is used because a
                // Retrofit call can be enqueued only once, and the new reply also goes to
                // initDriverStatus.
                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                Crashlytics.logException(new ServicesException("'initDriverData:driverResponse' message:" + t.getMessage(), t));
                // retry the status request once
                call.clone().enqueue(new Callback<StatusDriverResponse>() {
                    @Override
                    public void onResponse(Call<StatusDriverResponse> call, Response<StatusDriverResponse> driverResponse) {
                        initDriverStatus(driverResponse);
                    }

                    @Override
                    public void onFailure(Call<StatusDriverResponse> call, Throwable t) {
                        String msg = ApiValidator.validateTimeOutOnError(t);
                        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        driverService.getVehiclesOfDriver("mycars", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId()).enqueue(new Callback<VehicleResponse>() {
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> vehicleResponse) {
                progressDialogHide();
                // validateResponse runs before the body is read. An expired token logs out to
                // AuthorizationActivity, success stores the list, and any other error shows the
                // server's message.
                ApiValidator.validateResponse(vehicleResponse);
                VehicleResponse vehicle = vehicleResponse.body();
                if (vehicle != null) {
                    if (AuthorizationGuard.validateTokenExpired(vehicle.success, vehicle.errorMessage))
                        AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
                    else if (vehicle.success) {
                        // Replaces the list that onClick and initVehiclesList read.
                        vehicles = vehicle.getVehicles();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), vehicle.errorMessage, Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                progressDialogHide();
                String msg = ApiValidator.validateTimeOutOnError(t);
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                Crashlytics.logException(new ServicesException("'initDriverData:vehicleResponse' message:" + t.getMessage(), t));
            }
        });
    }

    /**
     * Applies a status reply. An expired token logs out. Otherwise it shows the vehicle (N/A when
     * none), passes it to HomeActivity, and maps the active code onto the shift state.
     */
    private void initDriverStatus(Response<StatusDriverResponse> driverResponse) {
        StatusDriverResponse statusDriverResponse = driverResponse.body();
        if (statusDriverResponse != null) {
            if (AuthorizationGuard.validateTokenExpired(statusDriverResponse.success, statusDriverResponse.errorMessage))
                AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
            else {
                try {
                    // A null or empty vehicle shows N/A and leaves vehicleDriver unchanged.
                    if (statusDriverResponse.vehicle == null || statusDriverResponse.vehicle.equalsIgnoreCase("")) {
                        ShiftUtils.setVehicle(dashboardVehicleExtView, "N/A");
                    } else {
                        ShiftUtils.setVehicle(dashboardVehicleExtView, String.valueOf(statusDriverResponse.vehicle));
                        vehicleDriver = statusDriverResponse.vehicle;
                        // Uses the attached activity first, then getActivity(), and skips the
                        // update when neither is available.
                        if (activity != null) {
                            activity.setDriverVehicle(vehicleDriver);
                        } else {
                            HomeActivity homeActivity = (HomeActivity) getActivity();
                            if (homeActivity != null) {
                                homeActivity.setDriverVehicle(vehicleDriver);
                            }
                        }
                    }
                    // setShift calls setShiftStatus, which uses activity without a null check, so
                    // a NullPointerException from there reaches the catch below.
                    setShift(statusDriverResponse.active);
                } catch (NullPointerException e) {
                    // Only with no attached activity is the exception logged and the status pushed
                    // again through initDriverStatus(), which can fall back to getActivity(); with
                    // an activity attached, the exception is dropped.
                    if (activity == null) {
                        Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                        Crashlytics.logException(new ServicesException("'activity is null" + e.toString(), e.getCause()));
                        initDriverStatus();
                    }
                }
            }
        } else {
            // A null body, for example from a non-2xx reply, is logged and shown as a connection
            // toast.
            Log.e(LOG_TAG, "driverResponse:Empty");
            Toast.makeText(activity.getApplicationContext(), "Please check your connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the server's active code: 1 gives Ready with END/BREAK, 2 gives Break with START/END, 0
     * gives Finish with START. Any other value leaves the state unchanged.
     */
    public void setShift(int n) {
        switch (n) {
            case 1: {
                driverstatus = DRIVERSTATUS.Ready;
                setShiftStatus(BUTTONSTATUS.ENDBREAK, driverstatus);
                initDriverStatus();
                break;
            }
            case 2: {
                driverstatus = DRIVERSTATUS.Break;
                setShiftStatus(BUTTONSTATUS.STARTEND, driverstatus);
                initDriverStatus();
                break;
            }
            case 0: {
                driverstatus = DRIVERSTATUS.Finish;
                setShiftStatus(BUTTONSTATUS.START, driverstatus);
                initDriverStatus();
                break;
            }
        }
    }

    /**
     * Passes driverstatus to HomeActivity through the attached field or getActivity(); does
     * nothing when neither is available.
     */
    private void initDriverStatus() {
        if (activity != null) {
            activity.setDriverStatus(driverstatus);
        } else {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity != null) {
                homeActivity.setDriverStatus(driverstatus);
            }
        }
    }

    /**
     * Returns the index of the vehicle whose name matches driverVehicle, ignoring case, or -1 for
     * no match or a null list. The loop does not stop at a match, so a later match overwrites an
     * earlier one.
     */
    private int initVehiclesList(String driverVehicle, List<Vehicle> vehicles) {
        int i = -1;
        if (vehicles != null) {
            for (Vehicle v : vehicles) {
                if (v.vehicle.equalsIgnoreCase(driverVehicle)) {
                    i = vehicles.indexOf(v);
                }
            }
        }
        return i;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here makes attaching to any other activity type throw ClassCastException.
        activity = (HomeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dashboard_btnStartShift: {
                ExtendAlertDialog alertDialog;
                String title;
                String subTitle;
                String message;
                // Both states must be known; until the first status reply, taps on the shift
                // button are ignored.
                if (buttonStatus != null && driverstatus != null)
                    switch (buttonStatus) {
                        case START:
                            // Under START only Finish and Ready act; Break matches no case and
                            // does nothing.
                            switch (driverstatus) {
                                case Finish:
                                case Ready: {
                                    thisFragment = activity.getSupportFragmentManager().findFragmentByTag("dashboard_fragment");
                                    // Index of the current vehicle, or -1, used to preselect a row
                                    // in the vehicle dialog.
                                    int positionalValue = initVehiclesList(vehicleDriver, vehicles);
                                    // When ShiftUtils.isOnVehicleAvailable accepts the list, the
                                    // shift is started through ShiftUtils at once, the button
                                    // switches to END/BREAK, and the first vehicle's name is
                                    // shown.
                                    if (ShiftUtils.isOnVehicleAvailable(vehicles)) {
                                        ShiftUtils.startShift(CacheManager.getLoggedUserId(), CacheManager.getLegacyServerToken(), thisFragment, activity, progressDialog, driverService);
                                        setShiftStatus(BUTTONSTATUS.ENDBREAK, driverstatus);
                                        ShiftUtils.setVehicle(dashboardVehicleExtView, vehicles.get(0).vehicle);
                                    } else {
                                        title = "Hello " + CacheManager.getUserFirstName();
                                        subTitle = getResources().getString(R.string.dialog_start_shift_subtitle_shift);
                                        message = title + ", " + subTitle;
                                        // The dialog below takes three listeners: Ready sends the
                                        // selection to the server, Later dismisses, and the third
                                        // stores the checked row in vehicleDriver.
                                        alertDialog = new ExtendAlertDialog(message, subTitle, "Ready", "Later", activity);
                                        // assign the chosen vehicle to the driver, then mark the driver active
                                        alertDialog.showSelectableAlertDialog(ShiftUtils.vechicleList(vehicles), positionalValue, (dialog, which) -> {
                                            // Two requests run in order: switchcar assigns
                                            // vehicleDriver, and only if it succeeds does imactive
                                            // mark the driver active. Every exit path hides the
                                            // progress dialog.
                                            progressDialogShow();
                                            driverService.setVehicleToDriver("switchcar", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), vehicleDriver).enqueue(new Callback<BaseResponse>() {
                                                @Override
                                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                                    BaseResponse carsResponse = response.body();
                                                    // With no body, the dialog is hidden and nothing
                                                    // else happens.
                                                    if (carsResponse == null) {
                                                        progressDialogHide();
                                                        return;
                                                    }
                                                    if (AuthorizationGuard.validateTokenExpired(carsResponse.success, carsResponse.errorMessage)) {
                                                        progressDialogHide();
                                                        AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity);
                                                    } else if (carsResponse.success) {
                                                        // Sends active code 1, the same code setShift maps
                                                        // to Ready.
                                                        driverService.setStatusDriver("imactive", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), 1).enqueue(new Callback<BaseResponse>() {
                                                            @Override
                                                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                                                BaseResponse baseResponse = response.body();
                                                                progressDialogHide();
                                                                if (baseResponse != null) {
                                                                    if (AuthorizationGuard.validateTokenExpired(baseResponse.success, baseResponse.errorMessage))
                                                                        AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity);
                                                                    else {
                                                                        if (baseResponse.success) {
                                                                            // Only after both requests succeed does the button
                                                                            // show END/BREAK and the chosen vehicle.
                                                                            setShiftStatus(BUTTONSTATUS.ENDBREAK, DRIVERSTATUS.Ready);
                                                                            ShiftUtils.setVehicle(dashboardVehicleExtView, vehicleDriver);
                                                                        } else
                                                                            Toast.makeText(activity.getApplicationContext(), baseResponse.errorMessage, Toast.LENGTH_LONG).show();
                                                                    }
                                                                }

                                                            }

                                                            @Override
                                                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                                                progressDialogHide();
                                                                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                                                Crashlytics.logException(new ServicesException("'openShiftDialog:statusDriverService' message:" + t.getMessage(), t));
                                                            }
                                                        });
                                                    } else {
                                                        progressDialogHide();
                                                        Toast.makeText(activity.getApplicationContext(), carsResponse.errorMessage, Toast.LENGTH_LONG).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                                    progressDialogHide();
                                                    Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                                    Crashlytics.logException(new ServicesException("'openShiftDialog:statusDriverService' message:" + t.getMessage(), t));
                                                }
                                            });
                                        }, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                                            // Reads the checked row of the dialog's list and
                                            // stores that vehicle's name; Ready then sends this
                                            // value.
                                            ListView vListView = ((AlertDialog) dialog).getListView();
                                            int position = vListView.getCheckedItemPosition();
                                            vehicleDriver = vehicles.get(position).vehicle;
                                        });
                                    }
                                    break;
                                }
                            }
                            break;
                        case ENDBREAK:
                            // An empty in-ride mode opens the end/break dialog; otherwise a trip
                            // is in progress and only the trip-begin alert is shown.
                            if (CacheManager.getInRideMode().isEmpty()) {
                                thisFragment = activity.getSupportFragmentManager().findFragmentByTag("dashboard_fragment");
                                ShiftUtils.openDialogEndBreak(activity, thisFragment, driverService, progressDialog, driverstatus, buttonStatus);
                            } else {
                                ShiftUtils.openAlertDialogTripBegin(activity);
                            }
                            break;
                        case STARTEND:
                            // From a break, ShiftUtils offers resuming or ending the shift with
                            // the current states.
                            thisFragment = activity.getSupportFragmentManager().findFragmentByTag("dashboard_fragment");
                            ShiftUtils.openDialogStartEnd(activity, thisFragment, driverService, progressDialog, driverstatus, buttonStatus);
                            break;
                    }
                break;
            }
            case R.id.dashboard_layout_payment: {
                // The payment block opens the history screen with a slide-in transition.
                startActivity(new Intent(activity, HistoryActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            case R.id.dashboard_layout_uptrips: {
                // Upcoming trips swaps in HomeActivity's rides fragment, with a back-stack entry,
                // in the ride content frame.
                RidesFragment myTripsFragment = activity.myTripsFragment;
                activity.beginTransactionWithBackStack(myTripsFragment, "ride_fragment", R.id.content_frame_ride);
                break;
            }
            case R.id.item_dashboard_passenger_next_item: {
                // The cash text changes only when the next index is inside the passenger list; the
                // pager is asked to move either way.
                int position = dashViewPager.getCurrentItem();
                int nextItem = position + 1;
                if (nextItem >= 0) {
                    if (nextItem < dashBoardPagerAdapter.getPassengersDataList().size())
                        setCashAmount(nextItem);
                    dashViewPager.setCurrentItem(nextItem);
                }
                break;
            }
            case R.id.item_dashboard_passenger_prev_item: {
                int position = dashViewPager.getCurrentItem();
                int prevItem = position - 1;
                // Stops at index 0; the cash text is set before the pager moves.
                if (prevItem >= 0) {
                    setCashAmount(prevItem);
                    dashViewPager.setCurrentItem(prevItem);
                }
                break;
            }
        }
    }

    /**
     * Stores both states, reports the driver status to HomeActivity, and sets the button label
     * from the button state. It needs an attached activity.
     */
    public void setShiftStatus(BUTTONSTATUS buttonStatus, DRIVERSTATUS driverstatus) {
        this.buttonStatus = buttonStatus;
        this.driverstatus = driverstatus;
        activity.setDriverStatus(driverstatus);
        switch (buttonStatus) {
            case START:
                dashboardStartShift.setText("START");
                break;
            case ENDBREAK:
                dashboardStartShift.setText("END/BREAK");
                break;
            case STARTEND:
                dashboardStartShift.setText("START/END");
                break;
        }
    }

    /**
     * Built once in onCreate and not cancelable, so the user cannot dismiss it while a request is
     * running.
     */
    private void initProgressDialog() {
        progressDialog = ProgressDialog.newInstance();
        progressDialog.setCancelable(false);
    }

    private void progressDialogShow() {
        // Shows a dialog only when there is none yet, so repeated calls do not stack dialogs.
        if (progressDialog.getDialog() == null) progressDialog.show(activity.getFragmentManager(), "");
    }

    final void progressDialogHide() {
        // dismissAllowingStateLoss lets network callbacks hide it even after the activity has
        // saved its state.
        if (progressDialog.getDialog() != null) progressDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onUpdateRideListener(int driverId, String driverStatus) {
        if (activity != null) {
            List<Ride> rideList = activity.getRideList();
            if (rideList != null) {
                // driverId is turned into a string and compared with each ride's Id.
                boolean isRideExists = isRideExists(String.valueOf(driverId), rideList);
                if (!isRideExists) {
                    int tripCount;
                    if (driverStatus != null && !driverStatus.isEmpty()) {
                        // The server writes statuses as "sent" or "In Route"; the constants are Sent, InRoute.
                        String statusName = driverStatus.replace(" ", "");
                        // A status with no matching constant makes valueOf throw
                        // IllegalArgumentException, and nothing here catches it.
                        RIDESTATUS ridestatus = RIDESTATUS.valueOf(statusName.substring(0, 1).toUpperCase() + statusName.substring(1));
                        // The running count is read back from the text view, so that text must
                        // stay numeric.
                        tripCount = Integer.valueOf(dashboardUpcomingTripsTxtView.getText().toString());
                        switch (ridestatus) {
                            case Canceled:
                                // A cancel lowers the count only while it is above zero; at zero
                                // there is no change and no dialog.
                                if (tripCount > 0) {
                                    dashboardUpcomingTripsTxtView.setText(String.valueOf(tripCount - 1));
                                    InfoDialog infoDialog = InfoDialog.newInstance("Trip canceled", "You trip has been canceled", "OK", false);
                                    infoDialog.setCancelable(false);
                                    infoDialog.setAction(infoDialog::dismissDialog);
                                    infoDialog.show(activity.getFragmentManager(), "");
                                }
                                break;
                            // Every status other than Canceled counts as a new trip and adds one.
                            default:
                                tripCount = Integer.valueOf(dashboardUpcomingTripsTxtView.getText().toString());
                                tripCount += 1;
                                dashboardUpcomingTripsTxtView.setText(String.valueOf(tripCount));
                                InfoDialog infoDialog = InfoDialog.newInstance("New trip", "You have a new trip", "OK", false);
                                infoDialog.setCancelable(false);
                                infoDialog.setAction(infoDialog::dismissDialog);
                                infoDialog.show(activity.getFragmentManager(), "");
                                break;
                        }
                    }
                } else {
                    // A ride already in the list leaves the count as it is and only shows the
                    // pickup-changed dialog.
                    InfoDialog infoDialog = InfoDialog.newInstance("Pickup changed", "Please check details", "GOT IT", false);
                    infoDialog.setCancelable(false);
                    infoDialog.setAction(infoDialog::dismissDialog);
                    infoDialog.show(activity.getFragmentManager(), "");
                }
            }
        }
    }

    /**
     * On API 24 and later, a ride exists only when exactly one Id matches, ignoring case. On older
     * versions, any match is enough. So with two rides sharing an id, the first branch returns
     * false and the loop returns true.
     */
    public boolean isRideExists(String RideId, List<Ride> rideList) {
        boolean isExists = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<Ride> filterList = rideList.stream().filter(ride -> ride.Id.equalsIgnoreCase(RideId)).collect(Collectors.toList());
            if (filterList != null) {
                isExists = filterList.size() == 1;
            }
        } else {
            for (Ride ride :
                    rideList) {
                if (ride.Id.equalsIgnoreCase(RideId)) {
                    isExists = true;
                    break;
                }
            }
        }
        return isExists;
    }

    private void initReceivers() {
        // The receiver gets this fragment; registration happens in onResume and removal in
        // onPause.
        updateRideReceiver = new UpdateRideReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the receiver only listens while the fragment is resumed.
        if (updateRideReceiver != null) {
            if (getActivity() != null)
                getActivity().unregisterReceiver(updateRideReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for broadcasts with the action RideReceiver; every resume registers it again
        // after the unregister in onPause.
        if (updateRideReceiver != null) {
            if (getActivity() != null)
                getActivity().registerReceiver(updateRideReceiver, new IntentFilter("RideReceiver"));
        }
    }
}
