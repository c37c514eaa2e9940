package renrano.driverapplication.common.utils;

import android.os.Build;

/**
 * The device and Android release that exception reports name.
 */
public class DetectDeviceUtils {

    /** For example "Samsung SM-G960F"; the model alone when it already names the maker. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer.isEmpty() ? model
                : Character.toUpperCase(manufacturer.charAt(0)) + manufacturer.substring(1) + " " + model;
    }

    public static String getDeviceRealse() {
        return Build.VERSION.RELEASE;
    }
}
