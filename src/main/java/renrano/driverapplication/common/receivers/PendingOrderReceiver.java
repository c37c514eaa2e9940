/*
 * Handles the "RideReceiver" broadcast in a mode picked by the constructor used. With a ride
 * listener the pushed id is passed on at once. With an order listener, an HTTP GET lists the
 * driver's open orders, and its callback hands over the matching one. The request uses the company
 * URL stored in Realm plus the logged-in user id and legacy token kept in CacheManager.
 */
package renrano.driverapplication.common.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrano.core.cache.CacheManager;
import com.renrano.core.network.parse.ParseManager;

import java.util.HashMap;

import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.ResultOrders;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.common.interfaces.OnReceiveOrderListener;
import renrano.driverapplication.shuttle.interfaces.OnReceiveRide;

/**
 * Forwards ride ids from "RideReceiver" broadcasts to the OnReceiveRide listener given to the
 * constructor, or the whole order to an OnReceiveOrderListener.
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
        // Any other action passes through with no effect.
        if(intent.getAction().equals("RideReceiver")){
            // A missing extra yields 0, which is still forwarded; on the order path it becomes the
            // id string "0".
            int orderId = intent.getIntExtra("ride_id",0);
            // The two checks are independent, but each constructor sets at most one listener, so
            // at most one branch runs; the no-argument form runs neither.
            if (receiveRide != null){
                receiveRide.ReceiveRide(orderId);
            }
            if (onReceiveOrderListener != null){
                loadOrder(String.valueOf(orderId));
            }
        }

    }

    /**
     * The push names the order only by id; its listener gets the whole order, as the driver's
     * orders at the company's server hold it.
     */
    private void loadOrder(final String orderId) {
        // Reads the stored RealmCompany, whose URL becomes the request base further down, so a
        // company record must exist before an order push arrives.
        RealmCompany company = (RealmCompany) new CompanyAction(new RealmDb().getRealm()).read(RealmCompany.class);
        HashMap<String, String> params = new HashMap<>();
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        // Only orders in these four statuses are requested, so an order in any other status is
        // never found and the listener is not called.
        params.put("statuses", "sent,received,approved,In Route");
        params.put("token", CacheManager.getLegacyServerToken());
        HttpGetMethod get = new HttpGetMethod(result -> {
            ResultOrders orders = (ResultOrders) ParseManager.deserialize(result, ResultOrders.class);
            if (orders != null && orders.orders != null) {
                for (Order order : orders.orders) {
                    // Compares the server's Id string with the decimal form of the pushed int,
                    // e.g. ride_id 42 matches an order whose Id is "42". Every match is delivered,
                    // and no match means no callback.
                    if (order.Id.equals(orderId)) {
                        onReceiveOrderListener.OnReceiverOrder(order);
                    }
                }
            }
        });
        // The page name and action constant choose the orders query, and the params map supplies
        // the driver id, statuses and token; the base URL is set separately just after.
        get.setParams("driver.asp", LegacyAction.ORDERACTION, params);
        get.setURL(company.getUrl());
        get.execute();
    }
}
