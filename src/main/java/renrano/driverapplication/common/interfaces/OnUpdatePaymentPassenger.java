/*
 * Serializable callback passing four Strings: recurring id, customer id, state and status code.
 */
package renrano.driverapplication.common.interfaces;

import java.io.Serializable;

public interface OnUpdatePaymentPassenger extends Serializable {
    void UpdatePayment(String recurringId, String customerId, String state, String statusCode);
}
