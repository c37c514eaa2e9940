/*
 * Callback that hands a whole Ride object to its implementer.
 */
package renrano.driverapplication.shuttle.interfaces;

import renrano.driverapplication.shuttle.model.Ride;

public interface OnOpenRide {
    void openRide(Ride ride);
}
