/*
 * Stand-in for the Google Maps Android SDK model (see com/google/android/gms/maps/GoogleMap.java in stubs/).
 */
package com.google.android.gms.maps.model;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

public final class MapStyleOptions {

    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new MapStyleOptions(scanner.hasNext() ? scanner.next() : "");
        } catch (java.io.IOException e) {
            throw new android.content.res.Resources.NotFoundException("map style " + resourceId);
        }
    }

    public String getJson() {
        return json;
    }
}
