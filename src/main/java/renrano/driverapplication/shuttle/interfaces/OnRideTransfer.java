/*
 * Callback that reports a ride transfer by the ride's integer id.
 */
package renrano.driverapplication.shuttle.interfaces;

public interface OnRideTransfer {

    void rideTransfer(int rideId);
}
