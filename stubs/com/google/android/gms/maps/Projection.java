/*
 * Stand-in for the Google Maps Android SDK (a renderer, not served at a support-library version):
 * a plain map that keeps its markers, polylines, overlays and camera so that code and tests can read them.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** A plain equirectangular projection around the camera target, 256 px a degree at zoom 0 scaled by 2^zoom / 360. */
public class Projection {

    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, camera.zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng location) {
        double scale = pixelsPerDegree();
        return new Point((int) Math.round((location.longitude - camera.target.longitude) * scale),
                (int) Math.round((camera.target.latitude - location.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree();
        return new LatLng(camera.target.latitude - point.y / scale, camera.target.longitude + point.x / scale);
    }
}
