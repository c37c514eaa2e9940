package renrano.driverapplication.common.entities.legacy_entities;

import java.util.List;

/**
 * A ride's stations merged with their passengers, and how many passengers board on the way.
 */
public class StationWrap {

    private final List<Station> list;
    private final int passengersCount;

    public StationWrap(List<Station> list, int passengersCount) {
        this.list = list;
        this.passengersCount = passengersCount;
    }

    public List<Station> getList() {
        return list;
    }

    public int getPassengersCount() {
        return passengersCount;
    }
}
