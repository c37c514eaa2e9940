/*
 * Routes two broadcast actions to callbacks: "RideReceiver" hands the ride id and order status to
 * an OnUpdateRideListener, and "RideTransferReciever" hands the ride id to an OnRideTransfer. If a
 * callback is not set, its action does nothing.
 */
package renrano.driverapplication.shuttle.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renrano.driverapplication.shuttle.interfaces.OnRideTransfer;
import renrano.driverapplication.shuttle.interfaces.OnUpdateRideListener;

public class UpdateRideReceiver extends BroadcastReceiver {

    OnUpdateRideListener rideListener;
    OnRideTransfer onRideTransfer;

    public UpdateRideReceiver(OnUpdateRideListener rideListener){
        this.rideListener = rideListener;
    }

    /**
     * With this constructor rideListener stays null and the class has no setter for it, so only
     * transfer broadcasts can reach a callback.
     */
    public UpdateRideReceiver(){}

    public void setOnRideTransfer(OnRideTransfer onRideTransfer) {
        this.onRideTransfer = onRideTransfer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("RideReceiver")){
            // A broadcast without the "ride_id" extra yields 0.
            int rideId = intent.getIntExtra("ride_id",0);
            String systemOrderStatus =  intent.getStringExtra("systemOrderStatus");
            if(rideListener != null){
                rideListener.onUpdateRideListener(rideId,systemOrderStatus);
            }
        }
        if(intent.getAction().equals("RideTransferReciever")){
            int rideId = intent.getIntExtra("ride_id",0);
            if(onRideTransfer != null){
                onRideTransfer.rideTransfer(rideId);
            }
        }
    }
}
