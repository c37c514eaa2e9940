package renrano.driverapplication.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * Places phone calls from a screen.
 */
public class PhoneUtils {

    private final Activity activity;

    public PhoneUtils(Activity activity) {
        this.activity = activity;
    }

    /** True when the device has a SIM that is ready, so a call can go out. */
    public boolean isTelephoneEnabled() {
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Opens the dialer with the number, so the driver confirms the call. */
    public void Call(String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
