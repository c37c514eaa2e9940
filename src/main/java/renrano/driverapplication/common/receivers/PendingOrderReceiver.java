package renrano.driverapplication.common.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.interfaces.OnReceiveOrderListener;
import renrano.driverapplication.shuttle.interfaces.OnReceiveRide;

/**
 * Forwards ride ids from "RideReceiver" broadcasts to the OnReceiveRide listener given to the
 * constructor.
 */
public class PendingOrderReceiver extends BroadcastReceiver {
   private OnReceiveRide receiveRide;
   private OnReceiveOrderListener onReceiveOrderListener;

    public PendingOrderReceiver(OnReceiveRide receiveRide) {
        this.receiveRide = receiveRide;
    }

    public PendingOrderReceiver(){}

    public PendingOrderReceiver(OnReceiveOrderListener onReceiveOrderListener) {
        this.onReceiveOrderListener = onReceiveOrderListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action for this comparison; only "RideReceiver" is handled.
        if(intent.getAction().equals("RideReceiver")){
            // A missing "ride_id" extra yields 0.
            int orderId = intent.getIntExtra("ride_id",0);
            // With no OnReceiveRide listener, the broadcast is dropped.
            if (receiveRide != null){
                receiveRide.ReceiveRide(orderId);
            }
            // The push names the order only by id and status; its listener loads the rest.
            if (onReceiveOrderListener != null){
                onReceiveOrderListener.OnReceiverOrder(new Order(String.valueOf(orderId), null, null, null, 0, 0, null, 0, 0,
                        null, null, null, null, null, intent.getStringExtra("systemOrderStatus"), 0, null, false, null));
            }
        }

    }
}
