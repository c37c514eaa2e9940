package renrano.driverapplication;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.messaging.RemoteMessage;

import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.services.MyFirebaseMessagingService;
import renrano.driverapplication.common.services.GPSLocationService;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.corporate.fragment.Fragment_MyRides;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;
import renrano.standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs run from the app's start against the stand-in server, which each test class starts on a
 * free port; the server setting points the app at it before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, StandInServer.SEED);
        System.setProperty("driverapp.server", server.url());
        System.setProperty("driverapp.socket.port", String.valueOf(server.socketPort()));
    }

    /** Each test starts from the seeded data. */
    @Before
    public void resetServer() throws Exception {
        server.reset();
    }

    /** What a test left queued (layout passes, replies on their way) runs before its app goes. */
    @After
    public void drainMainLooper() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new server with the seeded data, on the same port. */
    protected static void restartServer() {
        try {
            server = StandInServer.start(Integer.parseInt(server.url().replaceAll(".*:", "")), StandInServer.SEED);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The host delivers a push to the app's messaging service. */
    protected static void push(Map<String, String> data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        waitFor("the push delivered", () -> true);
    }

    protected static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** Runs the main looper until the condition holds, while the app's network threads work. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for a while, so replies already on their way arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("the replies on their way", () -> System.currentTimeMillis() > end);
    }

    /** The fragment of that type the screen shows, once it is up (its view or its dialog made). */
    protected static <T extends android.app.Fragment> T shown(Activity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> up(activity, type) != null);
        return up(activity, type);
    }

    private static <T extends android.app.Fragment> T up(Activity activity, Class<T> type) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && (fragment.getView() != null || fragment instanceof android.app.DialogFragment
                    && ((android.app.DialogFragment) fragment).getDialog() != null)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The launcher screen, as the manifest's launcher intent starts it. */
    protected static ActivityController<AuthorizationActivity> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(AuthorizationActivity.class, launch).setup();
    }

    /** Types the three fields of the login form and taps the button. */
    protected static void logIn(Activity login, String companyCode, String driverId, String password) {
        typeLogIn(login, companyCode, driverId, password);
        login.findViewById(R.id.btn_activity_authorization_sign_up).performClick();
    }

    /** Types the three fields of the login form. */
    protected static void typeLogIn(Activity login, String companyCode, String driverId, String password) {
        ((TextInputLayout) login.findViewById(R.id.text_activity_authorization_code)).getEditText().setText(companyCode);
        ((TextInputLayout) login.findViewById(R.id.text_activity_authorization_id)).getEditText().setText(driverId);
        ((TextInputLayout) login.findViewById(R.id.text_activity_authorization_password)).getEditText().setText(password);
    }

    /**
     * The host's part of the location service: the driver has granted location, and binding hands
     * the service's binder to the screen.
     */
    protected static GPSLocationService hostLocationService() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        GPSLocationService service = Robolectric.buildService(GPSLocationService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), GPSLocationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GPSLocationService.class), service.onBind(bind));
        return service;
    }

    /**
     * The host runs each start of the location service the app made, and its GPS reports a fix at the
     * coordinates (Robolectric's location manager plays the device).
     */
    private static int fixes;

    protected static void reportLocation(GPSLocationService service, double latitude, double longitude) {
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service.onStartCommand(start, 0, 1);
        }
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Each fix a minute after the last, so the location manager passes it on to every listener.
        fix.setElapsedRealtimeNanos(java.util.concurrent.TimeUnit.MINUTES.toNanos(++fixes));
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last shuttle home, as the host runs it (it pauses and resumes the screen). */
    protected static ActivityController<HomeActivity> shuttleHomeHost;

    /** A shuttle driver's home, reached by logging in from the launcher. */
    protected static HomeActivity shuttleHome() {
        Activity login = launch().get();
        logIn(login, "7", "2002", "pass2");
        waitFor("the shuttle home", () -> started(login) != null);
        shuttleHomeHost = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return shuttleHomeHost.get();
    }

    /** The map that a screen's map fragment shows. */
    protected static GoogleMap googleMap(FragmentActivity screen, int fragmentId) {
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(ready -> shown[0] = ready);
        waitFor("the map", () -> shown[0] != null);
        return shown[0];
    }

    /** A corporate driver's home with their rides listed, reached by logging in from the launcher. */
    protected static MainActivity corporateHome() {
        Activity login = launch().get();
        logIn(login, "21", "1001", "pass1");
        waitFor("the corporate home", () -> started(login) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Fragment_MyRides myRides = (Fragment_MyRides) main.adapter.getItem(0);
        waitFor("my rides", () -> myRides.getRideAdapter() != null && myRides.getRideAdapter().getItemCount() > 0);
        return main;
    }

    /** The activity the screen started last, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }
}
