/*
 * Stand-in for the Google Maps Android SDK model (see com/google/android/gms/maps/GoogleMap.java in stubs/).
 */
package com.google.android.gms.maps.model;

public final class GroundOverlay {

    private final LatLng position;
    private float width;
    private float transparency;

    public GroundOverlay(GroundOverlayOptions options) {
        position = options.position;
        width = options.width;
        transparency = options.transparency;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Stores only the width; the SDK also rescales the height to keep the aspect ratio.
     */
    public void setDimensions(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public float getTransparency() {
        return transparency;
    }
}
