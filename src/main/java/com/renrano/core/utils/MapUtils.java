/*
 * Provides Google Maps helpers for turning metre offsets into degree offsets, measuring
 * great-circle distance, sliding a marker, and drawing markers and polylines. The route drawing
 * methods read a static colour, width and marker icon set by DrawSettings or SetMarker. Those
 * setters should be called before drawing, because otherwise the style keeps its zero and null
 * defaults.
 */
package com.renrano.core.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.renrano.core.network.entity.common.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MapUtils {
    private static Context mContext;
    private static int Color;
    private static float Width;
    private static BitmapDescriptor markerBitmap;
    /**
     * Earth radius in metres, used by every conversion and distance here.
     */
    private static final double EARTHRADIUS = 6366198;
    /**
     * Duration in milliseconds of the slide in animateMarker.
     */
    private static int ANIMATE_SPEED = 1500;
    private static int ANIMATE_SPEED_TURN = 1000;

    public static int getColor() {
        return Color;
    }

    public static float getWidth() {
        return Width;
    }

    public static void Init(Context context) {
        mContext = context;
    }

    public static LatLng move(LatLng latLng, double meters_North, double meters_West) {
        // The longitude scale uses the starting latitude, and the two offsets are computed
        // independently of each other.
        double Meter_longitude = meterToLongitude(meters_West, latLng.latitude);
        double Meter_latitude = meterToLatitude(meters_North);
        return new LatLng(latLng.latitude + Meter_latitude, latLng.longitude + Meter_longitude);
    }

    public static double meterToLongitude(double meterToEast, double latitude) {
        // Dividing by the radius of the latitude circle gives more degrees for the same metres
        // nearer the poles. At 60° the cosine is 0.5, so the offset doubles, and at ±90° the
        // cosine reaches zero.
        double longitudeOffset = Math.toDegrees(meterToEast / (EARTHRADIUS * Math.cos(Math.toRadians(latitude))));
        return longitudeOffset;

    }

    public static double meterToLatitude(double meterToNorth) {
        // Arc length over radius gives radians, so 1000 m is about 1.571e-4 rad, which is about
        // 0.009 degrees.
        double latitudeOffset = Math.toDegrees(meterToNorth / EARTHRADIUS);
        return latitudeOffset;
    }

    public static double meterDistanceBetweenPoints(double lat1, double lng1, double lat2, double lng2) {
        // Dividing by pk converts degrees to radians.
        double pk = 180 / Math.PI;

        double a1 = lat1 / pk;
        double a2 = lng1 / pk;
        double b1 = lat2 / pk;
        double b2 = lng2 / pk;

        double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);
        // By the cosine difference identity, t1 + t2 equals cos(lat1)·cos(lat2)·cos(lng1−lng2), so
        // with t3 this is the spherical law of cosines.
        double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);
        double t3 = Math.sin(a1) * Math.sin(b1);
        // Clamping to 1 stops rounding from pushing the sum just above 1, where acos would return
        // NaN, so two equal points give 0.
        double tt = Math.acos(Math.min(1.0, t1 + t2 + t3));

        // The central angle in radians times the radius gives the distance in metres.
        return EARTHRADIUS * tt;
    }

    public static void animateMarker(final GoogleMap mMap,
                                     final Marker marker,
                                     final Location toPosition,
                                     final VoidCallback callback) {
        // The Handler binds to the calling thread's looper, so this method must be called from a
        // thread that has one, and every frame runs there.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        // Round-tripping the position through screen coordinates makes the start point the one the
        // current projection resolves.
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Progress is elapsed time over 1500 ms, capped at 1, so at 750 ms t is 0.5 and
                // the marker sits halfway.
                double t = interpolator.getInterpolation(Math.min(1f, (float) elapsed
                        / ANIMATE_SPEED));

                double lng = t * toPosition.Longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * toPosition.Latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                // Frames repeat about every 16 ms until t reaches 1. The last frame places the
                // marker exactly on the target and then runs the callback, which must not be null.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    callback.onCallback();
                }
            }
        });
    }

    public static android.location.Location convertLatLngToLocation(LatLng latLng) {
        android.location.Location loc = new android.location.Location("Loc");
        loc.setLatitude(latLng.latitude);
        loc.setLongitude(latLng.longitude);

        return loc;
    }

    public static void DrawRoute(
            GoogleMap googleMap,
            List<LatLng> latLngList,
            LatLng origin, String startTitle,
            LatLng dest, String endTitle) {
        // Both endpoints share the icon from the static style.
        googleMap.addMarker(new MarkerOptions().position(origin).title(startTitle).icon(markerBitmap));
        googleMap.addMarker(new MarkerOptions().position(dest).title(endTitle).icon(markerBitmap));
        PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngList).width(Width).color(Color);
        googleMap.addPolyline(polylineOptions);
    }

    public static void DrawRouteStartRide(
            GoogleMap googleMap,
            List<LatLng> latLngList) {

        PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngList).width(Width).color(Color);
        googleMap.addPolyline(polylineOptions);
    }

    public static List<Marker> DrawMarkerOnRoute(List<Location> list, GoogleMap googleMap, BitmapDescriptor bitmapDescriptor) {
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int index = i;
            // Markers are returned in list order and carry no tag.
            markers.add(googleMap.addMarker(new MarkerOptions().position(list.get(index).toLatLng()).title(list.get(index).Title)
                    .icon(bitmapDescriptor)));
        }
        return markers;
    }

    /**
     * Sets the style that later DrawRoute and DrawRouteStartRide calls read, while
     * DrawMarkerOnRoute takes its icon as a parameter instead.
     */
    public static void DrawSettings(int color, float width, BitmapDescriptor descriptor) {
        Color = color;
        Width = width;
        markerBitmap = descriptor;
    }

    public static void SetMarker(BitmapDescriptor descriptor) {
        markerBitmap = descriptor;
    }

    public static WeakHashMap<String, Marker> InitWeakHashMapMarkers(List<Location> list, GoogleMap map) {
        WeakHashMap<String, Marker> hashMaps = new WeakHashMap<>();
        for (Location location : list) {
            Marker marker = map.addMarker(new MarkerOptions().position(location.toLatLng()).title(location.Title));
            marker.setTag(location.Title);
            // Keys are titles, so with duplicate titles only the last marker stays in the map,
            // though every marker remains drawn.
            hashMaps.put(location.Title, marker);
        }
        return hashMaps;
    }
}
