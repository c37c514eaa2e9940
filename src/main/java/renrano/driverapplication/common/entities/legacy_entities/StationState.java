/*
 * Three states a station can be in: UP, DOWN or DEFAULT.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import java.io.Serializable;

public enum StationState implements Serializable {
    UP, DOWN, DEFAULT
}
