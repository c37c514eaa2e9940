package renrano.driverapplication;

import android.app.Activity;
import android.content.Intent;

import com.renrano.core.cache.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.support.design.widget.TextInputLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.activity.TermsConditionActivity;
import renrano.driverapplication.common.dialogs.alert_dialogs.NewVersionDialog;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the logins from the launcher against the stand-in server. */
public class LoginJobsTest extends ServerTest {

    @Test
    public void corporateDriverLandsOnMyRidesWithThePendingTab() {
        Activity login = launch().get();
        logIn(login, "21", "1001", "pass1");
        waitFor("the corporate home", () -> started(login) != null);
        // started only peeks, so this returns the same intent the wait just saw.
        Intent home = started(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The cached id is 501, not the typed driver id 1001.
        assertEquals("501", CacheManager.getLoggedUserId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The home has two pages, and the second tab carries a custom view.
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

        // The intent is still queued because started never consumed it, so the dashboard is built
        // from it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(login)).setup().get();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("dashboard_fragment"));
    }

    @Test
    public void secondStartLogsInFromTheCacheAndAnInvalidTokenLogsOut() throws Exception {
        Activity first = launch().get();
        logIn(first, "7", "2002", "pass2");
        waitFor("the first login", () -> started(first) != null);
        // Takes the first login's intent off the queue, so the next wait needs an intent that the
        // second launch starts.
        shadowOf(first).getNextStartedActivity();

        // No form is filled here: the second launch must log in from what the first login cached.
        Activity second = launch().get();
        waitFor("the automatic login", () -> started(second) != null);
        assertEquals(HomeActivity.class.getName(), started(second).getComponent().getClassName());

        // The server forgets the session: the home's next call is answered "invalid token".
        server.reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(second)).setup().get();
        // The home finishing is the sign that the invalid-token reply logged the driver out.
        waitFor("the log-out", home::isFinishing);
        // The login screen is read from the application's queue of started activities, since the
        // home started it.
        assertEquals(AuthorizationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerPublishedVersionShowsTheUpdateDialog() {
        FirebaseRemoteConfig.publish("android_latest_version_code", "2");
        try {
            AuthorizationActivity login = launch().get();
            waitFor("the update dialog", () -> login.getFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof NewVersionDialog));
        } finally {
            // Clearing the published value keeps later launches in this class from seeing an
            // update.
            FirebaseRemoteConfig.publish("android_latest_version_code", null);
        }
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        AuthorizationActivity login = launch().get();
        login.findViewById(R.id.termsCondTxtView).performClick();
        Intent terms = started(login);
        assertEquals(TermsConditionActivity.class.getName(), terms.getComponent().getClassName());
        // The page address travels in the bundle extra "bundle_data" under the key "url_data".
        assertEquals(login.getString(R.string.terms_and_cond_url), terms.getBundleExtra("bundle_data").getString("url_data"));
        // Building the terms screen with that intent checks that it sets up from this bundle.
        Robolectric.buildActivity(TermsConditionActivity.class, terms).setup();
    }

    @Test
    public void emptyFieldShowsItsError() {
        AuthorizationActivity login = launch().get();
        // With an empty password the error shows on the password field, not as a toast.
        logIn(login, "21", "1001", "");
        TextInputLayout password = login.findViewById(R.id.text_activity_authorization_password);
        waitFor("the field error", () -> password.getError() != null);
        assertEquals(login.getString(R.string.text_activity_authorization_password_error), password.getError().toString());
    }

    @Test
    public void noServerShowsAMessage() {
        // Stopping the shared server makes the login call fail to connect.
        server.stop();
        try {
            AuthorizationActivity login = launch().get();
            logIn(login, "21", "1001", "pass1");
            waitFor("the connection message", () -> ShadowToast.getLatestToast() != null);
            assertNull(started(login));
        } finally {
            // Restarting on the same port matters because the app keeps the address set at class
            // start.
            restartServer();
        }
    }

    @Test
    public void wrongPasswordOrUnknownCompanyShowsAMessageAndStaysOnTheForm() {
        AuthorizationActivity login = launch().get();
        logIn(login, "21", "1001", "wrong");
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.text_activity_authorization_id_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(started(login));

        // An unknown company code is a resource the gateway does not have.
        ShadowToast.reset();
        logIn(login, "99", "1001", "pass1");
        waitFor("the unknown company", () -> ShadowToast.getLatestToast() != null);
        // An unknown company is shown as the bare status code, not as the id-not-found text.
        assertEquals("404", ShadowToast.getTextOfLatestToast());
        // The progress spinner must also close after the failure, which leaves the form usable.
        waitFor("the spinner hidden", () -> login.getFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog));
        assertNull(started(login));
    }
}
