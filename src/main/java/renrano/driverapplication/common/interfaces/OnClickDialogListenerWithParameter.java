/*
 * Dialog click callback that hands the listener an int position.
 */
package renrano.driverapplication.common.interfaces;

public interface OnClickDialogListenerWithParameter {
    void OnClickDialogWithParameter(int position);
}
