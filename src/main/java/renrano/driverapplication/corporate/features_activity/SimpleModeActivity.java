/*
 * Runs the driver's screen for one ride. It takes the order id and passenger list from the
 * "MAP_DATA" bundle, shows the passengers in a list, and lets the driver start the ride, end it
 * and report on each passenger. Each of these actions is a GET request to "driver.asp" on the
 * company URL read from Realm, with the order id, driver id and token. While the activity is in
 * the foreground, a receiver forwards each "update_location" broadcast from GPSLocationService to
 * the server. Feature flags decide which menu items show, and a feature receiver can change them
 * later. onCreate must run InitRealmActions before StartService and before any request, since both
 * read company and URL.
 */
package renrano.driverapplication.corporate.features_activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renrano.core.cache.CacheManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.dialogs.action_dialogs.ContactsNumberDialog;
import renrano.driverapplication.common.dialogs.action_dialogs.ReasonReportDialog;
import renrano.driverapplication.common.dialogs.alert_dialogs.EndRideDialog;
import renrano.driverapplication.common.dialogs.alert_dialogs.StartRideDialog;
import renrano.driverapplication.common.dialogs.images_dialogs.CaptureDialog;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.entities.Feature;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.interfaces.OnClickDialogListener;
import renrano.driverapplication.common.interfaces.OnFeatureChangeListener;
import renrano.driverapplication.common.interfaces.OnGetMethodResponse;
import renrano.driverapplication.common.interfaces.OnReportReason;
import renrano.driverapplication.common.interfaces.OnTakeImageActionListener;
import renrano.driverapplication.common.managers.ExceptionManager;
import renrano.driverapplication.common.managers.LocalizationManager;
import renrano.driverapplication.common.managers.media_managers.MediaManager;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.receivers.FeatureMessageReceiver;
import renrano.driverapplication.common.services.GPSLocationService;
import renrano.driverapplication.common.utils.Constant;
import renrano.driverapplication.common.utils.DetectDeviceUtils;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.common.utils.OrdersLogic;
import renrano.driverapplication.common.utils.PhoneUtils;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.corporate.adapter.simple_mode_adapter.SimpleModePassengerAdapter;

/**
 * Implements the capture dialog callbacks, button clicks, the adapter's report and call callbacks,
 * and feature change events, so that all of them come back to this activity.
 */
@SuppressWarnings("ALL")
public class SimpleModeActivity extends AppCompatActivity implements OnTakeImageActionListener, View.OnClickListener, SimpleModePassengerAdapter.OnClickReportListener, SimpleModePassengerAdapter.OnCallListener, OnFeatureChangeListener
{
    /**
     * Passed as the class tag with every exception handed to ExceptionManager.
     */
    private final String ClassName = SimpleModeActivity.class.getSimpleName();
    //RecyclerView for passengers list
    private RecyclerView AccessibilityRv;
    private SimpleModePassengerAdapter adapter;
    //Array of passengers list
    public List<Passenger> passengers;
    private LinearLayout startLayout;
    private LinearLayout endLayout;
    //button for start and end ride with his layout
    private Button StartRideButton;
    private Button EndRideButton;
    //bundle for receive data from previous activity
    private Bundle data;
    private PhoneUtils phone;
    private Toolbar toolbar;
    private CaptureDialog dialog;
    private MediaManager videoManager;
    private MenuItem videoReport;
    private MenuItem active_driver;
    private MenuItem messages_menu;
    private MenuItem phoneMenu;
    //boolean for controll ride start or not
    private boolean RideStart = false;
    //URL for web service
    private String URL;
    //hashmap for store Key and Value for send by http to the server
    private HashMap<String, String> params;
    //direction of location of pickup or destinatinon
    public String direction;
    private ExceptionManager exception_manager;
    private LocationBroadcastReceiver broadcastReceiver;


    /**
     * Request codes compared against requestCode in onActivityResult to choose between the photo
     * path (isVideo false) and the video path (isVideo true).
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1000;
    private static final int REQUEST_VIDEO_CAPTURE = 2000;

    private FeatureMessageReceiver featureMessageReceiver;
    /**
     * True between registering the receivers (onCreate or onResume) and unregistering them in
     * onPause. The first onResume after onCreate sees true and returns, so the same receivers are
     * not registered twice.
     */
    private boolean receiversRegistered = false;

    //models
    private RealmCompany company;
    private FeatureAction featureAction;

    /**
     * Order matters here: FindViews must run before InitAdapter, which needs AccessibilityRv, and
     * InitRealmActions must run before StartService, which reads company.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility_ride);
        FindViews();
        InitActivityFeature();
        InitRealmActions();
        exception_manager = new ExceptionManager(getApplicationContext());
        // Gives adapter a value even when no passenger list arrives, so later calls such as
        // setRideStart have an object to act on. InitAdapter replaces it when a list exists.
        adapter = new SimpleModePassengerAdapter(new ArrayList<Passenger>(), this);
        featureMessageReceiver = new FeatureMessageReceiver(this);
        registerReceiver(featureMessageReceiver, new IntentFilter("FeatureStateReceiver"));
        //get data from previous activity
        data = getIntent().getBundleExtra("MAP_DATA");
        //check for empty data to assign it into the adapter
        if (!data.isEmpty())
        {
            // An "in_ride_mode" bundle means the ride had already begun, so the screen opens
            // directly in the end-ride state with the adapter in ride mode.
            if (data.getBoolean("in_ride_mode"))
            {
                RideStart = true;

                passengers = (List<Passenger>) data.getSerializable("passengers_list");
                InitAdapter(passengers);
                adapter.setRideStart(RideStart);
                endLayout.setVisibility((View.VISIBLE));
                startLayout.setVisibility(View.GONE);
            }

            // When the ride has not started, the list may be missing. In that case the adapter is
            // not rebuilt and the empty one stays in place.
            if (!RideStart)
            {
                passengers = (List<Passenger>) data.getSerializable("passengers_list");
                if (passengers != null)
                {
                    InitAdapter(passengers);
                }
            }
        }
        //take the direction of location if pickup or destination
        direction = data.getString("DIRECTION");
        //connect to broadcast receiver for send real time location to the web service
        broadcastReceiver = new LocationBroadcastReceiver();
        // Registered here and marked with receiversRegistered, which stops the following onResume
        // from registering it a second time.
        registerReceiver(broadcastReceiver, new IntentFilter("update_location"));
        receiversRegistered = true;
        // Starts location tracking, whose broadcasts reach LocationBroadcastReceiver and then
        // SendCurrentLocationByOrderId.
        StartService();
    }

    private void InitActivityFeature()
    {
        phone = new PhoneUtils(this);
        dialog = new CaptureDialog();
        videoManager = new MediaManager(this);
    }

    //function for initiate adapter
    private void InitAdapter(List<Passenger> passengers)
    {
        // Each call builds a new adapter and attaches both listeners again, so report and call
        // events from the rows reach this activity's Report and Call.
        adapter = new SimpleModePassengerAdapter(passengers, getApplicationContext());
        AccessibilityRv.setAdapter(adapter);
        adapter.setReportListener(this);
        adapter.setCallListener(this);
    }

    private void FindViews()
    {
        startLayout = findViewById(R.id.layoutStartRide);
        endLayout = findViewById(R.id.layoutEndRide);
        StartRideButton = findViewById(R.id.btn_accessibility_start_ride);
        EndRideButton = findViewById(R.id.btn_accessibility_end_ride);
        AccessibilityRv = findViewById(R.id.accessibilityRv);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        InitActionbar();
        // The list is not fixed size because the passenger rows come from the bundle.
        AccessibilityRv.setHasFixedSize(false);
        AccessibilityRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        StartRideButton.setOnClickListener(this);
        EndRideButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the two ride buttons are registered with this listener; start and end each go
        // through a confirmation dialog first.
        switch (v.getId())
        {
            case R.id.btn_accessibility_start_ride:
                StartRide();
                break;

            case R.id.btn_accessibility_end_ride:

                // Ending the ride needs confirmation. Only the dialog's yes button calls EndRide;
                // any other button id does nothing.
                EndRideDialog.newInstance(direction).showDialog(getFragmentManager(), new OnClickDialogListener()
                {
                    @Override
                    public void OnClickDialog(int btn_id)
                    {
                        switch (btn_id)
                        {
                            case R.id.btn_dialog_end_ride_yes:
                                EndRide();
                                break;
                        }
                    }
                });
                break;
        }
    }

    //function for make end ride and send end ride to the server
    private void EndRide()
    {
        // Shows a progress dialog, sends "endride", and treats any response containing "OK" as
        // success.
        final ProgressDialog dialogEndRideProgress = ProgressDialog.newInstance();
        dialogEndRideProgress.show(getFragmentManager(), "");
        //init hashmap and set the data
        params = new HashMap<>();
        params.put("orderid", data.getString("ORDERID"));
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("token", CacheManager.getLegacyServerToken());
        //sending end ride into the server
        HttpGetMethod method = new HttpGetMethod(new OnGetMethodResponse()
        {
            @Override
            public void GetResponse(String result)
            {
                // On success the cached in-ride order is cleared to an empty string and
                // MainActivity is opened with end_ride false. finish() then removes this screen so
                // Back cannot return to the ended ride.
                if (result.contains("OK"))
                {
                    // The dismiss runs only while the dialog is still attached to the fragment
                    // manager.
                    if (dialogEndRideProgress.isAdded())
                        dialogEndRideProgress.dismiss();
                    RideStart = false;
                    CacheManager.setInRideMode("");
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    i.putExtra("end_ride", false);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    startActivity(i);
                    finish();
                    Toast.makeText(getApplicationContext(), getString(R.string.text_reporting_on_end_trip), Toast.LENGTH_LONG).show();
                }
                else
                {
                    // On failure the ride state and cache stay as they were, so the driver can tap
                    // end again.
                    if (dialogEndRideProgress.isAdded())
                        dialogEndRideProgress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.text_error_reporting_on_end_trip), Toast.LENGTH_LONG).show();
                }
            }
        });
        method.setURL(URL);
        method.setParams("driver.asp", "endride", params);
        method.execute();
    }

    //function for init action bar
    private void InitActionbar()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getString(R.string.app_name));
        }
    }

    //function for start ride on click event
    private void StartRide()
    {
        // Shows a confirmation dialog. Only the yes button sends "beginride"; any other choice
        // leaves the screen unchanged.
        StartRideDialog.newInstance().showDialog(getFragmentManager(), new OnClickDialogListener()
        {
            @Override
            public void OnClickDialog(int btn_id)
            {
                {
                    if (btn_id == R.id.btn_dialog_start_ride_yes)
                    {
                        final ProgressDialog dialogStartRide = ProgressDialog.newInstance();
                        dialogStartRide.show(getFragmentManager(), "");

                        HttpGetMethod method = new HttpGetMethod(new OnGetMethodResponse()
                        {
                            @Override
                            public void GetResponse(String result)
                            {
                                // On an "OK" response the start layout is swapped for the end
                                // layout and the adapter switches to ride mode. The order id is
                                // cached so the in-ride state can be restored. The + "" makes the
                                // value a String even when getString returns null.
                                if (result.contains("OK"))
                                {
                                    dialogStartRide.dismissAllowingStateLoss();
                                    startLayout.setVisibility(View.GONE);
                                    endLayout.setVisibility((View.VISIBLE));
                                    RideStart = true;
                                    adapter.setRideStart(RideStart);
                                    CacheManager.setInRideMode(data.getString("ORDERID") + "");
                                }
                                else
                                {
                                    // On failure only the dialog closes; the screen stays in the
                                    // start state with no message.
                                    dialogStartRide.dismissAllowingStateLoss();
                                }

                            }
                        });

                        params = new HashMap<>();
                        params.put("orderid", data.getString("ORDERID") + "");
                        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
                        params.put("token", CacheManager.getLegacyServerToken());

                        method.setURL(URL);
                        method.setParams("driver.asp", "beginride", params);
                        method.execute();
                    }
                }
            }
        });
    }

    /**
     * Action is the server action name from the adapter and is used as-is as the endpoint action,
     * so a "noshow" tap calls action "noshow" with the passenger's id as the worker id.
     */
    @Override
    public void Report(final Passenger passenger, View v, final String Action)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", data.getString("ORDERID"));
        params.put(LegacyAction.WorkerId, String.valueOf(passenger.Id));
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("token", CacheManager.getLegacyServerToken());
        final ProgressDialog dialog = ProgressDialog.newInstance();
        if (!dialog.isAdded())
            dialog.show(getFragmentManager(), "");

        HttpGetMethod method = new HttpGetMethod(new OnGetMethodResponse()
        {
            @Override
            public void GetResponse(String result)
            {

                if (result.contains("OK"))
                {
                    if (dialog.getDialog() != null)
                    {
                        dialog.dismissAllowingStateLoss();
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.text_passengers_reporting_complete), Toast.LENGTH_LONG).show();
                    //check if the report is absence then it ask the driver for absent reason
                    if (Action.equals("noshow") && FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.reasons_absence)))
                    {
                        ReasonReportDialog.newInstance(passenger.Id, data.getString("ORDERID")).showDialog(getFragmentManager(), new OnReportReason()
                        {
                            @Override
                            public void onReport(String title, String description, int passengerId, String orderId)
                            {
                                ReportReason(orderId, passengerId, title, description);
                            }
                        });
                    }
                }
                else
                {
                    if (dialog.getDialog() != null)
                    {
                        dialog.dismissAllowingStateLoss();
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.text_passengers_reporting_try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
        //send report to the webservice
        method.setURL(URL);
        // Sent to the URL from Realm, the same one the ride start and end requests use.
        method.setParams("driver.asp", Action, params);
        method.execute();
    }

    @Override
    public void Call(Passenger passenger)
    {
        // A null passenger is ignored; otherwise a dialog with that passenger's contact numbers is
        // shown.
        if (passenger != null)
        {
            ContactsNumberDialog.newInstance(passenger).show(getFragmentManager(), "");
        }
    }

    @Override
    public void Later()
    {

    }

    //function for report the driver reason if he mark it as absence on each passenger
    private void ReportReason(String orderid, int PassengerId, String reason, String description)
    {
        final ProgressDialog dialog = ProgressDialog.newInstance();
        dialog.show(getFragmentManager(), "");
        HttpGetMethod absentReport = new HttpGetMethod(new OnGetMethodResponse()
        {
            @Override
            public void GetResponse(String Result)
            {
                dialog.dismissAllowingStateLoss();
                String success = "OK";
                if (Result.contains(success))
                    Toast.makeText(getApplicationContext(), getString(R.string.text_toast_absent_report), Toast.LENGTH_LONG).show();
            }
        });
        HashMap<String, String> ReportParams = new HashMap<>();
        ReportParams.put("orderid", orderid);
        ReportParams.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        ReportParams.put(LegacyAction.WorkerId, String.valueOf(PassengerId));
        ReportParams.put("title", reason);
        ReportParams.put("token", CacheManager.getLegacyServerToken());
        ReportParams.put(LegacyAction.Description, OrdersLogic.ConvertEscapeHtml(description));
        absentReport.setURL(URL);
        absentReport.setParams("driver.asp", "absent", ReportParams);
        absentReport.execute();
    }


    /**
     * The image file is created before the camera intent fires, so onActivityResult can later read
     * its path from getCurrentFilePath. If creating the file throws IOException, no intent is sent
     * and the error goes to ExceptionManager with device details.
     */
    @Override
    public void CaptureImage()
    {
        try
        {
            videoManager.dispatchTakePictureIntent(videoManager.createImageFile(), REQUEST_IMAGE_CAPTURE);
        }
        catch (IOException e)
        {
            exception_manager.CatchException(e, ClassName, "Capture", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }

    }

    @Override
    public void ChooseFile()
    {
        // Hands video capture to MediaManager, which also keeps the current file path for
        // onActivityResult.
        videoManager.dispatchTakeVideoIntent();
    }

    @Override
    public void OnFeatureChange(Feature feature)
    {
        // Flag is the reverse of Active: 1 when the feature is inactive, 0 when active. Each of
        // the four calls pairs the changed feature's id with one menu item's own feature id and
        // the item itself.
        int isShown = !feature.Active ? 1 : 0;
        FeatureManager.InitOnlineMenu(isShown, feature.Id, getResources().getInteger(R.integer.phone_call), phoneMenu);
        FeatureManager.InitOnlineMenu(isShown, feature.Id, getResources().getInteger(R.integer.video_photo_report), videoReport);
        FeatureManager.InitOnlineMenu(isShown, feature.Id, getResources().getInteger(R.integer.messages), messages_menu);
        FeatureManager.InitOnlineMenu(isShown, feature.Id, getResources().getInteger(R.integer.active_driver), active_driver);
    }

    //function for send driver location to the web service and update location real time
    private void SendCurrentLocationByOrderId(Location location)
    {
        // The local map named data hides the bundle field, so this.data is used to read the order
        // id. The response is only logged.
        String url = URL;
        HashMap<String, String> data = new HashMap<>();
        HttpGetMethod LocationServiceMethod = new HttpGetMethod(new OnGetMethodResponse()
        {
            @Override
            public void GetResponse(String result)
            {
                result.contains("OK");
                Log.i("Location Sent...", "");
            }
        });

        // Latitude and longitude go as plain decimal strings, e.g. 32.08 becomes "32.08".
        data.put("orderid", this.data.getString("ORDERID"));
        data.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        data.put("token", CacheManager.getLegacyServerToken());
        data.put("lat", String.valueOf(location.getLatitude()));
        data.put("lon", String.valueOf(location.getLongitude()));

        LocationServiceMethod.setParams("driver.asp", "mylocation", data);
        LocationServiceMethod.setURL(url);
        LocationServiceMethod.execute();
    }

    /**
     * Passes the company id and name from Realm, but takes the company URL from the bundle. The
     * order id extra is an int, not the bundle's order id.
     */
    private void StartService()
    {
        Intent intent = new Intent(this, GPSLocationService.class);
        intent.putExtra("ORDERID", 0);
        intent.putExtra("statusride", true);
        intent.putExtra("companyid", company.getId());
        intent.putExtra(Constant.COMPANYNAME, company.getName());
        intent.putExtra("active_ride", true);
        intent.putExtra(Constant.COMPANYURL, data.getString(Constant.COMPANYURL));
        startService(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every branch falls through to super.onOptionsItemSelected, whose result is returned.
        switch (item.getItemId())
        {
            // Home behaves like Back, with the same slide-out animation.
            case android.R.id.home:
            {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
            break;
            case R.id.video_report:
                // The capture dialog opens only once storage and camera permissions are both
                // granted.
                requestStoragePermission();
                break;
            case R.id.call_emergency:
                // Opens the dialer prefilled with the number below; the call itself is not placed
                // here.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:00000000"));
                startActivity(intent);

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Items whose feature is off when the menu is built are hidden; OnFeatureChange can update
        // them later through these stored references.
        getMenuInflater().inflate(R.menu.main, menu);
        videoReport = menu.findItem(R.id.video_report);
        messages_menu = menu.findItem(R.id.send_messages);
        active_driver = menu.findItem(R.id.activeDriver);
        phoneMenu = menu.findItem(R.id.call_emergency);
        // The phone item's icon is replaced with the red phone vector drawable.
        VectorDrawableCompat spotCall = VectorDrawableCompat.create(getResources(), R.drawable.ic_phone_red, null);
        phoneMenu.setIcon(spotCall);
        if (!FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.video_photo_report)))
            videoReport.setVisible(false);
        if (!FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.active_driver)))
            active_driver.setVisible(false);
        if (!FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.phone_call)))
            phoneMenu.setVisible(false);
        if (!FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.messages)))
            messages_menu.setVisible(false);

        return true;

    }


    private void requestStoragePermission()
    {
        try
        {
            // Both permissions must be granted to show the capture dialog. Otherwise they are
            // requested with code 400. This class does not handle the permission result, so the
            // dialog opens on a later tap once both are granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                dialog.showDialog(getFragmentManager(), this);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 400);
            }
        } catch (Exception ex) {

            // Any exception raised while checking permissions or showing the dialog is reported
            // here instead of being thrown.
            exception_manager.CatchException(ex, ClassName, "requestStoragePermission", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK capture opens UploadMediaActivity with the file path kept by
        // MediaManager; a cancelled capture does nothing here.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK)
        {
            Intent i = new Intent(getApplicationContext(), UploadMediaActivity.class);
            i.putExtra("isVideo", false);
            i.putExtra("file_path", videoManager.getCurrentFilePath());
            startActivity(i);
        }

        else if(requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK)
        {
            Intent i = new Intent(getApplicationContext(), UploadMediaActivity.class);
            i.putExtra("isVideo", true);
            i.putExtra("file_path", videoManager.getCurrentFilePath());
            startActivity(i);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips registration while the receivers are still registered, which is the case right
        // after onCreate.
        if (receiversRegistered)
            return;
        receiversRegistered = true;

        // Both receivers are created in onCreate, so the non-null branches are the ones that run
        // after a pause.
        if(broadcastReceiver != null)
            registerReceiver(broadcastReceiver, new IntentFilter("update_location"));
        else
            registerReceiver(new LocationBroadcastReceiver(), new IntentFilter("update_location"));

        if(featureMessageReceiver != null)
            registerReceiver(featureMessageReceiver, new IntentFilter("FeatureStateReceiver"));
        else
            registerReceiver(new LocationBroadcastReceiver(), new IntentFilter("FeatureStateReceiver"));
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onPause() {
        // Unregisters both receivers whenever the screen leaves the foreground. Resetting the flag
        // lets the next onResume register them again, so location updates are sent only while the
        // screen is in the foreground.
        super.onPause();

        if(broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);

        if(featureMessageReceiver != null)
            unregisterReceiver(featureMessageReceiver);
        receiversRegistered = false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the device's current language so string resources follow it.
        super.attachBaseContext(LocalizationManager.onAttach(newBase, Locale.getDefault().getLanguage()));
    }

    //broadcast receiver that listens for location updates and sends them to the web service

    private class LocationBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The action is checked again even though the receiver is registered only for
            // "update_location".
            if (intent.getAction().equals("update_location"))

            {
                //get location
                Location current_location = intent.getParcelableExtra("intent_mylocation");
                // Broadcasts without a location are ignored, so no request goes out for them.
                if (current_location != null)
                    SendCurrentLocationByOrderId(current_location);
            }

        }
    }

    /**
     * Reads the single stored company record; its URL becomes the endpoint for every request in
     * this activity.
     */
    private void InitRealmActions()
    {
        RealmDb mDb = new RealmDb();
        //init Company action
        CompanyAction companyAction = new CompanyAction(mDb.getRealm());
        //init Feature action
        featureAction = new FeatureAction(mDb.getRealm());

        company = (RealmCompany) companyAction.read(RealmCompany.class);
        URL = company.getUrl();
    }

}
