/*
 * Four constants, CC, CASH, VOUCHER and DIRECT, with ordinals 0 through 3.
 */
package renrano.driverapplication.shuttle.enums;

public enum PAYMENTMETHOD {
    CC,
    CASH,
    VOUCHER,
    DIRECT
}
