package renrano.driverapplication.enums;

/**
 * How a passenger pays; the name is shown to the driver.
 */
public enum PaymentType {
    Cash, CC, DirectBill, Voucher
}
