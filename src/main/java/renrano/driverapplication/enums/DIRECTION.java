package renrano.driverapplication.enums;

/**
 * Ride direction: A is departures (to the terminal), B is arrivals (from it), as Constant.DEPARTURES
 * and Constant.ARRIVALS.
 */
public enum DIRECTION {
    A, B
}
