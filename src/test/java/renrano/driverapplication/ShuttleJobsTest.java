package renrano.driverapplication;

import android.widget.TextView;

import org.junit.Test;

import renrano.driverapplication.shuttle.view.activity.HomeActivity;
import renrano.driverapplication.shuttle.view.activity.RideMapActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C1-C13: the shuttle jobs after a shuttle login. */
public class ShuttleJobsTest extends ServerTest {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static com.google.gson.JsonObject driver() {
        return server.data().getAsJsonArray("drivers").get(1).getAsJsonObject();
    }

    @Test
    public void shiftStartsWithTheChosenVehicle() {
        HomeActivity home = shuttleHome();
        waitFor("the dashboard figures", () -> "60".equals(text(home, R.id.dashboardtextView_Payment)));
        home.findViewById(R.id.dashboard_btnStartShift).performClick();
        waitFor("the vehicle choice", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog choice = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListView vehicles = choice.getListView();
        vehicles.performItemClick(vehicles.getAdapter().getView(1, null, vehicles), 1, 1);
        choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the shift at the server", () -> driver().get("active").getAsInt() == 1);
        assertEquals("Shuttle 9", driver().get("vehicle").getAsString());
        waitFor("the driver ready", () -> home.DRIVERSTATUS_2 == renrano.driverapplication.shuttle.enums.DRIVERSTATUS.Ready);
    }

    private static String rideStatus(String rideId) {
        for (com.google.gson.JsonElement ride : server.data().getAsJsonArray("rides")) {
            if (ride.getAsJsonObject().get("id").getAsString().equals(rideId)) {
                return ride.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void tripIsTakenStartedAndItsPassengerPickedUpOnTheMap() {
        driver().addProperty("active", 1);
        HomeActivity home = shuttleHome();
        waitFor("the dashboard figures", () -> "1".equals(text(home, R.id.dashboard_upcomingTripsVal)));
        home.findViewById(R.id.dashboard_layout_uptrips).performClick();
        waitFor("the trip list", () -> home.findViewById(R.id.ridesRv) != null
                && ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.ridesRv)).getChildCount() > 0);
        android.view.View row = ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.ridesRv)).getChildAt(0);

        // C3: "got it" approves the trip.
        row.findViewById(R.id.item_ride_gotIt).performClick();
        waitFor("the trip approved", () -> "approved".equals(rideStatus("8001")));
        waitFor("the start button", () -> row.findViewById(R.id.item_ride_startRide).getVisibility() == android.view.View.VISIBLE);

        // C4: starting it opens its map, where the passenger is picked up.
        row.findViewById(R.id.item_ride_startRide).performClick();
        waitFor("the trip in route", () -> "In Route".equals(rideStatus("8001")));
        waitFor("the trip map", () -> started(home) != null);
        android.content.Intent map = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(RideMapActivity.class.getName(), map.getComponent().getClassName());
        hostLocationService();
        RideMapActivity ride = org.robolectric.Robolectric.buildActivity(RideMapActivity.class, map).setup().get();
        android.support.v4.view.ViewPager pager = ride.findViewById(R.id.ride_map_stations_pager);
        waitFor("the station page", () -> pager.getChildCount() > 0);
        android.view.View pickUp = pager.getChildAt(0).findViewById(R.id.item_airlink_station_btn_pickUp);
        pickUp.performClick();
        waitFor("the pick-up at the server", () -> "picked".equals(server.data().getAsJsonArray("rides").get(0).getAsJsonObject()
                .getAsJsonArray("stations").get(0).getAsJsonObject().getAsJsonArray("pickpassengers").get(0).getAsJsonObject()
                .get("status").getAsString()));
    }

    @Test
    public void dashboardShowsTheDriverAndTheirDay() {
        HomeActivity home = shuttleHome();
        waitFor("the dashboard figures", () -> "60".equals(text(home, R.id.dashboardtextView_Payment)));
        assertTrue(text(home, R.id.dashboard_textView_driverName), text(home, R.id.dashboard_textView_driverName).contains("Sam"));
        assertEquals("1", text(home, R.id.dashboard_upcomingTripsVal));
    }
}
