/*
 * Four constants; ordinals follow declaration order, START 0 through END_RIDE 3.
 */
package renrano.driverapplication.shuttle.enums;

public enum ACTION {
    START,
    GOT_IT,
    IN_RIDE,
    END_RIDE
}
