/*
 * Callback that delivers a received Order object to the listener.
 */
package renrano.driverapplication.common.interfaces;

import renrano.driverapplication.common.entities.legacy_entities.Order;

public interface OnReceiveOrderListener {
    void OnReceiverOrder(Order order);
}
