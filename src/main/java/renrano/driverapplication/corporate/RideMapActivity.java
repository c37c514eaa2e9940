/*
 * Shows one corporate ride on a Google map and takes the driver through its stages: accepting a
 * pending ride, starting it, driving it and ending it, each reported to the company's legacy HTTP
 * endpoint. The "MAP_DATA" intent bundle supplies the order id, date, direction, stations and
 * addresses. Once the map is ready it draws station markers, a route fetched over Retrofit and the
 * station list. Location updates arrive as "update_location" broadcasts from GPSLocationService,
 * which is bound in onStart and started by StartRide; while RideStart is set they are sent to the
 * server and the camera follows the driver. Starting runs a time check, then "beginride", then a
 * route to the first stop, then StartRide; ending runs EndRideDialog, OnClickDialog, an optional
 * drop-off report and "endride".
 */
package renrano.driverapplication.corporate;

import android.Manifest;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.renrano.core.cache.CacheManager;
import com.renrano.core.network.entity.common.Location;
import com.renrano.core.network.parse.ParseManager;
import com.renrano.core.utils.MapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import renrano.driverapplication.R;
import renrano.driverapplication.application.MainApplication;
import renrano.driverapplication.common.animation.AnimationManager;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.dialogs.alert_dialogs.EndRideDialog;
import renrano.driverapplication.common.dialogs.alert_dialogs.StartRideDialog;
import renrano.driverapplication.common.dialogs.factory_dialogs.DialogFactory;
import renrano.driverapplication.common.dialogs.images_dialogs.CaptureDialog;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.entities.Feature;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.entities.features.FeatureParser;
import renrano.driverapplication.common.entities.features.entity.Phone;
import renrano.driverapplication.common.entities.legacy_entities.LegacyPaymentResult;
import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.entities.legacy_entities.PassengerState;
import renrano.driverapplication.common.entities.legacy_entities.ResultPlan;
import renrano.driverapplication.common.entities.legacy_entities.Station;
import renrano.driverapplication.common.entities.legacy_entities.StationWrap;
import renrano.driverapplication.common.interfaces.OnClickDialogListener;
import renrano.driverapplication.common.interfaces.OnFeatureChangeListener;
import renrano.driverapplication.common.interfaces.OnGetMethodResponse;
import renrano.driverapplication.common.interfaces.OnReceiveOrderListener;
import renrano.driverapplication.common.interfaces.OnShowPassengerLocation;
import renrano.driverapplication.common.interfaces.OnShowRoute;
import renrano.driverapplication.common.managers.ExceptionManager;
import renrano.driverapplication.common.managers.LocalizationManager;
import renrano.driverapplication.common.managers.NotificationCustomManager;
import renrano.driverapplication.common.managers.map_managers.MapActivityManager;
import renrano.driverapplication.common.managers.map_managers.MapDataCalculate;
import renrano.driverapplication.common.managers.media_managers.MediaManager;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.navigation.GoogleNavigation;
import renrano.driverapplication.common.navigation.Navigation;
import renrano.driverapplication.common.receivers.FeatureMessageReceiver;
import renrano.driverapplication.common.receivers.NotificationReceiver;
import renrano.driverapplication.common.receivers.PendingOrderReceiver;
import renrano.driverapplication.common.services.GPSLocationService;
import renrano.driverapplication.common.utils.ApiUtil;
import renrano.driverapplication.common.utils.Constant;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.common.utils.DetectDeviceUtils;
import renrano.driverapplication.common.utils.DetectLanguage;
import renrano.driverapplication.common.utils.GraphicsTools;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.common.utils.OrdersLogic;
import renrano.driverapplication.common.utils.PermissionManager;
import renrano.driverapplication.common.utils.PhoneUtils;
import renrano.driverapplication.common.utils.TypeFaceUtils;
import renrano.driverapplication.corporate.adapter.Stations_Adapter;
import renrano.driverapplication.enums.DIRECTION;
import renrano.driverapplication.enums.MODEMAP;
import renrano.driverapplication.shuttle.dialogs.SendMessageDialog;
import renrano.driverapplication.shuttle.model.geoMap.GeoDirection;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.RideService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RideMapActivity extends AppCompatActivity implements OnClickDialogListener, OnMapReadyCallback, LocationSource, View.OnClickListener, SensorEventListener, OnFeatureChangeListener, Stations_Adapter.ListenerOfPassengerLocation, OnShowPassengerLocation, Stations_Adapter.OnDropOffPassengers, OnReceiveOrderListener
{
    private static final String LOG_TAG = "RideMapActivity";
    /**
     * Starting zoom for camera moves. It is static, so when StartRide raises it to 14 the new
     * value is kept for later marker and my-location moves, and for any later instance of this
     * activity in the same process.
     */
    private static int CAMERAZOOM = 12;
    private static final int DELAY_FOR_AUTO_START_RIDE = 1000;
    /**
     * Parsed in onCreate from the "DIRECTION" extra: "A" gives A and any other string gives B. It
     * picks the end-ride button label and which end-ride check OnClickDialog runs.
     */
    public DIRECTION DIRECTION_2;
    //The Map
    private GoogleMap Map;
    private SupportMapFragment mapFragment;
    /**
     * Rebuilt from every broadcast location, so it always holds the newest position as a LatLng.
     */
    public LatLng currentLocation;
    /**
     * myLocation is the newest location and tmpLocation the one before it. On the first update
     * both point at the same object (see UpdateLocation).
     */
    private android.location.Location myLocation, tmpLocation;
    private GPSLocationService gpsLocationService;
    /**
     * Gives lambdas and anonymous classes a reference to this activity to use as a Context or
     * listener.
     */
    private final RideMapActivity activity = this;
    //Navigation Logic
    private Navigation navigation;
    /**
     * Listener the map passes in through activate and clears through deactivate. While it is null,
     * UpdateLocation skips forwarding.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Bundle taken from the "MAP_DATA" intent extra. onCreate reads it without a null check, so
     * the launching intent must carry it.
     */
    private Bundle mapData;
    /**
     * GpsServiceBound is true between onServiceConnected and either a disconnect or onStop.
     * GpsServiceBindRequested records that bindService was called, so that onStop only unbinds
     * after a bind. Android throws IllegalArgumentException when unbinding a connection that was
     * never bound.
     */
    private boolean GpsServiceBound = false;
    private boolean GpsServiceBindRequested = false;
    /**
     * RideStart turns true once the ride is active. After that the location receiver reports
     * positions and moves the camera, and UpdateUIOnUpdateOrder fills the active-ride panel
     * instead of the start panel.
     */
    private boolean PendingStatus = false, RideStart = false;

    private RealmDb realmInit = null;
    private RealmCompany company;
    /**
     * Base address for every legacy request in this class. It is read once from the stored company
     * in InitRealmActions.
     */
    private String URL;

    /**
     * Tracks whether the ride-info sheet is expanded. The sheet callbacks set it when a drag
     * settles, and the click handlers in onClick flip it.
     */
    private boolean Expand = false;
    //UI Components
    ///General
    private Button acceptRideBtn, btn_StartRide, end_ride;
    private LinearLayout acceptLayout, bottom_sheet_panel_ride_info, ridesInfo, layout_PassengerRV, layoutPassengerStartRideRv, bottom_sheet_content_start;
    private ImageView acceptRide, denyRide, passengerImageBS, ExpandImageView, ExpandImageViewStartRide;
    private TextView rideTime, passengerCountActive, rideTimeUnit, rideDistance, rideDistanceType, plannedTime, passengerCountStart, StopNumber, StopsCount;
    private RecyclerView stopListRecyclerView, StationsRvOnStartAcceptRideMode;
    //THREE Points For Menu
    private MenuItem video_report, emergency_call, message, active_driver;
    //Messenger SendingOrder Call Back
    private Messenger callBackPendingRide;
    private ProgressBar progressBarBackRide;
    //TypeFace
    private TypeFaceUtils typeface;
    //BroadCastReceiver
    private LocationBroadcastReceiver locationBroadcastReceiver;
    private FeatureMessageReceiver featureMessageReceiver;
    //Location Data
    private Location fromLocation, toLocation;
    /**
     * Stations from the intent. InitRouteOnMap and the adapter setup read this field. Once the
     * adapter exists, getStopList reads the adapter's list instead, which OnReceiverOrder can
     * replace.
     */
    private List<Station> stopList;
    /**
     * Null until the first location that arrives after the map is ready. UpdateUIOnUpdateOrder
     * resets it to null after clearing the map, because Map.clear removes the marker too.
     */
    private Marker DriverMarker;
    /**
     * Animation returned by MapActivityManager.addOverlay together with the first driver marker.
     * It is cancelled when the map is cleared and in onDestroy.
     */
    private AnimatorSet overlayAnimation;
    private BottomSheetBehavior bottomSheetBehaviorInfoRide, bottomSheetBehaviorStartRide;
    private CoordinatorLayout.LayoutParams params;
    private FloatingActionButton FAB_Location;
    //Device Sensors
    private SensorManager mSensorManager;
    /**
     * Heading in whole degrees, rounded from the rotation-vector azimuth, in the range -180 to
     * 180. It is used as the camera bearing while the ride is active.
     */
    private int compass;
    private NotificationReceiver notificationReceiver;
    private PendingOrderReceiver pendingOrderReceiver;
    private PhoneUtils phoneUtils;
    private Toolbar toolbar;
    private ExceptionManager exceptionManager;
    private CaptureDialog dialog;
    private MediaManager mediaManager;
    private View ExpandLayout;
    private String Pass_Count;
    /**
     * Last broadcast location. Besides feeding UpdateLocation, its bearing is read when
     * UpdateUIOnUpdateOrder re-adds the driver marker.
     */
    private android.location.Location location;
    private long actualDistance;
    /**
     * The binder cast to GPSLocationService.LocalBinder only works because the service runs in
     * this process and returns that binder type. As soon as it connects, the service is asked to
     * show its enable-GPS dialog with this activity as host.
     */
    private ServiceConnection GpsServiceConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            GPSLocationService.LocalBinder binder = (GPSLocationService.LocalBinder) service;
            gpsLocationService = binder.getService();
            GpsServiceBound = true;
            gpsLocationService.ShowDialogForEnableGps(RideMapActivity.this);

        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            GpsServiceBound = false;
        }
    };
    private List<Location> list;
    /**
     * Numeric order id parsed from the "ORDERID" string extra. It is sent with beginride, approve
     * and decline, and stored as the in-ride marker.
     */
    private int OrderId;
    private boolean ISTOOFAR = false;
    /**
     * Markers returned when UpdateUIOnUpdateOrder draws a route. LocationPassenger searches this
     * list to find a passenger's stop, and it stays null until an order update has drawn one.
     */
    private List<Marker> markers;
    private boolean FlagNotification = false;
    private String OrderDate;
    private double distanceOfCurrentAirport = 0;
    private Stations_Adapter stations_adapter;

    /**
     * Current stage of the screen. onCreate, ApproveRide and StartRide move it between default,
     * accept and active modes, and PendingRideLogic reads it.
     */
    public MODEMAP modemap = MODEMAP.DefaultMode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window flags and system bar theme are applied before setContentView inflates the
        // layout.
        GraphicsTools.InitWindowFlags(activity);
        setContentView(R.layout.activity_map);

        // Keeps the display on for the whole time this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GraphicsTools.hideAndroidBottomsNavigation(activity);
        GraphicsTools.setSystemBarTheme(this);
        typeface = new TypeFaceUtils(getApplicationContext());
        exceptionManager = new ExceptionManager(getApplicationContext());
        mediaManager = new MediaManager(RideMapActivity.this);
        dialog = new CaptureDialog();
        // Runs before any request can be built, because every HTTP call below reads URL, which is
        // set here.
        InitRealmActions();
        mapData = getIntent().getBundleExtra("MAP_DATA");

        // Only the SensorManager is fetched here. The rotation listener is registered in onResume
        // and removed in onPause.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The receivers are only created here. onResume registers them with their intent filters
        // and onPause unregisters them.
        InitFeatureBroadCastReceiver();
        initToolbar();
        InitLocationBroadCastReceiver();
        // FindViews runs first because FindViewsStartRide and FindViewsActiveRide search inside
        // the two bottom-sheet layouts that FindViews assigns.
        FindViews();
        FindViewsStartRide();
        FindViewsActiveRide();

        // Fills the planned-time label from mapData, so end_ride and the other active-panel views
        // must already be found.
        MapActivityManager.InitRideTime(plannedTime, mapData);
        // Each view is shown or hidden by the stored state of the passengers_list feature, which
        // is looked up by its integer resource id.
        FeatureManager.InitOfflineView(getResources().getInteger(R.integer.passengers_list), layout_PassengerRV);
        FeatureManager.InitOfflineView(getResources().getInteger(R.integer.passengers_list), layoutPassengerStartRideRv);
        FeatureManager.InitOfflineView(getResources().getInteger(R.integer.passengers_list), ExpandImageView);
        FeatureManager.InitOfflineView(getResources().getInteger(R.integer.passengers_list), ExpandImageViewStartRide);

        // Loads the map now if location permission is already held; otherwise the map loads from
        // onRequestPermissionsResult after the user grants it.
        InitPermission();
        setupReceiverUpdateOrder();
        setupReceiverNotification();
        phoneUtils = new PhoneUtils(RideMapActivity.this);
        // Integer.valueOf throws NumberFormatException when "ORDERID" is not numeric, and a
        // missing key fails as well.
        OrderId = Integer.valueOf(mapData.getString("ORDERID"));
        OrderDate = mapData.getString("ORDERDATE");
        callBackPendingRide = mapData.getParcelable("message_handler");
        list = (List<Location>) mapData.getSerializable("WAYPOINTS");
        DIRECTION_2 = mapData.getString("DIRECTION").equals("A") ? DIRECTION.A : DIRECTION.B;
        stopList = (List<Station>) mapData.getSerializable("STATIONS");
        // An order already marked started (orderstatus true) goes straight to StartRide, without
        // the beginride request or the route to the first stop. stopList is assigned just above,
        // so the active-ride adapter can be built from it.
        if (mapData.getBoolean("orderstatus"))
        {
            RideStart = true;
            modemap = MODEMAP.ActiveRideMode;
            StartRide();
        }
        else
        {
            // Not started yet: show the start button, hide the accept/decline row and anchor the
            // location button to the start sheet.
            modemap = MODEMAP.DefaultMode;
            btn_StartRide.setVisibility(View.VISIBLE);
            acceptLayout.setVisibility(View.GONE);
            InitFabLocationParams();
            // A ride opened from the pending list waits for the driver to accept or decline it.
            if (mapData.getBoolean("pending_ride"))
            {
                modemap = MODEMAP.AcceptRideMode;
                PendingRideLogic();
            }
        }
        // For direction A the label depends on the passengers_list feature. For B it is only
        // changed when that feature is on, and otherwise keeps the text from the layout.
        switch (DIRECTION_2)
        {
            case A:
                if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.passengers_list)))
                {
                    end_ride.setText(getString(R.string.text_bottom_sheet_ride_info_btn_end_trip_regular));
                }
                else
                {
                    end_ride.setText(getResources().getString(R.string.text_bottom_sheet_ride_info_btn_end_ride));
                }

                break;
            case B:
                if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.passengers_list)))
                {
                    end_ride.setText(getString(R.string.text_bottom_sheet_ride_info_btn_end_ride));
                }
                break;
        }

    }

    /**
     * Each "new_message" broadcast opens a dialog showing the message text. The dialog's only
     * action dismisses it.
     */
    private void setupReceiverNotification()
    {
        notificationReceiver = new NotificationReceiver();
        notificationReceiver.setOnReceiveNewMessage(message ->
        {
            DialogFactory dialogFactory = DialogFactory.newInstance(getResources().getString(R.string.new_message_notification), message.message, getString(R.string.text_dialog_factory_action), false);
            dialogFactory.setAction(() -> dialogFactory.dismiss());
            dialogFactory.showDialog(getFragmentManager());
        });
    }

    /**
     * The receiver is given this activity as its OnReceiveOrderListener, so order updates received
     * on "RideReceiver" end up in OnReceiverOrder.
     */
    private void setupReceiverUpdateOrder()
    {
        pendingOrderReceiver = new PendingOrderReceiver(this);
    }

    private void initToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar_map);
        setSupportActionBar(toolbar);
        InitActionBar(getSupportActionBar());
    }

    /**
     * Called only from onMapReady, after the permission check, so Map is set. Each station gets a
     * marker, and its coordinates are joined into the path of a driving-route request.
     */
    private void InitRouteOnMap()
    {
        StringBuilder hints = new StringBuilder();
        StringBuilder cord = new StringBuilder();
        for (int i = 0; i < stopList.size(); i++)
        {
            Map.addMarker(
                    new MarkerOptions()
                            .title(stopList.get(i).StationAddress)
                            .position(new LatLng(stopList.get(i).Latitude, stopList.get(i).Longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
            // Longitude comes before latitude, and Locale.US forces a dot as decimal separator.
            // For example, stops (lat 32.1, lon 34.8) and (32.2, 34.9) give
            // "34.800000,32.100000;34.900000,32.200000".
            cord.append(String.format(Locale.US, "%f,%f", stopList.get(i).getLongitude(), stopList.get(i).getLatitude()));
            // Adds a separator after every stop except the last, to both builders. The hints
            // string therefore ends up with one separator per gap between stops.
            if (i != stopList.size() - 1)
            {
                hints.append(";");
                cord.append(";");
            }
        }
        // The query prefix goes in front of the separators, so with two stops the path ends in
        // "...&hints=;".
        hints.insert(0, "?overview=false&alternatives=true&steps=true&hints=");
        cord.append(hints);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the map can be drawn on directly.
        ApiFactory.create(MainApplication.pointAtServer("http://route-server.example:5000/route/v1/driving/"), RideService.class).getGeoDirection(cord.toString()).enqueue(new Callback<GeoDirection>()
        {
            @Override
            public void onResponse(Call<GeoDirection> call, Response<GeoDirection> response)
            {
                // body() is null on an HTTP error status. The resulting NullPointerException lands
                // in the catch below and is only logged, so no route is drawn.
                GeoDirection geoDirection = response.body();
                try
                {
                    if (geoDirection.code.equalsIgnoreCase("Ok"))
                    {
                        List<LatLng> points;
                        // Only the first route is drawn, although alternatives are requested.
                        int legsNumber = geoDirection.routes.get(0).legs.size();
                        for (int i = 0; i < legsNumber; i++)
                        {
                            int stepNumbers = geoDirection.routes.get(0).legs.get(i).steps.size();
                            for (int n = 0; n < stepNumbers; n++)
                            {
                                // Each step's geometry is decoded as an encoded polyline and drawn
                                // as its own 10-pixel line. A route with 3 legs of 4 steps each
                                // adds 12 polylines.
                                points = PolyUtil.decode(geoDirection.routes.get(0).legs.get(i).steps.get(n).geometry);
                                PolylineOptions polylineOptions = new PolylineOptions();
                                // Context.getColor(int) exists from API 23 on; older devices use
                                // the Resources variant instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    polylineOptions.color(getColor(R.color.colorPolyline));
                                }
                                else
                                {
                                    polylineOptions.color(getResources().getColor(R.color.colorPolyline));
                                }
                                polylineOptions.width(10);
                                polylineOptions.addAll(points);
                                Map.addPolyline(polylineOptions);
                            }
                        }
                    }

                }
                catch (Exception e)
                {
                    Log.d(LOG_TAG, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<GeoDirection> call, Throwable t)
            {
                Log.d(LOG_TAG, String.valueOf(t.getMessage()));
            }
        });
    }

    private void InitFeatureBroadCastReceiver()
    {
        featureMessageReceiver = new FeatureMessageReceiver(RideMapActivity.this);
    }


    /**
     * Called from onMapReady with mapData itself. from/to/waypoints come from the argument, while
     * the passenger count and stations come from the mapData field. An empty bundle skips
     * everything, including the adapter setup.
     */
    private void InitMapData(Bundle bundle)
    {
        if (!bundle.isEmpty())
        {
            fromLocation = (Location) bundle.getSerializable("FROMADDRESS");
            toLocation = (Location) bundle.getSerializable("TOADDRESS");
            list = (List<Location>) bundle.getSerializable("WAYPOINTS");
            Pass_Count = mapData.getString("PASSENGERSCOUNT");
            stopList = (List<Station>) mapData.getSerializable("STATIONS");
            // Builds the pre-start station list now that stopList is loaded; the later call in
            // onMapReady then finds the adapter and does nothing.
            setupAdapterOnBeforeStart();
        }
    }

    /**
     * Reads the single stored company row and takes the server address from it. If no company is
     * stored, company is null and getUrl throws, so one must exist before this screen opens.
     */
    private void InitRealmActions()
    {
        realmInit = new RealmDb();
        CompanyAction companyAction = new CompanyAction(realmInit.getRealm());
        company = (RealmCompany) companyAction.read(RealmCompany.class);
        URL = company.getUrl();
    }

    /**
     * Anchors the location button to the start-ride sheet's indicator and makes it visible. It is
     * used when a pending ride is shown and again after it is approved.
     */
    private void InitFabLocationWithAcceptRide()
    {
        params = (CoordinatorLayout.LayoutParams) FAB_Location.getLayoutParams();
        params.setAnchorId(R.id.bottom_sheet_indicator_rideStart);
        FAB_Location.setLayoutParams(params);
        FAB_Location.setVisibility(View.VISIBLE);
    }

    /**
     * Same anchoring as InitFabLocationWithAcceptRide, used for a ride that is waiting to be
     * started.
     */
    private void InitFabLocationParams()
    {
        params = (CoordinatorLayout.LayoutParams) FAB_Location.getLayoutParams();
        params.setAnchorId(R.id.bottom_sheet_indicator_rideStart);
        FAB_Location.setLayoutParams(params);
        FAB_Location.setVisibility(View.VISIBLE);
    }

    /**
     * During an active ride the button is anchored to the delay layout, because the start sheet is
     * hidden by then.
     */
    private void SetFabLocationParamsOnRide()
    {
        params = (CoordinatorLayout.LayoutParams) FAB_Location.getLayoutParams();
        params.setAnchorId(R.id.delayLinearLayout);
        FAB_Location.setLayoutParams(params);
        FAB_Location.setVisibility(View.VISIBLE);
    }

    private void InitLocationBroadCastReceiver()
    {
        locationBroadcastReceiver = new LocationBroadcastReceiver();
    }

    /**
     * getMapAsync calls onMapReady later. If the fragment is missing from the layout, nothing
     * loads.
     */
    private void InitGoogleMap()
    {
        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_app_bar_map));
        if (mapFragment != null)
        {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Below Android M, permissions are granted at install, so the map loads directly. Otherwise a
     * missing permission is requested with code 100, which onRequestPermissionsResult handles.
     */
    private void InitPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!PermissionManager.CheckPermission(RideMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION))
            {
                PermissionManager.RequestPermission(RideMapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
            else
            {
                InitGoogleMap();
            }
        }
        else
        {
            InitGoogleMap();
        }
    }

    private void InitActionBar(ActionBar actionBar)
    {
        // getSupportActionBar can return null, so the styling is skipped in that case.
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorToolbar)));
            actionBar.setStackedBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorToolbar)));
        }
    }

    /**
     * Fills the active-ride panel. The stop count shown is the station count minus one, so 5
     * stations show "4". Both branches leave the list in active-ride mode with this activity as
     * listener.
     */
    private void setupAdapterOnAfterStart()
    {
        Pass_Count = mapData.getString("PASSENGERSCOUNT");
        passengerCountActive.setText(Pass_Count);
        StopNumber.setText(String.valueOf(stopList.size() - 1));
        if (stations_adapter == null)
        {
            // The adapter receives the order id, the direction string and the Order stored under
            // "order_obj", besides the stations.
            stations_adapter = new Stations_Adapter(activity, stopList, mapData.getString("ORDERID"), mapData.getString("DIRECTION"), (Order) mapData.getSerializable("order_obj"));
            stations_adapter.setListenerOfPassengerLocation(this);
            stations_adapter.setDropOffPassengers(this);
            stopListRecyclerView.setHasFixedSize(false);
            stopListRecyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            stopListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            stopListRecyclerView.setAdapter(stations_adapter);
            stations_adapter.setActiveRide();
        }
        else
        {
            // A reused adapter (built earlier by setupAdapterOnBeforeStart) is given the intent's
            // stopList. This replaces any list it held and moves it into active-ride mode.
            stations_adapter.setStationList(stopList);
            stations_adapter.notifyDataSetChanged();
            stations_adapter.setListenerOfPassengerLocation(this);
            stations_adapter.setDropOffPassengers(this);
            stopListRecyclerView.setHasFixedSize(false);
            stopListRecyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            stopListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            stopListRecyclerView.setAdapter(stations_adapter);
            stations_adapter.setActiveRide();
        }
    }

    /**
     * Builds the horizontal station list for the start/accept sheet only when no adapter exists
     * yet. After StartRide has built the active adapter, this does nothing.
     */
    private void setupAdapterOnBeforeStart()
    {
        if (stations_adapter == null)
        {
            stations_adapter = new Stations_Adapter(activity, stopList, mapData.getString("ORDERID"), mapData.getString("DIRECTION"), (Order) mapData.getSerializable("order_obj"));
            StationsRvOnStartAcceptRideMode.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL));
            StationsRvOnStartAcceptRideMode.setLayoutManager(new LinearLayoutManager(activity));
            StationsRvOnStartAcceptRideMode.setAdapter(stations_adapter);
            stations_adapter.setAcceptMapMode();
        }
    }

    /**
     * Shows the accept/decline row only when the pending_rides feature is on. With the feature
     * off, a pending ride keeps the ordinary start button.
     */
    private void PendingRideLogic()
    {
        if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.pending_rides)))
        {
            if (modemap == MODEMAP.AcceptRideMode)
            {
                btn_StartRide.setVisibility(View.GONE);
                acceptLayout.setVisibility(View.VISIBLE);
                InitFabLocationWithAcceptRide();
            }
        }
    }

    private void FindViews()
    {
        View mainLayout = findViewById(R.id.contentMap);
        FAB_Location = (FloatingActionButton) mainLayout.findViewById(R.id.btn_activity_map_myLocation);
        btn_StartRide = (Button) mainLayout.findViewById(R.id.btn_activity_map_start_ride);
        progressBarBackRide = (ProgressBar) mainLayout.findViewById(R.id.progressBackRide);
        // Sets the range to 0..100, so progress values are percentages.
        progressBarBackRide.setMax(100);
        typeface.SetTypeFace(btn_StartRide, TypeFaceUtils.font);
        bottom_sheet_panel_ride_info = (LinearLayout) findViewById(R.id.bottom_sheet_content_map_ride_info);
        bottom_sheet_content_start = (LinearLayout) findViewById(R.id.bottom_sheet_content_start);
        ridesInfo = (LinearLayout) bottom_sheet_panel_ride_info.findViewById(R.id.rideinfoDetails);
        layout_PassengerRV = (LinearLayout) findViewById(R.id.layout_PassengerRV);
        layoutPassengerStartRideRv = (LinearLayout) bottom_sheet_content_start.findViewById(R.id.layoutPassengerStartRideRv);
        acceptLayout = (LinearLayout) mainLayout.findViewById(R.id.approve_ride_layout);
        acceptRideBtn = (Button) mainLayout.findViewById(R.id.btn_item_acceptRide_contentMap);
        acceptRide = (ImageView) mainLayout.findViewById(R.id.btn_item_pending_approval_yes);
        denyRide = (ImageView) mainLayout.findViewById(R.id.btn_item_pending_approval_no);
        FAB_Location.setOnClickListener(this);
        btn_StartRide.setOnClickListener(this);
        acceptRideBtn.setOnClickListener(this);
        denyRide.setOnClickListener(this);
        // Two sheets share this screen: the start sheet before the ride and the ride-info sheet
        // during it. SwitchToRideInfoMode swaps their visibility.
        bottomSheetBehaviorStartRide = BottomSheetBehavior.from(bottom_sheet_content_start);
        bottomSheetBehaviorInfoRide = BottomSheetBehavior.from(bottom_sheet_panel_ride_info);
        bottomSheetBehaviorInfoRide.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                // Expand follows only the settled states. Intermediate states such as dragging
                // leave it unchanged.
                if (newState == BottomSheetBehavior.STATE_EXPANDED)
                {
                    Expand = true;
                    AnimationManager.animateExpandArrow(true, 0.1f, ExpandImageView, R.drawable.less);
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    AnimationManager.animateExpandArrow(false, 1f, ExpandImageView, R.drawable.more);
                    Expand = false;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
                // Shrinks the location button as the sheet opens: slideOffset 0 (collapsed) keeps
                // scale 1, 0.5 halves it, and 1 (expanded) hides it. This only happens while the
                // passenger list layout is visible.
                if (layout_PassengerRV.getVisibility() == View.VISIBLE)
                {
                    FAB_Location.animate()
                            .scaleX(1 - slideOffset)
                            .scaleY(1 - slideOffset)
                            .setDuration(0)
                            .start();
                }
            }
        });
        // Shares the Expand flag with the ride-info sheet. Its onSlide also checks the active-ride
        // passenger layout, not a layout inside the start sheet.
        bottomSheetBehaviorStartRide.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                if (newState == BottomSheetBehavior.STATE_EXPANDED)
                {
                    Expand = true;
                    AnimationManager.animateExpandArrow(true, 0.1f, ExpandImageViewStartRide, R.drawable.less);
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    AnimationManager.animateExpandArrow(false, 1f, ExpandImageViewStartRide, R.drawable.more);
                    Expand = false;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
                if (layout_PassengerRV.getVisibility() == View.VISIBLE)
                {
                    FAB_Location.animate()
                            .scaleX(1 - slideOffset)
                            .scaleY(1 - slideOffset)
                            .setDuration(0)
                            .start();
                }
            }
        });


    }

    /**
     * Looks up the start sheet's time, distance, passenger and stop fields, which
     * UpdateUIOnUpdateOrder fills before the ride starts.
     */
    private void FindViewsStartRide()
    {
        rideTimeUnit = (TextView) bottom_sheet_content_start.findViewById(R.id.bottomsheet_ride_start_time_unit);
        rideTime = (TextView) bottom_sheet_content_start.findViewById(R.id.bottomsheet_ride_start_time_distance);
        rideDistance = (TextView) bottom_sheet_content_start.findViewById(R.id.bottomsheet_ride_start_ride_distance);
        rideDistanceType = (TextView) bottom_sheet_content_start.findViewById(R.id.bottomsheet_ride_start_ride_type_of_distance);
        passengerCountStart = (TextView) bottom_sheet_content_start.findViewById(R.id.bottomsheet_ride_start_passenger_count_on_order);
        StopsCount = (TextView) bottom_sheet_content_start.findViewById(R.id.bottomsheet_ride_start_stops_count);
        StationsRvOnStartAcceptRideMode = (RecyclerView) bottom_sheet_content_start.findViewById(R.id.StationsRvOnStartAcceptRideMode);
        ExpandImageViewStartRide = (ImageView) bottom_sheet_content_start.findViewById(R.id.imageView_expand_bottomSheet);
        // The arrow starts in its "more" state, matching a collapsed sheet.
        ExpandImageViewStartRide.setImageResource(R.drawable.more);
    }

    /**
     * Looks up the ride-info sheet's views and wires end ride, the passenger icon and the expand
     * indicator to onClick.
     */
    private void FindViewsActiveRide()
    {
        StopNumber = (TextView) bottom_sheet_panel_ride_info.findViewById(R.id.StopNumber);
        passengerCountActive = (TextView) bottom_sheet_panel_ride_info.findViewById(R.id.PassengerCount);
        passengerImageBS = (ImageView) bottom_sheet_panel_ride_info.findViewById(R.id.imageViewPassengersBottomSheet);
        plannedTime = (TextView) bottom_sheet_panel_ride_info.findViewById(R.id.plannedTime);
        stopListRecyclerView = (RecyclerView) bottom_sheet_panel_ride_info.findViewById(R.id.StationsRV);
        end_ride = (Button) bottom_sheet_panel_ride_info.findViewById(R.id.btn_bottomsheet_ride_info_end_ride);
        typeface.SetTypeFace(end_ride, TypeFaceUtils.font);
        ExpandLayout = bottom_sheet_panel_ride_info.findViewById(R.id.expandBottomIndicator);
        ExpandImageView = (ImageView) bottom_sheet_panel_ride_info.findViewById(R.id.imageView_expand_bottomSheet);
        ExpandImageView.setImageResource(R.drawable.more);
        end_ride.setOnClickListener(this);
        passengerImageBS.setOnClickListener(this);
        ExpandLayout.setOnClickListener(this);
    }

    /**
     * The end button and the taller peek height only appear here when passengers_list is on.
     * Otherwise enableEndRide can show them later.
     */
    private void SwitchToRideInfoMode()
    {
        //Manage UI Ride Info
        bottom_sheet_content_start.setVisibility(View.GONE);
        bottom_sheet_panel_ride_info.setVisibility(View.VISIBLE);
        btn_StartRide.setVisibility(View.GONE);
        if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.passengers_list)))
        {
            end_ride.setVisibility(View.VISIBLE);
            int height = (int) getResources().getDimension(R.dimen.bottom_sheet_size_regular);
            bottomSheetBehaviorInfoRide.setPeekHeight(height);
        }

        // Must come after the panel is visible, because it fills the panel's counts and list.
        setupAdapterOnAfterStart();
    }


    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The flag is set before binding so
     * that onStop knows to unbind.
     */
    private void bindGpsService()
    {
        Intent gpsService = new Intent(getBaseContext(), GPSLocationService.class);
        GpsServiceBindRequested = true;
        bindService(gpsService, GpsServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Handles only the "yes" button of the end-ride dialog; any other action id is ignored.
     */
    @Override
    public void OnClickDialog(int action)
    {
        if (action == R.id.btn_dialog_end_ride_yes)
        {
            try
            {
                // Without the passengers_list or payment feature, both directions end the ride at
                // once. With both on, validatePayment runs first and AvoidEndRideArrival decides
                // whether to go on or show a toast.
                switch (DIRECTION_2)
                {
                    case A:
                        if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.passengers_list)))
                        {
                            if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.payment)))
                            {
                                stations_adapter.validatePayment();
                                if (stations_adapter.AvoidEndRideArrival())
                                {
                                    // For direction A the adapter's drop-off update runs here
                                    // instead of EndRide.
                                    stations_adapter.DropOffUpdateAdapter(stopListRecyclerView);
                                }
                                else
                                {
                                    Toast.makeText(getApplicationContext(), getString(R.string.text_passenger_all_action_alert), Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                EndRide();
                            }
                        }
                        else
                        {
                            EndRide();
                        }
                        break;
                    case B:
                        if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.passengers_list)))
                        {
                            if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.payment)))
                            {
                                stations_adapter.validatePayment();
                                if (stations_adapter.AvoidEndRideArrival())
                                {
                                    // For direction B the ride ends directly once the adapter
                                    // check passes.
                                    EndRide();
                                }
                                else
                                {
                                    Toast.makeText(getApplicationContext(), getString(R.string.text_passenger_all_action_alert), Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                EndRide();
                            }
                        }
                        else
                        {
                            EndRide();
                        }
                        break;
                }
            }
            catch (Exception e)
            {
                // Any failure in the branches above is reported with the device name and release,
                // and the screen stays in its current state.
                exceptionManager.CatchException(e, LOG_TAG, "OnClickDialog|" + "btn_dialog_end_ride_yes", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
            }

        }
    }

    /**
     * Tells the server the ride begins. On success the progress dialog closes and the route to the
     * first stop is requested. StartRide only runs after that route is found.
     */
    private void UpdateOnStartRide()
    {
        final ProgressDialog progressDialog = ProgressDialog.newInstance();
        progressDialog.show(getFragmentManager(), "");
        HttpGetMethod httpGetMethod = new HttpGetMethod(response ->
        {
            try
            {
                // Any response containing "OK" counts as success before JSON is tried. Otherwise
                // the JSON "success" flag decides, and a false flag shows the server's "error"
                // text.
                if (response.contains("OK"))
                {
                    progressDialog.dismissAllowingStateLoss();
                    NavigateToFirstStop();
                }
                else
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success"))
                    {
                        progressDialog.dismissAllowingStateLoss();
                        NavigateToFirstStop();
                    }
                    else
                    {
                        String message = jsonObject.getString("error");
                        progressDialog.dismissAllowingStateLoss();
                        ShowDialogOnStartRideEarly(message);

                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                progressDialog.dismissAllowingStateLoss();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", String.valueOf(OrderId));
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("token", CacheManager.getLegacyServerToken());
        httpGetMethod.setURL(URL);
        httpGetMethod.setParams(ApiUtil.API_PAGE, "beginride", params);
        httpGetMethod.execute();

    }

    /**
     * Puts the screen into active mode, marks the order as in progress in the cache, swaps the
     * bottom sheets and starts GPSLocationService with the order details. Any exception is
     * reported and leaves the flags already set.
     */
    private void StartRide()
    {
        try
        {
            //Mode Switch Active
            modemap = MODEMAP.ActiveRideMode;
            //Ride Start Is True
            RideStart = true;
            // Stores the order id as the in-ride marker. EndRide resets it to an empty string.
            CacheManager.setInRideMode(String.valueOf(OrderId));
            SetFabLocationParamsOnRide();
            //Switch UI Modes After Start
            SwitchToRideInfoMode();

            // Starting the service, in addition to binding it in onStart, lets it keep running
            // after unbindService in onStop. The extras tell it which order and company to report
            // for.
            Intent startService = new Intent(RideMapActivity.this, GPSLocationService.class);
            startService.putExtra("ORDERID", OrderId);
            startService.putExtra("ORDERDATE", OrderDate);
            startService.putExtra("statusride", RideStart);
            startService.putExtra("companyid", company.getAppCode());
            startService.putExtra(Constant.COMPANYNAME, company.getName());
            startService.putExtra("active_ride", true);
            startService.putExtra(Constant.COMPANYURL, mapData.getString(Constant.COMPANYURL));
            startService.putExtra("car", mapData.getString("car"));
            startService(startService);
            // The zoom is raised and the camera moved only when a location is already known. When
            // StartRide is called from onCreate, none has arrived yet.
            if (myLocation != null)
            {
                CAMERAZOOM = 14;
                MapActivityManager.ShowMyLocation(myLocation, Map, CAMERAZOOM);
                GraphicsTools.KeepScreenAwake(activity);
            }
        }
        catch (Exception e)
        {
            exceptionManager.CatchException(e, LOG_TAG, "StartRide", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }
    }

    /**
     * Asks the server to end the ride. On success it clears the in-ride marker, opens MainActivity
     * and finishes this screen. On failure it shows a toast and stays here.
     */
    public void EndRide()
    {
        final ProgressDialog progressDialog = ProgressDialog.newInstance();
        progressDialog.show(getFragmentManager(), "");
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", mapData.getString("ORDERID"));
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("token", CacheManager.getLegacyServerToken());
        HttpGetMethod httpGetMethod = new HttpGetMethod(response ->
        {
            try
            {
                // The "OK" path and the JSON success path do the same work; the JSON is only
                // parsed when "OK" is absent.
                if (response.contains("OK")) // success
                {
                    // isAdded guards against dismissing a dialog fragment that is already
                    // detached, for example if the response arrives after the activity went to the
                    // background.
                    if (progressDialog.isAdded())
                    {
                        progressDialog.dismiss();
                    }
                    CacheManager.setInRideMode("");
                    Intent returntoMainApp = new Intent(getApplicationContext(), MainActivity.class);
                    returntoMainApp.putExtra("end_ride", false);
                    startActivity(returntoMainApp);
                    Toast.makeText(getApplicationContext(), getString(R.string.text_reporting_on_end_trip), Toast.LENGTH_LONG).show();
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success"))
                    {
                        if (progressDialog.isAdded())
                        {
                            progressDialog.dismiss();
                        }
                        CacheManager.setInRideMode("");
                        Intent returntoMainApp = new Intent(getApplicationContext(), MainActivity.class);
                        returntoMainApp.putExtra("end_ride", false);
                        startActivity(returntoMainApp);
                        Toast.makeText(getApplicationContext(), getString(R.string.text_reporting_on_end_trip), Toast.LENGTH_LONG).show();
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                    else // failure
                    {
                        if (progressDialog.isAdded())
                        {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), getString(R.string.text_error_reporting_on_end_trip), Toast.LENGTH_LONG).show();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                if (progressDialog.isAdded())
                {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), getString(R.string.text_error_reporting_on_end_trip), Toast.LENGTH_LONG).show();
            }

        });
        httpGetMethod.setURL(URL);
        httpGetMethod.setParams(ApiUtil.API_PAGE, "endride", params);
        httpGetMethod.execute();
    }

    /**
     * Code 100 comes from InitPermission and onMapReady. The map loads only when the first result
     * is granted and fine location is confirmed; a denial leaves the map unloaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case 100:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    InitGoogleMap();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result codes 200, 489 and 9876 are handled; any other request code goes straight to the
        // superclass.
        final LocationSettingsStates states = data == null ? null : LocationSettingsStates.fromIntent(data);
        switch (requestCode)
        {
            // Code 200 only toasts whether GPS was turned on or left off.
            case 200:
            {
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.text_gps_is_enabled), Toast.LENGTH_LONG).show();
                        break;
                    }
                    case Activity.RESULT_CANCELED:
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.text_gps_is_not_enabled), Toast.LENGTH_LONG).show();
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                break;
            }
            // The card charged by CreditCardActivity, and the voucher read by QRScanActivity, are
            // recorded for the passenger the driver paid for.
            case 489:
            case 9876:
            {
                // Results are only used when OK and carrying data. The "bundle_data" indices
                // select the station and then the passenger inside it, from the adapter's current
                // list.
                if (resultCode == Activity.RESULT_OK && data != null)
                {
                    Bundle bundle = data.getBundleExtra("bundle_data");
                    boolean card = requestCode == 489;
                    Passenger passenger = getStopList().get(bundle.getInt("station_index")).passengers.get(bundle.getInt("passenger_index"));
                    // A card result sends type "1" with the amount, group alias and auth code. A
                    // voucher result sends type "6", amount "0.0", an empty alias and the QR text
                    // as the approval code.
                    RecordPayment(passenger, card ? "1" : "6", card ? String.valueOf(bundle.getDouble("amount")) : "0.0",
                            card ? bundle.getString("GroupAlias") : "", card ? bundle.getString("auth_code") : bundle.getString("qr_result"));
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports one payment through "inserttransaction". Only a response that parses into a result
     * updates the adapter; a null parse changes nothing and shows nothing.
     */
    private void RecordPayment(final Passenger passenger, final String paymentType, String amount, String groupAlias, String approvalCode)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("id", passenger.moovexresid);
        params.put("ThisPaymentType", paymentType);
        params.put("Amount", amount);
        params.put("GroupAlias", groupAlias);
        params.put("ApprovalCode", approvalCode);
        params.put("token", CacheManager.getLegacyServerToken());
        HttpGetMethod get = new HttpGetMethod(response ->
        {
            LegacyPaymentResult result = (LegacyPaymentResult) ParseManager.deserialize(response, LegacyPaymentResult.class);
            if (result != null)
            {
                // Removing the passenger from the unpaid list is what lets the adapter's end-ride
                // payment check pass later.
                stations_adapter.notPaidPassengersList.remove(passenger);
                OrdersLogic.updatePassengerAdapterOnPayment(stations_adapter, passenger.Id, result.PaymentID, result.AuthCode, true, paymentType);
            }
        });
        get.setURL(URL);
        get.setParams(ApiUtil.API_PAGE, "inserttransaction", params);
        get.execute();
    }

    /**
     * Configures the map and, once location permission is confirmed, loads the ride data, draws
     * the stations and route, and builds the pre-start list, in that order.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        Map = googleMap;
        Map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Set google map settings
        Map.getUiSettings().setMyLocationButtonEnabled(false);
        // This activity becomes the map's LocationSource, so the map's location layer is fed from
        // the broadcast locations through activate and UpdateLocation.
        Map.setLocationSource(this);
        Map.getUiSettings().setCompassEnabled(false);
        Map.setBuildingsEnabled(false);
        Map.setIndoorEnabled(false);


        // The early return leaves the map empty. When the user grants permission,
        // onRequestPermissionsResult calls InitGoogleMap, which triggers onMapReady again and
        // completes the loading.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, Constant.PERMISSION_LOCATION, 100);
            return;
        }
        Map.setMyLocationEnabled(false);
        // InitMapData must run first: it sets fromLocation and stopList, which the route drawing
        // and adapter setup then read.
        InitMapData(mapData);
        InitRouteOnMap();
        setupAdapterOnBeforeStart();

    }

    /**
     * Forwards the location to the map's listener if one is active, then shifts myLocation into
     * tmpLocation before storing the new value.
     */
    private void UpdateLocation(android.location.Location location)
    {
        if (locationListener != null)
        {
            locationListener.onLocationChanged(location);
        }

        if (myLocation == null)
        {
            myLocation = location;
            tmpLocation = myLocation;
        }
        else
        {
            tmpLocation = myLocation;
            myLocation = location;

        }
    }

    @Override
    public void activate(OnLocationChangedListener listener)
    {
        this.locationListener = listener;
    }

    @Override
    public void deactivate()
    {
        this.locationListener = null;
    }

    /**
     * An active feature maps to status 0 and an inactive one to 1. Each InitOnline call receives
     * the changed feature's id together with the id it governs, plus its menu item or view.
     */
    @Override
    public void OnFeatureChange(Feature feature)
    {
        try
        {
            // If the menu has not been inflated yet the menu items are null; the catch below
            // reports whatever fails.
            int status = feature.Active ? 0 : 1;
            FeatureManager.InitOnlineMenu(status, feature.Id, getResources().getInteger(R.integer.phone_call), emergency_call);
            FeatureManager.InitOnlineMenu(status, feature.Id, getResources().getInteger(R.integer.video_photo_report), video_report);
            FeatureManager.InitOnlineMenu(status, feature.Id, getResources().getInteger(R.integer.messages), message);
            FeatureManager.InitOnlineView(status, feature.Id, getResources().getInteger(R.integer.passengers_list), layout_PassengerRV);
        }
        catch (Exception e)
        {
            exceptionManager.CatchException(e, LOG_TAG, "OnFeatureChange", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {

    }

    @Override
    public void setPassengerLocation(int StateNumber, int Reservation)
    {
        Toast.makeText(getBaseContext(), "State = " + StateNumber + " , Reservation" + Reservation, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the adapter's list, so it needs the adapter built in onMapReady or StartRide.
     */
    public List<Station> getStopList()
    {
        return stations_adapter.getStationList();
    }

    /**
     * Runs only when the stopped station has passengers. It then scans every station: NOSHOW
     * passengers get their state string set, and PICKUP passengers' ids are sent under WorkerId to
     * "completed", whose success ends the ride.
     */
    @Override
    public void DropOff(final Station stationStopped, final String orderId)
    {
        List<Passenger> passengerList = stationStopped.passengers;

        List<Passenger> toPickUpPassengers = new ArrayList<>();
        if (passengerList != null && passengerList.size() > 0)
        {
            final HashMap<String, String> params = new HashMap<>();
            params.put("orderid", orderId);
            params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
            params.put("token", CacheManager.getLegacyServerToken());
            //Find pickup and no show passengers
            StringBuilder sb = new StringBuilder();
            for (Station station : stations_adapter.getStationList())
            {
                for (Passenger passenger : station.passengers)
                {
                    switch (passenger.getPassengerStateEnum())
                    {
                        case NOSHOW:
                            // The passenger is found again at the same indices in getStopList(),
                            // which is the same list being iterated, so the state string is
                            // written onto that passenger object.
                            int indexOfPass = station.passengers.indexOf(passenger);
                            int index = getStopList().indexOf(station);
                            Passenger passenger1 = getStopList().get(index).passengers.get(indexOfPass);
                            passenger1.passengerState = PassengerState.NOSHOW.toString();
                            stations_adapter.notifyPassengersAdapters();
                            break;
                        case PICKUP:
                            toPickUpPassengers.add(passenger);
                            break;
                    }
                }
            }

            // Every collected passenger is already PICKUP, so each id is appended followed by a
            // comma.
            for (Passenger passengerToNoShow : toPickUpPassengers)
            {
                switch (passengerToNoShow.getPassengerStateEnum())
                {
                    case PICKUP:
                        sb.append(passengerToNoShow.Id).append(",");
                        break;
                }
            }
            String s = sb.toString();
            // Remove last comma.
            int lastComma = s.lastIndexOf(",");
            if (lastComma >= 0)
            {
                s = s.substring(0, lastComma);
            }
            params.put(LegacyAction.WorkerId, s);
            MultiDropOffReport(params);
        }

    }

    //        *******************************************  Update Passengers Status Report *******************************************************
    private void MultiDropOffReport(HashMap<String, String> params)
    {
        //Show Progress Dialog
        final ProgressDialog progressDialog = ProgressDialog.newInstance();
        // Sends the combined passenger states to "completed". Success calls EndRide, and failure
        // shows a retry toast and leaves the ride running.
        progressDialog.show(getFragmentManager(), "");
        //Sending Request
        HttpGetMethod httpGetMethod = new HttpGetMethod(response ->
        {
            try
            {
                if (response.contains("OK")) // success
                {
                    // EndRide only runs while the progress dialog fragment still holds its Dialog;
                    // the completion toast shows either way.
                    if (progressDialog.getDialog() != null)
                    {
                        progressDialog.dismissAllowingStateLoss();
                        EndRide();
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.text_passengers_reporting_complete), Toast.LENGTH_LONG).show();
                }
                else
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success"))
                    {
                        if (progressDialog.getDialog() != null)
                        {
                            progressDialog.dismissAllowingStateLoss();
                            EndRide();
                        }
                        Toast.makeText(getApplicationContext(), getString(R.string.text_passengers_reporting_complete), Toast.LENGTH_LONG).show();
                    }
                    else // failure
                    {
                        if (progressDialog.getDialog() != null)
                        {
                            progressDialog.dismissAllowingStateLoss();
                        }
                        Toast.makeText(getApplicationContext(), getString(R.string.text_passengers_reporting_try_again), Toast.LENGTH_LONG).show();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                if (progressDialog.getDialog() != null)
                {
                    progressDialog.dismissAllowingStateLoss();
                }
                Toast.makeText(getApplicationContext(), getString(R.string.text_passengers_reporting_try_again), Toast.LENGTH_LONG).show();
            }
        });
        httpGetMethod.setURL(URL);
        httpGetMethod.setParams(ApiUtil.API_PAGE, "completed", params);
        httpGetMethod.execute();
    }

    /**
     * Both A and B show the end button and set the regular peek height. Any other value changes
     * nothing.
     */
    public void enableEndRide(DIRECTION DIRECTION)
    {
        switch (DIRECTION)
        {
            case A:
                end_ride.setVisibility(View.VISIBLE);
                int height = (int) getResources().getDimension(R.dimen.bottom_sheet_size_regular);
                bottomSheetBehaviorInfoRide.setPeekHeight(height);
                break;
            case B:
                end_ride.setVisibility(View.VISIBLE);
                height = (int) getResources().getDimension(R.dimen.bottom_sheet_size_regular);
                bottomSheetBehaviorInfoRide.setPeekHeight(height);
                break;
            default:
                break;
        }

    }

    /**
     * Centres the map on the passenger's stop marker if it is in markers, at the shared zoom. The
     * ride-info sheet collapses and the location button is hidden even when no marker matches.
     */
    @Override
    public void LocationPassenger(LatLng position)
    {
        Marker marker = MapActivityManager.FindMarker(position, markers);
        if (marker != null)
        {
            Map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, CAMERAZOOM));
            marker.showInfoWindow();
        }
        bottomSheetBehaviorInfoRide.setState(BottomSheetBehavior.STATE_COLLAPSED);
        FAB_Location.animate()
                .scaleX(0.0f)
                .scaleY(0.0f)
                .setDuration(0)
                .start();
    }

    /**
     * Fetches the updated course plan for a changed order, rebuilds the station list, redraws the
     * map and shows both a notification and a dialog about the change.
     */
    @Override
    public void OnReceiverOrder(final Order order)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", order.Id);
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("token", CacheManager.getLegacyServerToken());
        final ProgressDialog progressDialog = ProgressDialog.newInstance();
        progressDialog.show(getFragmentManager(), "");
        HttpGetMethod httpGetMethod = new HttpGetMethod(response ->
        {
            // The progress dialog closes before parsing, so it is gone even when the plan cannot
            // be used.
            if (progressDialog.getDialog() != null)
            {
                progressDialog.dismissAllowingStateLoss();
            }
            ResultPlan resultPlan = null;
            try
            {
                // A parse failure is reported and leaves resultPlan null, which skips the whole
                // update below.
                resultPlan = (ResultPlan) ParseManager.deserialize(response, ResultPlan.class);
            }
            catch (Exception e)
            {
                exceptionManager.CatchException(e, LOG_TAG, "OnReceiverOrder", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
            }
            if (resultPlan != null)
            {
                List<Station> stationsList = resultPlan.stations;
                StationWrap stationWrap = OrdersLogic.generateNewStation(stationsList, resultPlan.passengersStations, order.Passengers);
                List<Station> stations = stationWrap.getList();
                int passengerCount = stationWrap.getPassengersCount();
                int totalRideTime = OrdersLogic.getTotalTimeRide(stationsList);
                // When the station data yields no passengers, the count falls back to the order's
                // own passenger list; an order with 3 passengers then shows 3.
                if (passengerCount == 0)
                {
                    passengerCount = order.Passengers.size();
                }
                // Replacing the adapter's list also changes what getStopList returns for payments
                // and drop-offs.
                stations_adapter.setStationList(stations);
                stations_adapter.notifyDataSetChanged();
                stations_adapter.notifyPassengersAdapters();
                Location from = order.FromAddress();
                Location To = order.ToAddress();
                List<Location> waypoints = OrdersLogic.getStations(stations);
                UpdateUIOnUpdateOrder(RideStart, stations.size(), passengerCount, order.Date, totalRideTime, from, To, waypoints);
                String message = String.format(getResources().getString(R.string.update_order_notification), order.Id);
                // Integer.valueOf needs a numeric order id. That number is also the notification
                // id, which the dialog action uses to cancel it.
                NotificationCustomManager.CreateNotificationOnUpdateApprovedRide(activity, Integer.valueOf(order.Id), message);
                DialogFactory dialogFactory = DialogFactory.newInstance(getString(R.string.update_order_notification_title), message, getResources().getString(R.string.text_dialog_factory_action), false);
                dialogFactory.setAction(() ->
                {
                    NotificationCustomManager.CancelNotification(Integer.valueOf(order.Id), getApplicationContext());
                    dialogFactory.dismissDialog();
                });
                dialogFactory.showDialog(getFragmentManager());
            }
        });
        httpGetMethod.setURL(URL);
        httpGetMethod.setParams(ApiUtil.API_PAGE, "getcourseplan", params);
        httpGetMethod.execute();
    }

    /**
     * Fills the panel that matches the ride stage, then clears the map and redraws the driver
     * marker and a fresh route. from and to are dereferenced for the route request, so callers
     * must pass both.
     */
    private void UpdateUIOnUpdateOrder(boolean rideStart, final int stationsSize, final int passengers, @Nullable String date, final int totalTimeRide,
                                       @Nullable final Location from, @Nullable final Location to, @Nullable final List<Location> waypoints)
    {
        if (rideStart)
        {
            passengerCountActive.setText(String.valueOf(passengers));
            // Shows stations minus one as the stop count, for example 6 stations show 5.
            StopNumber.setText(String.valueOf(stationsSize - 1));
            // InitRideTime reads the date and total time under these keys, the same way it reads
            // mapData in onCreate.
            Bundle bundle = new Bundle();
            bundle.putString("ORDERDATE", date);
            bundle.putInt("TOTALTIMERIDE", totalTimeRide);
            MapActivityManager.InitRideTime(plannedTime, bundle);
        }
        else
        {
            // The start sheet shows the total time through MapDataCalculate, which also sets the
            // unit label.
            rideTime.setText(MapDataCalculate.calculateTime(totalTimeRide, rideTimeUnit, getApplicationContext()));
            passengerCountStart.setText(String.valueOf(passengers));
            StopsCount.setText(String.valueOf(stationsSize - 1));
        }

        // clear removes every marker, polyline and overlay, so the overlay animation is cancelled
        // and DriverMarker reset to match.
        Map.clear();
        if (overlayAnimation != null)
        {
            overlayAnimation.cancel();
        }
        DriverMarker = null;
        // The driver marker is re-added only if a location has been received. Its bearing is taken
        // from the last broadcast location.
        if (myLocation != null)
        {
            LatLng driverLocation = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            if (DriverMarker == null)
            {
                DriverMarker = MapActivityManager.AddMarkerOnMap(driverLocation, DriverMarker, Map, BitmapDescriptorFactory.fromResource(R.drawable.gps), location.getBearing());
            }
        }
        // The ShowRoute callback draws the route with station markers, keeps those markers for
        // LocationPassenger, and fills the distance label in the unit the navigation reports.
        navigation = new Navigation(getBaseContext(), new GoogleNavigation(), null, new OnShowRoute()
        {
            @Override
            public void ShowRoute(GoogleNavigation googleNavigation)
            {
                MapUtils.DrawSettings(ContextCompat.getColor(getApplicationContext(), R.color.colorPolyline), 10, BitmapDescriptorFactory.fromResource(R.drawable.marker));
                markers = MapActivityManager.drawRouteOnChanges(from, to, waypoints, googleNavigation, Map, exceptionManager);
                double driveDistance = MapDataCalculate.getDistance(googleNavigation);
                MapDataCalculate.setDistanceType(rideDistanceType, googleNavigation.getUNIT(), getApplicationContext());
                rideDistance.setText(String.valueOf(MapDataCalculate.roundDistance(driveDistance)));
            }
        }, null);
        navigation.getNavigation(from.toLatLng(), to.toLatLng(), MapActivityManager.ConvertFromLocationListToLatLngList(waypoints));
    }

    public Stations_Adapter getStations_adapter()
    {
        return stations_adapter;
    }

    /**
     * Sends one position for this order to "mylocation". It is called for every broadcast location
     * while the ride is active, and the response is only logged.
     */
    private void SendCurrentLocationByOrderId(android.location.Location location)
    {
        String url = URL;
        HashMap<String, String> params = new HashMap<>();
        HttpGetMethod reportLocationByIdMethod = new HttpGetMethod(response ->
        {
            Log.i("Location Sent...", response);
        });
        params.put("orderid", mapData.getString("ORDERID"));
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("lat", String.valueOf(location.getLatitude()));
        params.put("lon", String.valueOf(location.getLongitude()));
        params.put("token", CacheManager.getLegacyServerToken());
        reportLocationByIdMethod.setParams(ApiUtil.API_PAGE, "mylocation", params);
        reportLocationByIdMethod.setURL(url);
        reportLocationByIdMethod.execute();

    }

    /**
     * Converts the rotation vector to a rotation matrix and then to orientation angles. Element 0
     * is the azimuth in radians, so 1.5708 rad becomes 90 degrees.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent)
    {
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorEvent.values);
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotationMatrix, orientation);
        compass = Math.round((float) Math.toDegrees(orientation[0]));
    }

    /**
     * Routes from the application's last known location to the ride's first address. fromLocation
     * is set in InitMapData, so the map must have been ready before the driver can start.
     */
    private void NavigateToFirstStop()
    {
        NavigateToFirstStopFromMyLocation(((MainApplication) getApplication()).lastLocation, fromLocation.toLatLng());
    }

    /**
     * A found route is drawn with the overlay bitmap and then StartRide runs. A zero-result answer
     * only shows the alert, and the ride does not start.
     */
    private void NavigateToFirstStopFromMyLocation(LatLng source, LatLng destination)
    {
        //Create Navigation Object
        Navigation navigation = new Navigation(activity, new GoogleNavigation(), navigation1 ->
        {
            MapActivityManager.setRouteDetailsOnActiveRide(plannedTime);
            MapUtils.DrawSettings(ContextCompat.getColor(getApplicationContext(), R.color.colorPolyline), 10, BitmapDescriptorFactory.fromBitmap(MediaManager.drawableToBitmap(getDrawable(R.drawable.map_overlay))));
            List<LatLng> directionPoints = PolyUtil.decode(navigation1.getOverview_polyline());
            MapUtils.DrawRouteStartRide(Map, directionPoints);
            StartRide();
        }, null, () ->
        {
            ShowAlertDialogOnZeroResult();
        });
        // Gives the navigation request the current time before it is sent.
        navigation.setTimeNow(DateTimeConverter.getCurrentTime());
        navigation.getNavigation(source, destination, new ArrayList<LatLng>());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
//**********************************************************  My Location On MAP****************************************************************
            case R.id.btn_activity_map_myLocation:
                // Moves the camera to the last location and keeps the marker that is returned,
                // which may be newly created.
                DriverMarker = MapActivityManager.SetDriverLocationOnMap(myLocation, DriverMarker, Map, CAMERAZOOM);
                break;
//*******************************************************  Start Ride UI Logic  ****************************************************************
            case R.id.btn_activity_map_start_ride:
                try
                {
                    // The order date is read as day/month/year with a 24-hour clock in the
                    // device's default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date newDate = new Date();
                    newDate = sdf.parse(OrderDate);
                    Log.d("DATETIME", "Order date: " + newDate.getTime());
                    Log.d("DATETIME", "Order date: " + newDate);
                    Calendar calendar = Calendar.getInstance();
                    // The limit is one hour from now. With the clock at 10:00, an order at 10:45
                    // is before 11:00 and opens the start dialog, while an order at 11:30 shows
                    // the "too early" alert.
                    calendar.add(Calendar.HOUR, 1);
                    Log.d("DATETIME", "Current date: " + calendar.getTimeInMillis());
                    Log.d("DATETIME", "Current date: " + calendar.getTime());
                    if (newDate.getTime() < calendar.getTimeInMillis())
                    {
                        StartRideDialog.newInstance().showDialog(getFragmentManager(), action ->
                        {
                            if (action == R.id.btn_dialog_start_ride_yes)
                            {
                                // Only the "yes" action of the start dialog calls the server;
                                // anything else leaves the ride unstarted.
                                UpdateOnStartRide();
                            }
                        });
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getResources().getString(R.string.custom_dialog_start_ride_title))
                                .setMessage(getResources().getString(R.string.custom_dialog_start_ride_message));
                        builder.setNeutralButton(getResources().getString(R.string.custom_dialog_start_ride_btn_cancel), (dialog, which) ->
                        {
                            dialog.dismiss();
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
//*******************************************************  Ride Info Mode ***********************************************************************
            case R.id.btn_bottomsheet_ride_info_end_ride:
                // This activity is the dialog's listener, so its answer arrives in OnClickDialog.
                EndRideDialog.newInstance(DIRECTION_2.toString()).showDialog(getFragmentManager(), activity);
                break;
//**********************************************************  Pending Accept UI Approval *******************************************************
            case R.id.btn_item_acceptRide_contentMap:
                ApproveRide();
                break;
            case R.id.btn_item_pending_approval_no:
                DeclineRide();
                break;
//*****************************************************************************************************************************************

            case R.id.expandBottomIndicator:
                // The indicator and the passenger icon toggle the ride-info sheet the same way,
                // flipping Expand in step with the requested state.
                if (!Expand)
                {
                    bottomSheetBehaviorInfoRide.setState(BottomSheetBehavior.STATE_EXPANDED);
                    Expand = !Expand;
                }
                else
                {
                    bottomSheetBehaviorInfoRide.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    Expand = !Expand;
                }
                break;
            case R.id.imageViewPassengersBottomSheet:
                if (!Expand)
                {
                    bottomSheetBehaviorInfoRide.setState(BottomSheetBehavior.STATE_EXPANDED);
                    Expand = !Expand;
                }
                else
                {
                    bottomSheetBehaviorInfoRide.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    Expand = !Expand;
                }
                break;
        }
    }

    /**
     * Tells the caller through the messenger that this order was declined, with what=-1. The
     * activity finishes even if sending fails.
     */
    private void DeclineRide()
    {
        Message reportPendingMessage = Message.obtain(null, -1);
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", String.valueOf(OrderId));
        reportPendingMessage.setData(bundle);
        reportPendingMessage.replyTo = callBackPendingRide;
        try
        {
            callBackPendingRide.send(reportPendingMessage);
            Toast.makeText(activity, getString(R.string.text_fragment_pending_rides_message_reject_trip), Toast.LENGTH_LONG).show();
        }
        catch (RemoteException e)
        {
            exceptionManager.CatchException(e, LOG_TAG, "onClick|" + "btn_item_pending_approval_no", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }
        finish();
    }

    /**
     * Sends status "approved" to "driverappstatus". Only a response containing "OK" swaps the
     * accept row for the start button, notifies the messenger with what=1 and switches the list to
     * accept mode; any other response only closes the dialog.
     */
    private void ApproveRide()
    {
        final ProgressDialog progressDialogYes = ProgressDialog.newInstance();
        progressDialogYes.show(getFragmentManager(), "");
        HttpGetMethod httpGetMethod = new HttpGetMethod(new OnGetMethodResponse()
        {
            @Override
            public void GetResponse(String response)
            {
                progressDialogYes.dismissAllowingStateLoss();
                if (response.contains("OK"))
                {
                    Toast.makeText(activity, getString(R.string.text_fragment_pending_rides_message_accept_trip), Toast.LENGTH_LONG).show();
                    InitFabLocationWithAcceptRide();
                    btn_StartRide.setVisibility(View.VISIBLE);
                    acceptLayout.setVisibility(View.GONE);

                    Message reportPendingMessage = Message.obtain(null, 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDERID", String.valueOf(OrderId));
                    reportPendingMessage.setData(bundle);
                    reportPendingMessage.replyTo = callBackPendingRide;
                    try
                    {
                        callBackPendingRide.send(reportPendingMessage);
                    }
                    catch (RemoteException e)
                    {
                        exceptionManager.CatchException(e, LOG_TAG, "onClick|" + "btn_item_pending_approval_no", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
                    }
                    modemap = MODEMAP.AcceptRideMode;
                    stations_adapter.setAcceptMapMode();
                }
            }

        });
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(OrderId));
        params.put("status", "approved");
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("token", CacheManager.getLegacyServerToken());
        httpGetMethod.setParams(ApiUtil.API_PAGE, "driverappstatus", params);
        httpGetMethod.setURL(URL);
        httpGetMethod.execute();

    }

    /**
     * For an English device the server text loses its first and last characters, is trimmed and
     * gets a capital first letter: a quoted "too early" becomes "Too early". The message must be
     * at least three characters long. Other languages use a local template filled with "60".
     */
    private void ShowDialogOnStartRideEarly(String message)
    {
        String final_message;
        if (DetectLanguage.DetectDeviceLanguage().equals("en"))
        {
            String parsedMessage = message.substring(1, message.length() - 1).trim();
            String firstLetter = parsedMessage.substring(0, 1).toUpperCase();
            String res = parsedMessage.substring(1);
            String finalMessage = firstLetter + res;
            final_message = finalMessage;
        }
        else
        {
            final_message = String.format(getString(R.string.start_trip_alert_title_dialog_content), "60");
        }
        final DialogFactory dialogFactory = DialogFactory.newInstance(getString(R.string.start_trip_alert_title_dialog), final_message, getString(R.string.text_dialog_factory_action), false);
        dialogFactory.setAction(() ->
        {
            dialogFactory.dismissDialog();
        });
        dialogFactory.showDialog(getFragmentManager());
    }

    /**
     * Shown when the route to the first stop has no result. Its only button closes it.
     */
    private void ShowAlertDialogOnZeroResult()
    {
        Dialog alertDialog = new Dialog(this, R.style.CustomDialogStyle);
        alertDialog.setContentView(R.layout.dialog_alert_zero_result);
        alertDialog.findViewById(R.id.dialogZeroAlert);
        Button Confirm = (Button) alertDialog.findViewById(R.id.badLocationBtn);
        Confirm.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Wraps the base context with LocalizationManager for the device's default language before the
     * activity uses it.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        final Context context = LocalizationManager.onAttach(newBase, Locale.getDefault().getLanguage());
        super.attachBaseContext(context);
    }

    /**
     * Ignores the incoming configuration and passes on the one held by LocalizationManager.
     */
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        config = LocalizationManager.getConfiguration();
        super.onConfigurationChanged(config);
    }

    /**
     * Mirrors onResume: every receiver registered there is unregistered here, and the rotation
     * listener is removed so the sensor stops when the screen is not in front.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if (locationBroadcastReceiver != null)
        {
            unregisterReceiver(locationBroadcastReceiver);
        }
        if (featureMessageReceiver != null)
        {
            unregisterReceiver(featureMessageReceiver);
        }
        if (pendingOrderReceiver != null)
        {
            unregisterReceiver(pendingOrderReceiver);
        }
        if (notificationReceiver != null)
        {
            unregisterReceiver(notificationReceiver);
        }
        mSensorManager.unregisterListener(this);
        if (mapFragment != null)
        {
            mapFragment.onPause();
        }
    }

    /**
     * Broadcasts are only received while in the foreground: "update_location",
     * "FeatureStateReceiver", "RideReceiver" and "new_message" each go to their receiver.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (locationBroadcastReceiver != null)
        {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("update_location");
            registerReceiver(locationBroadcastReceiver, intentFilter);
        }
        if (featureMessageReceiver != null)
        {
            IntentFilter intentFilter = new IntentFilter("FeatureStateReceiver");
            registerReceiver(featureMessageReceiver, intentFilter);
        }
        if (pendingOrderReceiver != null)
        {
            IntentFilter intentFilter = new IntentFilter("RideReceiver");
            registerReceiver(pendingOrderReceiver, intentFilter);
        }
        if (notificationReceiver != null)
        {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("new_message");
            registerReceiver(notificationReceiver, intentFilter);
        }
        // Game-rate rotation updates keep the compass heading fresh enough for the camera bearing.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);
        if (mapFragment != null)
        {
            mapFragment.onResume();
        }
    }

    /**
     * Binding every time the activity becomes visible pairs with the unbind in onStop.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        bindGpsService();
        if (mapFragment != null)
        {
            mapFragment.onStart();
        }
    }

    /**
     * Unbinds only after a bind request and resets both flags. The service started by StartRide
     * keeps running.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        if (GpsServiceBindRequested)
        {
            unbindService(GpsServiceConnection);
            GpsServiceBindRequested = false;
            GpsServiceBound = false;
        }
        if (mapFragment != null)
        {
            mapFragment.onStop();
        }
    }

    /**
     * Stops the marker overlay animation so it does not outlive the activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (overlayAnimation != null)
        {
            overlayAnimation.cancel();
        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        if (mapFragment != null)
        {
            mapFragment.onLowMemory();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Home goes back with the slide animation. Emergency call dials the number stored with the
     * phone_call feature, and messages sends the driver's text to "addmessage". Every item still
     * falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.call_emergency:
                // The number comes from the locally stored feature values, parsed into a Phone
                // object. Without a parsed number, or without telephony, only a toast is shown.
                RealmFeature feature = (RealmFeature) new FeatureAction(realmInit.getRealm()).findObject(getResources().getInteger(R.integer.phone_call), RealmFeature.class, "Id");
                Phone emergencyNumber = (Phone) FeatureParser.getObject(feature.getFeatureValues(), Phone.class);
                try
                {
                    if (emergencyNumber != null)
                    {
                        if (phoneUtils.isTelephoneEnabled())
                        {
                            phoneUtils.Call(emergencyNumber.phone);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "No Telephony Service In Device", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "No Phone Number Declare", Toast.LENGTH_LONG).show();
                    }
                }
                catch (ActivityNotFoundException activityException)
                {
                    Log.e(LOG_TAG, activityException.toString());
                }
                break;
            case R.id.send_messages:
                SendMessageDialog sendMassegeDialog = new SendMessageDialog();
                sendMassegeDialog.showDialog(getFragmentManager(), message ->
                {
                    HttpGetMethod sendFeedBack = new HttpGetMethod(response ->
                    {
                        // The message dialog closes only when the response contains "OK";
                        // otherwise it stays open with the text.
                        if (response.contains("OK"))
                        {
                            sendMassegeDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.text_sending_message_to_system), Toast.LENGTH_LONG).show();
                        }
                    });
                    sendFeedBack.setURL(URL);
                    HashMap<String, String> msgMap = new HashMap<>();
                    msgMap.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
                    msgMap.put("message", message);
                    msgMap.put("token", CacheManager.getLegacyServerToken());
                    sendFeedBack.setParams(ApiUtil.API_PAGE, "addmessage", msgMap);
                    sendFeedBack.execute();
                });
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Find Panic Emergency Call Feature
        emergency_call = menu.findItem(R.id.call_emergency);
        // The menu items are kept in fields so that OnFeatureChange can switch them when a feature
        // changes; the driver-activity item is always hidden here.
        video_report = menu.findItem(R.id.video_report);
        video_report.setIcon(R.drawable.ic_add_photo);
        message = menu.findItem(R.id.send_messages);
        active_driver = menu.findItem(R.id.activeDriver);
        active_driver.setVisible(false);
        GraphicsTools.SwitchIcon(emergency_call, getResources(), R.drawable.ic_phone_green);
        try
        {
            // Sets each item's initial state from the stored features, before any online change
            // arrives.
            FeatureManager.InitOfflineMenu(getResources().getInteger(R.integer.phone_call), emergency_call);
            FeatureManager.InitOfflineMenu(getResources().getInteger(R.integer.video_photo_report), video_report);
            FeatureManager.InitOfflineMenu(getResources().getInteger(R.integer.messages), message);
        }
        catch (Exception e)
        {
            exceptionManager.CatchException(e, LOG_TAG, "onCreateOptionsMenu", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }
        return true;
    }

    /*
    @Struct of Broadcast
    @Receiver : To Receive Location
     */
    private class LocationBroadcastReceiver extends BroadcastReceiver
    {
        /**
         * Handles location broadcasts: it stores and forwards each one, adds the driver marker on
         * the first one after the map is ready, and during a ride reports the position and moves
         * the camera and marker.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("update_location"))
            {
                location = intent.getParcelableExtra("intent_mylocation");
                if (location != null)
                {
                    UpdateLocation(location);
                    currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    // The marker and its overlay are only created once both a location and the map
                    // exist. Locations that arrive before onMapReady just update myLocation.
                    if (DriverMarker == null && Map != null)
                    {
                        DriverMarker = MapActivityManager.AddMarkerOnMap(currentLocation, DriverMarker, Map, BitmapDescriptorFactory.fromResource(R.drawable.gps), location.getBearing());
                        overlayAnimation = MapActivityManager.addOverlay(DriverMarker.getPosition(), Map, getApplicationContext());
                    }
                    if (RideStart)
                    {
                        // Every location during the ride goes to the server, whether or not the
                        // marker moves.
                        SendCurrentLocationByOrderId(location);
                        android.location.Location newMarkerLocation = new android.location.Location("start_point");
                        if (DriverMarker != null)
                        {
                            newMarkerLocation.setLatitude(DriverMarker.getPosition().latitude);
                            newMarkerLocation.setLongitude(DriverMarker.getPosition().longitude);
                        }
                        // The camera and marker only animate when the new location differs from
                        // the marker's current position. A marker at (32.1, 34.8) and a location
                        // at (32.1001, 34.8) differ, so both animate.
                        if (DriverMarker != null && (newMarkerLocation.getLatitude() != location.getLatitude() || newMarkerLocation.getLongitude() != location.getLongitude()))
                        {
                            float currentCompassRotation = compass;
                            // The camera looks at the marker's current position at zoom 17 with a
                            // 45-degree tilt, turned to the compass heading.
                            CameraUpdate camera = CameraUpdateFactory.newCameraPosition
                                    (CameraPosition.builder()
                                            .zoom(17)
                                            .target(DriverMarker.getPosition())
                                            .bearing(currentCompassRotation)
                                            .tilt(45).build());
                            Map.animateCamera(camera);
                            // The marker glides to the new location with the same heading; its
                            // completion callback does nothing.
                            MapActivityManager.animateMarker(Map, DriverMarker, new Location(location.getLatitude(), location.getLongitude()), currentCompassRotation, () -> {
                            });
                        }
                    }
                }
            }
        }
    }
}
