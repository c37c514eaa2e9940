/*
 * Provides map-marker helpers: three ways to compute a heading between two coordinates, each with
 * its own range and reference, and a Handler-driven animation that moves a marker from its current
 * position to a target over three seconds. The static methods work only on their arguments and on
 * local state.
 */
package renrano.driverapplication.common.utils;

import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import renrano.driverapplication.common.utils.maps_utils.LatLngInterpolator;

public class MarkerAnimation {

    public static final int BEARING_OFFSET = 20;
    public static final long MOVE_ANIMATION_DURATION = 10000; //millis
    private static final long TURN_ANIMATION_DURATION = 10000; //millis

    private float startRotation;
    private LatLng endPosition;

    private Marker mCarMarker;
    /**
     * Static, so a single value is shared by all instances.
     */
    private  static float angle;
    private  static Location fromPosition;
    private  static GoogleMap googleMap;
    private Location dest;
    private List<LatLng> points;
    private LatLng startPosition;
    private Marker _marker;
    private Marker Drivermarker;

    /**
     * Returns the angle for the marker with respect to map is facing.
     *
     * @param lat1 initial point latitude
     * @param long1 initial point longitude
     * @param lat2 final point latitude
     * @param long2 final point longitude
     * @return the angle in degrees
     */
    public static double angleFromCoordinate(double lat1, double long1, double lat2,
                                             double long2) {

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        // The arguments to atan2 are given as x then y, the reverse of getBearingBetweenTwoPoints,
        // so the raw angle is measured from a different axis before the two adjustments below.
        double brng = Math.atan2(x, y);

        brng = Math.toDegrees(brng);
        // The modulo brings the angle into [0, 360), and subtracting from 360 then gives (0, 360].
        // For example, a raw 0 becomes 360 and a raw 90 becomes 270.
        brng = (brng + 360) % 360;
        brng = 360 - brng;

        return brng;
    }


    public static double getBearingBetweenTwoPoints(LatLng latLng1, LatLng latLng2) {

        double lat1 = degreesToRadians(latLng1.latitude);
        double long1 = degreesToRadians(latLng1.longitude);
        double lat2 = degreesToRadians(latLng2.latitude);
        double long2 = degreesToRadians(latLng2.longitude);

        double dLon = (long2 - long1);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);

        // atan2(y, x) gives radians in [-π, π], with 0 pointing north and positive values toward
        // east. From (0, 0) to (0, 1), y = sin(1°) and x = 0, giving π/2, or 90 degrees. The
        // result is not normalized, so westward headings come out negative, for example -90.
        double brng = Math.atan2(y, x);

        return radiansToDegrees(brng);
    }

    public static float getBearing(LatLng begin, LatLng end) {

        // Works on absolute differences of raw degrees and picks the quadrant from the signs,
        // giving 0 to 360 with 0 at north and treating latitude and longitude as flat.
        double lat = Math.abs(begin.latitude - end.latitude);
        double lng = Math.abs(begin.longitude - end.longitude);


        //if they are both the same coordinates it will return 180
        if (lat == 0 && lng == 0)
            return 180;
            //going up
        else if (begin.latitude < end.latitude && begin.longitude < end.longitude)
            return (float) Math.toDegrees(Math.atan(lng / lat));
            //going down
        else if (begin.latitude >= end.latitude && begin.longitude < end.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 90);
            //going down
        else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude)
            return (float) (Math.toDegrees(Math.atan(lng / lat)) + 180);
            //going up
        else if (begin.latitude < end.latitude && begin.longitude >= end.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(lng / lat))) + 270);
        // The four branches cover every ordering of non-NaN values, so this is reached only when a
        // coordinate is NaN.
        return -1;
    }


    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread, where markers are updated.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        final float durationInMs = 3000;
        handler.post(new Runnable() {
            long elapsed;
            float t;
            float v;

            @Override
            public void run() {
                // Calculate progress using interpolator
                elapsed = SystemClock.uptimeMillis() - start;
                // Progress counts up from 0. The run where t reaches 1 or more stops reposting, so
                // the animation lasts about 3000 ms in 16 ms steps.
                t = elapsed / durationInMs;
                v = interpolator.getInterpolation(t);
                // The eased fraction v picks the point between the captured start and the final
                // position. The start is read only once, so if the marker is moved elsewhere
                // meanwhile, each frame overwrites that position.
                marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
                // Repeat till progress is complete.
                if (t < 1) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }


    private static double degreesToRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    private static double radiansToDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }
}
