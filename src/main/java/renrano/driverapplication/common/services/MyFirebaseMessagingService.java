/*
 * Receives push data messages and routes each one by its "Type" value to a handler. Each handler
 * reads its own key from the data map (Feature, Order, Message, Bidding or Active) and parses it
 * with ParseManager or org.json. It then sends a broadcast whose action string the app's receivers
 * must match exactly. For messages, bidding, active-driver changes and pending rides it also
 * raises a system notification. The pending-ride handler reads the cached login and in-ride state
 * to choose the screen its notification opens.
 */
package renrano.driverapplication.common.services;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrano.core.cache.CacheManager;
import com.renrano.core.network.parse.ParseManager;

import java.util.Map;

import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.entities.Feature;
import renrano.driverapplication.common.entities.legacy_entities.ResultBidding;
import renrano.driverapplication.common.entities.legacy_entities.ResultMessage;
import renrano.driverapplication.common.entities.legacy_entities.ResultOrder;
import renrano.driverapplication.common.managers.NotificationCustomManager;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * These final fields are set from literals, which makes them constant variables, and that is
     * what lets them act as case labels in the string switch below; editing one changes the Type
     * value that is recognized.
     */
    private final String FEATURE = "feature";
    private final String PENDINGRIDE = "pending_ride";
    private final String MESSAGE = "message";
    private final String BIDDING = "bidding";
    private final String ACTIVEDRIVER = "active_driver";
    private final String RIDETRANSFERED = "transfer_ride";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Map<String, String> data = remoteMessage.getData();
        if (data.size() > 0)
        {
            // A Type that matches none of the cases is ignored, with no broadcast and no
            // notification.
            switch (data.get("Type"))
            {
                case FEATURE:
                    Feature feat = (Feature) ParseManager.deserialize(data.get("Feature").toString(), Feature.class);
                    CallReceiver(feat);
                    break;
                case PENDINGRIDE:
                    CallReceiverPendingRide(data);
                    break;
                case MESSAGE:
                    NotifyToDriver(data);
                    break;
                case BIDDING:
                    NotifyDriverBidding(data);
                    break;
                case ACTIVEDRIVER:
                    NotifyActiveDriver(data);
                    break;
                case RIDETRANSFERED:
                    CallReceiverTransferRide(data);
                    break;
            }
        }
    }

    /**
     * Sends the parsed Feature as the feature_obj extra under the FeatureStateReceiver action;
     * putExtra only compiles here because Feature is Parcelable or Serializable.
     */
    private void CallReceiver(Feature feat)
    {
        Intent intent = new Intent();
        intent.setAction("FeatureStateReceiver");
        intent.putExtra("feature_obj", feat);
        getBaseContext().sendBroadcast(intent);
    }

    private void CallReceiverTransferRide(Map<String, String> data)
    {
        int ride_id = 0;

        try
        {
            // Reads order_id here, while the pending-ride path reads id; if the JSON fails to
            // parse, ride_id stays 0 and is still broadcast.
            ride_id = new JSONObject(data.get("Order")).getInt("order_id");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction("RideTransferReciever");
        intent.putExtra("ride_id", ride_id);
        getBaseContext().sendBroadcast(intent);
    }

    private void CallReceiverPendingRide(Map<String, String> data)
    {
        int ride_id = 0;
        String ride_status= "";

        try
        {
            JSONObject obj = new JSONObject(data.get("Order"));
            ride_id = obj.getInt("id");
            ride_status = obj.getString("status");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Zero marks a payload that failed to parse or carried id 0, so no broadcast and no
        // notification is sent for it.
        if (ride_id != 0)
        {
            Intent intent = new Intent();
            intent.setAction("RideReceiver");
            intent.putExtra("ride_id", ride_id);
            intent.putExtra("systemOrderStatus", ride_status);
            getBaseContext().sendBroadcast(intent);

            if (!CacheManager.getUserID().isEmpty()) {
                // The Intent that was just broadcast is reused: setClass turns it into an explicit
                // Intent aimed at the screen the notification will open.
                intent.setClass(this, HomeActivity.class);
                // The cached in-ride value is compared with the ride id as text, so a driver whose
                // in-ride value is "42" gets no notification for ride 42, while any other ride
                // still notifies.
                if (!CacheManager.getInRideMode().equalsIgnoreCase(String.valueOf(ride_id))) {
                    NotificationCustomManager.CreateNotificationOnAddRide(intent, new ResultOrder(ride_id), getApplicationContext());
                }
            } else {
                // With no cached user id the notification opens the login screen instead, and the
                // in-ride check is skipped.
                intent.setClass(this, AuthorizationActivity.class);
                NotificationCustomManager.CreateNotificationOnAddRide(intent, new ResultOrder(ride_id), getApplicationContext());

            }
        }
    }

    private void NotifyToDriver(Map<String, String> data)
    {
        // A null result from deserialize skips both the broadcast and the notification.
        ResultMessage m = (ResultMessage) ParseManager.deserialize(data.get("Message"), ResultMessage.class);
        if (m != null)
        {
            // This Intent is only the target for a tap on the notification; the broadcast uses the
            // separate, action-only intentRecev.
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            Intent intentRecev = new Intent();
            intentRecev.setAction("new_message");
            intentRecev.putExtra("message_to_driver", m);
            getBaseContext().sendBroadcast(intentRecev);
            NotificationCustomManager.CreateNotificationOnReceivedMessage(intent, m, getApplicationContext());
        }
    }

    private void NotifyDriverBidding(Map<String, String> data)
    {
        ResultBidding bid = (ResultBidding) ParseManager.deserialize(data.get("Bidding"), ResultBidding.class);
        Intent intent = new Intent();
        intent.setAction("bidding");
        // Only the order count goes into the broadcast; the group is used only by the
        // notification.
        intent.putExtra("bidding_message", bid.numberOfOrders);
        getBaseContext().sendBroadcast(intent);
        NotificationCustomManager.CreateNotificationOnBidding(bid.group, bid.numberOfOrders, getApplicationContext());
    }

    private void NotifyActiveDriver(Map<String, String> data)
    {
        // Active arrives as text and is parsed to an int, so "1" gives 1, which is both broadcast
        // and passed to the notification.
        int active = Integer.valueOf(data.get("Active"));
        Intent intent = new Intent();
        intent.setAction("intent_active_driver");
        intent.putExtra("active_driver",active);
        getBaseContext().sendBroadcast(intent);
        NotificationCustomManager.CreateNotificationOnActiveDriver(active, "active", getApplicationContext());
    }
}
