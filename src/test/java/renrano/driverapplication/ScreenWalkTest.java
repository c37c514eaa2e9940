package renrano.driverapplication;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp: each control the
 * code uses has a size, lies on the screen and takes a touch at its centre, and the walk goes on by
 * touch (the menu item as the host's menu hands it on).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends ServerTest {

    /** Corporate: the login form, my rides and pending approval, a ride's map, its start dialog and, once started, its end. */
    @Test
    public void corporateControlsWithinThreeTouchesOfTheStartAreSizedOnScreenAndTakeATouch() {
        Activity login = launch().get();
        usable(login, R.id.btn_activity_authorization_sign_up, R.id.termsCondTxtView, R.id.PPTxtView);
        Activity main = touchLogIn(login, "21", "1001", "pass1");
        RecyclerView rides = main.findViewById(R.id.recyclerview_frament_my_rides_rides);
        waitFor("my rides", () -> rides.getChildCount() > 0);
        View ride = rides.getChildAt(0).findViewById(R.id.layout_fragment_myrides_click_on_item);
        usable(main, ride);
        TabLayout tabs = main.findViewById(R.id.activity_main_tabs);
        touch(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        RecyclerView pending = main.findViewById(R.id.recyclerview_fragment_pending_approval_rides);
        waitFor("the pending tab", () -> drawn(main) && pending.getChildCount() > 0 && inWindow(pending.getChildAt(0)));
        View offer = pending.getChildAt(0);
        usable(main, offer.findViewById(R.id.layout_fragment_pending_click_on_item),
                offer.findViewById(R.id.btn_item_acceptRide), offer.findViewById(R.id.btn_item_pending_ride_approval_no));
        touch(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        waitFor("my rides tab", () -> drawn(main) && inWindow(ride));
        hostLocationService();
        Activity map = next(main, ride);
        waitFor("the stations", () -> ((RecyclerView) map.findViewById(R.id.StationsRvOnStartAcceptRideMode)).getChildCount() > 0);
        usable(map, R.id.btn_activity_map_start_ride, R.id.btn_activity_map_myLocation);
        touch(map.findViewById(R.id.btn_activity_map_start_ride));
        Dialog start = ShadowDialog.getLatestDialog();
        usable(start.getWindow().getDecorView(), start.findViewById(R.id.btn_dialog_start_ride_yes),
                start.findViewById(R.id.btn_dialog_start_ride_no));
        touch(start.findViewById(R.id.btn_dialog_start_ride_yes));
        waitFor("the ride's sheet", () -> map.findViewById(R.id.bottom_sheet_content_map_ride_info).isShown());
        usable(map, R.id.btn_bottomsheet_ride_info_end_ride);
    }

    /**
     * Shuttle: the dashboard, its trip list and the help center from the menu. A fresh start, since a
     * second launch logs the cached driver in again.
     */
    @Test
    public void shuttleControlsWithinThreeTouchesOfTheStartAreSizedOnScreenAndTakeATouch() {
        Activity home = touchLogIn(launch().get(), "7", "2002", "pass2");
        waitFor("the dashboard", () -> home.findViewById(R.id.dashboard_btnStartShift) != null);
        usable(home, R.id.dashboard_btnStartShift, R.id.dashboard_layout_uptrips, R.id.dashboard_layout_payment,
                R.id.item_dashboard_passenger_prev_item, R.id.item_dashboard_passenger_next_item);
        touch(home.findViewById(R.id.dashboard_layout_uptrips));
        waitFor("the trip list", () -> home.findViewById(R.id.ridesRv) != null
                && ((RecyclerView) home.findViewById(R.id.ridesRv)).getChildCount() > 0);
        usable(home, ((RecyclerView) home.findViewById(R.id.ridesRv)).getChildAt(0).findViewById(R.id.item_ride_gotIt));
        shadowOf(home).clickMenuItem(R.id.home_menu_help_center);
        Activity help = next(home, null);
        usable(help, R.id.activity_help_center_contactUs, R.id.activity_help_center_privacy_policy,
                R.id.activity_help_center_terms_and_cond, R.id.activity_help_center_trainingCenter);
    }

    /** Types the form as the driver does and touches the button; the next screen as the host starts it. */
    private static Activity touchLogIn(Activity login, String companyCode, String driverId, String password) {
        typeLogIn(login, companyCode, driverId, password);
        return next(login, login.findViewById(R.id.btn_activity_authorization_sign_up));
    }

    /** Touches the control (none: the host already asked), then builds the screen it started. */
    private static Activity next(Activity from, View control) {
        if (control != null) {
            touch(control);
        }
        waitFor("the next screen", () -> started(from) != null);
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            settle(500);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host's part: the screen draws a frame, which moves on what scrolls. */
    private static boolean drawn(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        return true;
    }

    private static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] >= 0 && at[0] < view.getRootView().getWidth();
    }

    /** The host's part: a finger down and up at the centre of the view. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    private static void usable(Activity screen, int... ids) {
        List<View> controls = new ArrayList<>();
        for (int id : ids) {
            controls.add(screen.findViewById(id));
        }
        usable(screen.getWindow().getDecorView(), controls.toArray(new View[0]));
    }

    private static void usable(Activity screen, View... controls) {
        usable(screen.getWindow().getDecorView(), controls);
    }

    /**
     * Every shown clickable view of the window that has an id has a size; each named control is
     * shown, lies on the window and is the view that a touch at its centre reaches.
     */
    private static void usable(View root, View... controls) {
        settle(300);
        noZeroControls(root);
        for (View control : controls) {
            assertNotNull(control);
            String name = control.getResources().getResourceEntryName(control.getId());
            assertTrue(name + " is shown", control.isShown());
            int[] at = new int[2];
            control.getLocationInWindow(at);
            int x = at[0] + control.getWidth() / 2;
            int y = at[1] + control.getHeight() / 2;
            assertTrue(name + " is on the screen", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
            View reached = touched(root, x, y);
            assertTrue(name + " takes the touch, not " + reached, reached == control);
        }
    }

    private static void noZeroControls(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() && view.getId() != View.NO_ID) {
            assertTrue(view.getResources().getResourceEntryName(view.getId()) + " has a size",
                    view.getWidth() > 0 && view.getHeight() > 0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                noZeroControls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The view that takes a touch at the window point: the topmost clickable view under it. */
    private static View touched(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View top = null;
            float topZ = -Float.MAX_VALUE;
            for (int i = 0; i < group.getChildCount(); i++) {
                View reached = touched(group.getChildAt(i), x, y);
                if (reached != null && group.getChildAt(i).getZ() >= topZ) {
                    top = reached;
                    topZ = group.getChildAt(i).getZ();
                }
            }
            if (top != null) {
                return top;
            }
        }
        return view.isClickable() ? view : null;
    }
}
