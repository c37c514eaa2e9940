/*
 * Callback that gets a Ride, the ACTION for it, a car string and two Button views that the
 * implementer may change.
 */
package renrano.driverapplication.shuttle.interfaces;

import android.widget.Button;

import renrano.driverapplication.shuttle.enums.ACTION;
import renrano.driverapplication.shuttle.model.Ride;

public interface OnUpdateStatusRide {

    void UpdateStatusRide(Ride ride, Button buttonText, Button buttonHeader, ACTION action,String carAssign);
}
