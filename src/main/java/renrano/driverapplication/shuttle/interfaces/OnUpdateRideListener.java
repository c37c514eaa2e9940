/*
 * Callback that carries a ride's integer id with a note string.
 */
package renrano.driverapplication.shuttle.interfaces;

public interface OnUpdateRideListener {
    void onUpdateRideListener(int idRide,String note);
}
