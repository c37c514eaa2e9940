/*
 * Stand-in for the Google Maps Android SDK model (see com/google/android/gms/maps/GoogleMap.java in stubs/).
 */
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {

    LatLng position;
    float width;
    float height;
    float transparency;
    float zIndex;
    BitmapDescriptor image;

    public GroundOverlayOptions position(LatLng location, float width) {
        position = location;
        this.width = width;
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width, float height) {
        position = location;
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Any value is stored here, but the SDK rejects a transparency outside 0 to 1 with an
     * IllegalArgumentException.
     */
    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }
}
