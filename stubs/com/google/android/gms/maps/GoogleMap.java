/*
 * Stand-in for the Google Maps Android SDK (a renderer, not served at a support-library version):
 * a plain map that keeps its markers, polylines, overlays and camera so that code and tests can read them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<GroundOverlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new com.google.android.gms.maps.model.LatLng(0, 0), 2);
    private int mapType;
    private LocationSource locationSource;
    private MapStyleOptions mapStyle;
    private android.location.Location myLocation;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        overlays.clear();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Unlike the SDK, the camera jumps at once and onFinish runs synchronously; durationMs is
     * ignored and onCancel never fires.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Unlike the SDK's Mercator screen projection, this one puts the camera target at point 0,0
     * and scales degrees linearly.
     */
    public Projection getProjection() {
        return new Projection(cameraPosition);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /** The my-location layer: while it is on, the map's location source feeds it. */
    public void setMyLocationEnabled(boolean enabled) {
        uiSettings.myLocationEnabled = enabled;
        activateLocationSource();
    }

    private void activateLocationSource() {
        if (locationSource != null && uiSettings.myLocationEnabled) {
            // With no location source set, getMyLocation stays null; the SDK's default location
            // provider is not modelled.
            locationSource.activate(location -> myLocation = location);
        }
    }

    /** Where the my-location layer shows the driver, as the location source last reported. */
    public android.location.Location getMyLocation() {
        return myLocation;
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setIndoorEnabled(boolean enabled) {
    }

    /**
     * Always reports success, even where the SDK would reject the style.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        activateLocationSource();
    }

    public LocationSource getLocationSource() {
        return locationSource;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<GroundOverlay> getGroundOverlays() {
        return new ArrayList<>(overlays);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
