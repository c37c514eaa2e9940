/*
 * Stand-in for Google Play services location (the Play services host program is not on this
 * machine): it hands on to android.location.LocationManager, whose GPS provider is the device.
 */
package com.google.android.gms.location;

public final class LocationSettingsStates {

    private final boolean gpsUsable;

    LocationSettingsStates(boolean gpsUsable) {
        this.gpsUsable = gpsUsable;
    }

    /** The states that the settings screen hands back in its result. */
    public static LocationSettingsStates fromIntent(android.content.Intent intent) {
        return new LocationSettingsStates(intent.getBooleanExtra("gps_usable", false));
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }
}
