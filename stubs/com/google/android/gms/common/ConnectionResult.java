/*
 * Stand-in for Google Play services location (the Play services host program is not on this
 * machine): it hands on to android.location.LocationManager, whose GPS provider is the device.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
