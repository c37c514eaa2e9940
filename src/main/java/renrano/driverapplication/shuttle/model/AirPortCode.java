/*
 * Airport choices: three airport codes and a fourth value, SELECTALL.
 */
package renrano.driverapplication.shuttle.model;

public enum AirPortCode {
    JFKAirport,
    EWRAirport,
    LGAAirport,
    SELECTALL
}
