/*
 * Drives the shuttle driver's screens under Robolectric, starting from a logged-in shuttle home.
 * Each test reaches a screen through the home's menu or dashboard and builds that screen from the
 * intent the home started. It then works the screen's views and checks either the next started
 * intent or the fake server's JSON data. The tests share the static server from ServerTest: some
 * edit its data before calling shuttleHome(), so the screens load the edited records. Conditions
 * that depend on loaded data go through waitFor instead of being asserted at once.
 */
package renrano.driverapplication;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import renrano.driverapplication.common.activity.TermsConditionActivity;
import renrano.driverapplication.common.dialogs.alert_dialogs.AcceptBiddingDialog;
import renrano.driverapplication.shuttle.view.activity.BiddingActivity;
import renrano.driverapplication.shuttle.view.activity.ContactUsActivity;
import renrano.driverapplication.shuttle.view.activity.HelpCenterActivity;
import renrano.driverapplication.shuttle.view.activity.HoldingActivity;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;
import renrano.driverapplication.shuttle.view.activity.MessagesActivity;
import renrano.driverapplication.shuttle.view.activity.ReportActivity;
import renrano.driverapplication.shuttle.view.activity.WebViewReportActivity;
import renrano.driverapplication.shuttle.view.activity.history.HistoryActivity;
import renrano.driverapplication.shuttle.view.activity.video.VideoPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shuttle screens the home's menu and dashboard open. */
public class ShuttleScreensTest extends ServerTest {

    /**
     * Clicks one menu item on the home and returns the intent it started. The wait keeps the read
     * from coming before the start. getNextStartedActivity takes the intent off the shadow's
     * queue, so calling this twice for the same item yields two separate intents.
     */
    private static Intent menu(HomeActivity home, int item) {
        shadowOf(home).clickMenuItem(item);
        waitFor("the screen", () -> started(home) != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Claims the only open ride. The first row's bid button opens AcceptBiddingDialog, and that
     * dialog's yes button sends the claim. Success is judged at the server: the second entry of
     * its rides array must end up with driverId 601, the driver id the report test also expects in
     * its URL.
     */
    @Test
    public void openRideIsClaimedFromTheBiddingList() {
        HomeActivity home = shuttleHome();
        BiddingActivity bidding = Robolectric.buildActivity(BiddingActivity.class, menu(home, R.id.home_menu_bidding)).setup().get();
        RecyclerView rides = bidding.findViewById(R.id.recyclerview_activity_bidding_rides);
        // Exactly one row must be bound, so the click below lands on that single open ride.
        waitFor("the open rides", () -> rides.getChildCount() == 1);
        rides.getChildAt(0).findViewById(R.id.item_bid_trip).performClick();
        shown(bidding, AcceptBiddingDialog.class).getDialog().findViewById(R.id.btn_dialog_bidding_ride_yes).performClick();
        waitFor("the claim at the server", () -> server.data().getAsJsonArray("rides").get(1).getAsJsonObject().get("driverId").getAsInt() == 601);
    }

    /**
     * Joins the holding queue with a location fix in hand, checks the zone the server recorded,
     * then leaves through the confirmation prompt.
     */
    @Test
    public void holdingQueueIsJoinedInsideTheZoneAndLeft() {
        HomeActivity home = shuttleHome();
        // The service object comes from hostLocationService() so reportLocation can feed it fixes;
        // the service is also started by intent as the app would start it.
        renrano.driverapplication.common.services.GPSLocationService gps = hostLocationService();
        HoldingActivity holding = Robolectric.buildActivity(HoldingActivity.class, menu(home, R.id.home_menu_holding)).setup().get();
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(),
                renrano.driverapplication.common.services.GPSLocationService.class));
        // The join is tapped only after this fix, and the server is expected to file the driver
        // under "JFK Airport".
        reportLocation(gps, 40.6413, -73.7781);
        holding.findViewById(R.id.buttonJoinHolding).performClick();
        waitFor("the driver in the queue", () -> holdingHas("601"));
        assertEquals("JFK Airport", holdingEntry("601").get("airport").getAsString());

        holding.findViewById(R.id.buttonDismissFromHolding).performClick();
        // Leaving asks first: the newest AlertDialog is that prompt, and only its positive button
        // takes the driver out.
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the driver out of the queue", () -> !holdingHas("601"));
    }

    /**
     * Scans the server's holding array for the first entry whose "driverid" (lower-case, unlike
     * "driverId" on rides) equals the given string, and returns null when none matches. For
     * example, holdingEntry("601") finds the row added by the join above.
     */
    private static com.google.gson.JsonObject holdingEntry(String driverId) {
        for (com.google.gson.JsonElement entry : server.data().getAsJsonArray("holding")) {
            if (entry.getAsJsonObject().get("driverid").getAsString().equals(driverId)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Used as the waitFor condition both ways: true after the join, false after the dismissal.
     */
    private static boolean holdingHas(String driverId) {
        return holdingEntry(driverId) != null;
    }

    /**
     * The report button only hands off to WebViewReportActivity, so the test checks that intent's
     * target and its URL, then builds the page from it.
     */
    @Test
    public void dailyReportOpensTheServersReportPage() {
        HomeActivity home = shuttleHome();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, menu(home, R.id.home_menu_report)).setup().get();
        report.findViewById(R.id.report_activity_report_btn).performClick();
        waitFor("the report page", () -> started(report) != null);
        Intent page = shadowOf(report).getNextStartedActivity();
        assertEquals(WebViewReportActivity.class.getName(), page.getComponent().getClassName());
        // Only the prefix is compared, so anything after "/report/601" in the URL is allowed.
        assertTrue(page.getBundleExtra(WebViewReportActivity.BUNDLE_DATA).getString(WebViewReportActivity.URL_REPORT).startsWith(server.url() + "/report/601"));
        // Building the page from the same intent checks that it sets up with that bundle.
        Robolectric.buildActivity(WebViewReportActivity.class, page).setup();
    }

    /**
     * The messages screen has two pages, inbox and sent. The sent page lists preset messages, and
     * picking one and sending it must store its text at the server.
     */
    @Test
    public void messagesShowTheInboxAndSendAPresetMessage() {
        HomeActivity home = shuttleHome();
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, menu(home, R.id.home_menu_messages)).setup().get();
        ViewPager pager = messages.findViewById(R.id.activity_messages_pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The sent fragment's views exist only after the pager moves to page 1, so the wait checks
        // that the recycler is present before it counts its rows.
        waitFor("the sent page", () -> messages.findViewById(R.id.fragment_sent_recyclerView) != null
                && ((RecyclerView) messages.findViewById(R.id.fragment_sent_recyclerView)).getChildCount() > 0);
        RecyclerView presets = messages.findViewById(R.id.fragment_sent_recyclerView);
        // Picks the first preset; the separate send button then posts it. The server should then
        // hold exactly one message, "On my way".
        presets.getChildAt(0).findViewById(R.id.item_sent_messages_btn_sent).performClick();
        messages.findViewById(R.id.fragment_sent_btn_send).performClick();
        waitFor("the message at the server", () -> server.data().getAsJsonArray("sentMessages").size() == 1);
        assertEquals("On my way", server.data().getAsJsonArray("sentMessages").get(0).getAsJsonObject().get("message").getAsString());
    }

    /**
     * Reading messages, including one pushed while the inbox is open, must survive leaving the
     * screen: reopening it from the menu must carry both messages, newest first, all marked read.
     */
    @Test
    public void messagesReadOrPushedWhileTheInboxIsOpenStayWhenItOpensAgain() {
        // The server's message is from this morning (the app keeps the last seven days' messages).
        server.data().getAsJsonArray("messages").get(0).getAsJsonObject()
                .addProperty("dateTime", org.joda.time.DateTime.now().minusMinutes(5).toString("yyyy-MM-dd HH:mm:ss"));
        HomeActivity home = shuttleHome();
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, menu(home, R.id.home_menu_messages)).setup().get();
        RecyclerView inbox = messages.findViewById(R.id.fragment_inbox_rv);
        // This push adds a second message while the screen is showing.
        push(data("Type", "message", "Message", "{\"Message\":\"Come to gate 4\",\"From\":\"Dispatch\"}"));
        // Both counts are needed: the adapter holds two items, and both rows are laid out, so each
        // can be clicked.
        waitFor("the message on top of the inbox", () -> inbox.getAdapter().getItemCount() == 2 && inbox.getChildCount() == 2);
        for (int row = 0; row < 2; row++) {
            // The loop variable is copied because the waitFor lambda needs an effectively final
            // value.
            int position = row;
            waitFor("the inbox laid out", () -> inbox.findViewHolderForAdapterPosition(position) != null);
            inbox.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemCardInbox).performClick();
        }

        // Opening the menu item again yields a new intent. Its "bundle_data" bundle carries the
        // list the screen would show.
        java.util.List<renrano.driverapplication.shuttle.model.Messages> again = (java.util.List<renrano.driverapplication.shuttle.model.Messages>)
                menu(home, R.id.home_menu_messages).getBundleExtra("bundle_data").getSerializable("messages");
        assertEquals(2, again.size());
        assertEquals("Come to gate 4", again.get(0).getMessageContent());
        assertTrue(again.stream().allMatch(renrano.driverapplication.shuttle.model.Messages::isRead));
    }

    /**
     * The help center opens three screens in turn: terms, training videos and contact. Their
     * intents are read from the help screen's queue in the order the buttons are tapped.
     */
    @Test
    public void helpCenterOpensTermsVideosAndContact() {
        HomeActivity home = shuttleHome();
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, menu(home, R.id.home_menu_help_center)).setup().get();
        help.findViewById(R.id.activity_help_center_terms_and_cond).performClick();
        assertEquals(TermsConditionActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.activity_help_center_trainingCenter).performClick();
        Intent videos = shadowOf(help).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), videos.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, videos).setup().get();
        RecyclerView list = player.findViewById(R.id.activity_video_player_list);
        // The video list loads later, so the test waits until the adapter holds its one training
        // video.
        waitFor("the training videos", () -> list.getAdapter().getItemCount() == 1);
        // The help screen is still driven after the player was built from its intent, and its
        // third started intent is the contact screen.
        help.findViewById(R.id.activity_help_center_contactUs).performClick();
        Intent contact = shadowOf(help).getNextStartedActivity();
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
        // The phone shown must match the value the fake server supplies.
        assertEquals("+15550200", ((android.widget.TextView) contactUs.findViewById(R.id.activity_contact_us_phone)).getText().toString());
    }

    /**
     * Marking the first ride completed before the home loads gives the history screen one past
     * passenger to list.
     */
    @Test
    public void historyListsTheDaysPassengers() {
        server.data().getAsJsonArray("rides").get(0).getAsJsonObject().addProperty("status", "completed");
        HomeActivity home = shuttleHome();
        // The payment tile on the dashboard, not the menu, is what opens the history screen.
        home.findViewById(R.id.dashboard_layout_payment).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_history_list);
        // The adapter null check comes first because the list gets its adapter only once the data
        // is in.
        waitFor("the past passengers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
