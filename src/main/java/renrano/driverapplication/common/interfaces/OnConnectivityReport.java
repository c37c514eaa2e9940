/*
 * Callback that passes a connectivity status as a single boolean.
 */
package renrano.driverapplication.common.interfaces;

public interface OnConnectivityReport {
    void Report(boolean status);
}
