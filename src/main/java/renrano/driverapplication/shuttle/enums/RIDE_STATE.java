/*
 * Four constants declared TO_GOTIT, TO_START, IN_RIDE_A, IN_RIDE_B, with ordinals 0 to 3.
 */
package renrano.driverapplication.shuttle.enums;

public enum RIDE_STATE {
    TO_GOTIT,
    TO_START,
    IN_RIDE_A,
    IN_RIDE_B
}
