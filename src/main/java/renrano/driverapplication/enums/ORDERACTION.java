package renrano.driverapplication.enums;

/**
 * How a ride list changes: an order is added or removed.
 */
public enum ORDERACTION {
    ADD, DELETE
}
