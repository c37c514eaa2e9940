/*
 * Package-private abstract base whose order methods are all empty defaults, so a subclass
 * overrides only the ones it needs. IsContains returns -1 unless a subclass overrides it.
 */
package renrano.driverapplication.common.interfaces;

import java.util.List;

import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.enums.ORDERACTION;

abstract class OrderActions {
    void AddOrder(Order order) {
    }

    void UpdateOrder(Order order, ORDERACTION actionOrder) {

    }

    int IsContains(List<Order> result, Order currentOrder) {
        return -1;
    }

    void RemoverOrder(Order order) {

    }

    void RemoverOrder(String orderId) {

    }

    void GetOrdr(String orderNumber) {

    }
}
