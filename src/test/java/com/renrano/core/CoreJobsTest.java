/*
 * Calls the core library directly and checks what reaches the test server or the platform: driver
 * authorization and lookup over the network API, an object sent through SocketManager, a route and
 * its markers drawn by MapUtils, and a notification scheduled through the core
 * NotificationManager. Network results arrive through callbacks, so each is caught in an
 * AtomicReference and the test waits for it before asserting. The map and alarm checks run against
 * the GoogleMap object and Robolectric's alarm and notification shadows.
 */
package com.renrano.core;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.renrano.core.network.NetworkManager;
import com.renrano.core.network.SocketManager;
import com.renrano.core.network.entity.common.Driver;
import com.renrano.core.network.entity.common.Location;
import com.renrano.core.network.entity.request.DriverGuidRequest;
import com.renrano.core.network.entity.result.DriverDetailsResult;
import com.renrano.core.network.entity.result.DriverResult;
import com.renrano.core.network.entity.result.ResultObject;
import com.renrano.core.utils.MapUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import renrano.driverapplication.R;
import renrano.driverapplication.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The core library's calls, as the application sets them up, against the stand-in server. */
public class CoreJobsTest extends ServerTest {

    @Test
    public void driverApiAuthorizesAndReadsTheDriverBack() {
        // The callback may run on another thread, so an AtomicReference holds its result visibly
        // to the test thread and stays effectively final for the method reference.
        AtomicReference<ResultObject> authorized = new AtomicReference<>();
        NetworkManager.authorizationDriver(authorized::set, new Driver("guid-501", "501", "", "Dana", "Levi", "", "",
                "", "", "", 1, null, null, 501));
        waitFor("the authorization", () -> authorized.get() != null);
        assertTrue(((DriverResult) authorized.get()).Success);

        AtomicReference<ResultObject> details = new AtomicReference<>();
        // Reads back by the same guid that authorization sent, and the first name must match the
        // one given in the Driver above.
        NetworkManager.getDriver(details::set, "guid-501");
        waitFor("the driver's details", () -> details.get() != null);
        assertEquals("Dana", ((DriverDetailsResult) details.get()).FirstName);
    }

    @Test
    public void socketManagerDeliversTheObjectToTheSocketHost() {
        SocketManager.send(new DriverGuidRequest("guid-501"));
        // The server records each JSON element it receives per host; exactly one arrival at the
        // socket host is expected, and its EntityGuid field must carry the request's guid.
        waitFor("the object at the socket host", () -> server.received("socket").size() == 1);
        assertEquals("guid-501", server.received("socket").get(0).getAsJsonObject().get("EntityGuid").getAsString());
    }

    @Test
    public void mapUtilsDrawTheRouteAndItsStops() {
        GoogleMap map = new GoogleMap();
        // The first argument becomes the route polyline's colour, as the assertion below checks.
        MapUtils.DrawSettings(0xff1e88e5, 10, null);
        MapUtils.DrawRouteStartRide(map, Arrays.asList(new LatLng(32.05, 34.77), new LatLng(32.10, 34.83)));
        MapUtils.DrawMarkerOnRoute(Arrays.asList(new Location(32.05, 34.77, "A"), new Location(32.10, 34.83, "B")), map, null);
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        assertEquals(0xff1e88e5, map.getPolylines().get(0).getColor());
        assertEquals("B", map.getMarkers().get(1).getTitle());
        // Moves 1000 m at bearing 0, which changes only the latitude, then measures back with the
        // same longitude: the distance must come out as 1000 m within 1 m.
        assertEquals(1000, MapUtils.meterDistanceBetweenPoints(32.0, 34.0, MapUtils.move(new LatLng(32.0, 34.0), 1000, 0).latitude, 34.0), 1);
    }

    @Test
    public void scheduledNotificationShowsWhenItsAlarmFires() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(), 0);
        com.renrano.core.notification.NotificationManager.setNotification(open, 5, soon, "Pick-up soon", "In 10 minutes", R.drawable.ic_car);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The next scheduled alarm must trigger at exactly the Calendar's time, ten minutes from
        // now.
        assertEquals(soon.getTimeInMillis(), alarm.triggerAtTime);
        // Robolectric's alarm shadow only records the alarm, so the test sends its operation by
        // hand; the notification then appears asynchronously.
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals("Pick-up soon", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
    }
}
