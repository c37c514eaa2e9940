/*
 * Callback reporting a driver activation status as an int code.
 */
package renrano.driverapplication.common.interfaces;

public interface OnDriverActivated {
    void DriverActivated(int status);
}
