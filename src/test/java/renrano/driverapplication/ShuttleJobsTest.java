/*
 * Robolectric tests that drive the shuttle driver's screens against the shared test server of
 * ServerTest, whose JSON data each test edits before acting and reads back afterwards. Most tests
 * pass through a chain of helpers: shuttleHome and tripList reach the dashboard or its trip list,
 * openTripMap approves and starts the first trip, and the payment helpers reuse the intent of the
 * first passenger's payment button to build fresh payment screens. The static fields tripGps and
 * tripScreen are set by openTripMap and read later in the same test, so they hold only after that
 * call. Waits go through waitFor, because server replies arrive after the clicks that cause them.
 */
package renrano.driverapplication;

import android.widget.TextView;

import org.junit.Test;

import renrano.driverapplication.shuttle.dialogs.JoinToHoldingDialog;
import renrano.driverapplication.shuttle.view.activity.FullScreenImageActivity;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;
import renrano.driverapplication.shuttle.view.activity.PassengerActivity;
import renrano.driverapplication.shuttle.view.activity.RideMapActivity;
import renrano.driverapplication.shuttle.view.activity.ZoomInPassengerActivity;
import renrano.driverapplication.shuttle.view.activity.payment.CreditCardActivity;
import renrano.driverapplication.shuttle.view.activity.payment.PaymentListActivity;
import renrano.driverapplication.shuttle.view.activity.payment.QRScanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shuttle jobs after a shuttle login. */
public class ShuttleJobsTest extends ServerTest {

    /**
     * Reads a view of the home as text; the id must name a TextView or the cast fails.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * The second driver entry in the server's seed data, whose active flag, vehicle and vehicle
     * list these tests read and change.
     */
    private static com.google.gson.JsonObject driver() {
        return server.data().getAsJsonArray("drivers").get(1).getAsJsonObject();
    }

    @Test
    public void shiftStartsWithTheChosenVehicle() {
        HomeActivity home = shuttleHome();
        dashboardUp(home);
        // The shift button on an idle driver opens a vehicle choice once the dashboard has loaded
        // the driver's cars.
        home.findViewById(R.id.dashboard_btnStartShift).performClick();
        waitFor("the vehicle choice", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog choice = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListView vehicles = choice.getListView();
        // Clicks list position 1, the second vehicle, which the server then records as the
        // driver's vehicle.
        vehicles.performItemClick(vehicles.getAdapter().getView(1, null, vehicles), 1, 1);
        choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the shift at the server", () -> driver().get("active").getAsInt() == 1);
        assertEquals("Shuttle 9", driver().get("vehicle").getAsString());
        // The home's driver status moves to Ready only after the server has accepted the shift.
        waitFor("the driver ready", () -> home.DRIVERSTATUS_2 == renrano.driverapplication.shuttle.enums.DRIVERSTATUS.Ready);
    }

    /** The dashboard's figures are in, and a moment more lets the driver's status and cars, sent with them, arrive. */
    private static void dashboardUp(HomeActivity home) {
        // The payment figure of 60 from the seed data shows that the dashboard reply has been
        // applied; the half-second settle leaves time for the status and vehicles that come with
        // it.
        waitFor("the dashboard figures", () -> "60".equals(text(home, R.id.dashboardtextView_Payment)));
        settle(500);
    }

    @Test
    public void withOneVehicleTheShiftStartsWithoutAChoice() {
        // Drops the second vehicle, so only the first one (Shuttle 7) is left and no choice has to
        // be offered.
        driver().getAsJsonArray("vehicles").remove(1);
        HomeActivity home = shuttleHome();
        dashboardUp(home);
        home.findViewById(R.id.dashboard_btnStartShift).performClick();
        waitFor("the shift at the server", () -> driver().get("active").getAsInt() == 1);
        // No alert dialog was ever built, so the one-vehicle path skips the choice completely.
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == null);
        assertEquals("Shuttle 7", text(home, R.id.dashboard_textView_vechile));
    }

    /** The shift dialog the dashboard's shift button opens: the button it does not offer, then the one chosen. */
    private static void chooseInShiftDialog(HomeActivity home, int notOffered, int button) {
        // With the driver on shift or on a break, the same button opens a status dialog fragment
        // instead of the vehicle list.
        home.findViewById(R.id.dashboard_btnStartShift).performClick();
        // The fragment is looked up by the tag the home adds it under, and its view must exist
        // before its buttons can be found.
        waitFor("the shift dialog", () -> home.getFragmentManager().findFragmentByTag("") != null
                && home.getFragmentManager().findFragmentByTag("").getView() != null);
        android.view.View dialog = home.getFragmentManager().findFragmentByTag("").getView();
        // The dialog shows only the moves that make sense: on shift it hides Ready, and on a break
        // it hides Break.
        assertTrue(!dialog.findViewById(notOffered).isShown());
        dialog.findViewById(button).performClick();
    }

    @Test
    public void shiftGoesOnABreakAndEndsAfterTheConfirmation() {
        // Active 1 puts the driver on shift, so the shift button opens the status dialog; in this
        // test 2 is a break and 0 an ended shift.
        driver().addProperty("active", 1);
        HomeActivity home = shuttleHome();
        dashboardUp(home);
        chooseInShiftDialog(home, R.id.dialog_action_ready, R.id.dialog_action_break);
        waitFor("the break at the server", () -> driver().get("active").getAsInt() == 2);
        // The next lookup by tag would find the old dialog if it were still attached, so the test
        // waits for it to leave.
        waitFor("the dialog closed", () -> home.getFragmentManager().findFragmentByTag("") == null);

        chooseInShiftDialog(home, R.id.dialog_action_break, R.id.dialog_action_finish);
        // Finish does not end the shift at once; it first shows a confirmation dialog.
        shown(home, renrano.driverapplication.shuttle.dialogs.DriverStatusDialog.class);
        // A rotation recreates the home: the confirmation, with no one to report to, only closes.
        shuttleHomeHost.recreate();
        // The recreated home is a new instance, and the rest of the test must use it rather than
        // home.
        HomeActivity turned = shuttleHomeHost.get();
        shown(turned, renrano.driverapplication.shuttle.dialogs.DriverStatusDialog.class)
                .getView().findViewById(R.id.dialog_action).performClick();
        waitFor("the confirmation closed", () -> !turned.getFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof renrano.driverapplication.shuttle.dialogs.DriverStatusDialog));
        // The confirmation that came back after the rotation closed without reporting, so the
        // server still holds the break.
        assertEquals(2, driver().get("active").getAsInt());

        // The second finish is asked on the recreated home, and this time its confirmation does
        // reach the server.
        chooseInShiftDialog(turned, R.id.dialog_action_break, R.id.dialog_action_finish);
        shown(turned, renrano.driverapplication.shuttle.dialogs.DriverStatusDialog.class)
                .getView().findViewById(R.id.dialog_action).performClick();
        waitFor("the shift ended at the server", () -> driver().get("active").getAsInt() == 0);
    }

    /**
     * Searches the server's rides for the matching id and returns its status string, or null when
     * no ride has that id.
     */
    private static String rideStatus(String rideId) {
        for (com.google.gson.JsonElement ride : server.data().getAsJsonArray("rides")) {
            if (ride.getAsJsonObject().get("id").getAsString().equals(rideId)) {
                return ride.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    /** From the dashboard's trips, "got it" approves the trip and "start" opens its map. */
    private static HomeActivity tripList() {
        // The driver must be on shift (active 1), and the dashboard must have counted the seed's
        // single trip before the trip list opens.
        driver().addProperty("active", 1);
        HomeActivity home = shuttleHome();
        waitFor("the dashboard figures", () -> "1".equals(text(home, R.id.dashboard_upcomingTripsVal)));
        home.findViewById(R.id.dashboard_layout_uptrips).performClick();
        // The list has to be attached and must have laid out at least one row, so that later code
        // can read child 0.
        waitFor("the trip list", () -> home.findViewById(R.id.ridesRv) != null
                && ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.ridesRv)).getChildCount() > 0);
        return home;
    }

    @Test
    public void ridePushesReloadAddAndTransferTripsEvenAfterThePause() {
        HomeActivity home = tripList();
        android.support.v7.widget.RecyclerView list = home.findViewById(R.id.ridesRv);
        // Dispatch approves the trip, and the push names it.
        server.data().getAsJsonArray("rides").get(0).getAsJsonObject().addProperty("status", "approved");
        // The push carries only the order id and status; the server row is updated first so that
        // anything the app reloads matches.
        push(data("Type", "pending_ride", "Order", "{\"id\":8001,\"status\":\"approved\"}"));
        // The start button of the first row shows only once the trip is approved.
        waitFor("the trip ready to start", () -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.item_ride_startRide).getVisibility() == android.view.View.VISIBLE);

        // A new trip: its push adds that trip beside the listed one.
        com.google.gson.JsonObject added = server.data().getAsJsonArray("rides").get(0).getAsJsonObject().deepCopy();
        // The copy keeps every field of the seed ride except the id, which becomes 8003.
        added.addProperty("id", "8003");
        server.data().getAsJsonArray("rides").add(added);
        push(data("Type", "pending_ride", "Order", "{\"id\":8003,\"status\":\"sent\"}"));
        waitFor("the new trip listed", () -> home.getRideList().size() == 2);
        // The pushed trip is put first, ahead of the trip already listed.
        assertEquals("8003", home.getRideList().get(0).Id);
        assertEquals("8001", home.getRideList().get(1).Id);

        // The home is paused and resumed; a trip transferred away still leaves the list.
        shuttleHomeHost.pause().resume();
        // A pause and a resume run between the adds and the transfer; the settle gives the resumed
        // home a second before the next push arrives.
        settle(1000);
        // A transfer push names the order by order_id, and it removes that trip while leaving the
        // other one listed.
        push(data("Type", "transfer_ride", "Order", "{\"order_id\":8001}"));
        waitFor("the transferred trip gone", () -> home.getRideList().size() == 1 && "8003".equals(home.getRideList().get(0).Id));
    }

    @Test
    public void aTripCancelledAtTheServerLeavesOnlyThatTripsRow() {
        HomeActivity home = tripList();
        com.google.gson.JsonObject added = server.data().getAsJsonArray("rides").get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", "8003");
        server.data().getAsJsonArray("rides").add(added);
        push(data("Type", "pending_ride", "Order", "{\"id\":8003,\"status\":\"sent\"}"));
        waitFor("the new trip listed", () -> home.getRideList().size() == 2);

        // The server row is marked Canceled before the push so the two agree; the status string
        // must match the case used in the push.
        server.data().getAsJsonArray("rides").get(0).getAsJsonObject().addProperty("status", "Canceled");
        push(data("Type", "pending_ride", "Order", "{\"id\":8001,\"status\":\"Canceled\"}"));
        waitFor("the cancelled trip gone", () -> home.getRideList().size() == 1 && "8003".equals(home.getRideList().get(0).Id));
    }

    private static RideMapActivity openTripMap() {
        return openTripMap(tripList());
    }

    /**
     * Takes the first row through got-it and start; it expects the trip not yet approved, as the
     * seed leaves it.
     */
    private static RideMapActivity openTripMap(HomeActivity home) {
        android.view.View row = ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.ridesRv)).getChildAt(0);
        // Before approval the start button must be hidden, so the trip really passes through the
        // got-it step.
        assertTrue(row.findViewById(R.id.item_ride_startRide).getVisibility() != android.view.View.VISIBLE);
        row.findViewById(R.id.item_ride_gotIt).performClick();
        waitFor("the trip approved", () -> "approved".equals(rideStatus("8001")));
        waitFor("the start button", () -> row.findViewById(R.id.item_ride_startRide).getVisibility() == android.view.View.VISIBLE);
        row.findViewById(R.id.item_ride_startRide).performClick();
        // Start moves the server ride to In Route before the map opens.
        waitFor("the trip in route", () -> "In Route".equals(rideStatus("8001")));
        waitFor("the trip map", () -> started(home) != null);
        // Takes the intent the home started, which also removes it from the queue of started
        // activities.
        android.content.Intent map = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(RideMapActivity.class.getName(), map.getComponent().getClassName());
        // The location service is captured before the map is built, so fixes reported later in the
        // test reach the map.
        tripGps = hostLocationService();
        // setup runs create, start and resume, and the controller is kept so a test can recreate
        // the map.
        tripScreen = org.robolectric.Robolectric.buildActivity(RideMapActivity.class, map).setup();
        return tripScreen.get();
    }

    /** The location service the host runs for the open trip map. */
    private static renrano.driverapplication.common.services.GPSLocationService tripGps;
    /**
     * The controller of the open trip map, which recreate() uses to rebuild it as a rotation
     * would.
     */
    private static org.robolectric.android.controller.ActivityController<RideMapActivity> tripScreen;

    /** A tap, then the main looper runs: ButterKnife takes one click a frame. */
    private static void tap(android.view.View view) {
        view.performClick();
        // Running the main looper here lets the next tap in the same sequence count rather than be
        // dropped.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the pager's first child once the station pages have been laid out; tests use it as
     * the current reservation page.
     */
    private static android.view.View firstReservation(RideMapActivity ride) {
        android.support.v4.view.ViewPager pager = ride.findViewById(R.id.ride_map_stations_pager);
        waitFor("the station page", () -> pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    /**
     * The first pick-up passenger of the first station of the first ride, whose status, reason,
     * service, deposits and vouchers the tests read and set.
     */
    private static com.google.gson.JsonObject reservation31() {
        return server.data().getAsJsonArray("rides").get(0).getAsJsonObject().getAsJsonArray("stations").get(0)
                .getAsJsonObject().getAsJsonArray("pickpassengers").get(0).getAsJsonObject();
    }

    /** The payment screen's intent, as the first passenger's payment button starts it. */
    private static android.content.Intent paymentsOfFirstPassenger(RideMapActivity ride) {
        // The button must be visible and enabled before the click, otherwise the click would prove
        // nothing.
        android.view.View pay = firstReservation(ride).findViewById(R.id.item_airlink_station_btn_passenger_payment);
        assertTrue(pay.isShown() && pay.isEnabled());
        pay.performClick();
        // This intent is reused to build more payment screens, so each payment starts from the
        // same passenger data.
        android.content.Intent payments = org.robolectric.Shadows.shadowOf(ride).getNextStartedActivityForResult().intent;
        assertEquals(PaymentListActivity.class.getName(), payments.getComponent().getClassName());
        return payments;
    }

    /** Cash, from a new payment screen: the amount's button, then the driver confirms the cash collected. */
    private static PaymentListActivity payCash(android.content.Intent payments, int amountButton) {
        // Each call builds a new screen from the intent, just as a second tap on the passenger's
        // payment button would.
        PaymentListActivity cash = org.robolectric.Robolectric.buildActivity(PaymentListActivity.class, payments).setup().get();
        tap(cash.findViewById(R.id.cash_card));
        // The amount button shows an alert asking the driver to confirm the cash, and its positive
        // button sends the payment.
        tap(cash.findViewById(amountButton));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return cash;
    }

    /** The driver types the passenger's card and pays. */
    private static void chargeCard(CreditCardActivity gateway) {
        ((android.widget.EditText) gateway.findViewById(R.id.activity_credit_card_number)).setText("4111111111111111");
        ((android.widget.EditText) gateway.findViewById(R.id.activity_credit_card_expiration)).setText("12/30");
        ((android.widget.EditText) gateway.findViewById(R.id.activity_credit_card_cvv)).setText("123");
        // Pay sends the card to the server's card endpoint, which declines unless approveCards is
        // set.
        gateway.findViewById(R.id.activity_credit_card_pay).performClick();
    }

    /** Card, from a payment screen: the amount's button, then the gateway approves the driver's card. */
    private static void payByApprovedCard(PaymentListActivity card, int amountButton) {
        tap(card.findViewById(R.id.cc_card));
        tap(card.findViewById(amountButton));
        // Keeps the request the payment screen started for the card gateway, so its result can be
        // handed back.
        org.robolectric.shadows.ShadowActivity.IntentForResult charge = org.robolectric.Shadows.shadowOf(card).getNextStartedActivityForResult();
        // Approval is switched on before the gateway is built, so its first pay succeeds.
        server.approveCards = true;
        CreditCardActivity gateway = org.robolectric.Robolectric.buildActivity(CreditCardActivity.class, charge.intent).setup().get();
        chargeCard(gateway);
        waitFor("the approved charge", gateway::isFinishing);
        // Hands the gateway's result back to the payment screen, as the system would when the
        // gateway finishes.
        org.robolectric.Shadows.shadowOf(card).receiveResult(charge.intent, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(gateway).getResultIntent());
    }

    @Test
    public void tripIsTakenStartedItsPassengerPickedUpAndTheTripEndedOnTheMap() {
        RideMapActivity ride = openTripMap();
        // A GPS fix reaches the open map: its my-location layer and the driver's marker follow.
        reportLocation(tripGps, 40.7590, -73.9845);
        waitFor("the driver on the map", () -> googleMap(ride, R.id.ride_map_fragment).getMyLocation() != null);
        // The map's location matches the reported latitude to within 1e-9.
        assertEquals(40.7590, googleMap(ride, R.id.ride_map_fragment).getMyLocation().getLatitude(), 1e-9);
        assertTrue(googleMap(ride, R.id.ride_map_fragment).getMarkers().stream()
                .anyMatch(m -> ride.getString(R.string.ride_map_driver).equals(m.getTitle()) && m.getPosition().longitude == -73.9845));
        android.view.View endTrip = ride.findViewById(R.id.ride_map_btn_end_trip);
        // End trip stays disabled while a passenger is still waiting to be picked up.
        assertTrue(!endTrip.isEnabled());
        firstReservation(ride).findViewById(R.id.item_airlink_station_btn_pickUp).performClick();
        // The pick-up is recorded on the reservation itself, not on the ride.
        waitFor("the pick-up at the server", () -> "picked".equals(reservation31().get("status").getAsString()));
        // The page turns to the drop-off, whose row names the passenger's drop-off place above its address.
        waitFor("the drop-off row", () -> "JFK Terminal 4".equals(((TextView) firstReservation(ride)
                .findViewById(R.id.item_reservation_location)).getText().toString()));
        // The address line of the drop-off row comes from the same reservation.
        assertEquals("JFK Airport, Queens, NY 11430", ((TextView) firstReservation(ride).findViewById(R.id.item_reservation_address)).getText().toString());
        waitFor("the end of the trip offered", endTrip::isEnabled);
        endTrip.performClick();
        waitFor("the trip ended at the server", () -> "completed".equals(rideStatus("8001")));
        waitFor("back to the trip list", ride::isFinishing);
        // RESULT_OK is the result the map finishes with after a completed trip.
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(ride).getResultCode());
    }

    @Test
    public void onATripToTheCityThePickedPassengerIsDroppedOffAtTheirStation() {
        // Direction B makes the trip pick passengers up and drop them at a later station in the
        // ride, which this test follows.
        server.data().getAsJsonArray("rides").get(0).getAsJsonObject().addProperty("direction", "B");
        RideMapActivity ride = openTripMap();
        firstReservation(ride).findViewById(R.id.item_airlink_station_btn_pickUp).performClick();
        waitFor("the pick-up at the server", () -> "picked".equals(reservation31().get("status").getAsString()));
        // With every pick-up done, the pages turn to the drop-off stations.
        waitFor("the drop-off offered", () -> firstReservation(ride).findViewById(R.id.item_airlink_station_btn_drop)
                .getVisibility() == android.view.View.VISIBLE);
        firstReservation(ride).findViewById(R.id.item_airlink_station_btn_drop).performClick();
        // The drop record sits under the second station's droppassengers, not on the pick-up
        // reservation.
        com.google.gson.JsonObject dropped = server.data().getAsJsonArray("rides").get(0).getAsJsonObject()
                .getAsJsonArray("stations").get(1).getAsJsonObject().getAsJsonArray("droppassengers").get(0).getAsJsonObject();
        waitFor("the drop-off at the server", () -> "completed".equals(dropped.get("status").getAsString()));
        // The drop button stays on the page, and after the server call its label changes to
        // Dropped Off.
        waitFor("the passenger shown dropped off", () -> "Dropped Off".equals(((TextView) firstReservation(ride)
                .findViewById(R.id.item_airlink_station_btn_drop)).getText().toString()));
        // The drop-off page shows and navigates to its own station, not the ride's first one.
        assertEquals("JFK Airport, Queens, NY 11430", ((TextView) ride.findViewById(R.id.ride_map_station_details)).getText().toString());
        installGoogleMaps(ride);
        // The navigation button opens a dialog of external apps, and its Google button starts a
        // google.navigation intent.
        ride.findViewById(R.id.ride_map_btn_navigation).performClick();
        shown(ride, renrano.driverapplication.shuttle.dialogs.ExternalNavigationDialog.class)
                .getView().findViewById(R.id.dialog_choose_external_navigation_btn_google).performClick();
        // The query is the drop-off station's latitude and longitude followed by &mode=d, taken
        // from the current page's station.
        assertEquals("google.navigation:q=40.6441,-73.7823&mode=d", org.robolectric.Shadows.shadowOf(ride).getNextStartedActivity().getDataString());
    }

    /** Google Maps is on the phone. */
    private static void installGoogleMaps(android.app.Activity screen) {
        // Registers the Maps package with the shadow package manager so it reads as installed.
        android.content.pm.PackageInfo maps = new android.content.pm.PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new android.content.pm.ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        org.robolectric.Shadows.shadowOf(screen.getPackageManager()).installPackage(maps);
    }

    @Test
    public void aDriverInTheHoldingZoneJoinsTheQueueFromItsNotificationAndLeavesItFromTheTripMap() {
        // The same JsonArray the server changes is held here, so later size checks see the joins
        // and leaves.
        com.google.gson.JsonArray holding = server.data().getAsJsonArray("holding");
        HomeActivity home = tripList();
        // A GPS fix inside the JFK holding zone: the home posts the zone's notification, which opens the queue.
        reportLocation(hostLocationService(), 40.6413, -73.7781);
        // The notification is looked up by the id that NotificationCustomManager posts driver
        // notices under.
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification zone = org.robolectric.Shadows.shadowOf(notifications).getNotification(
                renrano.driverapplication.common.managers.NotificationCustomManager.ID_NOTIFICATION_DRIVER);
        assertEquals("JFK holding", org.robolectric.Shadows.shadowOf(zone).getContentTitle().toString());
        // The holding screen is built from the notification's pending intent, as a tap on the
        // notice would start it.
        org.robolectric.Robolectric.buildActivity(renrano.driverapplication.shuttle.view.activity.HoldingActivity.class,
                org.robolectric.Shadows.shadowOf(zone.contentIntent).getSavedIntent()).setup();
        // The seed holds one entry already, so two means the driver has joined; the new entry
        // names JFK Airport.
        waitFor("the driver in the queue", () -> holding.size() == 2);
        assertEquals("JFK Airport", holding.get(1).getAsJsonObject().get("airport").getAsString());

        RideMapActivity map = openTripMap(home);
        // While the driver is queued, the trip map offers a dialog whose dismiss button leaves the
        // queue.
        JoinToHoldingDialog leave = shown(map, JoinToHoldingDialog.class);
        leave.getView().findViewById(R.id.dialog_join_to_holding_btn_dismiss).performClick();
        waitFor("the driver out of the queue", () -> holding.size() == 1);
        // The server call and the closing of the dialog are waited on separately.
        waitFor("the dialog closed", () -> !leave.isAdded());
        // Back on the trip list, the home no longer counts the driver as in the queue.
        map.onBackPressed();
        // The map's cancelled result goes to the home by hand, so its result handler can clear the
        // queue flag.
        org.robolectric.Shadows.shadowOf(home).receiveResult(map.getIntent(), android.app.Activity.RESULT_CANCELED,
                org.robolectric.Shadows.shadowOf(map).getResultIntent());
        assertTrue(!home.FlagNotification);
    }

    @Test
    public void anAbsentPassengerIsReportedWithTheReasonPicked() {
        RideMapActivity before = openTripMap();
        // The no-show button opens the reasons dialog.
        firstReservation(before).findViewById(R.id.item_airlink_station_btn_noShow).performClick();
        shown(before, renrano.driverapplication.shuttle.dialogs.ReasonAbsenceDialog.class);
        // A rotation recreates the trip map: the reasons dialog, with no one to report to, closes.
        tripScreen.recreate();
        RideMapActivity ride = tripScreen.get();
        // On the recreated map the reasons dialog must be gone before the button is pressed again,
        // otherwise the next lookup could find the old one.
        waitFor("the reasons dialog closed", () -> ride.getFragmentManager().findFragmentByTag("") == null);
        firstReservation(ride).findViewById(R.id.item_airlink_station_btn_noShow).performClick();
        waitFor("the reasons dialog", () -> ride.getFragmentManager().findFragmentByTag("") != null);
        android.app.DialogFragment dialog = (android.app.DialogFragment) ride.getFragmentManager().findFragmentByTag("");
        android.widget.ListView reasons = dialog.getView().findViewById(R.id.dialog_reason_absence_listReasons);
        // The server offers two reasons, and the list must have laid out both rows.
        waitFor("the reasons", () -> reasons.getChildCount() == 2);
        reasons.getChildAt(1).findViewById(R.id.item_reason_list_reason_name).performClick();
        waitFor("the no-show at the server", () -> "noshow".equals(reservation31().get("status").getAsString()));
        // The server stores the reason as the exact text of the chosen row.
        assertEquals(((TextView) reasons.getChildAt(1).findViewById(R.id.item_reason_list_reason_name)).getText().toString(),
                reservation31().get("reason").getAsString());
        waitFor("the dialog closed", () -> !dialog.isAdded());
    }

    @Test
    public void passengerPaysCashAndACardTheGatewayDeclinesUntilItApproves() {
        RideMapActivity ride = openTripMap();
        android.content.Intent payments = paymentsOfFirstPassenger(ride);

        // Cash, full price.
        PaymentListActivity cash = payCash(payments, R.id.cash_fullPaymentBtn);
        // The cash payment adds one transaction, recorded with payment type 0; the card below is
        // recorded with type 1.
        waitFor("the cash payment at the server", () -> server.data().getAsJsonArray("transactions").size() == 1);
        assertEquals("0", server.data().getAsJsonArray("transactions").get(0).getAsJsonObject().get("ThisPaymentType").getAsString());
        waitFor("the payment screen done", cash::isFinishing);
        // A finished payment screen returns RESULT_OK to the trip map.
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(cash).getResultCode());

        // Card, full price: the gateway (billing) declines; a test may make it approve.
        PaymentListActivity card = org.robolectric.Robolectric.buildActivity(PaymentListActivity.class, payments).setup().get();
        tap(card.findViewById(R.id.cc_card));
        tap(card.findViewById(R.id.cc_fullPaymentBtn));
        org.robolectric.shadows.ShadowActivity.IntentForResult charge = org.robolectric.Shadows.shadowOf(card).getNextStartedActivityForResult();
        // The card gateway must be started with request code 489, which the payment screen checks
        // when the result comes back.
        assertEquals(489, charge.requestCode);
        CreditCardActivity gateway = org.robolectric.Robolectric.buildActivity(CreditCardActivity.class, charge.intent).setup().get();
        chargeCard(gateway);
        // The server has received exactly one card request, and it declined it.
        waitFor("the declined charge", () -> server.received("card").size() == 1);
        waitFor("the decline message", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // The toast wraps the gateway's decline message in the credit_card_declined string.
        assertEquals(gateway.getString(R.string.credit_card_declined, "Card declined"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After a decline the gateway stays open so the driver can try again.
        assertTrue(!gateway.isFinishing());

        server.approveCards = true;
        gateway.findViewById(R.id.activity_credit_card_pay).performClick();
        waitFor("the approved charge", gateway::isFinishing);
        android.content.Intent paid = org.robolectric.Shadows.shadowOf(gateway).getResultIntent();
        // The approved result carries the server's auth code in the bundle_data extra.
        assertEquals("A2", paid.getBundleExtra("bundle_data").getString("auth_code"));
        org.robolectric.Shadows.shadowOf(card).receiveResult(charge.intent, android.app.Activity.RESULT_OK, paid);
        waitFor("the card payment at the server", () -> server.data().getAsJsonArray("transactions").size() == 2);
        assertEquals("1", server.data().getAsJsonArray("transactions").get(1).getAsJsonObject().get("ThisPaymentType").getAsString());
        // The payment ends with a TransactionDialog, and its OK button finishes the screen.
        shown(card, renrano.driverapplication.shuttle.dialogs.TransactionDialog.class)
                .getView().findViewById(R.id.transaction_dialog_ok_btn).performClick();
        // The trip map gets the card screen's result, which marks the passenger's row as paid by
        // credit card.
        org.robolectric.Shadows.shadowOf(ride).receiveResult(payments, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(card).getResultIntent());
        waitFor("the passenger paid by card", () -> ((TextView) firstReservation(ride).findViewById(R.id.item_airlink_station_type_payment))
                .getText().toString().startsWith("Paid by credit card"));
    }

    @Test
    public void aCardPaymentsResultShownAgainAfterARotationClosesOnOk() {
        android.content.Intent payments = paymentsOfFirstPassenger(openTripMap());
        org.robolectric.android.controller.ActivityController<PaymentListActivity> screen =
                org.robolectric.Robolectric.buildActivity(PaymentListActivity.class, payments).setup();
        payByApprovedCard(screen.get(), R.id.cc_fullPaymentBtn);
        // The result dialog must be showing before the rotation, so the recreated screen restores
        // it.
        shown(screen.get(), renrano.driverapplication.shuttle.dialogs.TransactionDialog.class);
        // A rotation recreates the payment screen: the result, which back cannot close, closes on OK.
        screen.recreate();
        PaymentListActivity turned = screen.get();
        shown(turned, renrano.driverapplication.shuttle.dialogs.TransactionDialog.class)
                .getView().findViewById(R.id.transaction_dialog_ok_btn).performClick();
        // After OK on the recreated screen, no TransactionDialog is attached any more.
        waitFor("the result closed", () -> turned.getFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof renrano.driverapplication.shuttle.dialogs.TransactionDialog));
    }

    /** The host's file picker hands back an image the driver picked for the screen's request. */
    private static void pickImage(android.app.Activity screen, int requestCode) throws java.io.IOException {
        // Storage permission is granted first, so the choose-existing path of TakeImageDialog is
        // not stopped by a permission request.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shown(screen, renrano.driverapplication.shuttle.dialogs.TakeImageDialog.class)
                .getView().findViewById(R.id.btn_choose_existing).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // The picker request must carry the screen's own code, which the caller passes in.
        assertEquals(requestCode, pick.requestCode);
        java.io.File image = java.io.File.createTempFile("picked", ".png", screen.getCacheDir());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            // An 8 by 8 PNG is enough for a real file the app can read and upload.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked image goes back as a file Uri in the result data.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(image)));
    }

    @Test
    public void aDepositIsPaidInCashOrByCardAndTheCardDepositsPhotoIsFiledThroughS3() throws Exception {
        // A coupon price of 10 and a service of 2 give a deposit of 10 × 2 = 20, which the server
        // stores as 20.0.
        server.data().getAsJsonArray("rides").get(0).getAsJsonObject().addProperty("couponprice", "10");
        reservation31().addProperty("service", "2");
        RideMapActivity ride = openTripMap();
        android.content.Intent payments = paymentsOfFirstPassenger(ride);

        // Cash: the deposit is the coupon price for each of the two seats.
        PaymentListActivity cash = payCash(payments, R.id.cash_DepPaymentBtn);
        waitFor("the cash deposit at the server", () -> server.data().getAsJsonArray("transactions").size() == 1);
        com.google.gson.JsonObject deposit = server.data().getAsJsonArray("transactions").get(0).getAsJsonObject();
        assertEquals("20.0", deposit.get("Amount").getAsString());
        assertEquals("Deposit", deposit.get("GroupAlias").getAsString());

        // Card: approved by the gateway, then the deposit's photo goes to S3 and is filed.
        PaymentListActivity card = org.robolectric.Robolectric.buildActivity(PaymentListActivity.class, payments).setup().get();
        payByApprovedCard(card, R.id.cc_DepPaymentBtn);
        shown(card, renrano.driverapplication.shuttle.dialogs.TransactionDialog.class)
                .getView().findViewById(R.id.transaction_dialog_take_photo_btn).performClick();
        // 3002 is the request code the take-photo path of the deposit dialog uses.
        pickImage(card, 3002);
        waitFor("the deposit photo filed", () -> reservation31().getAsJsonArray("deposits").size() == 1);
        assertTrue(reservation31().getAsJsonArray("deposits").get(0).getAsString().startsWith(server.url()));
    }

    @Test
    public void aVoucherPaymentsNewPhotoGoesThroughS3AndOpensFullScreen() throws Exception {
        // A voucher photo already on file, which must stay first after the new one is added.
        String earlier = server.url() + "/app.driver/vouchers/earlier.png";
        reservation31().getAsJsonArray("vouchers").add(earlier);
        RideMapActivity ride = openTripMap();
        android.content.Intent payments = paymentsOfFirstPassenger(ride);
        PaymentListActivity list = org.robolectric.Robolectric.buildActivity(PaymentListActivity.class, payments).setup().get();
        tap(list.findViewById(R.id.voucher_card));
        // Tapping the voucher card records the payment at once with type 6 and then shows the
        // photo dialog.
        waitFor("the voucher payment at the server", () -> "6".equals(reservation31().get("ThisPaymentType").getAsString()));
        android.view.View photos = shown(list, renrano.driverapplication.shuttle.dialogs.ImageDialogView.class).getView();
        photos.findViewById(R.id.image_item_add).performClick();
        // Adding a voucher photo uses request code 3000.
        pickImage(list, 3000);
        waitFor("the second voucher photo filed", () -> reservation31().getAsJsonArray("vouchers").size() == 2);
        String filed = reservation31().getAsJsonArray("vouchers").get(1).getAsString();
        assertEquals(earlier, reservation31().getAsJsonArray("vouchers").get(0).getAsString());

        android.support.v4.view.ViewPager slider = photos.findViewById(R.id.viewPagerImageSlider);
        waitFor("the new photo in the slider", () -> slider.getAdapter().getCount() == 2);
        // The new photo is page 1; moving to it makes the pager hold both pages as children.
        slider.setCurrentItem(1);
        waitFor("its page", () -> slider.getChildCount() == 2);
        // The order of pager children need not follow page order, so every child is clicked and
        // the started intent for the new photo is searched for below.
        for (int i = 0; i < slider.getChildCount(); i++) {
            slider.getChildAt(i).findViewById(R.id.imageViewSlider).performClick();
        }
        android.content.Intent full = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips the intents started for other photos until one names the newly filed URL in
        // IMAGE_KEY.
        while (full != null && !filed.equals(full.getStringExtra(FullScreenImageActivity.IMAGE_KEY))) {
            full = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("the new photo opens full screen", full != null);
        FullScreenImageActivity screen = org.robolectric.Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get();
        screen.findViewById(R.id.activity_full_screen_image).performClick();
        // Tapping the full-screen image closes that screen.
        assertTrue(screen.isFinishing());
    }

    /** A new payment screen scans the code; its screen is returned once the reply is in. */
    private static PaymentListActivity scanVoucher(android.content.Intent payments, String code) {
        PaymentListActivity list = org.robolectric.Robolectric.buildActivity(PaymentListActivity.class, payments).setup().get();
        // The ssp card starts the QR scanner for result instead of taking a payment directly.
        tap(list.findViewById(R.id.ssp_card));
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult();
        // The scanner must be started with request code 9876.
        assertEquals(9876, scan.requestCode);
        QRScanActivity scanner = org.robolectric.Robolectric.buildActivity(QRScanActivity.class, scan.intent).setup().get();
        ((android.widget.EditText) scanner.findViewById(R.id.activity_qr_scan_code)).setText(code);
        scanner.findViewById(R.id.activity_qr_scan_btn_done).performClick();
        org.robolectric.Shadows.shadowOf(list).receiveResult(scan.intent, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(scanner).getResultIntent());
        return list;
    }

    @Test
    public void aRefusedVoucherQrLeavesThePassengerUnpaidAndAValidOneIsRecorded() {
        RideMapActivity ride = openTripMap();
        android.content.Intent payments = paymentsOfFirstPassenger(ride);
        // Whether a code is refused depends on the server's voucher data; this code is not valid
        // there.
        PaymentListActivity refused = scanVoucher(payments, "SSP-9999");
        // A refused code still leaves one transaction at the server.
        waitFor("the refusal", () -> server.data().getAsJsonArray("transactions").size() == 1);
        settle(300);
        // Back on the refused screen cancels it, so the trip map gets no payment.
        refused.onBackPressed();
        assertEquals(android.app.Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(refused).getResultCode());

        scanVoucher(payments, "SSP-1001");
        waitFor("the voucher used", () -> server.data().getAsJsonArray("vouchers").get(0).getAsJsonObject().get("used").getAsBoolean());
        // A back-up record goes first, then the validated voucher payment.
        waitFor("the voucher payment recorded", () -> server.data().getAsJsonArray("transactions").size() == 3);
        // Only the third record carries ChargeToValid as true.
        assertEquals("true", server.data().getAsJsonArray("transactions").get(2).getAsJsonObject().get("ChargeToValid").getAsString());
    }

    @Test
    public void passengerDetailsTripInfoAndNavigationOpenFromTheTripMap() {
        // Twelve-hour times that the trip info must show in 24-hour form, as the checks further on
        // show.
        String[] times = {"03:40:00 PM", "04:30:00 PM"};
        for (int station = 0; station < 2; station++) {
            server.data().getAsJsonArray("rides").get(0).getAsJsonObject().getAsJsonArray("stations").get(station)
                    .getAsJsonObject().addProperty("time", "17/12/2026 " + times[station]);
        }
        RideMapActivity ride = openTripMap();

        // The passenger's details (on a trip to the airport, without the drop-off), and the zoomed-in name.
        firstReservation(ride).findViewById(R.id.item_airlink_station_btn_passenger_details).performClick();
        android.content.Intent details = org.robolectric.Shadows.shadowOf(ride).getNextStartedActivity();
        PassengerActivity passenger = org.robolectric.Robolectric.buildActivity(PassengerActivity.class, details).setup().get();
        assertEquals("+15550131", ((TextView) passenger.findViewById(R.id.passengerPhone)).getText().toString());
        // On a trip to the airport the passenger screen hides the drop-off place and the drop-off
        // address.
        assertTrue(!passenger.findViewById(R.id.activity_passenger_details_text_dropLocation).isShown());
        assertTrue(!passenger.findViewById(R.id.activity_passenger_details_text_dropAddress).isShown());
        // The zoomIn menu item starts the zoomed-in passenger screen.
        org.robolectric.Shadows.shadowOf(passenger).clickMenuItem(R.id.zoomIn);
        android.content.Intent zoom = org.robolectric.Shadows.shadowOf(passenger).getNextStartedActivity();
        ZoomInPassengerActivity zoomed = org.robolectric.Robolectric.buildActivity(ZoomInPassengerActivity.class, zoom).setup().get();
        assertEquals("Alex Stone", ((TextView) zoomed.findViewById(R.id.txtViewPassengerName)).getText().toString());

        // Trip info, then navigation handed to Google Maps.
        ride.findViewById(R.id.ride_map_btn_trip_info).performClick();
        // Trip info is a support-library fragment tagged dialog_trip, and its view must exist
        // before its list can be read.
        waitFor("the trip info", () -> ride.getSupportFragmentManager().findFragmentByTag("dialog_trip") != null
                && ride.getSupportFragmentManager().findFragmentByTag("dialog_trip").getView() != null);
        android.support.v7.widget.RecyclerView stops = ride.getSupportFragmentManager().findFragmentByTag("dialog_trip")
                .getView().findViewById(R.id.dialog_trip_info_RV);
        waitFor("the stops", () -> stops.getChildCount() == 2);
        // 03:40:00 PM is shown as 15:40 and 04:30:00 PM as 16:30: 24-hour form without seconds.
        assertEquals("15:40", ((TextView) stops.getChildAt(0).findViewById(R.id.item_res_time)).getText().toString());
        assertEquals("16:30", ((TextView) stops.getChildAt(1).findViewById(R.id.item_res_time)).getText().toString());
        installGoogleMaps(ride);
        ride.findViewById(R.id.ride_map_btn_navigation).performClick();
        shown(ride, renrano.driverapplication.shuttle.dialogs.ExternalNavigationDialog.class)
                .getView().findViewById(R.id.dialog_choose_external_navigation_btn_google).performClick();
        // On the first pick-up page, navigation goes to the first station's coordinates.
        assertEquals("google.navigation:q=40.758,-73.9855&mode=d", org.robolectric.Shadows.shadowOf(ride).getNextStartedActivity().getDataString());
    }

    @Test
    public void dashboardShowsTheDriverAndTheirDay() {
        HomeActivity home = shuttleHome();
        waitFor("the dashboard figures", () -> "60".equals(text(home, R.id.dashboardtextView_Payment)));
        // The failure message is the name the dashboard actually showed.
        assertTrue(text(home, R.id.dashboard_textView_driverName), text(home, R.id.dashboard_textView_driverName).contains("Sam"));
        assertEquals("1", text(home, R.id.dashboard_upcomingTripsVal));
    }

    @Test
    public void theCalendarShowsTheChosenDaysDemand() {
        // Tomorrow's date, formatted the same way the server's periods carry their dates.
        String tomorrow = org.joda.time.DateTime.now().plusDays(1).toString("yyyy-MM-dd");
        for (com.google.gson.JsonElement airport : server.data().getAsJsonObject("dashboard").getAsJsonArray("airport_traffics")) {
            for (com.google.gson.JsonElement period : airport.getAsJsonObject().getAsJsonArray("periods")) {
                period.getAsJsonObject().addProperty("date", tomorrow);
            }
        }
        HomeActivity home = shuttleHome();
        waitFor("the dashboard figures", () -> "60".equals(text(home, R.id.dashboardtextView_Payment)));
        android.support.v7.widget.RecyclerView chart = home.findViewById(R.id.dashboard_chart_Rv);
        // Every period now falls on tomorrow, so today's chart starts empty.
        assertEquals(0, chart.getAdapter().getItemCount());
        // The calendar's second child is the grid of days; clicking position 1 picks the day the
        // periods were moved to.
        android.widget.GridView days = (android.widget.GridView) ((android.view.ViewGroup) home.findViewById(R.id.horizontalCalendar)).getChildAt(1);
        days.performItemClick(days.getChildAt(1), 1, 1);
        // The first airport's demand for that day: two periods at JFK.
        waitFor("the day's demand", () -> chart.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aNewTripPushedWhileTheDashboardIsOpenIsCounted() {
        HomeActivity home = tripList();
        // Back from the trip list returns the home to its dashboard.
        home.onBackPressed();
        waitFor("the dashboard again", () -> home.findViewById(R.id.dashboard_upcomingTripsVal) != null);
        push(data("Type", "pending_ride", "Order", "{\"id\":8003,\"status\":\"sent\"}"));
        // It waits for the count to change from 1 and then checks for the exact value, so a reload
        // that shows some other number would fail.
        waitFor("the new trip counted", () -> !"1".equals(text(home, R.id.dashboard_upcomingTripsVal)));
        assertEquals("2", text(home, R.id.dashboard_upcomingTripsVal));
    }
}
