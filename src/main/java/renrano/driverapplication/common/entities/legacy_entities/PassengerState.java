/*
 * Passenger progress values; Passenger stores their names as strings.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import java.io.Serializable;

public enum PassengerState implements Serializable {
    ON, OFF, PICKUP, NOSHOW, DROP, DEFAULT
}
