/*
 * Stand-in for Google Play services location (the Play services host program is not on this
 * machine): it hands on to android.location.LocationManager, whose GPS provider is the device.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

/** The fix for a failed check: here, the system's location settings screen. */
public class ResolvableApiException extends ApiException {

    public ResolvableApiException(int statusCode, String message) {
        super(statusCode, message);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
