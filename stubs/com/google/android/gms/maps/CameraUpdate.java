/*
 * Stand-in for the Google Maps Android SDK (a renderer, not served at a support-library version):
 * a plain map that keeps its markers, polylines, overlays and camera so that code and tests can read them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition current);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition current) {
        return change.apply(current);
    }
}
