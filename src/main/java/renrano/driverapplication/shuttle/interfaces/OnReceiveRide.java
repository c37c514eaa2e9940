/*
 * Callback that tells its implementer a ride's integer id.
 */
package renrano.driverapplication.shuttle.interfaces;

public interface OnReceiveRide {
    void ReceiveRide(int rideId);
}
