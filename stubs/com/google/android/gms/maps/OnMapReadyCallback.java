/*
 * Stand-in for the Google Maps Android SDK (a renderer, not served at a support-library version):
 * a plain map that keeps its markers, polylines, overlays and camera so that code and tests can read them.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
