/*
 * Builds a pager of ride fragments in onCreate and hands the pending-approval fragment a Messenger
 * through which it reports what happened to a ride shown on its map. Those messages reach
 * MessagePendingRide on the main thread, which copies an accepted order into the first tab or
 * sends a rejection to the company server, then drops the order from the pending tab. Feature
 * changes go to FeatureManager together with the adapter and messenger, and connectivity
 * broadcasts feed Report. Three receivers are registered in onCreate and each is unregistered in
 * onDestroy.
 */
package renrano.driverapplication.corporate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.renrano.core.cache.CacheManager;

import java.util.HashMap;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.entities.Feature;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.interfaces.OnConnectivityReport;
import renrano.driverapplication.common.interfaces.OnFeatureChangeListener;
import renrano.driverapplication.common.interfaces.OnHandleMessagePendingRide;
import renrano.driverapplication.common.managers.NotificationCustomManager;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.receivers.ConnectivityReceiver;
import renrano.driverapplication.common.receivers.FeatureMessageReceiver;
import renrano.driverapplication.common.services.GPSLocationService;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.corporate.adapter.RidesTab_Adapter;
import renrano.driverapplication.corporate.fragment.Fragment_MyRides;
import renrano.driverapplication.corporate.fragment.Fragment_PendingApproval;

/**
 * The corporate home: the driver's rides (tab 0) and, with the pending-rides feature, the rides
 * waiting for approval (tab 1). A pending ride accepted on its map moves to My rides; a declined
 * one is refused at the server and leaves the list.
 */
public class MainActivity extends AppCompatActivity implements OnFeatureChangeListener, OnHandleMessagePendingRide, OnConnectivityReport {

    /**
     * Tab 0 is always My rides; tab 1 is added only when the pending-rides feature is on at
     * creation, which is why MessagePendingRide checks getFragment(1) for null.
     */
    public RidesTab_Adapter adapter;
    public ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Handed to the pending fragment so it can post results back; a Message's what field carries
     * the outcome code and its data carries the ORDERID extra.
     */
    private Messenger messenger;
    private FeatureMessageReceiver featureReceiver;
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * A close-application broadcast ends this activity and the activities below it in the task
     * that share its affinity, through finishAffinity.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAffinity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.activity_main_view_pager);
        tabLayout = findViewById(R.id.activity_main_tabs);

        // Because the handler is bound to the main looper, MessagePendingRide runs on the UI
        // thread whatever thread sent the message, so it can touch fragments and the adapter
        // directly.
        messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                MessagePendingRide(message.what, message.getData());
            }
        });

        adapter = new RidesTab_Adapter(getSupportFragmentManager(), this);
        adapter.addFragment(Fragment_MyRides.newInstance(), getString(R.string.text_fragment_my_trips_title));
        // Whether tab 1 exists is decided here from the feature's current state; later changes
        // arrive through OnFeatureChange.
        if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.pending_rides))) {
            adapter.addFragment(Fragment_PendingApproval.newInstance(messenger), getString(R.string.text_fragment_pending_trips_title));
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so setTabViews has to come after
        // it or there would be no tabs to give custom views.
        tabLayout.setupWithViewPager(viewPager);
        setTabViews();

        // Every receiver registered here has a matching unregisterReceiver call in onDestroy.
        featureReceiver = new FeatureMessageReceiver(this);
        registerReceiver(featureReceiver, new IntentFilter("FeatureStateReceiver"));
        registerReceiver(closeReceiver, new IntentFilter("renrano.driverapplication.CLOSE_APPLICATION"));
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Starting a service that is already running only delivers another start command and
        // creates no second instance.
        startService(new Intent(this, GPSLocationService.class));
        NotificationCustomManager.CreateNotificationAlwaysShow(this);
    }

    /** The driver hears when the connection drops, since rides then stop updating. */
    @Override
    public void Report(boolean status) {
        // Only a lost connection is announced; a restored one stays silent.
        if (!status) {
            Toast.makeText(this, R.string.no_connection, Toast.LENGTH_LONG).show();
        }
    }

    /** Each tab shows its title and a badge the fragments fill with their counts. */
    private void setTabViews() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i, String.valueOf(adapter.getPageTitle(i))));
            }
        }
    }

    /**
     * Returns null for an index outside the current tabs, as TabLayout.getTabAt does.
     */
    public TabLayout.Tab getTab(int index) {
        return tabLayout.getTabAt(index);
    }

    @Override
    public void OnFeatureChange(Feature feature) {
        // Active maps to state 0 and inactive to 1; for example a feature pushed with Active false
        // passes 1 to FeatureManager.
        int state = feature.Active ? 0 : 1;
        FeatureManager.InitOnlineTabPendingApproval(state, feature.Id, getResources().getInteger(R.integer.pending_rides),
                adapter, this, messenger);
        // Custom views are applied again after the call so that each tab present afterwards
        // carries one.
        setTabViews();
    }

    /** 1: the ride was approved on its map; -1: it was declined. */
    @Override
    public void MessagePendingRide(int rideNumber, Bundle bundle) {
        // With no pending tab there is no order to move or refuse, so the message is dropped
        // before any work.
        Fragment_PendingApproval pending = (Fragment_PendingApproval) adapter.getFragment(1);
        if (pending == null) {
            return;
        }
        String orderId = bundle.getString("ORDERID");
        // Only code 1 adds to My rides; any other code, not just -1, takes the rejection path.
        if (rideNumber == 1) {
            Fragment_MyRides myRides = (Fragment_MyRides) adapter.getItem(0);
            // An id the pending tab no longer holds is not copied, but the removal below still
            // runs.
            if (pending.GetOrder(orderId) != null) {
                myRides.AddOrder(pending.GetOrder(orderId));
            }
        } else {
            // Declined on its map: the server hears it as from the pending tab's deny.
            RealmCompany company = (RealmCompany) new CompanyAction(new RealmDb().getRealm()).read(RealmCompany.class);
            // The parameters match the legacy status request: order id, REJECT status, driver id
            // and session token, sent to driver.asp on the company's own base URL.
            HashMap<String, String> reject = new HashMap<>();
            reject.put("id", orderId);
            reject.put("status", LegacyAction.REJECT);
            reject.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
            reject.put("token", CacheManager.getLegacyServerToken());
            // The empty callback discards the server's reply; the order leaves the pending list
            // whatever the server answers.
            HttpGetMethod rejectRide = new HttpGetMethod(result -> { });
            rejectRide.setParams("driver.asp", LegacyAction.DRIVERSTATUSACTION, reject);
            rejectRide.setURL(company.getUrl());
            rejectRide.execute();
        }
        // Both outcomes end here, so an order reported from its map never stays in the pending
        // tab.
        pending.RemoveOrder(orderId);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(featureReceiver);
        unregisterReceiver(closeReceiver);
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }
}
