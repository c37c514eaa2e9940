/*
 * Reports a package as installed when PackageManager returns its info, and as not installed when
 * the lookup throws, as with NameNotFoundException.
 */
package renrano.driverapplication.shuttle.utils;

import android.content.pm.PackageManager;

public class CheckPackageInstalled {

    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
