/*
 * Four constants pairing add or edit with voucher or deposit image.
 */
package renrano.driverapplication.shuttle.enums;

public enum AWS_ACTION_FILE {
    EDIT_VOUCHER,
    ADD_VOUCHER,
    ADD_DEPOSIT_IMAGE,
    EDIT_DEPOSIT_IMAGE
}
