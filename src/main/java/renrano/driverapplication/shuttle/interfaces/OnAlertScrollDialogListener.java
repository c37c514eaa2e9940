/*
 * Callback pair that an implementer gets for a yes or a no choice.
 */
package renrano.driverapplication.shuttle.interfaces;

public interface OnAlertScrollDialogListener {

    void OnYesClick();
    void OnNoClick();
}
