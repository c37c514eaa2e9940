/*
 * Dispatches three kinds of app broadcasts to separate listeners, chosen by the intent action:
 * driver activation, a new message for the driver, and a ride entering bidding. Each listener is
 * registered through its own setter and must be set before the matching action arrives. Actions
 * without a case, and intents with no action, are ignored. Each receiver instance opens a Realm
 * through RealmDb when constructed and wraps it in a MessagesAction.
 */
package renrano.driverapplication.common.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.realm.Realm;

import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.MessagesAction;
import renrano.driverapplication.common.entities.legacy_entities.ResultMessage;
import renrano.driverapplication.common.interfaces.OnDriverActivated;
import renrano.driverapplication.common.interfaces.OnReceiveNewMessage;
import renrano.driverapplication.common.interfaces.OnReceiveRideInBidding;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Opened as a field initializer, so every new receiver instance gets its own Realm, which the
     * MessagesAction below shares.
     */
    private Realm realm = new RealmDb().getRealm();
    MessagesAction messagesAction = new MessagesAction(realm);
    private OnDriverActivated onDriverActivated;
    private OnReceiveNewMessage onReceiveNewMessage;
    private OnReceiveRideInBidding onReceiveRideInBidding;

    public void setOnDriverActivated(OnDriverActivated onDriverActivated) {
        this.onDriverActivated = onDriverActivated;
    }

    public void setOnReceiveNewMessage(OnReceiveNewMessage onReceiveNewMessage) {
        this.onReceiveNewMessage = onReceiveNewMessage;
    }

    public void setOnReceiveRideInBidding(OnReceiveRideInBidding onReceiveRideInBidding) {
        this.onReceiveRideInBidding = onReceiveRideInBidding;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a null String would throw NullPointerException, so intents without an
        // action are dropped first.
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case "intent_active_driver":
                    // Defaults to 2 when the sender put no "active_driver" extra; the listener
                    // receives the raw integer.
                    int activeDriver = intent.getIntExtra("active_driver", 2);
                    onDriverActivated.DriverActivated(activeDriver);

                    break;

                case "new_message":
                    // The message arrives as a Serializable extra and is cast back to
                    // ResultMessage; a missing extra reaches the listener as null.
                    ResultMessage message = (ResultMessage) intent.getSerializableExtra("message_to_driver");
                    onReceiveNewMessage.receiveMessage(message);

                    break;

                case "bidding":

                    // Defaults to 0 when the "bidding_message" extra is absent.
                    int biddingMessage = intent.getIntExtra("bidding_message", 0);
                    onReceiveRideInBidding.rideInBidding(biddingMessage);

                    break;
            }
        }


    }
}
