/*
 * Stand-in for Google Play services location (the Play services host program is not on this
 * machine): it hands on to android.location.LocationManager, whose GPS provider is the device.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

/** The check passes while the GPS provider is on; otherwise turning it on is the resolution. */
public class SettingsClient {

    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return Task.forResult(new LocationSettingsResponse(new LocationSettingsStates(true)));
        }
        return Task.forException(new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                "location settings are off"));
    }
}
