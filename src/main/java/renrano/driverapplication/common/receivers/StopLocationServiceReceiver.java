/*
 * On any broadcast it receives, stops GPSLocationService first and then broadcasts the
 * close-application action for other receivers in the app to handle.
 */
package renrano.driverapplication.common.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renrano.driverapplication.common.services.GPSLocationService;

public class StopLocationServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context , GPSLocationService.class));
        context.sendBroadcast(new Intent("renrano.driverapplication.CLOSE_APPLICATION"));
    }
}
