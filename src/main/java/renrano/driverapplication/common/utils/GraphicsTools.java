package renrano.driverapplication.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

/**
 * Window flags and small text helpers for the screens.
 */
public class GraphicsTools {

    /** Cuts text longer than maxLength and marks the cut with "...". */
    public static String EllipsizeString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /** Lets the map screen draw under the status bar. */
    public static void InitWindowFlags(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void hideAndroidBottomsNavigation(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Dark status-bar icons on the light screens. */
    public static void setSystemBarTheme(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Keeps the screen on during a ride. */
    public static void KeepScreenAwake(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void SwitchIcon(MenuItem item, Resources resources, @DrawableRes int icon) {
        item.setIcon(resources.getDrawable(icon, null));
    }

    /** "DENIED" gives "Denied". */
    public static String convertFirstLetterToUpper(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /** Replaces each occurrence of symbol with replacement, e.g. "ALREADY_USED" with "_" and " ". */
    public static String truncateSymbols(String text, String symbol, String replacement) {
        return text == null ? null : text.replace(symbol, replacement);
    }
}
