package renrano.driverapplication.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.renrano.core.network.entity.common.Location;

public class NavigationUtils {

    private static final String GOOGLE_PACKAGE = "com.google.android.apps.maps";


    /**
     * z=10 sets the zoom, and navigate=yes starts directions right away.
     */
    public static void WazeNavigation (Context context, Location location){

            //This is the uri for Waze, It will open up the Waze App and show directions from your current location.

            String url = "waze://?ll=" + location.Latitude +"," + location.Longitude + "&z=10&navigate=yes";
            try
            {
                // Without an app for the waze scheme, the exception is swallowed and nothing
                // opens.
                context.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(url) ) );

            }
            catch ( ActivityNotFoundException ex  )
            {
                // Waze is not installed, nothing to open
            }

    }

    public static void GoogleMapNavigation (Context context, Location location){

            // mode=d requests driving directions.
            String url = "google.navigation:q=" + location.Latitude + "," + location.Longitude  + "&mode=d";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Restricts the intent to Google Maps. If it is not installed, startActivity throws
            // ActivityNotFoundException, which is caught and nothing opens.
            intent.setPackage(GOOGLE_PACKAGE);
            try
            {
                context.startActivity(intent);
            }
            catch ( ActivityNotFoundException ex  )
            {
                // Google Maps is not installed, nothing to open
            }

    }

    // Checks whether the Waze app is installed
    public static boolean checkAppNavigation (Context context) {
        boolean found = true;
        try {
            // Throws NameNotFoundException when the package is not visible, which sets found to
            // false.
            context.getPackageManager().getApplicationInfo("com.waze", 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

}
