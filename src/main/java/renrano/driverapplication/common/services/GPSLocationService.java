/*
 * Android service, both started and bound, that keeps fused location updates running through
 * Google Play services and republishes each location as a broadcast limited to this app. onCreate
 * builds the GoogleApiClient and a high-accuracy LocationRequest. onStartCommand stores ride and
 * company details from its intent and connects the client. onConnected seeds the last known
 * location and starts the update stream, and each location then flows through onLocationChanged
 * into sendLocationBroadcast. Activities bound through LocalBinder can call ShowDialogForEnableGps
 * to ask the user to turn location on, and onDestroy disconnects the client and removes the update
 * callback.
 */
package renrano.driverapplication.common.services;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import renrano.driverapplication.application.MainApplication;
import renrano.driverapplication.common.managers.network_manager.MQTTManager;
import renrano.driverapplication.common.utils.Constant;

public class GPSLocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks ,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener{

    private final String LOG_SERVICE = GPSLocationService.class.getSimpleName();
    private Location tempLocation;
    private final IBinder mBinder = new LocalBinder();
    private Handler updateHandler = new Handler();
    private Runnable updateRunnable;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest ;
    private LocationCallback locationCallback;
    /**
     * Updates are requested every 10 seconds, but locations are accepted as often as every 5
     * seconds when other requests on the device produce them sooner.
     */
    private static int UPDATE_INTERVAL = 10000 ; //10S
    private static int FAST_INTERVAL =  5000 ; //5S
    /**
     * Ride and company fields are filled by onStartCommand from intent extras and keep their
     * values between start commands.
     */
    private boolean StatusOrder = false ;
    private int OrderId = 0 ;
    private int CompanyId = 0 ;
    private String Car ;
    private String CompanyName ;
    private String companyUrl ;
    private String orderDate ="" ;
    private MQTTManager manager ;




    @Override
    public void onCreate() {
        super.onCreate();

        InitGoogleApiClient();
        InitLocationRequest();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(LOG_SERVICE ,"Started...");
        // After a START_STICKY restart the system may deliver a null intent, in which case all
        // stored fields keep their earlier values.
        if(intent != null){


            // Only intents carrying "active_ride" update the order fields; any other intent
            // refreshes just the company id, company name and ride status, leaving the order date,
            // id, URL and car as they were.
            if(intent.hasExtra("active_ride")){
                this.orderDate = intent.getStringExtra("ORDERDATE");
                this.StatusOrder = intent.getBooleanExtra("statusride",false);
                this.OrderId  = intent.getIntExtra("ORDERID",0);
                this.CompanyId = intent.getIntExtra("companyid",0);
                this.companyUrl = intent.getStringExtra(Constant.COMPANYURL);
                this.CompanyName = intent.getStringExtra(Constant.COMPANYNAME);
                this.Car = intent.getStringExtra("car");
            }else{

                this.CompanyId = intent.getIntExtra("companyid",0);
                this.CompanyName = intent.getStringExtra(Constant.COMPANYNAME);
                this.StatusOrder = intent.getBooleanExtra("statusride",false);

            }

        }

        // Skips connect when the client is already connected, so a repeated start command keeps
        // the running update stream instead of starting a second one.
        if(!mGoogleApiClient.isConnected()){
            mGoogleApiClient.connect();
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Without either location permission the method returns before any request, so this
        // connection produces no updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Seeds mLastLocation and the application's lastLocation with the provider's cached
        // location, if it has one; a null result leaves both unchanged. If the cached location
        // equals the first streamed one, onLocationChanged treats it as unchanged and sends no
        // "update_location" for it.
        LocationServices.getFusedLocationProviderClient(this)
                .getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {

                        if (location != null) {

                            mLastLocation = location;
                            ((MainApplication)getApplication()).lastLocation = new LatLng(location.getLatitude() , location.getLongitude());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });

            // Called right after the last-location request is issued, without waiting for its
            // listeners, so the stream may start before mLastLocation is seeded.
            StartLocationUpdate();

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * "update_location" is sent for the first fix and for each fix that differs from the last one.
     */
    @Override
    public void onLocationChanged(Location location) {
        if(location != null){

            // Coordinates are compared exactly, so a move of any size counts, e.g. a latitude
            // change from 31.2000 to 31.2001 sends an update.
            if (mLastLocation == null || location.getLatitude() != mLastLocation.getLatitude() || location.getLongitude() != mLastLocation.getLongitude()){
                mLastLocation = location;
                Log.i(LOG_SERVICE ,location.getLatitude() + "," +location.getLongitude());
                sendLocationBroadcast(location, "update_location");
            }

        }


        // "holding_location" goes out for every non-null location, changed or not, so each changed
        // location yields two broadcasts.
        if(location != null){
            sendLocationBroadcast(location, "holding_location");
        }


    }

    /**
     * setPackage limits delivery to receivers inside this app; the Location travels as a
     * Parcelable extra under "intent_mylocation".
     */
    private void sendLocationBroadcast(Location location , String BroadcastAction){

        Intent intent = new Intent();
        intent.putExtra("intent_mylocation" , location);
        intent.setAction(BroadcastAction);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);


    }


    /**
     * Registers this service for both connection and failure callbacks, so a connect call ends in
     * onConnected or onConnectionFailed.
     */
    private synchronized void InitGoogleApiClient(){
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
    }
    private void InitLocationRequest(){
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FAST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void StartLocationUpdate(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;

        }

        LocationSettingsRequest.Builder requestBulder = new LocationSettingsRequest.Builder();
        requestBulder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest client = requestBulder.build();

        // The settings check is issued without a listener, so updates below are requested whatever
        // its outcome.
        LocationServices.getSettingsClient(this).checkLocationSettings(client);
        // One update stream at a time: a reconnect replaces the previous one. Callbacks run on the
        // looper of the calling thread.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(locationCallback);
        }
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                // Only the newest location of a batch is handled; earlier ones in the same
                // LocationResult are not broadcast.
                GPSLocationService.this.onLocationChanged(locationResult.getLastLocation());
            }

        };
        LocationServices.getFusedLocationProviderClient(getApplicationContext())
                .requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());


    }

    /**
     * Needs an Activity because resolving a settings problem shows a system dialog whose outcome
     * returns to that activity's onActivityResult with request code 200.
     */
    public void ShowDialogForEnableGps(Activity activity){
        final Activity activityInstance = activity;

        LocationSettingsRequest.Builder requestBulder = new LocationSettingsRequest.Builder();
        requestBulder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest client = requestBulder.build();
        requestBulder.setAlwaysShow(true);
        requestBulder.setNeedBle(true);
        LocationServices.getSettingsClient(this).checkLocationSettings(client);

        // This request is built after setAlwaysShow and setNeedBle were applied, and it is the
        // only check whose outcome is handled.
        LocationServices.getSettingsClient(this).checkLocationSettings(requestBulder.build())
                .addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                        try {
                            // getResult rethrows a failed check as ApiException; on success the
                            // settings already allow the request, so updates start at once.
                            LocationSettingsResponse response = task.getResult(ApiException.class);
                            LocationSettingsStates locationSettingsStates = response.getLocationSettingsStates();
                            StartLocationUpdate();
                        } catch (ApiException e) {
                            switch (e.getStatusCode()) {
                                // Only RESOLUTION_REQUIRED gets a reaction; other status codes
                                // leave settings and updates as they are.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        ResolvableApiException resolvable = (ResolvableApiException) e;
                                        // show dialog
                                        resolvable.startResolutionForResult(
                                                activityInstance,
                                                200);
                                    } catch (IntentSender.SendIntentException | ClassCastException e2) {
                                    }
                                    break;
                            }
                        }
                    }
                });






    }

    @Override
    public void onDestroy() {
        Log.i("test","disconnect");
        // Removing the callback stops the stream requested in StartLocationUpdate, so no locations
        // keep arriving after the service is gone.
        mGoogleApiClient.disconnect();
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);

    }

    /**
     * Returned by onBind, so a client bound in the same process can reach this service instance
     * directly and call its public methods such as ShowDialogForEnableGps.
     */
    public class LocalBinder extends Binder {

        public GPSLocationService getService(){
            return GPSLocationService.this;
        }
    }

}
