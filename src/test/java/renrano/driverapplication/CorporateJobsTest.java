package renrano.driverapplication;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;

import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.corporate.RideMapActivity;
import renrano.driverapplication.corporate.fragment.Fragment_MyRides;
import renrano.driverapplication.corporate.fragment.Fragment_PendingApproval;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B1-B12: the corporate jobs after a corporate login. */
public class CorporateJobsTest extends ServerTest {

    private MainActivity home() {
        Activity login = launch().get();
        logIn(login, "21", "1001", "pass1");
        waitFor("the corporate home", () -> started(login) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Fragment_MyRides myRides = (Fragment_MyRides) main.adapter.getItem(0);
        waitFor("my rides", () -> myRides.getRideAdapter() != null && myRides.getRideAdapter().getItemCount() > 0);
        return main;
    }

    private static String status(String orderId) {
        for (JsonElement order : server.data().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsString().equals(orderId)) {
                return order.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void myRidesAndPendingApprovalListTheDriversOrders() {
        MainActivity main = home();
        Fragment_MyRides myRides = (Fragment_MyRides) main.adapter.getItem(0);
        assertEquals("7001", myRides.getRideAdapter().getList().get(0).Id);
        Fragment_PendingApproval pending = (Fragment_PendingApproval) main.adapter.getItem(1);
        waitFor("pending rides", () -> pending.orderList.size() == 1);
        assertEquals("7002", pending.orderList.get(0).Id);
    }

    @Test
    public void openingARideShowsItsPlanOnTheMap() {
        MainActivity main = home();
        Fragment_MyRides myRides = (Fragment_MyRides) main.adapter.getItem(0);
        myRides.onClickDetailsRideListener(null, 0);
        waitFor("the ride map", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent ride = shadowOf(main).getNextStartedActivity();
        assertEquals(RideMapActivity.class.getName(), ride.getComponent().getClassName());
        hostLocationService();
        RideMapActivity map = Robolectric.buildActivity(RideMapActivity.class, ride).setup().get();
        waitFor("the stations", () -> map.getStopList() != null && map.getStopList().size() == 3);
    }
}
