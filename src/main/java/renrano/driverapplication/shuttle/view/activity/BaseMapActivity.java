/*
 * Shows a ride on a Google map while feeding the map live driver positions from a GPS service.
 * onCreate keeps the screen on, creates the location broadcast receiver, starts the GPS service
 * and loads the stored company URL. The service is bound in onStart and unbound in onStop, and the
 * receiver is registered in onResume and removed in onPause. A subclass supplies the ride and
 * passes the map to onMapReady, which sets up the map and draws the station markers and the route.
 * Map stays null until then, so addMarker, drawLine, setMapStyle and both zoom helpers must only
 * run after onMapReady.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.SquareCap;
import com.google.maps.android.PolyUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.navigation.GoogleNavigation;
import renrano.driverapplication.common.navigation.Navigation;
import renrano.driverapplication.common.services.GPSLocationService;
import renrano.driverapplication.common.utils.Constant;
import renrano.driverapplication.common.utils.PermissionManager;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.utils.ImageUtils;

/**
 * Acts as the map's LocationSource, so the my-location layer is moved by positions from the
 * service broadcasts rather than by the platform's own provider.
 */
abstract public class BaseMapActivity extends AppCompatActivity implements LocationSource, LocationSource.OnLocationChangedListener{

    private static final String TAG_LOG = BaseMapActivity.class.getSimpleName();

    /**
     * Null until onMapReady assigns it; every drawing and camera helper below dereferences it.
     */
    protected GoogleMap Map;

    /**
     * Set by the connection callback and read in onStop, so unbindService is only called while a
     * binding is live.
     */
    private boolean GpsServiceBound = false;

    private LocationBroadcastReceiverMain broadcastReceiverMain;

    /**
     * Given by the map through activate and cleared by deactivate; the receiver forwards a
     * location only while this is non-null.
     */
    private OnLocationChangedListener locationListener;

    /**
     * Station markers in ride order; index 0 is the first station, drawn with the red icon.
     */
    protected List<Marker> markers = new ArrayList<>();

    private renrano.driverapplication.common.services.GPSLocationService gpsLocationService;

    private Marker locationOnMap;

    /**
     * Starts as an empty Location with provider name "location" and is replaced by each
     * update_location broadcast, which can leave it null if the extra is absent.
     */
    protected Location currentLocation = new Location("location");

    protected abstract Ride getRide();

    private RealmCompany company;

    /**
     * Stays the empty string unless InitRealmActions finds a stored company.
     */
    public String companyURL = "";

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ServiceConnection GpsServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // The cast works only because the service hands back its in-process LocalBinder.
            renrano.driverapplication.common.services.GPSLocationService.LocalBinder binder = (renrano.driverapplication.common.services.GPSLocationService.LocalBinder) service;
            gpsLocationService = binder.getService();
            GpsServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            GpsServiceBound = false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The receiver must exist before onResume, which skips registration while it is null.
        InitReceivers();
        startService();
        InitRealmActions();
    }

    private void InitReceivers(){

        // A filter to get updateLocation action
        broadcastReceiverMain = new LocationBroadcastReceiverMain();
    }

    protected void onMapReady(GoogleMap googleMap) {
        Map = googleMap;

        // Plain map with the my-location button, compass, 3D buildings and indoor maps turned off.
        Map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        Map.getUiSettings().setMyLocationButtonEnabled(false);
        Map.getUiSettings().setCompassEnabled(false);

        Map.setBuildingsEnabled(false);

        Map.setIndoorEnabled(false);

        // With this set, the map calls activate with its listener once the my-location layer is
        // enabled below.
        Map.setLocationSource(this);
        // Without fine location permission the layer stays off; the request uses code 100, which
        // onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            Map.setMyLocationEnabled(true);
        }
        else
            {
                PermissionManager.RequestPermission(this, Constant.PERMISSION_LOCATION, 100);
            }

        // InitRoute adds markers and polylines, so it has to run after Map is assigned.
        InitRoute();
    }

    protected void setMapStyle(int rawStyle) {

        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, rawStyle);
        Map.setMapStyle(style);
    }

    private void InitRoute(){
            // Fits the camera around all station positions before the markers are added.
            setZoomOnRoute(getRide().getGeoLocationOfStations(), 10);
            for (int i = 0; i < getRide().Stations.size(); i++) {
                // The first station gets the red icon and the rest the plain one; R.integer.marker
                // is the resource id of the scale, which addMarker resolves.
                if (i == 0) {
                    markers.add(addMarker(getRide().Stations.get(i).getGeoLocation(), getRide().Stations.get(i).getAddress(), null, R.drawable.ic_location_empty_red, R.integer.marker));
                } else {
                    markers.add(addMarker(getRide().Stations.get(i).getGeoLocation(), getRide().Stations.get(i).getAddress(), null, R.drawable.ic_location_empty, R.integer.marker));
                }
            }

            // Requests a route from the ride's start to its end through the stations; both success
            // callbacks decode the encoded overview polyline and draw it in the polyline color,
            // and the third callback only logs that the route came back empty.
            new Navigation(BaseMapActivity.this, new GoogleNavigation(),
                    navigation -> drawLine(PolyUtil.decode(navigation.getOverview_polyline()), ContextCompat.getColor(getApplicationContext(), R.color.colorPolyline)),
                    navigation -> drawLine(PolyUtil.decode(navigation.getOverview_polyline()), ContextCompat.getColor(getApplicationContext(), R.color.colorPolyline)),
                    () -> Log.i("Log", "zero result"))
                    .getNavigation(getRide().FromLatLng(), getRide().ToLatLng(), getRide().getGeoLocationOfStations());
        }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        // Only request code 100 is handled, and super is called only for that code.
        if (requestCode == 100) {
            // Both location permissions are asked for; fine location is the first of them.
            if (permissions.length >= 1 &&
                    Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Map is set here because the request is only made from onMapReady.
                Map.setMyLocationEnabled(true);
            } else {
                // Permission denied
                Toast.makeText(getApplicationContext(), "Permission Denied, Please Try Again", Toast.LENGTH_LONG).show();
            }

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    @Override
    public void onLocationChanged(Location location) {

        // The activity's own listener method only logs; the map receives positions through
        // locationListener instead.
        Log.i(TAG_LOG, location.getLatitude() + "," + location.getLongitude());
    }

    private void bindGpsService(){
        Intent intent = new Intent(getBaseContext(), renrano.driverapplication.common.services.GPSLocationService.class);
        // BIND_AUTO_CREATE creates the service for the binding if it is not already running.
        bindService(intent, GpsServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startService(){
        Intent toStart = new Intent(this, GPSLocationService.class);
        // Starting as well as binding keeps the service running between onStop's unbind and the
        // next onStart.
        startService(toStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (broadcastReceiverMain != null)
        {
            // One receiver is registered for two actions: update_location and holding_location.
            registerReceiver(broadcastReceiverMain, new IntentFilter("update_location"));
            registerReceiver(broadcastReceiverMain, new IntentFilter("holding_location"));
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        bindGpsService();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (broadcastReceiverMain != null)
        {
            // A single unregister call removes the receiver for both filters registered in
            // onResume.
            unregisterReceiver(broadcastReceiverMain);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Unbind the service
        if (GpsServiceBound)
        {
            unbindService(GpsServiceConnection);
            GpsServiceBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class LocationBroadcastReceiverMain extends BroadcastReceiver
    {
        public LocationBroadcastReceiverMain()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only update_location carries a position; holding_location goes straight to the
            // subclass.
            if (intent.getAction().equals("update_location"))
            {
                // Reads the Location stored under the intent_mylocation extra.
                currentLocation = intent.getParcelableExtra("intent_mylocation");
                if (currentLocation != null && locationListener != null)
                {
                    locationListener.onLocationChanged(currentLocation);
                }
            }
            // Every broadcast, including update_location after it is forwarded to the map, is also
            // passed to the subclass.
            BaseMapActivity.this.onReceive(context, intent);
        }
    }

    // Called for every broadcast the location receiver gets
    protected abstract void onReceive(Context context, Intent intent);

    /**
     * Reads the stored company record; when none exists companyURL keeps its empty default.
     */
    private void InitRealmActions(){
        CompanyAction companyAction = new CompanyAction(new RealmDb().getRealm());
        company = (RealmCompany) companyAction.read(RealmCompany.class);
        if(company != null) {
            companyURL = company.getUrl();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map supplies its listener here; the receiver uses it to move the my-location dot.
        locationListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    /**
     * Returns existMarker unchanged when given one, otherwise adds a new marker; markerIcon is a
     * drawable id and scale an integer resource id read with getInteger, and the 0.5/0.5 anchor
     * centres the icon on the point.
     */
    protected Marker addMarker(LatLng latLng, String content, Marker existMarker, int markerIcon, int scale){

        if (existMarker == null) {
            Marker marker = Map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(ImageUtils.getMarkerIconFromDrawable(getResources().getDrawable(markerIcon), getResources().getInteger(scale)))
                    .title(content)
                    .anchor(0.5f, 0.5f)
                    .flat(false));
            return marker;
        }
        else
        {
            return existMarker;
        }
    }

    /**
     * Does nothing for a null or empty list; otherwise fits the bounds of all points into the full
     * screen size with padding of a tenth of the screen width, so a 1080 px wide screen gives 108
     * px.
     */
    protected void setZoomOnRoute(List<LatLng> markers, int mapPadding) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (markers != null && markers.size() > 0)
        {
            for (final LatLng marker : markers)
            {
                builder.include(new LatLng(marker.latitude, marker.longitude));
            }
            LatLngBounds bounds = builder.build();
            final int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            final int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
            final int padding = (int) (width * 0.10); // offset from edges of the map 10% of screen

            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
            Map.animateCamera(cu);
        }
    }

    /**
     * Draws the route as a 10 px line in the given color, with square ends and round joints.
     */
    protected void drawLine(List<LatLng> latLngs, int color){
        PolylineOptions options = new PolylineOptions();
        options.width(10);
        options.color(color);
        options.startCap(new SquareCap());
        options.endCap(new SquareCap());
        options.jointType(JointType.ROUND);
        options.addAll(latLngs);
        Map.addPolyline(options);
    }

    protected void setZoomOnDriverLocation(Location location)
    {
        // Centres the camera on the location at a fixed zoom level of 10.
        CameraUpdate zoom = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 10));
        Map.animateCamera(zoom);
    }
 }
