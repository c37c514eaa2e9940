/*
 * Stand-in for Google Play services location (the Play services host program is not on this
 * machine): it hands on to android.location.LocationManager, whose GPS provider is the device.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
