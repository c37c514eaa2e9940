package renrano.driverapplication.enums;

/**
 * What the ride map shows: a planned ride, a pending ride offered for acceptance, or a ride under way.
 */
public enum MODEMAP {
    DefaultMode, AcceptRideMode, ActiveRideMode
}
