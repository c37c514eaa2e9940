/*
 * Runs the app's services, receivers and push handling with their real hosts under Robolectric.
 * Each test checks effects through broadcasts, posted notifications, started intents, toasts and
 * the fake server's received requests. listen() and notifications() observe the whole application,
 * so what they see includes the work of every screen a test has opened. The upload test stops the
 * shared server and restarts it in a finally block, so later tests still have one.
 */
package renrano.driverapplication.common.services;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.ServerTest;
import renrano.driverapplication.common.exception.ExceptionReport;
import renrano.driverapplication.common.managers.ExceptionManager;
import renrano.driverapplication.common.managers.NotificationCustomManager;
import renrano.driverapplication.common.receivers.StopLocationServiceReceiver;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.corporate.RideMapActivity;
import renrano.driverapplication.corporate.fragment.Fragment_MyRides;
import renrano.driverapplication.shuttle.enums.DRIVERSTATUS;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services and receivers, joined to their host as the app means them. */
public class BackgroundJobsTest extends ServerTest {

    /**
     * Registers one receiver on the application for all the given actions and returns the list it
     * appends each matching broadcast to. The list grows as broadcasts arrive, so callers read its
     * size after the code under test has run.
     */
    private static List<Intent> listen(String... actions) {
        List<Intent> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        return heard;
    }

    /**
     * Counts every notification the shadow NotificationManager currently holds, whichever
     * component posted it.
     */
    private static int notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    @Test
    public void gpsFixesAreBroadcastAndTheEnableGpsPromptOpensTheSettings() {
        // Two actions are listened for, and a single fix should send one broadcast of each, hence
        // the wait for two.
        List<Intent> heard = listen("update_location", "holding_location");
        GPSLocationService gps = hostLocationService();
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), GPSLocationService.class));
        reportLocation(gps, 40.7580, -73.9855);
        waitFor("the location broadcasts", () -> heard.size() == 2);
        // The first broadcast must carry the same Location that was reported.
        Location sent = heard.get(0).getParcelableExtra("intent_mylocation");
        assertEquals(40.7580, sent.getLatitude(), 1e-9);

        // With the GPS off, a ride's map asks the service it binds for the enable-GPS prompt.
        android.location.LocationManager locations = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS turned off, opening a ride's map must make it ask for the location settings
        // through startActivityForResult.
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        MainActivity main = corporateHome();
        ((Fragment_MyRides) main.adapter.getItem(0)).onClickDetailsRideListener(null, 0);
        waitFor("the ride map", () -> started(main) != null);
        RideMapActivity map = Robolectric.buildActivity(RideMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("the location settings", () -> shadowOf(map).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult prompt = shadowOf(map).getNextStartedActivityForResult();
        // The request is expected to use code 200. Feeding RESULT_OK back under that request must
        // make the map show the GPS-enabled toast.
        assertEquals(200, prompt.requestCode);
        shadowOf(map).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertEquals(map.getString(R.string.text_gps_is_enabled), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushesReachTheirReceiversAndNotify() {
        HomeActivity home = shuttleHome();
        // The four actions match the four pushes sent after the bidding push. The active_driver
        // and bidding pushes are checked on the home instead of through broadcasts.
        List<Intent> heard = listen("RideReceiver", "new_message", "RideTransferReciever", "FeatureStateReceiver");

        push(data("Type", "active_driver", "Active", "2"));
        // Active "2" must switch the home's DRIVERSTATUS_2 to Break.
        assertEquals(DRIVERSTATUS.Break, home.DRIVERSTATUS_2);

        push(data("Type", "bidding", "Bidding", "{\"Group\":\"JFK\",\"OrdersNumber\":3}"));
        // A fresh MenuBuilder run through onCreateOptionsMenu shows the title the home builds from
        // the stored count: 3 orders give "Bidding (3)".
        android.support.v7.view.menu.MenuBuilder menu = new android.support.v7.view.menu.MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        assertEquals("Bidding (3)", menu.findItem(R.id.home_menu_bidding).getTitle().toString());

        push(data("Type", "pending_ride", "Order", "{\"id\":8002,\"status\":\"sent\"}"));
        push(data("Type", "message", "Message", "{\"Message\":\"Come to gate 4\",\"From\":\"Dispatch\"}"));
        push(data("Type", "transfer_ride", "Order", "{\"order_id\":8001}"));
        push(data("Type", "feature", "Feature", "{\"id\":2,\"name\":\"pending_rides\",\"active\":false,\"feature_values\":\"{}\"}"));
        // These are asserted straight after the pushes, with no wait. Entry 0 is the pending_ride
        // push, so it carries ride id 8002.
        assertEquals(4, heard.size());
        assertEquals(8002, heard.get(0).getIntExtra("ride_id", 0));
        // The check is "at least" four because the home's own ongoing notification can also be in
        // the list.
        assertTrue(notifications() >= 4);
    }

    @Test
    public void refreshedTokenIsCachedAndSentAtLogin() {
        // The refresh runs before the login screen exists. The token sent at login must be the one
        // FirebaseInstanceId returns.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        Activity login = launch().get();
        logIn(login, "21", "1001", "pass1");
        waitFor("the login", () -> started(login) != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                server.data().getAsJsonArray("drivers").get(0).getAsJsonObject().get("fcmToken").getAsString());
    }

    @Test
    public void exceptionReportsReachTheServer() {
        // Reporting an exception must queue exactly one job with the JobScheduler rather than post
        // it at once.
        new ExceptionManager(RuntimeEnvironment.getApplication()).CatchException(new IllegalStateException("boom"),
                "Screen", "method", "device", "15");
        assertEquals(1, ((android.app.job.JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());

        // The host runs the queued work.
        Intent work = new Intent(RuntimeEnvironment.getApplication(), ExceptionReportService.class)
                .putExtra(ExceptionManager.EXCEPTION_REPORT, new ExceptionReport("u-1", new Date(), "boom", "trace",
                        "Screen", "method", "device", "15", "mobile_android"));
        // onHandleWork is called directly with the same kind of report, so the request reaches the
        // server within this test.
        ExceptionReportService service = Robolectric.buildService(ExceptionReportService.class).create().get();
        service.onHandleWork(work);
        List<JsonElement> reports = server.received("exception");
        assertEquals(1, reports.size());
        // The server must receive one report whose message is "boom".
        assertEquals("boom", reports.get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void videoUploadEndsWithTheCompletedOrTheFailedNotification() throws Exception {
        // 2048 zero bytes stand in as the video, enough for a real multipart upload to the server.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), UploadVideoService.class)
                .putExtra("VIDEO_FILE", video).putExtra("MEDIA_TYPE", "video/mp4");
        // Each run gets its own start id, 1 here and 2 below. The same intent drives both runs, so
        // only the server's state differs.
        Robolectric.buildService(UploadVideoService.class, upload).create().startCommand(0, 1);
        waitFor("the upload", () -> server.received("upload").size() == 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Success must leave exactly one notification, carrying the upload-complete text.
        waitFor("the completed notification", () -> shadowOf(manager).getAllNotifications().size() == 1
                && RuntimeEnvironment.getApplication().getString(R.string.text_notification_upload_complete).equals(
                shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString()));

        // With no server to take it, the upload ends with the failure text.
        server.stop();
        try {
            // The failure text is expected in the first notification of the list, where the
            // completed one was before.
            Robolectric.buildService(UploadVideoService.class, upload).create().startCommand(0, 2);
            waitFor("the failed notification", () -> RuntimeEnvironment.getApplication().getString(R.string.text_notification_upload_fail).equals(
                    shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString()));
        } finally {
            // Runs even if the wait fails, so the shared server is back for the tests after this
            // one.
            restartServer();
        }
    }

    @Test
    public void homeHearsWhenTheConnectionDropsAndFeatureChanges() {
        // The corporate home starts with two tabs, and the pending-rides feature accounts for the
        // second.
        MainActivity main = corporateHome();
        assertEquals(2, main.adapter.getCount());

        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus a CONNECTIVITY_ACTION broadcast makes the device look
        // offline, and the home must toast the no-connection text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the offline message", () -> main.getString(R.string.no_connection).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Switching the pending_rides feature off by push must drop the home to one tab.
        push(data("Type", "feature", "Feature", "{\"id\":2,\"name\":\"pending_rides\",\"active\":false,\"feature_values\":\"{}\"}"));
        waitFor("the pending tab removed", () -> main.adapter.getCount() == 1);
    }

    @Test
    public void closeActionStopsTheLocationServiceAndClosesTheApp() throws Exception {
        // The shuttle home posts an ongoing notification under
        // NotificationCustomManager.ID_NOTIFICATION on "driver_channel".
        HomeActivity home = shuttleHome();
        // The home's ongoing notification offers Close; the driver taps it.
        android.app.Notification ongoing = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NotificationCustomManager.ID_NOTIFICATION);
        assertEquals("driver_channel", ongoing.getChannelId());
        // The first action of that notification must target StopLocationServiceReceiver.
        assertEquals(StopLocationServiceReceiver.class.getName(),
                shadowOf(ongoing.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        // Sending the action's PendingIntent stands for the driver's tap. It must finish the home
        // and stop GPSLocationService, which is the next stopped service the shadow application
        // records.
        ongoing.actions[0].actionIntent.send();
        waitFor("the app closed", home::isFinishing);
        assertEquals(GPSLocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
