/*
 * Keeps the shuttle driver's home state: two fragments swapped into one container, the status
 * pushed by dispatch, the count of rides open for bidding, and a cached location. A location
 * receiver stores each fix and, for holding broadcasts, checks the holding zones; a notification
 * receiver reports activation and bidding counts through the two listener interfaces. Retrofit
 * calls against the company URL read in onCreate load the vehicles for a new shift and the message
 * list. The company must be read before openStartShiftDialog or openMessages runs, and each
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.renrano.core.cache.CacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.application.MainApplication;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_actions.MessagesAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.database.realm_modules.RealmLocationSettings;
import renrano.driverapplication.common.database.realm_modules.RealmMessages;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.entities.features.FeatureParser;
import renrano.driverapplication.common.entities.features.entity.HoldingValues;
import renrano.driverapplication.common.interfaces.OnDriverActivated;
import renrano.driverapplication.common.interfaces.OnReceiveRideInBidding;
import renrano.driverapplication.common.managers.NotificationCustomManager;
import renrano.driverapplication.common.receivers.NotificationReceiver;
import renrano.driverapplication.common.services.GPSLocationService;
import renrano.driverapplication.common.utils.Constant;
import renrano.driverapplication.common.utils.HoldingListLogic;
import renrano.driverapplication.shuttle.enums.DRIVERSTATUS;
import renrano.driverapplication.shuttle.model.Messages;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.model.response.MessagesResponse;
import renrano.driverapplication.shuttle.model.response.VehicleResponse;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.DriverService;
import renrano.driverapplication.shuttle.network.services.MessagesService;
import renrano.driverapplication.shuttle.utils.APIPrefix;
import renrano.driverapplication.shuttle.utils.ShiftUtils;
import renrano.driverapplication.shuttle.view.fragment.DashboardFragment;
import renrano.driverapplication.shuttle.view.fragment.RidesFragment;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shuttle home: the dashboard and the trip list in one frame, the driver's shift status and
 * vehicle, the last known location, and the menu to the other shuttle screens.
 */
public class HomeActivity extends AppCompatActivity implements OnDriverActivated, OnReceiveRideInBidding {

    /**
     * Starts as Finish, the off-shift state, until setDriverStatus or a dispatch push changes it.
     */
    public DRIVERSTATUS DRIVERSTATUS_2 = DRIVERSTATUS.Finish;
    /**
     * Set when a holding-zone notification is posted; while it is true, later fixes post none.
     */
    public boolean FlagNotification;
    /**
     * Both fragments are created in onCreate, but only the dashboard is placed in the frame there.
     */
    public DashboardFragment dashboardFragment;
    public RidesFragment myTripsFragment;

    /**
     * Passed to the start-shift dialog; null until setDriverVehicle is called.
     */
    private String driverVehicle;
    /**
     * Latest count from the bidding push; zero keeps the menu item's inflated title.
     */
    private int ridesInBidding;
    private final NotificationReceiver notificationReceiver = new NotificationReceiver();
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAffinity();
        }
    };
    /**
     * Null until the first broadcast fix or the first getMyLocation call.
     */
    private Location myLocation;
    /**
     * Read once in onCreate; its URL is the base for every Retrofit service this activity builds.
     */
    private RealmCompany company;

    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions carry the fix under intent_mylocation; an intent without it
            // changes nothing.
            Location location = intent.getParcelableExtra("intent_mylocation");
            if (location != null) {
                // Every fix replaces the cached location, whichever action delivered it.
                myLocation = location;
                // Only the holding action runs the zone check; plain location updates just refresh
                // the cache.
                if (Constant.INTENT_ACTION_HOLDING_LOCATION.equals(intent.getAction())) {
                    notifyHoldingZone(location);
                }
            }
        }
    };

    /**
     * A fix inside a holding zone of the holding feature posts that zone's notification once,
     * which opens the queue to join it; FlagNotification records it until the driver leaves.
     */
    private void notifyHoldingZone(Location location) {
        // Checking the flag first means later fixes skip the Realm lookup and polygon tests
        // entirely.
        if (FlagNotification) {
            return;
        }
        // The holding feature is matched on its Id field against the holding resource integer.
        RealmFeature holding = (RealmFeature) new FeatureAction(new RealmDb().getRealm())
                .findObject(getResources().getInteger(R.integer.holding), RealmFeature.class, "Id");
        // An absent or inactive feature posts nothing and leaves the flag false, so a later
        // activation is still caught on a later fix.
        if (holding == null || !holding.isActive()) {
            return;
        }
        HoldingValues values = (HoldingValues) FeatureParser.getObject(holding.getFeatureValues(), HoldingValues.class);
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        // Zones are tested in list order and the first one containing the point wins; for example
        // a fix inside two overlapping zones notifies only for the earlier one.
        for (RealmLocationSettings zone : HoldingListLogic.convertValuesToSettings(values.holdingLocations)) {
            // With geodesic set to false, PolyUtil treats polygon edges as rhumb lines, which are
            // straight on the Mercator map, rather than great-circle arcs.
            if (PolyUtil.containsLocation(point, zone.getPolygon(), false)) {
                // The intent asks HoldingActivity to add the driver to the list for this zone's
                // location name.
                Intent join = new Intent(this, HoldingActivity.class)
                        .putExtra(Constant.ADDTOHOLDINGLIST, true).putExtra(Constant.AIRPORT, zone.getLocationName());
                NotificationCustomManager.CreateNotificationBasedLocation(join, this, zone, zone.getTitle(), zone.getContent());
                // Returning right after setting the flag keeps any other zones from posting during
                // the same fix.
                FlagNotification = true;
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.activity_home_toolbar));
        // Read before any menu action can run, so the URL-based calls below have a company to use.
        company = (RealmCompany) new CompanyAction(new RealmDb().getRealm()).read(RealmCompany.class);

        dashboardFragment = DashboardFragment.newInstance();
        myTripsFragment = RidesFragment.newInstance();
        // After recreation the fragment manager restores the previous fragment, so the dashboard
        // is placed only on a first start.
        if (savedInstanceState == null) {
            beginTransaction(dashboardFragment, "dashboard_fragment", R.id.content_frame_ride);
        }

        // Registered here rather than in onStart, so fixes keep arriving while the activity is in
        // the background until onDestroy.
        IntentFilter filter = new IntentFilter("update_location");
        filter.addAction("holding_location");
        registerReceiver(locationReceiver, filter);
        // The listeners are set before registration, so the first push already finds both
        // callbacks.
        notificationReceiver.setOnDriverActivated(this);
        notificationReceiver.setOnReceiveRideInBidding(this);
        // Activation and bidding pushes share the one receiver whose callbacks were just set.
        IntentFilter pushes = new IntentFilter("intent_active_driver");
        pushes.addAction("bidding");
        registerReceiver(notificationReceiver, pushes);
        registerReceiver(closeReceiver, new IntentFilter("renrano.driverapplication.CLOSE_APPLICATION"));
        // Starting a service that is already running only delivers another start command and
        // creates no second instance.
        startService(new Intent(this, GPSLocationService.class));
        NotificationCustomManager.CreateNotificationAlwaysShow(this);
    }

    /** Dispatch changed the driver's state: 1 active, 2 on a break, 0 off shift. */
    @Override
    public void DriverActivated(int status) {
        // Any code other than 1 or 2 counts as off shift; for example 2 maps to Break and 3 to
        // Finish.
        setDriverStatus(status == 1 ? DRIVERSTATUS.Ready : status == 2 ? DRIVERSTATUS.Break : DRIVERSTATUS.Finish);
    }

    /** The menu's bidding item shows how many rides are open for bidding. */
    @Override
    public void rideInBidding(int rideNbr) {
        ridesInBidding = rideNbr;
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which puts the
        // new count into the bidding title.
        invalidateOptionsMenu();
    }

    public void setDriverStatus(DRIVERSTATUS status) {
        // Only records the status; nothing on screen is refreshed here.
        DRIVERSTATUS_2 = status;
    }

    public void setDriverVehicle(String vehicle) {
        driverVehicle = vehicle;
    }

    public List<Ride> getRideList() {
        // Null while the trips fragment's adapter has not been set.
        return myTripsFragment.ridesAdapter == null ? null : myTripsFragment.ridesAdapter.getRides();
    }

    /** The last fix the location service reported, or the application's last location before any. */
    public Location getMyLocation() {
        // The fallback is cached, so later calls return the same object until a broadcast fix
        // replaces it; its provider name is "last".
        if (myLocation == null) {
            myLocation = new Location("last");
            myLocation.setLatitude(((MainApplication) getApplication()).lastLocation.latitude);
            myLocation.setLongitude(((MainApplication) getApplication()).lastLocation.longitude);
        }
        return myLocation;
    }

    public void beginTransaction(Fragment fragment, String tag, @IdRes int containerId) {
        // replace removes whatever fragment is in the container; with no back-stack entry, back
        // press leaves the activity instead of returning to it.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }

    public void beginTransactionWithBackStack(Fragment fragment, String tag, @IdRes int containerId) {
        // Adding the transaction to the back stack under the tag lets back press bring back the
        // fragment that was replaced.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    /** Loads the driver's vehicles and lets them pick one to start the shift. */
    public void openStartShiftDialog() {
        // The service is built on each call against the company URL; the progress dialog and the
        // service are passed on so ShiftUtils can finish opening the shift.
        final DriverService driverService = ApiFactory.create(company.getUrl(), DriverService.class);
        final ProgressDialog progressDialog = ProgressDialog.newInstance();
        driverService.getVehiclesOfDriver(APIPrefix.getVehiclesOfDriver, CacheManager.getLegacyServerToken(),
                CacheManager.getLoggedUserId()).enqueue(new Callback<VehicleResponse>() {
            // On Android, Retrofit delivers enqueue callbacks on the main thread, so dialogs and
            // toasts can be shown directly.
            @Override
            public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                // A null body, as Retrofit gives for an HTTP error status, and a body with success
                // false both end in the same toast.
                if (response.body() != null && response.body().success) {
                    // driverVehicle is the current vehicle name if one was set, otherwise null.
                    ShiftUtils.openShiftWithVehicleDialog(response.body().getVehicles(), driverVehicle,
                            HomeActivity.this, progressDialog, driverService);
                } else {
                    Toast.makeText(HomeActivity.this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VehicleResponse> call, Throwable t) {
                // Network errors and replies that cannot be converted end here, with the same
                // toast as a refused request.
                Toast.makeText(HomeActivity.this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // For example, with 3 rides the item's title becomes the formatted string with 3 inserted;
        // with 0 the inflated title stays.
        if (ridesInBidding > 0) {
            MenuItem bidding = menu.findItem(R.id.home_menu_bidding);
            bidding.setTitle(getString(R.string.home_menu_bidding_count, ridesInBidding));
        }
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item opens its screen and returns true to mark the event handled; any other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.home_menu_bidding:
                startActivity(new Intent(this, BiddingActivity.class));
                return true;
            case R.id.home_menu_holding:
                startActivity(new Intent(this, HoldingActivity.class));
                return true;
            case R.id.home_menu_messages:
                // The messages screen needs a server call first, so this item goes through
                // openMessages instead of starting the activity directly.
                openMessages();
                return true;
            case R.id.home_menu_report:
                startActivity(new Intent(this, ReportActivity.class));
                return true;
            case R.id.home_menu_help_center:
                startActivity(new Intent(this, HelpCenterActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The messages screen opens with the driver's messages from the server and the stored ones of
     * the last seven days: a stored read mark holds, and a stored message the server does not list
     * (a pushed one) goes on top.
     */
    private void openMessages() {
        // The reply is merged with the stored messages before the screen starts, so
        // MessagesActivity receives a single list.
        ApiFactory.create(company.getUrl(), MessagesService.class)
                .getMessages(APIPrefix.messages, CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId())
                .enqueue(new Callback<MessagesResponse>() {
                    @Override
                    public void onResponse(Call<MessagesResponse> call, Response<MessagesResponse> response) {
                        Bundle bundle = new Bundle();
                        MessagesResponse body = response.body();
                        // A null body or list becomes an empty list, so the screen still opens and
                        // shows only the stored messages.
                        List<Messages> messages = body != null && body.messagesList != null ? body.messagesList : new ArrayList<>();
                        // Each stored message is matched against the server list by id.
                        for (RealmMessages stored : new MessagesAction(new RealmDb().getRealm()).read(RealmMessages.class)) {
                            Messages shown = null;
                            // The loop does not stop at a match, so when the server lists an id
                            // twice it is the last copy whose read flag is set.
                            for (Messages message : messages) {
                                if (stored.getId().equals(message.getId())) {
                                    shown = message;
                                }
                            }
                            if (shown != null) {
                                // The stored read flag overrides the one from the server.
                                shown.setRead(stored.isRead());
                            } else {
                                // Each unmatched message goes in at index 0, so stored m1 then m2
                                // end up listed as m2, m1 above the server's messages; its
                                // timestamp is formatted as yyyy-MM-dd HH:mm.
                                messages.add(0, new Messages(stored.getId(), new DateTime(stored.getTimeStamp()).toString("yyyy-MM-dd HH:mm"),
                                        stored.getFrom(), "", stored.getContent(), 1, stored.isRead()));
                            }
                        }
                        // The cast needs a Serializable list; ArrayList, used for the empty case,
                        // is one, and the bundle travels in the intent under bundle_data.
                        bundle.putSerializable("messages", (Serializable) messages);
                        startActivity(new Intent(HomeActivity.this, MessagesActivity.class).putExtra("bundle_data", bundle));
                    }

                    @Override
                    public void onFailure(Call<MessagesResponse> call, Throwable t) {
                        // A failed call opens no screen; only the toast is shown.
                        Toast.makeText(HomeActivity.this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Each receiver registered in onCreate is released before super.onDestroy.
        unregisterReceiver(locationReceiver);
        unregisterReceiver(notificationReceiver);
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
