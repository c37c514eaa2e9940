/*
 * Shows the airport holding queue for drivers in four tabs and lets the logged-in driver join or
 * leave it through a Retrofit service whose base URL comes from the company record in Realm.
 * onCreate reads that URL and the holding feature settings, builds the tabs, registers a location
 * receiver and fetches the list; if the launching Intent carries the add-to-holding extra, a join
 * is sent at once. Every server reply is first checked for an expired token, which logs the driver
 * out instead of going on. A list reply rebuilds queueList, switches between the join and leave
 * buttons and hands the list to every tab. Joining by button needs a position from the
 * "holding_location" broadcast that lies inside one of the configured holding polygons, and that
 * area's name is sent as the airport.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.renrano.core.cache.CacheManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_actions.SettingsAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.database.realm_modules.RealmLocationSettings;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.entities.features.FeatureParser;
import renrano.driverapplication.common.entities.features.entity.HoldingValues;
import renrano.driverapplication.common.interfaces.OnActionDialogListener;
import renrano.driverapplication.common.managers.ExceptionManager;
import renrano.driverapplication.common.managers.LocalizationManager;
import renrano.driverapplication.common.utils.Constant;
import renrano.driverapplication.common.utils.DetectDeviceUtils;
import renrano.driverapplication.common.utils.HoldingListLogic;
import renrano.driverapplication.enums.UNITDISTANCE;
import renrano.driverapplication.shuttle.dialogs.InfoDialog;
import renrano.driverapplication.shuttle.dialogs.alertdialog.BaseAlertDialog;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.AirPortCode;
import renrano.driverapplication.shuttle.model.Queue;
import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.model.response.HoldingDrivers;
import renrano.driverapplication.shuttle.model.response.HoldingDriversResponse;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.HoldingListService;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.view.adapter.HoldingFragmentsAdapter;
import renrano.driverapplication.shuttle.view.fragment.holding.HoldingFragment;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves two click roles: the join and leave buttons arrive through onClick, and the tab fragments
 * call Refresh to reload the list.
 */
public class HoldingActivity extends AppCompatActivity implements View.OnClickListener, HoldingFragment.OnClickListener {

    private LinearLayout linearLayoutTime;
    private TextView textViewLastRefresh;
    private HoldingListService holdingListService;
    /**
     * Base URL read from the company record in InitRealm; when it is null no service is built and
     * no request is ever sent.
     */
    private String URL;
    private Button btnJoinHoldingList;
    private Button btnDismissFromHolding;
    /**
     * The adapter, tabs, pager and fragment list are wired together in InitViewPager,
     * InitTabsLayout and InitFragmentAdapter.
     */
    HoldingFragmentsAdapter fragmentsAdapter;
    TabLayout fragmentTabLayout;
    ViewPager fragmentViewPager;
    List<HoldingFragment> holdingFragmentList;
    private ArrayList<String> airports;
    private String SelectedAirPort = "";
    private CharSequence[] listOfAirports;
    private CharSequence[] listOfAirportRealmName;
    private List<CharSequence> arrayListAirport;
    private FeatureAction featureAction;
    private HoldingValues values;
    /**
     * Set by FindDriverLocationBySettings as a side effect: false once a polygon contains the
     * position, true after a polygon misses.
     */
    private boolean ISTOOFAR = false;
    /**
     * Latest position from the broadcast receiver; it stays null until the first
     * "holding_location" broadcast, and the join button refuses to act while it is null.
     */
    private Location myLocation;
    private SettingsAction settingsAction;
    private ProgressDialog progressDialog;
    private ExceptionManager exceptionManager;
    private final String CLASS_NAME = HoldingActivity.class.getSimpleName();
    /**
     * Rebuilt on each list reply and read by the join button to tell whether the driver is already
     * queued; null before the first successful reply.
     */
    List<Queue> queueList;
    private double actualDistance;
    private LocationBroadcastReceiverQueue locationBroadcastReceiverQueue;

    /**
     * The list is created here, before onCreate, because InitFragmentAdapter adds the four tab
     * fragments to it.
     */
    public HoldingActivity() {
        holdingFragmentList = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_list_driver);

        // The order of these calls matters: the pager must exist before the tabs bind to it, the
        // settings values before InitListAirport reads them, and the views before initTime writes
        // the refresh time.
        InitRealm();
        InitToolbar();
        InitViewPager();
        InitTabsLayout();
        InitFragmentAdapter();
        this.progressDialog = ProgressDialog.newInstance();
        values = getSettingsValues();
        InitListAirport();
        FindViews();
        initTime();
        exceptionManager = new ExceptionManager(this);
        locationBroadcastReceiverQueue = new LocationBroadcastReceiverQueue();
        // Registered here and unregistered in onDestroy; the receiver only updates myLocation.
        registerReceiver(locationBroadcastReceiverQueue, new IntentFilter("holding_location"));

        // The network service must exist before a join is sent.
        if (URL != null) {
            // Both the first list request and the intent-driven join below depend on this service,
            // so with a null URL neither runs.
            ApiFactory apiFactory = new ApiFactory();
            this.holdingListService = ApiFactory.create(URL, HoldingListService.class);
            requestHoldingList();
        }

        Intent intent = getIntent();
        // The boolean is read only when the extra is present, and the airport from the extra is
        // passed through HoldingListLogic before being sent with joinholding.
        if (intent.hasExtra(Constant.ADDTOHOLDINGLIST)) {
            boolean joinHolding = intent.getBooleanExtra(Constant.ADDTOHOLDINGLIST, true);
            String airport = intent.getStringExtra(Constant.AIRPORT);
            List<CharSequence> arrayListAirport = HoldingListLogic.realmNamesAirports(this.getApplicationContext());
            String airportRealName = HoldingListLogic.getRealNameAirport(arrayListAirport, airport);
            if (joinHolding && holdingListService != null)
                SendToJoinHoldingList(airportRealName);
        }

    }

    private void InitRealm() {
        RealmDb realmInstance = new RealmDb();
        Realm realm = realmInstance.getRealm();

        settingsAction = new SettingsAction(realm);
        CompanyAction companyAction = new CompanyAction(realm);
        RealmCompany realmCompany = (RealmCompany) companyAction.read(RealmCompany.class);

        // May be null, which turns off all network calls for this screen.
        URL = realmCompany.getUrl();
    }

    private void InitToolbar() {
        Toolbar toolbar = findViewById(R.id.activity_queue_list_driver_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Holding");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


    }

    private void InitListAirport() {
        // The cast assumes the parsed settings hold an ArrayList; any other List type throws
        // ClassCastException here.
        this.airports = (ArrayList<String>) values.holdingPlaces;
        listOfAirports = getResources().getStringArray(R.array.airportList);
        listOfAirportRealmName = getResources().getStringArray(R.array.airportListRealList);
        arrayListAirport = HoldingListLogic.realmNamesAirports(this.getApplicationContext());
        // Index 3 is one of the two entries GetAirPortCodeBySpinnerName maps to SELECTALL, so the
        // default selection covers all airports; the array needs at least four entries.
        SelectedAirPort = listOfAirports[3].toString();
    }

    private void InitViewPager() {
        fragmentViewPager = findViewById(R.id.activity_queue_list_driver_fragmentAdapter);
    }

    private void InitTabsLayout() {
        fragmentTabLayout = findViewById(R.id.activity_queue_list_driver_tabs);
        fragmentTabLayout.setupWithViewPager(fragmentViewPager);
    }

    private void InitFragmentAdapter() {
        fragmentsAdapter = new HoldingFragmentsAdapter(getSupportFragmentManager());
        fragmentViewPager.setAdapter(fragmentsAdapter);
        // Tab order is ALL, JFK, LGA, EWR, the same order the fragments are added to
        // holdingFragmentList below.
        HoldingFragment HoldingFragmentALL = HoldingFragment.newInstance(HoldingFragment.FragmentState.ALL);
        HoldingFragment HoldingFragmentJFK = HoldingFragment.newInstance(HoldingFragment.FragmentState.JFK);
        HoldingFragment HoldingFragmentLGA = HoldingFragment.newInstance(HoldingFragment.FragmentState.LGA);
        HoldingFragment HoldingFragmentEWR = HoldingFragment.newInstance(HoldingFragment.FragmentState.EWR);

        holdingFragmentList.add(HoldingFragmentALL);
        holdingFragmentList.add(HoldingFragmentJFK);
        holdingFragmentList.add(HoldingFragmentLGA);
        holdingFragmentList.add(HoldingFragmentEWR);

        fragmentsAdapter.setFragments(holdingFragmentList);
    }

    private void FindViews() {
        this.linearLayoutTime = (LinearLayout) findViewById(R.id.linearLayoutTime);
        this.textViewLastRefresh = (TextView) findViewById(R.id.textViewLastRefreshTime);
        this.btnJoinHoldingList = (Button) findViewById(R.id.buttonJoinHolding);
        this.btnDismissFromHolding = (Button) findViewById(R.id.buttonDismissFromHolding);
        btnJoinHoldingList.setOnClickListener(this);
        btnDismissFromHolding.setOnClickListener(this);
    }

    private HoldingValues getSettingsValues() {
        RealmDb realmInstance = new RealmDb();
        Realm realm = realmInstance.getRealm();
        FeatureAction action = new FeatureAction(realm);
        // Looks up the feature whose "Id" field equals the holding integer resource, then parses
        // its stored values into HoldingValues for the airport list and the holding polygons.
        RealmFeature feature = (RealmFeature) action.findObject(getResources().getInteger(R.integer.holding), RealmFeature.class, "Id");
        return (HoldingValues) FeatureParser.getObject(feature.getFeatureValues(), HoldingValues.class);

    }

    final void requestHoldingList() {
        progressDialogShow();
        // Sends the "getholding" action with the cached legacy token and the logged user id; the
        // reply arrives on Retrofit's callback thread, the main thread on Android.
        holdingListService.getHoldingDrivers("getholding", CacheManager.getLegacyServerToken(),
                CacheManager.getLoggedUserId()).enqueue(new Callback<HoldingDriversResponse>() {
            @Override
            public void onResponse(Call<HoldingDriversResponse> call, Response<HoldingDriversResponse> response) {
                HoldingDriversResponse holdingDriversResponse = response.body();
                // An empty body, for example from an HTTP error status, just hides the spinner and
                // leaves the current tabs as they are.
                if (holdingDriversResponse == null) {
                    progressDialogHide();
                    return;
                }
                boolean isExpiredToken = AuthorizationGuard.validateTokenExpired(holdingDriversResponse.success, holdingDriversResponse.errorMessage);

                if (isExpiredToken) {
                    // On an expired token the driver is sent to the authorization screen and the
                    // list is not shown.
                    AuthorizationGuard.logOut(HoldingActivity.this, AuthorizationActivity.class, getApplicationContext());
                    return;
                }

                progressDialogHide();
                initHoldingList(holdingDriversResponse);
            }

            @Override
            public void onFailure(Call<HoldingDriversResponse> call, Throwable t) {

                progressDialogHide();
                // Failures are only reported to Crashlytics, tagged with the user id; the driver
                // sees no message and the old list stays.
                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                Crashlytics.logException(new ServicesException("'getHoldingDriversService' message:" + t.getMessage(), t));
            }
        });
    }

    public void initHoldingList(HoldingDriversResponse h2dresponse) {
        initTime();

        // A null holding list leaves buttons and tabs untouched; only the refresh time above
        // changes.
        List<HoldingDrivers> driverlist = h2dresponse.holding;
        if (driverlist != null) {
            queueList = new ArrayList<>();
            boolean CURRENTDRIVEREXISTS = false;

            // Only a first setting for an empty list; the CURRENTDRIVEREXISTS check after the loop
            // sets the same visibility again.
            if (h2dresponse.holding.size() == 0) {
                btnJoinHoldingList.setVisibility(View.VISIBLE);
                btnDismissFromHolding.setVisibility(View.GONE);
            }

            // Declared outside the loop, so for an airport constant not listed in the switch the
            // code of the previous driver (or null for the first) is carried over.
            AirPortCode airPortCode = null;
            for (int i = 0; i < h2dresponse.holding.size(); i++) {
                // Check If Current Driverid Exists on the list
                if (h2dresponse.holding.get(i).driverid.equalsIgnoreCase(CacheManager.getLoggedUserId()))
                    CURRENTDRIVEREXISTS = true;

                // Spaces are stripped so a server name such as "JFK Airport" becomes "JFKAirport";
                // Enum.valueOf throws IllegalArgumentException for any name with no matching
                // constant, which aborts the whole update.
                AirPortCode temp = AirPortCode.valueOf(driverlist.get(i).airport.replace(" ", "").trim());
                switch (temp) {
                    case JFKAirport: {
                        airPortCode = AirPortCode.JFKAirport;
                        break;
                    }
                    case EWRAirport: {
                        airPortCode = AirPortCode.EWRAirport;
                        break;
                    }
                    case LGAAirport: {
                        airPortCode = AirPortCode.LGAAirport;
                        break;
                    }
                }


                // The second argument is always an empty string; the remaining fields come
                // straight from the server entry.
                Queue queue = new Queue(driverlist.get(i).status, "", driverlist.get(i).driverid, driverlist.get(i).driver, driverlist.get(i).airport, driverlist.get(i).car, driverlist.get(i).since);
                queue.AirPortCode = airPortCode;
                queueList.add(queue);
            }

            // A driver found anywhere in the list sees only the leave button, otherwise only the
            // join button.
            if (CURRENTDRIVEREXISTS) {
                btnJoinHoldingList.setVisibility(View.GONE);
                btnDismissFromHolding.setVisibility(View.VISIBLE);
            } else {
                btnJoinHoldingList.setVisibility(View.VISIBLE);
                btnDismissFromHolding.setVisibility(View.GONE);
            }
            // The same full list goes to each of the four tabs; it is not split by airport here.
            if (queueList.size() > 0) {
                for (int i = 0; i < holdingFragmentList.size(); i++) {
                    holdingFragmentList.get(i).setQueueList(queueList);
                }
            } else {

                // An empty reply clears every tab so no stale drivers remain.
                for (int i = 0; i < holdingFragmentList.size(); i++) {
                    holdingFragmentList.get(i).clearList();
                }
            }
        }
    }

    private void initTime() {
        // Twelve-hour clock with AM/PM marker, for example 15:07 shows as "03:07 PM".
        final String strTime = DateTime.now().toString("hh:mm a");
        textViewLastRefresh.setText(strTime);
        linearLayoutTime.setVisibility(View.VISIBLE);
    }

    /**
     * Matches the queue's airport against the first three Realm names, giving EWR, JFK or LGA in
     * that order; a name matching none still yields EWRAirport.
     */
    private AirPortCode GetAirportCode(Queue queue) {
        AirPortCode temp = AirPortCode.EWRAirport;
        if (queue.AirPort.equals(listOfAirportRealmName[0])) {
            temp = AirPortCode.EWRAirport;
        } else if (queue.AirPort.equals(listOfAirportRealmName[1])) {
            temp = AirPortCode.JFKAirport;
        } else if (queue.AirPort.equals(listOfAirportRealmName[2])) {
            temp = AirPortCode.LGAAirport;
        }
        return temp;
    }

    /**
     * Case-insensitive match against the display array: entries 0, 1 and 2 give EWR, JFK and LGA,
     * entries 3 and 4 both give SELECTALL, and anything else returns null. The array needs five
     * entries once the first four fail.
     */
    private AirPortCode GetAirPortCodeBySpinnerName(String SpinnerAirportName) {
        AirPortCode temp = null;
        if (SpinnerAirportName.equalsIgnoreCase(listOfAirports[0].toString())) {
            temp = AirPortCode.EWRAirport;
        } else if (SpinnerAirportName.equalsIgnoreCase(listOfAirports[1].toString())) {
            temp = AirPortCode.JFKAirport;
        } else if (SpinnerAirportName.equalsIgnoreCase(listOfAirports[2].toString())) {
            temp = AirPortCode.LGAAirport;
        } else if (SpinnerAirportName.equalsIgnoreCase(listOfAirports[3].toString()) ||
                SpinnerAirportName.equalsIgnoreCase(listOfAirports[4].toString())) {
            temp = AirPortCode.SELECTALL;
        }
        return temp;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is set after the default back handling; finish then ensures the
        // activity closes.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: {
                // Calls the base class back handling directly, so this class's onBackPressed
                // override is not run; finish and the animation follow here instead.
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDismissFromHolding: {

                // One dialog action only closes it; the other sends the leave request below.
                new BaseAlertDialog("Holding", "Are you sure?",
                        "YES", "NO", this)
                        .showMultiActionAlertDialog((dialog, which) ->
                                        dialog.dismiss(),
                                (dialog, which) -> {
                                    // Sends "leaveholding" with the token and user id through the
                                    // service built in onCreate.
                                    this.holdingListService.dismissHolding("leaveholding", CacheManager.getLegacyServerToken(),
                                            CacheManager.getLoggedUserId()).enqueue(new Callback<BaseResponse>() {
                                        @Override
                                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                            BaseResponse baseResponse = response.body();
                                            // An empty body is ignored without any message.
                                            if (null != baseResponse) {

                                                boolean isExpiredToken = AuthorizationGuard.validateTokenExpired(baseResponse.success, baseResponse.errorMessage);

                                                if (isExpiredToken) {
                                                    AuthorizationGuard.logOut(HoldingActivity.this, AuthorizationActivity.class, getApplicationContext());
                                                    return;
                                                }

                                                // A successful leave reloads the list, which then
                                                // swaps the buttons back; a refusal shows the
                                                // server's message.
                                                if (baseResponse.success)
                                                    requestHoldingList();
                                                else
                                                    Toast.makeText(getApplicationContext(), baseResponse.errorMessage, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                                            // Network failures of the leave call are only logged,
                                            // under the same label the join call uses.
                                            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                            Crashlytics.logException(new ServicesException("'joinHoldingService' message:" + t.getMessage(), t));
                                            Log.i(HoldingActivity.class.getSimpleName(), t.toString());
                                        }
                                    });
                                }
                        );

            }
            break;
            case R.id.buttonJoinHolding: {
                // The driver is taken as queued only if the last loaded list contains their id,
                // compared without case; with no list loaded yet the check is skipped.
                boolean ISINHOLDINGLIST = false;
                if (queueList != null) {
                    for (int i = 0; i < queueList.size(); i++) {
                        if (queueList.get(i).Driverid.equalsIgnoreCase(CacheManager.getLoggedUserId())) {
                            ISINHOLDINGLIST = true;
                            InfoDialog infoDialog = InfoDialog.newInstance("Alert!",
                                    "You're already in queue of " + queueList.get(i).AirPort + ".",
                                    "OK", false);
                            infoDialog.setAction(new OnActionDialogListener() {
                                @Override
                                public void OnAction() {
                                    infoDialog.dismiss();
                                }
                            });
                            infoDialog.show(getFragmentManager(), "");
                            // Stops at the first matching entry so only one dialog is shown.
                            break;
                        }
                    }
                }

                // ISINHOLDINGLIST = false means Driver Currently is not in holdinglist
                if (!ISINHOLDINGLIST) {
                    // Position comes only from the broadcast receiver, so a join before the first
                    // broadcast just asks the driver to wait.
                    if (myLocation == null) {
                        Toast.makeText(getBaseContext(), "Please wait for gps location",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // A non-null result means the position lies inside that holding area's
                        // polygon, and the area's location name is sent as the airport; a null
                        // result shows the "too far" alert instead.
                        RealmLocationSettings currentSettinguserin = FindDriverLocationBySettings(myLocation);
                        if (currentSettinguserin != null) {
                            if (!ISTOOFAR)
                                SendToJoinHoldingList(currentSettinguserin.getLocationName());
                            else if (currentSettinguserin != null)
                                ShowDialogFarRadius(String.format(this.getString(R.string.text_dialog_holding_far_text), SelectedAirPort));
                        } else
                            new BaseAlertDialog("Holding", this.getString(R.string.text_holding_dialog_far), "OK", this)
                                    .showSingleActionAlertDialog((dialog, which) -> dialog.dismiss());
                    }
                }
            }
            break;
            default: {
            }
        }
    }


    private void SendToJoinHoldingList(String airport) {
        progressDialogShow();
        // Remembered so the far-radius message can name the airport last tried.
        SelectedAirPort = airport;
        final String airportRealName = airport;
        holdingListService.joinHoldingList("joinholding", CacheManager.getLegacyServerToken(), airportRealName,
                CacheManager.getLoggedUserId()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, final Response<BaseResponse> response) {
                // Hidden before any other check, so the spinner closes on every reply path,
                // including an empty body.
                progressDialogHide();

                BaseResponse baseResponse = response.body();
                if (baseResponse == null) {
                    return;
                }
                boolean isExpiredToken = AuthorizationGuard.validateTokenExpired(baseResponse.success, baseResponse.errorMessage);

                if (isExpiredToken) {
                    AuthorizationGuard.logOut(HoldingActivity.this, AuthorizationActivity.class, getApplicationContext());
                    return;
                }

                // A refusal shows the server's error text in a dialog the driver must close with
                // its button, since it is not cancelable.
                if (!baseResponse.success) {
                    final InfoDialog errorDialog = InfoDialog.newInstance("Alert!",
                            baseResponse.errorMessage, getString(R.string.text_dialog_factory_action), false);
                    errorDialog.setAction(new OnActionDialogListener() {
                        @Override
                        public void OnAction() {
                            errorDialog.dismissDialog();
                        }
                    });
                    errorDialog.setCancelable(false);
                    errorDialog.showDialog(getFragmentManager());
                } else {
                    // On success the list is reloaded only after the driver taps the confirmation,
                    // which then shows the leave button.
                    final InfoDialog infoAccess = InfoDialog.newInstance("Holding", getString(R.string.text_activity_holding_added_holding),
                            getString(R.string.text_dialog_factory_action), false);
                    infoAccess.setAction(new OnActionDialogListener() {
                        @Override
                        public void OnAction() {
                            infoAccess.dismissDialog();
                            requestHoldingList();
                        }
                    });
                    infoAccess.setCancelable(false);
                    infoAccess.showDialog(getFragmentManager());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // The driver gets a connection hint and the failure is reported to Crashlytics and
                // the log.
                Toast.makeText(getBaseContext(), "Please check your connection",
                        Toast.LENGTH_SHORT).show();

                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                Crashlytics.logException(new ServicesException("'joinHoldingService' message:" + t.getMessage(), t));
                Log.i(HoldingActivity.class.getSimpleName(), t.toString());
            }
        });
    }

    private void ShowDialogFarRadius(String message) {
        // Plain Dialog with a custom layout; its single OK button only dismisses it.
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        dialog.setContentView(R.layout.dialog_join_to_holding_alert);
        TextView textViewFarRadius = (TextView) dialog.findViewById(R.id.text_dialog_far_text);
        Button buttonOk = (Button) dialog.findViewById(R.id.btn_dialog_holding_far_ok);
        textViewFarRadius.setText(message);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private RealmLocationSettings FindDriverLocationBySettings(Location myLocation) {
        // The polygons come from the holding feature settings loaded in onCreate.
        RealmList<RealmLocationSettings> realmLocations = HoldingListLogic.convertValuesToSettings(values.holdingLocations);
        try {
            for (int i = 0; i < realmLocations.size(); i++) {
                LatLng point = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                // Point-in-polygon test with the geodesic flag off, so polygon edges are not
                // treated as great-circle segments.
                boolean isInsideThePolygon = PolyUtil.containsLocation(point, realmLocations.get(i).getPolygon(), false);
                if (isInsideThePolygon) {
                    // The first containing polygon wins. Example with three areas and the position
                    // inside the second: the first pass sets ISTOOFAR to true, the second sets it
                    // back to false and returns area two.
                    ISTOOFAR = false;
                    return realmLocations.get(i);
                } else {
                    // With an empty area list the loop never runs, ISTOOFAR keeps its previous
                    // value and null is returned.
                    ISTOOFAR = true;
                }
            }
        } catch (Exception ex) {
            // Any error during conversion or testing is passed to ExceptionManager with device
            // details, and the method falls through to return null.
            exceptionManager.CatchException(ex, CLASS_NAME, "FindDriverLocationBySettings", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }

        return null;
    }

    private Location initLocation(double lat, double lng) {
        // Builds a bare Location with only latitude and longitude; time, accuracy and other fields
        // keep their defaults.
        Location temp = new Location("location");
        temp.setLatitude(lat);
        temp.setLongitude(lng);
        return temp;
    }

    private UNITDISTANCE initUnit(String unit) {
        return unit.equals(UNITDISTANCE.KM) ? UNITDISTANCE.KM : UNITDISTANCE.MI;
    }

    @Override
    public void Refresh(HoldingFragment.FragmentState state) {
        // The tab's state is ignored: any tab's refresh reloads the whole list for all four tabs.
        requestHoldingList();
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate.
        if (null != locationBroadcastReceiverQueue)
            unregisterReceiver(locationBroadcastReceiverQueue);
        super.onDestroy();
    }

    public class LocationBroadcastReceiverQueue extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, and each broadcast replaces the previous
            // position.
            if (intent.getAction().equals("holding_location")) {
                myLocation = intent.getParcelableExtra("intent_mylocation");
            }
        }
    }

    private void progressDialogShow() {
        // Added at once: a join from the notification shows it twice while the screen starts.
        if (!progressDialog.isAdded()) {
            progressDialog.show(getFragmentManager(), "");
            // Runs the queued add now so isAdded() is already true on the next call; onCreate can
            // call this twice, once from requestHoldingList and once from SendToJoinHoldingList.
            getFragmentManager().executePendingTransactions();
        }
    }

    private void progressDialogHide() {
        // getDialog is null when the fragment is not showing, so hiding without a prior show does
        // nothing; dismissAllowingStateLoss lets a late reply close it even after state has been
        // saved.
        if (progressDialog.getDialog() != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the device's default language before any resources are
        // loaded.
        super.attachBaseContext(LocalizationManager.onAttach(newBase, Locale.getDefault().getLanguage()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The configuration from LocalizationManager is passed up in place of newConfig, so its
        // locale settings apply.
        super.onConfigurationChanged(LocalizationManager.getConfiguration());
    }
}
