/*
 * Callback with no arguments, fired to signal an update.
 */
package renrano.driverapplication.common.interfaces;

public interface OnUpdateNewListener {
    void OnUpdate();
}
