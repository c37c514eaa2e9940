/*
 * Turns each connectivity broadcast into a yes/no report. On every receive it builds a
 * NetworkOnlineManager for the delivering context and hands its IsConnected answer to the listener
 * given at construction.
 */
package renrano.driverapplication.common.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renrano.driverapplication.common.interfaces.OnConnectivityReport;
import renrano.driverapplication.common.managers.network_manager.NetworkOnlineManager;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Set once by the constructor; every broadcast reports to this listener.
     */
    private OnConnectivityReport connectivityReport;

    public ConnectivityReceiver(OnConnectivityReport connectivityReport) {
        this.connectivityReport = connectivityReport;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A new manager is built per broadcast, so each report is taken at delivery time.
        NetworkOnlineManager onlineManager = NetworkOnlineManager.newInstance(context);
        connectivityReport.Report(onlineManager.IsConnected());
    }
}
