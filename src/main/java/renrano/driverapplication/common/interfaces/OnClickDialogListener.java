/*
 * Callback from a dialog click, passing an int to the listener.
 */
package renrano.driverapplication.common.interfaces;

public interface OnClickDialogListener {
    void OnClickDialog(int number);
}
