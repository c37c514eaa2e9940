/*
 * Callback with no arguments, used to raise a zero-result alert.
 */
package renrano.driverapplication.common.interfaces;

public interface OnZeroResultResponse {
    void OnZeroResultAlert();
}
