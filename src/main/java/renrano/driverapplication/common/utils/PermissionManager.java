/*
 * Wraps the support library's permission calls, so a screen can check or request a runtime
 * permission with one static call.
 */
package renrano.driverapplication.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionManager {

    public static boolean CheckPermission(Activity activity, String permission) {
        // Only PERMISSION_GRANTED counts; a denied or never-asked permission gives false.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The answer arrives in the activity's onRequestPermissionsResult under requestCode. */
    public static void RequestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
