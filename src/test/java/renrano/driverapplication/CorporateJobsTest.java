/*
 * Runs the corporate driver's flows end to end: each test edits the JSON data of the test server,
 * opens the corporate home through corporateHome, drives the screens with Robolectric clicks and
 * then checks both the screens and what the server's data recorded. The server object is static,
 * so its orders, passengers, drivers, transactions and sentMessages arrays are read and changed
 * directly, also from static helpers such as status, passengerStatus and driver. Asynchronous
 * steps are checked with waitFor conditions, and each started activity is built by hand from the
 * intent its shadow captured. The gps field keeps one hosted location service per test, shared by
 * openRide and the tests that need it earlier.
 */
package renrano.driverapplication;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.renrano.core.cache.CacheManager;

import renrano.driverapplication.common.dialogs.action_dialogs.passenger.PassengerDialog;
import renrano.driverapplication.common.dialogs.alert_dialogs.EndRideDialog;
import renrano.driverapplication.common.dialogs.alert_dialogs.StartRideDialog;
import renrano.driverapplication.common.services.GPSLocationService;
import renrano.driverapplication.common.dialogs.images_dialogs.CaptureDialog;
import renrano.driverapplication.common.managers.media_managers.MediaManager;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.corporate.features_activity.SimpleModeActivity;
import renrano.driverapplication.corporate.features_activity.UploadMediaActivity;
import renrano.driverapplication.shuttle.dialogs.SendMessageDialog;
import renrano.driverapplication.corporate.RideMapActivity;
import renrano.driverapplication.corporate.fragment.Fragment_MyRides;
import renrano.driverapplication.corporate.fragment.Fragment_PendingApproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The corporate jobs after a corporate login. */
public class CorporateJobsTest extends ServerTest {

    /**
     * Looks an order up in the server's data by id, compared as strings, and returns its status;
     * null when no order has that id, such as after the order is removed.
     */
    private static String status(String orderId) {
        for (JsonElement order : server.data().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsString().equals(orderId)) {
                return order.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void myRidesAndPendingApprovalListTheDriversOrders() {
        // A ride at noon goes after the morning one (the dates are 24-hour).
        com.google.gson.JsonObject noon = server.data().getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
        // deepCopy leaves order 7001 untouched; the copy gets its own id and a noon time so it
        // must sort after 7001.
        noon.addProperty("id", "7004");
        noon.addProperty("date", "17/12/2026 12:05:00");
        // Added before corporateHome, so the first load of the rides list already includes it.
        server.data().getAsJsonArray("orders").add(noon);
        MainActivity main = corporateHome();
        // Page 0 of the home's adapter is My Rides and page 1 Pending Approval, as the casts here
        // and below require.
        Fragment_MyRides myRides = (Fragment_MyRides) main.adapter.getItem(0);
        // My Rides must count two, 7001 and its copy, while 7002 shows only in the pending tab
        // below.
        waitFor("both rides", () -> myRides.getRideAdapter().getItemCount() == 2);
        assertEquals("7001", myRides.getRideAdapter().getList().get(0).Id);
        assertEquals("7004", myRides.getRideAdapter().getList().get(1).Id);
        Fragment_PendingApproval pending = (Fragment_PendingApproval) main.adapter.getItem(1);
        waitFor("pending rides", () -> pending.orderList.size() == 1);
        assertEquals("7002", pending.orderList.get(0).Id);
        // A pull to refresh with the server gone says so and keeps the pending ride.
        server.stop();
        try {
            // Reloads the pending list directly, as a pull to refresh would.
            pending.requestToLoadRideList();
            waitFor("the no-answer message", () -> main.getString(R.string.text_error_time_out)
                    .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            // The failed reload must not clear the row already listed.
            assertEquals(1, pending.orderList.size());
        } finally {
            restartServer();
        }
    }

    /**
     * JUnit makes a new instance for each test, so this starts null in every test; once set,
     * openRide reuses it instead of hosting a second location service.
     */
    private GPSLocationService gps;

    private RideMapActivity openRide(MainActivity main) {
        Fragment_MyRides myRides = (Fragment_MyRides) main.adapter.getItem(0);
        // A null view and position 0 open the first ride, as a tap on its details would.
        myRides.onClickDetailsRideListener(null, 0);
        // peek leaves the intent in place; getNextStartedActivity below consumes it to build the
        // map.
        waitFor("the ride map", () -> shadowOf(main).peekNextStartedActivity() != null);
        if (gps == null) {
            gps = hostLocationService();
        }
        RideMapActivity map = Robolectric.buildActivity(RideMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The first ride has three stops; the stop list is filled asynchronously and may be null
        // until then.
        waitFor("the stations", () -> map.getStopList() != null && map.getStopList().size() == 3);
        return map;
    }

    @Test
    public void aRideAlreadyInRouteAtTheServerOpensInProgress() {
        // Marked in route at the server before the home loads, so the ride never goes through the
        // start dialog.
        server.data().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("status", "In Route");
        MainActivity main = corporateHome();
        Fragment_MyRides myRides = (Fragment_MyRides) main.adapter.getItem(0);
        waitFor("the ride", () -> myRides.getRideAdapter().getItemCount() == 1);
        myRides.onClickDetailsRideListener(null, 0);
        waitFor("the ride map", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The map is not built here; only the intent's MAP_DATA bundle is checked, whose
        // orderstatus flag must be true.
        assertTrue(shadowOf(main).getNextStartedActivity().getBundleExtra("MAP_DATA").getBoolean("orderstatus"));
    }

    /** Taps a button of the dialog the screen shows. */
    private static void tapDialogButton(Activity activity, Class<? extends android.app.DialogFragment> dialogClass, int buttonId) {
        // The dialog is found by class through shown, and the button is looked up in its Dialog
        // window rather than in the activity's layout.
        shown(activity, dialogClass).getDialog().findViewById(buttonId).performClick();
    }

    /** The first ride, opened on its map and started. */
    private RideMapActivity startedRide() {
        RideMapActivity map = openRide(corporateHome());
        // The start button opens StartRideDialog; only its yes button starts the ride.
        map.findViewById(R.id.btn_activity_map_start_ride).performClick();
        tapDialogButton(map, StartRideDialog.class, R.id.btn_dialog_start_ride_yes);
        // Returns once CacheManager's in-ride mode holds the ride id 7001, the sign that the start
        // completed on the device.
        waitFor("the ride in route", () -> "7001".equals(CacheManager.getInRideMode()));
        return map;
    }

    @Test
    public void startingARideBeginsItAtTheServerAndDrawsTheRouteToTheFirstStop() {
        // The device knows where the driver is when the home starts the location service.
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(32.0501);
        here.setLongitude(34.7701);
        shadowOf((android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        // The home is created after the last known location is set, so that location is already
        // there when it starts the location service.
        MainActivity main = corporateHome();
        // Set before openRide, so openRide reuses this service instead of hosting another.
        gps = hostLocationService();
        // Reports the same point the last known location holds, so the route's start matches
        // either source.
        reportLocation(gps, 32.0501, 34.7701);
        RideMapActivity map = openRide(main);
        map.findViewById(R.id.btn_activity_map_start_ride).performClick();
        tapDialogButton(map, StartRideDialog.class, R.id.btn_dialog_start_ride_yes);
        // Two separate waits: the server's order status and the device's in-ride cache can change
        // in either order.
        waitFor("the ride in route", () -> "In Route".equals(status("7001")));
        waitFor("the route on the map", () -> "7001".equals(CacheManager.getInRideMode()));
        java.util.List<com.google.android.gms.maps.model.Polyline> lines = googleMap(map, R.id.fragment_app_bar_map).getPolylines();
        // The last polyline drawn is read as the route to the first stop; its first point must be
        // the driver's position within 1e-5 degrees.
        com.google.android.gms.maps.model.LatLng start = lines.get(lines.size() - 1).getPoints().get(0);
        assertEquals(32.0501, start.latitude, 1e-5);
        assertEquals(34.7701, start.longitude, 1e-5);

        // The GPS reports, the driver's marker and camera follow, and the location reaches the server.
        reportLocation(gps, 32.0601, 34.7801);
        // A second report with new coordinates must reach the server's drivers entry 501 as its
        // lat field, compared exactly.
        waitFor("the reported location", () -> driver("501").has("lat") && driver("501").get("lat").getAsDouble() == 32.0601);
    }

    /** The first passenger row of a station on the ride-info sheet. */
    private static android.view.View passengerRow(RideMapActivity map, int station) {
        // Row 0 is the first passenger of that station.
        return passengerRow(map, station, 0);
    }

    private static android.view.View passengerRow(RideMapActivity map, int station, int row) {
        android.support.v7.widget.RecyclerView stations = map.findViewById(R.id.StationsRV);
        waitFor("the station rows", () -> stations.getChildCount() > 0);
        // RecyclerView binds only rows near the visible area, so the station is scrolled to and
        // the test waits until its holder exists.
        stations.scrollToPosition(station);
        waitFor("the station row", () -> stations.findViewHolderForAdapterPosition(station) != null);
        android.support.v7.widget.RecyclerView passengers = stations.findViewHolderForAdapterPosition(station).itemView
                .findViewById(R.id.item_stops_recyclerview_list_passengers);
        // The nested passengers list must have more than row children, so index row exists; the
        // returned view is the clickable passenger element inside that row.
        waitFor("the passenger rows", () -> passengers.getChildCount() > row);
        return passengers.getChildAt(row).findViewById(R.id.item_passengers_passenger);
    }

    /**
     * Two-level lookup: the order by string id, then its passenger by integer id; null when either
     * is missing.
     */
    private static String passengerStatus(String orderId, int passengerId) {
        for (JsonElement order : server.data().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsString().equals(orderId)) {
                for (JsonElement passenger : order.getAsJsonObject().getAsJsonArray("passengers")) {
                    if (passenger.getAsJsonObject().get("id").getAsInt() == passengerId) {
                        return passenger.getAsJsonObject().get("status").getAsString();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void passengersPickedUpFromTheirDialogsAndTheRideEnded() {
        RideMapActivity map = startedRide();
        // The drop-off station's row is labelled with its own name.
        android.support.v7.widget.RecyclerView stations = map.findViewById(R.id.StationsRV);
        // Station index 2 is the drop-off; it is scrolled into view so its holder is bound before
        // its address is read.
        stations.scrollToPosition(2);
        waitFor("the drop-off station's row", () -> stations.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Tech Park", ((android.widget.TextView) stations.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.item_station_address)).getText().toString());

        // Passenger 11 sits at station 0 and passenger 12 at station 1; each pick-up is checked
        // both at the server and in the screen's stop list.
        passengerRow(map, 0).performClick();
        tapDialogButton(map, PassengerDialog.class, R.id.passenger_report_up);
        waitFor("the pick-up at the server", () -> "PICKUP".equals(passengerStatus("7001", 11)));
        waitFor("the pick-up on the screen", () -> "PICKUP".equals(map.getStopList().get(0).passengers.get(0).passengerState));

        // With every passenger picked up, ending the ride drops them off and ends it at the server.
        passengerRow(map, 1).performClick();
        tapDialogButton(map, PassengerDialog.class, R.id.passenger_report_up);
        waitFor("the second pick-up", () -> "PICKUP".equals(passengerStatus("7001", 12)));
        waitFor("the second pick-up on the screen", () -> "PICKUP".equals(map.getStopList().get(1).passengers.get(0).passengerState));
        // Ending runs only after both pick-ups; it must mark the order completed and passenger 11
        // DROP without any drop-off tap.
        map.findViewById(R.id.btn_bottomsheet_ride_info_end_ride).performClick();
        tapDialogButton(map, EndRideDialog.class, R.id.btn_dialog_end_ride_yes);
        // The end finishes by starting MainActivity, which the last assertion checks.
        waitFor("the return to my rides", () -> shadowOf(map).peekNextStartedActivity() != null);
        assertEquals("completed", status("7001"));
        assertEquals("DROP", passengerStatus("7001", 11));
        assertEquals(MainActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stationNavigationHandsOffToGoogleMapsOrWaze() {
        RideMapActivity map = startedRide();
        // Drops the activities started so far, so the next started activity is the navigation
        // intent.
        shadowOf(map).clearNextStartedActivities();
        android.support.v7.widget.RecyclerView stations = map.findViewById(R.id.StationsRV);
        waitFor("the station rows", () -> stations.getChildCount() > 0);
        android.view.View navigate = stations.getChildAt(0).findViewById(R.id.item_station_btn_open_external_navigation);

        // With no Waze package installed, the tap hands off to a Google Maps navigation URI in
        // driving mode.
        navigate.performClick();
        assertEquals("google.navigation:q=32.0564,34.7795&mode=d", shadowOf(map).getNextStartedActivity().getDataString());

        android.content.pm.PackageInfo waze = new android.content.pm.PackageInfo();
        waze.packageName = "com.waze";
        waze.applicationInfo = new android.content.pm.ApplicationInfo();
        waze.applicationInfo.packageName = "com.waze";
        // Once com.waze is known to the package manager, the same tap builds a Waze URI for the
        // same coordinates instead.
        shadowOf(map.getPackageManager()).installPackage(waze);
        navigate.performClick();
        assertEquals("waze://?ll=32.0564,34.7795&z=10&navigate=yes", shadowOf(map).getNextStartedActivity().getDataString());
    }

    /** With simple mode on, the first ride opens on the simple-mode screen. */
    private SimpleModeActivity simpleModeRide() {
        // The third feature of the first company is switched on before the home loads; the test
        // then requires the ride to open on SimpleModeActivity.
        server.data().getAsJsonArray("companies").get(0).getAsJsonObject().getAsJsonArray("features").get(2)
                .getAsJsonObject().addProperty("active", true);
        MainActivity main = corporateHome();
        ((Fragment_MyRides) main.adapter.getItem(0)).onClickDetailsRideListener(null, 0);
        waitFor("the simple-mode ride", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent simple = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleModeActivity.class.getName(), simple.getComponent().getClassName());
        // The location service is hosted before the activity is built from the captured intent.
        hostLocationService();
        // Storage and camera permissions are granted before setup, so the activity starts with
        // them already held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        return Robolectric.buildActivity(SimpleModeActivity.class, simple).setup().get();
    }

    @Test
    public void simpleModeReportsAnAbsentPassengersReasonAndCallsTheirContact() {
        // These are live objects of the server's data, so the wait on the first passenger's status
        // below sees the server's own write.
        com.google.gson.JsonObject noa = server.data().getAsJsonArray("orders").get(0).getAsJsonObject()
                .getAsJsonArray("passengers").get(0).getAsJsonObject();
        noa.addProperty("phonePerson1", "0503333333");
        noa.addProperty("namePerson1", "Dana");
        com.google.gson.JsonObject omer = server.data().getAsJsonArray("orders").get(0).getAsJsonObject()
                .getAsJsonArray("passengers").get(1).getAsJsonObject();
        // The second passenger loses their own phone, so the contact person's number is what their
        // row must dial.
        omer.remove("phone");
        omer.addProperty("phonePerson1", "0504444444");
        omer.addProperty("namePerson1", "Avi");
        SimpleModeActivity ride = simpleModeRide();
        ride.findViewById(R.id.btn_accessibility_start_ride).performClick();
        tapDialogButton(ride, StartRideDialog.class, R.id.btn_dialog_start_ride_yes);
        // The end-ride layout turning visible is the sign that the start finished.
        waitFor("the ride started", () -> ride.findViewById(R.id.layoutEndRide).getVisibility() == android.view.View.VISIBLE);
        android.support.v7.widget.RecyclerView rows = ride.findViewById(R.id.accessibilityRv);
        waitFor("the passengers", () -> rows.getChildCount() > 0);

        // The first row's no-show button must set NOSHOW at the server and then open the reasons
        // fragment tagged message.
        rows.getChildAt(0).findViewById(R.id.btn_noshow).performClick();
        waitFor("the no-show at the server", () -> "NOSHOW".equals(noa.get("status").getAsString()));
        waitFor("the reasons", () -> ride.getFragmentManager().findFragmentByTag("message") != null
                && ride.getFragmentManager().findFragmentByTag("message").getView() != null);
        android.view.View reasons = ride.getFragmentManager().findFragmentByTag("message").getView();
        ((android.widget.RadioGroup) reasons.findViewById(R.id.reasonRadioGrp)).check(2);
        // check selects a radio button by view id; closing the fragment must send exactly one
        // sentMessages entry whose action is absent and whose title is entry 2 of reason_arrays in
        // the iw locale.
        reasons.findViewById(R.id.btn_closeFragment).performClick();
        waitFor("the reason at the server", () -> server.data().getAsJsonArray("sentMessages").size() == 1);
        com.google.gson.JsonObject absent = server.data().getAsJsonArray("sentMessages").get(0).getAsJsonObject();
        assertEquals("absent", absent.get("action").getAsString());
        assertEquals(renrano.driverapplication.common.managers.LocalizationManager.getLocalizationStringArray(
                new java.util.Locale("iw"), R.array.reason_arrays, ride)[2], absent.get("title").getAsString());

        // Each passenger's first row dials the number it shows: Noa's mobile, Omer's contact person.
        String[] dialed = {"0501111111", "0504444444"};
        for (int row = 0; row < 2; row++) {
            // A final copy of the loop index for use inside the lambda.
            int position = row;
            rows.scrollToPosition(position);
            waitFor("the passenger's row", () -> rows.findViewHolderForAdapterPosition(position) != null);
            // The call layout opens ContactsNumberDialog; its first number must end with the
            // expected one, and tapping firstPerson must start tel: plus exactly that number.
            rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_passengers_layout_call).performClick();
            android.app.DialogFragment contacts = shown(ride, renrano.driverapplication.common.dialogs.action_dialogs.ContactsNumberDialog.class);
            assertTrue(((android.widget.TextView) contacts.getView().findViewById(R.id.phoneNumber1)).getText().toString().endsWith(dialed[row]));
            contacts.getView().findViewById(R.id.firstPerson).performClick();
            assertEquals("tel:" + dialed[row], shadowOf(ride).getNextStartedActivity().getDataString());
            // Dismissed and the main looper idled so the next row finds a fresh dialog rather than
            // this one.
            contacts.dismiss();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The message of the dialog the upload screen shows last. */
    private static String uploadMessage() {
        // Null when no dialog has been shown or the latest has no standard message view, so
        // callers can compare without null checks.
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView message = shown == null ? null : shown.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void simpleModeRideSendsAPhotoReport() throws Exception {
        SimpleModeActivity ride = simpleModeRide();

        // The photo report, from the camera to the upload.
        shadowOf(ride).clickMenuItem(R.id.video_report);
        // The capture dialog's image button must start an ACTION_IMAGE_CAPTURE activity for
        // result.
        tapDialogButton(ride, CaptureDialog.class, R.id.btn_dialog_capture_image);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(ride).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is not run; the test writes a 3000 x 2000 JPEG to the path MediaManager
        // holds, then returns RESULT_OK as the camera would.
        try (java.io.FileOutputStream photo = new java.io.FileOutputStream(MediaManager.mCurrentFilePath)) {
            android.graphics.Bitmap.createBitmap(3000, 2000, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(ride).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The result handler starts UploadMediaActivity, which is built from that intent.
        Intent upload = shadowOf(ride).getNextStartedActivity();
        UploadMediaActivity media = Robolectric.buildActivity(UploadMediaActivity.class, upload).setup().get();
        // The camera's full-size photo is shown scaled down by a power of two to fit 1024 x 1024.
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                media.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // Worked: halving 3000 x 2000 once gives 1500 x 1000, still wider than 1024; halving again
        // gives 750 x 500, which fits, so the factor is 4.
        assertEquals(750, shown.getWidth());
        assertEquals(500, shown.getHeight());
        media.findViewById(R.id.btn_upload_image).performClick();
        waitFor("the photo at the server", () -> server.received("upload").size() == 1);
        java.util.List<String> outcomes = java.util.Arrays.asList(media.getString(R.string.text_dialog_success_upload_message),
                media.getString(R.string.text_dialog_error_upload_message));
        // Waits for either outcome message, then asserts success, so a failed upload fails the
        // assertion instead of timing out.
        waitFor("the upload's outcome", () -> outcomes.contains(uploadMessage()));
        assertEquals(outcomes.get(0), uploadMessage());
    }

    @Test
    public void onARideBackEachPassengerIsDroppedAtTheLastStopAndTheRideEnded() {
        // Direction B and payment type 1 on every passenger are set before the home loads the
        // order.
        com.google.gson.JsonObject order = server.data().getAsJsonArray("orders").get(0).getAsJsonObject();
        order.addProperty("direction", "B");
        for (JsonElement passenger : order.getAsJsonArray("passengers")) {
            passenger.getAsJsonObject().addProperty("PaymentType", "1");
        }
        RideMapActivity map = startedRide();
        // Stations 0 and 1 each have one passenger to pick up.
        for (int station = 0; station < 2; station++) {
            passengerRow(map, station).performClick();
            tapDialogButton(map, PassengerDialog.class, R.id.passenger_report_up);
            // A final copy of the loop index for use inside the lambda.
            int picked = station;
            waitFor("the pick-up on the screen", () -> "PICKUP".equals(map.getStopList().get(picked).passengers.get(0).passengerState));
        }
        // Both passengers are rows 0 and 1 of station 2, the last stop; row 0 is passenger 11 and
        // row 1 is passenger 12.
        for (int row = 0; row < 2; row++) {
            passengerRow(map, 2, row).performClick();
            tapDialogButton(map, PassengerDialog.class, R.id.passenger_report_down);
            int passengerId = 11 + row;
            waitFor("the drop-off at the server", () -> "DROP".equals(passengerStatus("7001", passengerId)));
        }
        map.findViewById(R.id.btn_bottomsheet_ride_info_end_ride).performClick();
        tapDialogButton(map, EndRideDialog.class, R.id.btn_dialog_end_ride_yes);
        // Here each passenger was dropped by hand before the end, unlike the earlier test where
        // ending the ride drops them.
        waitFor("the ride ended at the server", () -> "completed".equals(status("7001")));
    }

    /** Opens a passenger's payment sheet and picks a method (0 card, 1 cash) and "Full". */
    private static void payFull(RideMapActivity map, int station, int method) {
        passengerRow(map, station).performClick();
        // The payment entry of PassengerDialog opens a BottomSheetDialog, found as the latest
        // dialog shown.
        tapDialogButton(map, PassengerDialog.class, R.id.passenger_payment_layout);
        waitFor("the payment sheet", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.design.widget.BottomSheetDialog);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView methods = sheet.findViewById(R.id.RVOfPaymentsMethods);
        // Waits until the methods list has a child at index method.
        waitFor("the payment methods", () -> methods.getChildCount() > method);
        methods.getChildAt(method).findViewById(R.id.layoutItemSelectPayment).performClick();
        android.widget.ListView types = sheet.findViewById(R.id.listViewOfPayments);
        // Entry 0 of the types list is clicked through performItemClick, with a view made by the
        // list's own adapter.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
    }

    @Test
    public void passengerPaysCashOrCardFromTheirDialog() {
        // Both passengers pay on board (the sheet offers a method only to them).
        server.data().getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("passengers").get(1)
                .getAsJsonObject().addProperty("PaymentType", "0");
        RideMapActivity map = startedRide();

        // Cash at station 0 is recorded at once as one transaction with id R11.
        payFull(map, 0, 1);
        waitFor("the cash payment at the server", () -> server.data().getAsJsonArray("transactions").size() == 1);
        assertEquals("R11", server.data().getAsJsonArray("transactions").get(0).getAsJsonObject().get("id").getAsString());

        // Card at station 1 instead starts CreditCardActivity for result with request code 489.
        payFull(map, 1, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult charge = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(489, charge.requestCode);
        // Set before the gateway charges, so the server approves the card.
        server.approveCards = true;
        renrano.driverapplication.shuttle.view.activity.payment.CreditCardActivity gateway = Robolectric.buildActivity(
                renrano.driverapplication.shuttle.view.activity.payment.CreditCardActivity.class, charge.intent).setup().get();
        ((android.widget.EditText) gateway.findViewById(R.id.activity_credit_card_number)).setText("5105105105105100");
        ((android.widget.EditText) gateway.findViewById(R.id.activity_credit_card_expiration)).setText("11/31");
        ((android.widget.EditText) gateway.findViewById(R.id.activity_credit_card_cvv)).setText("321");
        gateway.findViewById(R.id.activity_credit_card_pay).performClick();
        // The gateway finishes itself once the charge is approved; its result intent is then
        // handed back to the map as the activity result.
        waitFor("the approved charge", gateway::isFinishing);
        shadowOf(map).receiveResult(charge.intent, Activity.RESULT_OK, shadowOf(gateway).getResultIntent());
        waitFor("the card payment recorded", () -> server.data().getAsJsonArray("transactions").size() == 2);
        com.google.gson.JsonObject card = server.data().getAsJsonArray("transactions").get(1).getAsJsonObject();
        assertEquals("R12", card.get("id").getAsString());
        // The card transaction is the second one, with id R12 and ThisPaymentType 1.
        assertEquals("1", card.get("ThisPaymentType").getAsString());
    }

    @Test
    public void aPassengersVoucherQrIsRecordedAsTheirPayment() {
        RideMapActivity map = startedRide();
        passengerRow(map, 0).performClick();
        // Waits until PassengerDialog shows its QR scanner entry before tapping it.
        waitFor("the voucher scan offered", () -> map.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PassengerDialog
                && ((PassengerDialog) f).getDialog().findViewById(R.id.passenger_qr_scanner).getVisibility() == android.view.View.VISIBLE));
        tapDialogButton(map, PassengerDialog.class, R.id.passenger_qr_scanner);
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(map).getNextStartedActivityForResult();
        // The scan runs as QRScanActivity with request code 9876; the code is typed into its field
        // instead of scanned.
        assertEquals(9876, scan.requestCode);
        renrano.driverapplication.shuttle.view.activity.payment.QRScanActivity scanner = Robolectric.buildActivity(
                renrano.driverapplication.shuttle.view.activity.payment.QRScanActivity.class, scan.intent).setup().get();
        ((android.widget.EditText) scanner.findViewById(R.id.activity_qr_scan_code)).setText("VC-77");
        scanner.findViewById(R.id.activity_qr_scan_btn_done).performClick();
        shadowOf(map).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        waitFor("the voucher payment recorded", () -> server.data().getAsJsonArray("transactions").size() == 1);
        com.google.gson.JsonObject voucher = server.data().getAsJsonArray("transactions").get(0).getAsJsonObject();
        assertEquals("R11", voucher.get("id").getAsString());
        // The voucher is recorded as transaction R11 with type 6 and the typed code as
        // ApprovalCode.
        assertEquals("6", voucher.get("ThisPaymentType").getAsString());
        assertEquals("VC-77", voucher.get("ApprovalCode").getAsString());
    }

    @Test
    public void emergencyCallDialsTheCompanysNumberAndAPresetMessageReachesTheDispatcher() {
        RideMapActivity map = openRide(corporateHome());
        shadowOf(map).clickMenuItem(R.id.call_emergency);
        Intent call = shadowOf(map).getNextStartedActivity();
        // The emergency menu item opens the dialer with the company's number rather than placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+15550100", call.getDataString());

        shadowOf(map).clickMenuItem(R.id.send_messages);
        SendMessageDialog dialog = shown(map, SendMessageDialog.class);
        android.widget.ListView messages = dialog.getView().findViewById(R.id.messageListView);
        // Item 1 of the preset list is clicked; its text must reach the server's sentMessages as
        // Running late.
        messages.performItemClick(messages.getAdapter().getView(1, null, messages), 1, 1);
        waitFor("the message at the server", () -> server.data().getAsJsonArray("sentMessages").size() == 1);
        assertEquals("Running late", server.data().getAsJsonArray("sentMessages").get(0).getAsJsonObject().get("message").getAsString());
    }

    /**
     * Finds a driver entry in the server's data by its driverid string; null when none matches.
     */
    private static com.google.gson.JsonObject driver(String driverId) {
        for (JsonElement driver : server.data().getAsJsonArray("drivers")) {
            if (driver.getAsJsonObject().get("driverid").getAsString().equals(driverId)) {
                return driver.getAsJsonObject();
            }
        }
        return null;
    }

    /** The pending tab's only row: the driver taps its button and says yes in the dialog. */
    private static Fragment_PendingApproval answerPendingRide(MainActivity main, int button) {
        // No action between the row's button and the yes.
        return answerPendingRide(main, button, () -> { });
    }

    private static Fragment_PendingApproval answerPendingRide(MainActivity main, int button, Runnable beforeYes) {
        Fragment_PendingApproval pending = (Fragment_PendingApproval) main.adapter.getItem(1);
        // The pending tab is made current before its rows are looked up.
        main.viewPager.setCurrentItem(1);
        android.support.v7.widget.RecyclerView rows = pending.getView().findViewById(R.id.recyclerview_fragment_pending_approval_rides);
        // Exactly one pending row is expected, order 7002.
        waitFor("the pending row", () -> rows.getChildCount() == 1);
        // The tab loads its list on creation and again on resume; the driver answers the last.
        settle(1000);
        rows.getChildAt(0).findViewById(button).performClick();
        // Runs after the row's button opens AcceptRideDialog but before yes is tapped, letting a
        // test change the server's data in between.
        beforeYes.run();
        tapDialogButton(main, renrano.driverapplication.common.dialogs.alert_dialogs.AcceptRideDialog.class, R.id.btn_dialog_accept_ride_yes);
        return pending;
    }

    @Test
    public void pendingRideDeniedLeavesThePendingTab() {
        Fragment_PendingApproval pending = answerPendingRide(corporateHome(), R.id.btn_item_pending_ride_approval_no);
        // Declining marks order 7002 rejected, and both the fragment's list and the RecyclerView's
        // adapter must end empty.
        waitFor("the refusal at the server", () -> "rejected".equals(status("7002")));
        waitFor("the pending tab empty", () -> pending.orderList.isEmpty()
                && ((android.support.v7.widget.RecyclerView) pending.getView().findViewById(R.id.recyclerview_fragment_pending_approval_rides)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void pendingRideAcceptedMovesToMyRides() {
        MainActivity main = corporateHome();
        answerPendingRide(main, R.id.btn_item_acceptRide);
        waitFor("the approval at the server", () -> "approved".equals(status("7002")));
        Fragment_MyRides myRides = (Fragment_MyRides) main.adapter.getItem(0);
        // Accepting marks 7002 approved and adds it to My Rides, making two rides.
        waitFor("the ride in my rides", () -> myRides.getRideAdapter().getItemCount() == 2);
    }

    @Test
    public void aPendingRideTheServerNoLongerOffersIsNotMovedWhenAccepted() {
        MainActivity main = corporateHome();
        // The dispatcher withdraws ride 7002 (the second order) before the driver's yes arrives.
        Fragment_PendingApproval pending = answerPendingRide(main, R.id.btn_item_acceptRide,
                () -> server.data().getAsJsonArray("orders").remove(1));
        // remove(1) takes 7002 out of the server's orders, so status would return null for it;
        // with no event to wait for, the test settles 1500 ms and checks that neither list
        // changed.
        settle(1500);
        assertEquals(1, ((Fragment_MyRides) main.adapter.getItem(0)).getRideAdapter().getItemCount());
        assertEquals(1, pending.orderList.size());
    }

    @Test
    public void anUpdatedRideIsRedrawnAndItsNotificationReopensItsMap() {
        RideMapActivity map = openRide(corporateHome());
        // A pending_ride push for order 7001 with status approved.
        push(data("Type", "pending_ride", "Order", "{\"id\":7001,\"status\":\"approved\"}"));
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                map.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notification's id is the order id 7001, and its content intent must target
        // RideMapActivity.
        waitFor("the update notification", () -> shadowOf(notifications).getNotification(7001) != null
                && shadowOf(shadowOf(notifications).getNotification(7001).contentIntent).getSavedIntent().getComponent()
                .getClassName().equals(RideMapActivity.class.getName()));
        Intent reopen = shadowOf(shadowOf(notifications).getNotification(7001).contentIntent).getSavedIntent();
        // The saved intent alone must be enough to rebuild the map with the ride's three stations.
        RideMapActivity again = Robolectric.buildActivity(RideMapActivity.class, reopen).setup().get();
        waitFor("the ride's stations again", () -> again.getStopList() != null && again.getStopList().size() == 3);
    }

    /** The pending tab's ride, opened on its map. */
    private static RideMapActivity pendingRideOnMap(MainActivity main) {
        Fragment_PendingApproval pending = (Fragment_PendingApproval) main.adapter.getItem(1);
        waitFor("pending rides", () -> pending.orderList.size() == 1);
        // A null view and position 0 open the single pending ride.
        pending.OnClickRide(null, 0);
        waitFor("the ride map", () -> shadowOf(main).peekNextStartedActivity() != null);
        hostLocationService();
        RideMapActivity map = Robolectric.buildActivity(RideMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // approve_ride_layout must turn visible, since this ride is not yet accepted.
        waitFor("the accept buttons", () -> map.findViewById(R.id.approve_ride_layout).getVisibility() == android.view.View.VISIBLE);
        return map;
    }

    @Test
    public void aPendingRideDeclinedOnItsMapIsRefusedAtTheServer() {
        MainActivity main = corporateHome();
        RideMapActivity map = pendingRideOnMap(main);
        map.findViewById(R.id.btn_item_pending_approval_no).performClick();
        // The map finishes at once on decline, before the server's refusal is awaited.
        assertEquals(true, map.isFinishing());
        waitFor("the refusal at the server", () -> "rejected".equals(status("7002")));
        waitFor("the pending tab empty", () -> ((Fragment_PendingApproval) main.adapter.getItem(1)).orderList.isEmpty());
    }

    @Test
    public void aPendingRideOpensOnTheMapToBeAcceptedThere() {
        MainActivity main = corporateHome();
        Fragment_PendingApproval pending = (Fragment_PendingApproval) main.adapter.getItem(1);
        RideMapActivity map = pendingRideOnMap(main);
        android.view.View start = map.findViewById(R.id.btn_activity_map_start_ride);
        // The start button stays gone until the acceptance reaches the server.
        assertEquals(android.view.View.GONE, start.getVisibility());
        map.findViewById(R.id.btn_item_acceptRide_contentMap).performClick();
        waitFor("the approval at the server", () -> "approved".equals(status("7002")));
        waitFor("the ride ready to start", () -> start.getVisibility() == android.view.View.VISIBLE);
        // The map tells the home: the ride leaves the pending tab for my rides.
        waitFor("the ride moved to my rides", () -> ((Fragment_MyRides) main.adapter.getItem(0)).getRideAdapter().getItemCount() == 2);
        // Checked without waiting, since the wait above for two rides already covers the move.
        assertEquals(0, pending.orderList.size());
    }

    @Test
    public void pushedOrderReachesThePendingTabAndIsMarkedReceived() {
        MainActivity main = corporateHome();
        Fragment_PendingApproval pending = (Fragment_PendingApproval) main.adapter.getItem(1);
        waitFor("the pending list", () -> pending.orderList.size() == 1);
        // A copy of order 7002 with id 7003 joins the server's orders before the push names it.
        com.google.gson.JsonObject order = server.data().getAsJsonArray("orders").get(1).getAsJsonObject().deepCopy();
        order.addProperty("id", "7003");
        server.data().getAsJsonArray("orders").add(order);

        push(data("Type", "pending_ride", "Order", "{\"id\":7003,\"status\":\"sent\"}"));
        // On receiving the push the app must mark the order received at the server.
        waitFor("the order marked received", () -> "received".equals(status("7003")));
        waitFor("the new order listed once", () -> pending.orderList.size() == 2);
        // The new order is listed first, the tab badge must read 2 and the pager must switch to
        // the pending tab.
        assertEquals("7003", pending.orderList.get(0).Id);
        assertEquals("2", ((android.widget.TextView) main.getTab(1).getCustomView().findViewById(R.id.tabBadge)).getText().toString());
        assertEquals(1, main.viewPager.getCurrentItem());
        waitFor("the new-order dialog", () -> main.getFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof renrano.driverapplication.common.dialogs.factory_dialogs.DialogFactory));
        // After a short settle exactly one DialogFactory must be showing, so one push opens one
        // dialog.
        settle(500);
        assertEquals("one push, one dialog", 1, main.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof renrano.driverapplication.common.dialogs.factory_dialogs.DialogFactory).count());
    }

    @Test
    public void openingARideShowsItsPlanOnTheMap() {
        MainActivity main = corporateHome();
        Fragment_MyRides myRides = (Fragment_MyRides) main.adapter.getItem(0);
        myRides.onClickDetailsRideListener(null, 0);
        waitFor("the ride map", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent ride = shadowOf(main).getNextStartedActivity();
        assertEquals(RideMapActivity.class.getName(), ride.getComponent().getClassName());
        hostLocationService();
        RideMapActivity map = Robolectric.buildActivity(RideMapActivity.class, ride).setup().get();
        waitFor("the stations", () -> map.getStopList() != null && map.getStopList().size() == 3);
        // Stations without an address of their own are marked with their names, a pick-up and the drop-off alike.
        java.util.List<com.google.android.gms.maps.model.Marker> markers = googleMap(map, R.id.fragment_app_bar_map).getMarkers();
        // Marker 0 is left unchecked; index 1 must be the pick-up titled Arlozorov 10 and index 2
        // the drop-off titled Tech Park.
        assertEquals("Arlozorov 10", markers.get(1).getTitle());
        assertEquals("Tech Park", markers.get(2).getTitle());
    }
}
