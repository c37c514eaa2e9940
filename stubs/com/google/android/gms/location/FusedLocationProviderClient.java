/*
 * Stand-in for Google Play services location (the Play services host program is not on this
 * machine): it hands on to android.location.LocationManager, whose GPS provider is the device.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {

    private static final Map<LocationCallback, android.location.LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        // Resolves at once with the GPS provider's last known fix, which may be null, rather than
        // a fused estimate.
        return Task.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        // Only GPS is asked, with the fastest interval as the minimum time and no minimum
        // distance; the request's interval and priority are ignored.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0, listener,
                looper != null ? looper : Looper.getMainLooper());
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Task.forResult(null);
    }
}
