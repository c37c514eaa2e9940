/*
 * Starts the application the way the launcher does and checks that the login screen comes up with
 * its sign-up button and that the API address points at the local machine.
 */
package renrano.driverapplication;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.managers.network_manager.network_interface.ApiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheLoginForm() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's launch intent must resolve to AuthorizationActivity.
        assertEquals(AuthorizationActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its layout is inflated
        // before the button lookup.
        Activity activity = Robolectric.buildActivity(AuthorizationActivity.class, launch).setup().get();
        Button signUp = activity.findViewById(R.id.btn_activity_authorization_sign_up);
        assertNotNull(signUp);
        // The start points the fixed server addresses at this machine.
        assertTrue(ApiManager.API_URL, ApiManager.API_URL.startsWith("http://127.0.0.1"));
    }
}
