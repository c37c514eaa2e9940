/*
 * Serializable callback requesting a scan for a Passenger, with a scan type and a number.
 */
package renrano.driverapplication.common.interfaces;

import java.io.Serializable;

import renrano.driverapplication.common.entities.legacy_entities.Passenger;

public interface OnScanRequestListener extends Serializable {
    void OnScanRequest(Passenger passenger, int scanType, int number);
}
