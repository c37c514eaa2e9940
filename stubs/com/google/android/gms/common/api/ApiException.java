/*
 * Stand-in for Google Play services location (the Play services host program is not on this
 * machine): it hands on to android.location.LocationManager, whose GPS provider is the device.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
