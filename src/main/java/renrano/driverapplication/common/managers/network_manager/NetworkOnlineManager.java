/*
 * Reports whether the device has an active network that is connected or connecting. newInstance
 * must be called first: it stores the ConnectivityManager in a static field, replacing any earlier
 * one, and returns the single shared instance.
 */
package renrano.driverapplication.common.managers.network_manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkOnlineManager {

    private static ConnectivityManager connectivityManager;
    private static NetworkOnlineManager instance = new NetworkOnlineManager();

    public static NetworkOnlineManager newInstance(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return instance;
    }

    public boolean IsConnected()
    {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
