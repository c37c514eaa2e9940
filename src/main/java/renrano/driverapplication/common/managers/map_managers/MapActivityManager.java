package renrano.driverapplication.common.managers.map_managers;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.renrano.core.utils.MapUtils;
import com.renrano.core.utils.VoidCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import renrano.driverapplication.R;
import renrano.driverapplication.common.managers.ExceptionManager;
import renrano.driverapplication.common.managers.media_managers.MediaManager;
import renrano.driverapplication.common.navigation.GoogleNavigation;
import renrano.driverapplication.common.utils.DetectDeviceUtils;
import renrano.driverapplication.corporate.RideMapActivity;

/**
 * Static map helpers. The instance fields start with index -1 and next 1.
 */
@SuppressWarnings("all")
public class MapActivityManager {
    private LatLng startPosition;
    private LatLng endPosition;
    private int index, next;
    private double lat, lng;
    private float v;

    public MapActivityManager() {
        this.index = -1;
        this.next = 1;
    }

    /**
     * Animate camera according to start location
     * @param CurrentLocation
     * @param googleMap
     * @param zoom
     */
    public static void ShowMyLocation(Location CurrentLocation, GoogleMap googleMap, int zoom){
        LatLng currentLocation = new LatLng(CurrentLocation.getLatitude(), CurrentLocation.getLongitude());

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoom));
    }

    /**
     * A marker is created only when none is passed, and an existing one is returned unchanged. The
     * centre anchor and flat(true) keep the icon centred on the point and lying flat, so it turns
     * with the map.
     */
    public static Marker AddMarkerOnMap(LatLng position, Marker currentLocationMarker, GoogleMap googleMap, BitmapDescriptor icon, float angle){
        if (currentLocationMarker == null)
            currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(position)
                    .icon(icon)
                    .anchor(0.5f, 0.5f)
                    .rotation(angle)
                    .flat(true)
            );
        return currentLocationMarker;
    }

    /**
     * Set zoom on stop stations
     * @param stops
     * @param context
     * @param googleMap
     * @param zoom
     */
    public static void SetZoomOnRoute(List<Marker> stops, Context context, GoogleMap googleMap, int zoom){
        //Bound the area that we want the camera to focus
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // A null or empty list moves nothing, since LatLngBounds.Builder.build() throws when no
        // point was included.
        if(stops != null && stops.size() > 0)
        {
            for (Marker stop :
                    stops) {
                builder.include(stop.getPosition());
            }

            LatLngBounds bounds = builder.build();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Padding is 10% of the screen width, e.g. 108 px on a 1080 px screen. Passing
            // explicit width and height lets this overload work before the map is laid out.
            CameraUpdate  movement = CameraUpdateFactory.newLatLngBounds(bounds,width,context.getResources().getDisplayMetrics().heightPixels, (int) (width * 0.10));

            //Set all stops on screen
            googleMap.animateCamera(movement);

            // This starts right after the bounds fit and interrupts it, so the camera ends on the
            // bounds centre at the given zoom.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), zoom));
        }
    }

    /**
     * Set zoom of 2 location points on screen
     * @param start
     * @param end
     * @param context
     * @param googleMap
     */
    public static void SetZoomOnRouteWithoutStops(LatLng start, LatLng end, Context context, GoogleMap googleMap){
        //Bound the area that we want the camera to focus
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        //Creating bounds
        builder.include(start);
        builder.include(end);

        LatLngBounds bounds = builder.build();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        CameraUpdate  movement = CameraUpdateFactory.newLatLngBounds(bounds,width,context.getResources().getDisplayMetrics().heightPixels, (int) (width * 0.10));
        // The order is the reverse of SetZoomOnRoute. The zoom-10 move starts first and the bounds
        // fit started next interrupts it, so the fit is what remains.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 10));

        //Set all stops on screen
        googleMap.animateCamera(movement);
    }
    /**
     * Convert location list to lat lng list
     * @param locations
     */
    public static List<LatLng> ConvertFromLocationListToLatLngList(List<com.renrano.core.network.entity.common.Location> locations){
        // locations must be non-null. Order is kept.
        List<LatLng> routes = new ArrayList<>();

        for (int i = 0; i < locations.size(); i++) {
            routes.add(new LatLng(locations.get(i).Latitude, locations.get(i).Longitude));
        }
        return routes;
    }

    /**
     * Set route on the screen
     * @param routeList
     * @param startPoint
     * @param endPoint
     * @param googleMap
     */
    public static void DrawRoute(List<LatLng> routeList, com.renrano.core.network.entity.common.Location startPoint, com.renrano.core.network.entity.common.Location endPoint, GoogleMap googleMap){
        // Points are joined in list order. startPoint and endPoint do not change the drawn line.
        googleMap.addPolyline(new PolylineOptions()
                    .addAll(routeList)
                    .width(MapUtils.getWidth())
                    .color(MapUtils.getColor())
        );
    }

    /**
     * Move the camera by the current driver
     * @param point
     * @param zoom
     * @param GoogleMap
     * @param bearing
     */
    public static void SetCameraOnDriver(LatLng point, float bearing, GoogleMap GoogleMap, int zoom){
        // Tilt 0 keeps a top-down view. The move takes 3000 ms and has no completion callback.
        GoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder()
                        .target(new LatLng(point.latitude, point.longitude))
                        .tilt(0)
                        .bearing(bearing)
                        .zoom(zoom)
                        .build()), 3000, null);
    }

    /**
     * Get current location and set the marker on the google maps
     * @param mCurrentLocation
     * @param mCurrLocationMarker
     * @param googleMap
     * @param zoom
     * @return the driver's marker, the one added when none was given
     */
    public static Marker SetDriverLocationOnMap(Location mCurrentLocation, Marker mCurrLocationMarker, GoogleMap googleMap, int zoom){

        // A null location leaves both the camera and the marker untouched.
        if(mCurrentLocation != null){

            LatLng latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());

            // set camera on driver
            MapActivityManager.ShowMyLocation(mCurrentLocation, googleMap, zoom);

            // if marker exists
            if(mCurrLocationMarker != null){

                //move only if the location has changed
                if(mCurrentLocation.getLatitude() != mCurrLocationMarker.getPosition().latitude || mCurrentLocation.getLongitude() != mCurrLocationMarker.getPosition().longitude) {

                    //add marker in the new location
                    mCurrLocationMarker.setPosition(latLng);
                }
            }else{
                mCurrLocationMarker = AddMarkerOnMap(latLng, mCurrLocationMarker, googleMap, BitmapDescriptorFactory.fromResource(R.drawable.ic_car), mCurrentLocation.getBearing());
            }
        }
        return mCurrLocationMarker;
    }

    /**
     * Find marker in a list according to his location
     * @param stop
     * @param markers
     * @return marker
     */
    public static Marker FindMarker(LatLng stop, List<Marker> markers){
        for (Marker marker :
                markers) {

            // Coordinates are compared with exact double equality, so rounded or recomputed
            // coordinates will not match.
            if(marker.getPosition().latitude == stop.latitude && marker.getPosition().longitude == stop.longitude){
                int index = markers.indexOf(marker);

                return markers.get(index);
            }
        }
        // null means no marker sits exactly on stop. markers must be non-null.
        return null;
    }
    /**
     * fixedLocations needs at least one point, because build() throws on an empty builder. Without
     * a size argument, newLatLngBounds needs the map to be laid out already. Padding is 2 px.
     */
    public static void AdjustBounds(List<LatLng> fixedLocations, GoogleMap googleMap){
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng point :
                fixedLocations) {
            builder.include(point);
        }

        LatLngBounds bounds = builder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds,2);
        googleMap.animateCamera(cameraUpdate);
    }

    /**
     * Animating Marker
     * @param googleMap
     * @param marker
     * @param toPosition
     * @param angle
     * @param voidCallback
     */
    public static void animateMarker(final GoogleMap googleMap, final Marker marker, final com.renrano.core.network.entity.common.Location toPosition, final float angle, final VoidCallback voidCallback) {
        try {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // Looper thread, and every frame runs there.
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            Projection proj = googleMap.getProjection();
            // The round trip through screen pixels snaps the start to a whole pixel, so
            // startLatLng can differ slightly from the marker's position.
            final Point startPoint = proj.toScreenLocation(marker.getPosition());
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final long duration = 1500;
            final Interpolator interpolator = new LinearInterpolator();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // t grows linearly with time, e.g. 750 ms into the 1500 ms run gives t = 0.5
                    // and the marker halfway. The value is not clamped, so the last frame may use
                    // t slightly above 1.
                    float t = interpolator.getInterpolation((float) elapsed / duration);
                    double lng = t * toPosition.Longitude + (1 - t) * startLatLng.longitude;
                    double lat = t * toPosition.Latitude + (1 - t) * startLatLng.latitude;
                    marker.setPosition(new LatLng(lat, lng));

                    // The same angle is set on every frame, so rotation is not interpolated.
                    marker.setRotation(angle);

                    // 16 ms is about one frame at 60 fps.
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        // Runs once, when t reaches 1. voidCallback must be non-null.
                        voidCallback.onCallback();
                    }
                }
            });
            }
        catch (Exception e){
            // Only errors during setup land here. Exceptions thrown later inside run() are not
            // caught by this block.
            Log.e(MapActivityManager.class.getSimpleName(), e.toString());
        }
    }

    /**
     * Calc vehicle speed and show it on the screen
     * @param mCurrentLocation
     * @param mPreviousLocation
     * @return speed
     */
    public static double CalculateSpeed(Location mCurrentLocation, Location mPreviousLocation){
        // getTime() is in ms and is converted to fractional seconds, e.g. 2900 ms gives 2.9.
        // Equal times give 0, which makes speeds infinite or NaN.
        double time = (mCurrentLocation.getTime() - mPreviousLocation.getTime()) / 1000.0;
        double speeds = mPreviousLocation.distanceTo(mCurrentLocation) / time;

        // A speed reported by the device, in m/s, replaces the computed value.
        if(mCurrentLocation.hasSpeed()) {
            speeds = mCurrentLocation.getSpeed();
        }
        Log.i("Speed", String.valueOf(speeds));

        return speeds;
    }
    /**
     * Write text on marker
     * @param text
     * @param context
     * @param resId
     * @param colorId
     * @param textSize
     * @return bitmap
     */
    private static Bitmap writeTextOnMarkers(String text, Context context, int resId, int colorId, float textSize) {
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorId);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Canvas canvas = new Canvas(bitmap);

        //To center the text in the canvas.
        int xPos = (canvas.getWidth()/2) - 2;
        // Align.CENTER makes x the text's horizontal centre, shifted 2 px left. ascent is
        // negative, so e.g. ascent -30 and descent 8 put the baseline 11 px below the middle.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
        canvas.drawText(text, xPos, yPos, paint);

        return  bitmap ;
    }

    /**
     * Add overlay on Marker
     * @param location
     * @param googleMap
     * @param context
     * @return the overlay's endless animation, which the caller cancels once the overlay is gone
     */
    public static AnimatorSet addOverlay(LatLng location, GoogleMap googleMap, Context context) {
        // The overlay is 100 m wide, with height set by the image's aspect ratio. zIndex 3 draws
        // it above overlays with a lower z.
        GroundOverlay overlay = googleMap.addGroundOverlay(new GroundOverlayOptions()
                .position(location,100f)
                .transparency(.5f)
                .zIndex(3f)
                .image(BitmapDescriptorFactory.fromBitmap(MediaManager.drawableToBitmap(context.getDrawable(R.drawable.map_overlay))))
        );

        return startOverlayAnimation(overlay);
    }

    /**
     * Start overlay animation
     * @param groundOverlay
     */
    private static AnimatorSet startOverlayAnimation(GroundOverlay groundOverlay) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Width runs from 0 to 100 m while transparency runs from 0 (opaque) to 1 (invisible). The
        // ring grows and fades over each cycle and repeats without end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);

        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer animatedValue = (Integer) valueAnimator.getAnimatedValue();
                // The int value is used as the width in metres, and height keeps the image ratio.
                groundOverlay.setDimensions(animatedValue);
            }
        });

        ValueAnimator transparencyAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        transparencyAnimator.setRepeatCount(ValueAnimator.INFINITE);
        transparencyAnimator.setRepeatMode(ValueAnimator.RESTART);
        transparencyAnimator.setInterpolator(new LinearInterpolator());

        transparencyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                groundOverlay.setTransparency(animatedValue);
            }
        });

        // Setting the duration on the set overrides each child's duration, so both animators share
        // the 3000 ms cycle.
        animatorSet.setDuration(3000);
        animatorSet.playTogether(valueAnimator, transparencyAnimator);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Init map route before starting the ride
     * @param startPoint
     * @param endPoint
     * @param fixedLocations
     * @param navigation
     * @param googleMap
     * @param activity
     * @param exceptionManager
     * @param zoom
     */
    public static List<Marker> setRouteBeforeStartRide(com.renrano.core.network.entity.common.Location startPoint, com.renrano.core.network.entity.common.Location endPoint, List<com.renrano.core.network.entity.common.Location> fixedLocations, GoogleNavigation navigation, GoogleMap googleMap, RideMapActivity activity, ExceptionManager exceptionManager, int zoom){
        // If drawing fails, the error goes to exceptionManager and the list returned is empty or
        // partial.
        List<Marker> stops = new ArrayList<>();

        try {
            MapUtils.DrawRoute(googleMap, PolyUtil.decode(navigation.getOverview_polyline()), startPoint.toLatLng(), startPoint.Title, endPoint.toLatLng(), endPoint.Title);
            stops = MapUtils.DrawMarkerOnRoute(fixedLocations, googleMap, BitmapDescriptorFactory.fromResource(R.drawable.marker));
            // With at least one stop marker the camera fits the stops. Otherwise it fits start and
            // end.
            if(stops.size() >= 1)
                MapActivityManager.SetZoomOnRoute(stops, activity, googleMap, zoom);
            else
                MapActivityManager.SetZoomOnRouteWithoutStops(startPoint.toLatLng(), endPoint.toLatLng(), activity, googleMap);
        }catch (Exception e){
            exceptionManager.CatchException(e, RideMapActivity.class.getSimpleName(), "setRouteBeforeStartRide", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }
        return stops;
    }

    /**
     * Set route data on the screen before starting the ride
     * @param navigation
     * @param mTvDistanceType
     * @param mTvTypeTime
     * @param mTvTimeToDestination
     * @param mTvPassengers
     * @param mTvStops
     * @param mTvDistance
     * @param bundle
     * @param context
     */
    public static void setRouteDetailsBeforeStartRide(GoogleNavigation navigation,
                                                      TextView mTvDistanceType,
                                                      TextView mTvTypeTime,
                                                      TextView mTvTimeToDestination,
                                                      TextView mTvPassengers,
                                                      TextView mTvStops,
                                                      TextView mTvDistance,
                                                      Bundle bundle,
                                                      Context context){

        // TOTALTIMERIDE is treated as seconds. STATIONS must be present, and the stop count shown
        // is its size minus one, e.g. 4 stations show 3.
        Double distance = MapDataCalculate.getDistance(navigation);
        double totalTime = bundle.getInt("TOTALTIMERIDE");
        List<com.renrano.core.network.entity.common.Location> fixedLocations = (List<com.renrano.core.network.entity.common.Location>)bundle.getSerializable("STATIONS");

        MapDataCalculate.setDistanceType(mTvDistanceType, navigation.getUNIT(), context);
        mTvTimeToDestination.setText(MapDataCalculate.calculateTime(totalTime, mTvTypeTime,context));
        mTvPassengers.setText(bundle.getString("PASSENGERSCOUNT"));
        mTvStops.setText(String.valueOf(fixedLocations.size() - 1));
        mTvDistance.setText(String.valueOf(MapDataCalculate.roundDistance(distance)));
    }

    /**
     * Set route details during a ongoing ride
     * @param tvTimeNavigation
     */
    public static void setRouteDetailsOnActiveRide(TextView tvTimeNavigation){
        Calendar calendarA = Calendar.getInstance();

        SimpleDateFormat simpleTimeFormat;

        if(Build.VERSION.SDK_INT > 23) {
            // Both branches format the current time as 24-hour HH:mm under the same language tag.
            simpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.forLanguageTag("iw")); // HH:mm for 24 hour format
        }
        else{
            simpleTimeFormat = new SimpleDateFormat("HH:mm", new Locale("iw")); // HH:mm for 24 hour format
        }

        tvTimeNavigation.setText(simpleTimeFormat.format(calendarA.getTime()));
    }

    /**
     * Init routing time before starting the ride
     * @param mTimeNavigation
     * @param bundle
     */
    public static void InitRideTime(TextView mTimeNavigation, Bundle bundle){
        // ORDERDATE is split on spaces and element [1] is parsed as HH:mm:ss. Only that time of
        // day is kept.
        String date = bundle.getString("ORDERDATE");
        int totalTime = bundle.getInt("TOTALTIMERIDE");
        Calendar calendarA = Calendar.getInstance();

        // Without ORDERDATE, the current time is shown unchanged.
        if (date != null) {
            String[] timeSplit = date.split(" ");
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss", Locale.US);
            Date t = null;
            try {
                t = parser.parse(timeSplit[1]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            calendarA.setTime(t);

            // adding total minutes (route)
            int add = totalTime / 60;
            // Integer division drops leftover seconds, e.g. 150 s adds 2 minutes.
            calendarA.add(Calendar.MINUTE, add);
        }

        SimpleDateFormat simpleTimeFormat;

        if(Build.VERSION.SDK_INT > 23) {
            simpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.forLanguageTag("iw")); // HH:mm for 24 hour format
        }
        else{
            simpleTimeFormat = new SimpleDateFormat("HH:mm", new Locale("iw")); // HH:mm for 24 hour format
        }

        mTimeNavigation.setText(simpleTimeFormat.format(calendarA.getTime()));

    }

    /**
     * Draws the route and stop markers like setRouteBeforeStartRide but leaves the camera alone.
     * On failure the error is reported and the list may be empty.
     */
    public static List<Marker> drawRouteOnChanges(com.renrano.core.network.entity.common.Location startPoint, com.renrano.core.network.entity.common.Location endPoint, List<com.renrano.core.network.entity.common.Location> fixedLocations, GoogleNavigation navigation, GoogleMap googleMap, ExceptionManager exceptionManager){
        List<Marker> stops = new ArrayList<>();

        try {
            MapUtils.DrawRoute(googleMap, PolyUtil.decode(navigation.getOverview_polyline()), startPoint.toLatLng(), startPoint.Title, endPoint.toLatLng(), endPoint.Title);
            stops = MapUtils.DrawMarkerOnRoute(fixedLocations, googleMap, BitmapDescriptorFactory.fromResource(R.drawable.marker));
        }catch (Exception e){
            exceptionManager.CatchException(e, RideMapActivity.class.getSimpleName(), "drawRouteOnChanges", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }
        return stops;
    }

}
