/*
 * Callback that passes the number of a ride in bidding.
 */
package renrano.driverapplication.common.interfaces;

public interface OnReceiveRideInBidding {
    void rideInBidding(int rideNbr);
}
