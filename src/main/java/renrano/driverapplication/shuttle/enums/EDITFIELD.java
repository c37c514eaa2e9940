/*
 * Two constants, EMAIL and PHONE, with EMAIL at ordinal 0.
 */
package renrano.driverapplication.shuttle.enums;

public enum EDITFIELD{
    EMAIL,
    PHONE
}
