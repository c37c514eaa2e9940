/*
 * Callback with no arguments, run when a dialog action is taken.
 */
package renrano.driverapplication.common.interfaces;

public interface OnActionDialogListener {
    void OnAction();
}
