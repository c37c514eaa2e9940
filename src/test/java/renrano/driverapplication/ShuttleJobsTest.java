package renrano.driverapplication;

import android.widget.TextView;

import org.junit.Test;

import renrano.driverapplication.shuttle.view.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C1-C13: the shuttle jobs after a shuttle login. */
public class ShuttleJobsTest extends ServerTest {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheDriverAndTheirDay() {
        HomeActivity home = shuttleHome();
        waitFor("the dashboard figures", () -> "60".equals(text(home, R.id.dashboardtextView_Payment)));
        assertTrue(text(home, R.id.dashboard_textView_driverName), text(home, R.id.dashboard_textView_driverName).contains("Sam"));
        assertEquals("1", text(home, R.id.dashboard_upcomingTripsVal));
    }
}
