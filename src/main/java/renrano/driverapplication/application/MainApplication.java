package renrano.driverapplication.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrano.core.cache.CacheManager;
import com.renrano.core.cache.SharedPreferencesCache;
import com.renrano.core.network.NetworkManager;
import com.renrano.core.network.SocketManager;
import com.renrano.core.network.conn.HTTPPostRequest;
import com.renrano.core.network.parse.JSONParser;
import com.renrano.core.network.parse.ParseManager;
import com.renrano.core.notification.NotificationManager;
import com.renrano.core.utils.MapUtils;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import renrano.driverapplication.R;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.entities.features.FeatureParser;
import renrano.driverapplication.common.managers.LocalizationManager;
import renrano.driverapplication.common.managers.VersionManager;
import renrano.driverapplication.common.managers.network_manager.network_interface.ApiManager;

/**
 * Process-wide entry point. onCreate runs before any activity, so every manager set up here is
 * ready before the first screen.
 */
public class MainApplication extends MultiDexApplication {

    private static String ServerUrl = NetworkManager.API_GATEWAY;
    /**
     * Port paired with AWSWHOST when the socket manager is initialised below.
     */
    private int PORT = 3002;
    private static String AWSWHOST = "203.0.113.10";
    private static String LOCALHOST = "192.168.0.16";
    /**
     * Starts at latitude 0, longitude 0 until a location is assigned. Readers cannot tell this
     * default from a real position at that point.
     */
    public LatLng lastLocation = new LatLng(0,0);
    /**
     * Where the servers the app calls are reached: the system property driverapp.server, else
     * R.string.server_address. Each fixed address keeps its path and is pointed here; the socket
     * host is this host, at the port driverapp.socket.port (by default the app's own).
     */
    private static String server;

    /** The fixed address with its scheme and host replaced by the server setting. */
    public static String pointAtServer(String fixedUrl) {
        return fixedUrl.replaceFirst("^[a-z]+://[^/]+", server);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        server = System.getProperty("driverapp.server", getString(R.string.server_address));
        ServerUrl = pointAtServer(NetworkManager.API_GATEWAY);
        ApiManager.API_URL = pointAtServer(ApiManager.API_URL);
        AWSWHOST = Uri.parse(server).getHost();
        PORT = Integer.getInteger("driverapp.socket.port", PORT);

        // Initializing MultiDex Support
        MultiDex.install(this);

        // Initializing Realm
        Realm.init(getApplicationContext());

        // Initialize Feature Manager
        FeatureManager.init();
        FeatureParser.init();

        // Initialize the cache first
        CacheManager.init(new SharedPreferencesCache(this));

        // Then we can initialize the network manager
        NetworkManager.init(HTTPPostRequest.class, ServerUrl);

        // Initialize the parsing manager
        ParseManager.init(new JSONParser(), null);

        // Initialize Maps Utils
        MapUtils.Init(this);

        // Initialize Socket Manager
        SocketManager.init(PORT,AWSWHOST);

        // Scheduled local notifications keep their keys in the cache
        NotificationManager.init(this);


        // Initialize Version Manager
        VersionManager.Init(getApplicationContext());

        // Sending heart beat broadcasts
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));

        // Initialize firebase
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        // Initialize crashlytics
        Fabric.with(getApplicationContext(), new Crashlytics());

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the application context is built from whatever context
        // LocalizationManager returns rather than the raw base.
        super.attachBaseContext(LocalizationManager.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // newConfig is discarded. The superclass always receives LocalizationManager's
        // configuration, so a system change cannot replace it.
        super.onConfigurationChanged(LocalizationManager.getConfiguration());
    }

    private void configureCrashReporting() {
        final Fabric fabric = new Fabric.Builder(this)
            .kits(new Crashlytics())
            .debuggable(true)           // Enables Crashlytics debugger
            .build();
        Fabric.with(fabric);
    }

}
