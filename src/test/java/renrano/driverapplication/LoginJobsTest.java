package renrano.driverapplication;

import android.app.Activity;
import android.content.Intent;

import com.renrano.core.cache.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A2, A3, A7: logins from the launcher against the stand-in server. */
public class LoginJobsTest extends ServerTest {

    @Test
    public void corporateDriverLandsOnMyRidesWithThePendingTab() {
        Activity login = launch().get();
        logIn(login, "21", "1001", "pass1");
        waitFor("the corporate home", () -> started(login) != null);
        Intent home = started(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("501", CacheManager.getLoggedUserId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(2, main.adapter.getCount());
        assertNotNull(main.getTab(1).getCustomView());
    }

    @Test
    public void shuttleDriverGetsDetailsAndLandsOnTheDashboard() {
        Activity login = launch().get();
        logIn(login, "7", "2002", "pass2");
        waitFor("the shuttle home", () -> started(login) != null);
        assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("Sam", CacheManager.getUserFirstName());
        assertEquals("sam@example.com", CacheManager.getUserEmail());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(login)).setup().get();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("dashboard_fragment"));
    }

    @Test
    public void wrongPasswordShowsAMessageAndStaysOnTheForm() {
        AuthorizationActivity login = launch().get();
        logIn(login, "21", "1001", "wrong");
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.text_activity_authorization_id_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
    }
}
