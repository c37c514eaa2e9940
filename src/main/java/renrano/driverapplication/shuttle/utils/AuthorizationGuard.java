/*
 * Detects an expired-token reply, and logs out by starting the login screen and finishing the
 * current activity.
 */
package renrano.driverapplication.shuttle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AuthorizationGuard {
    private static final String TOKENEXPIRED = "invalidtoken";


    public static boolean validateTokenExpired(boolean isSuccess, String errotCode){
        // Null or empty codes become empty; other codes lose all spaces and are lowercased, so
        // "Invalid Token" becomes "invalidtoken".
        String code = errotCode != null ? !errotCode.equalsIgnoreCase("") ?
                errotCode.replace(" ","").toLowerCase() : "" : "";

        // True only when isSuccess is false and the normalised code equals TOKENEXPIRED.
        return isSuccess ? false : !isSuccess && !code.equalsIgnoreCase(TOKENEXPIRED) ?
                false : true;
    }


    public static <T> void logOut(Activity context, Class<T> loginClass, Context contextM){
        Intent t = new Intent(contextM, loginClass);
        // NEW_TASK lets contextM start the activity even when it is not an Activity.
        t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contextM.startActivity(t);
        context.finish();
    }
}
