/*
 * Holds one station as a Realm model: an id, a name, an address, two time strings, a coordinate
 * pair and a state string. Each field has a realmGet$/realmSet$ pair from the Realm proxy
 * interface. The full constructor writes every value through those setters, so when the object is
 * a Realm proxy the proxy's overrides receive them. Both constructors first call
 * realm$injectObjectContext when the instance is a RealmObjectProxy, so a proxy has its context
 * before any setter runs.
 */
package renrano.driverapplication.common.database.realm_modules;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.renrano_driverapplication_common_database_realm_modules_RealmStationRealmProxyInterface;

import renrano.driverapplication.common.entities.legacy_entities.Passenger;

public class RealmStation extends RealmObject
        implements renrano_driverapplication_common_database_realm_modules_RealmStationRealmProxyInterface {

    /**
     * Station identifier, set through realmSet$Id by the full constructor.
     */
    public int Id;
    public String StationName;
    public String StationAddress;
    /**
     * TimeAtStation and RealmTimeAtStation are kept as two separate strings, filled from
     * timeAtStationString and realmTimeAtStation; nothing here parses them or checks their format.
     */
    public String TimeAtStation;
    public String RealmTimeAtStation;
    public double Latitude;
    public double Longitude;

    /**
     * Free-form state string; any value, null included, is stored as given.
     */
    public String stationState;

    /**
     * No-argument constructor, which Realm needs to create instances; it only injects the proxy
     * context.
     */
    public RealmStation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // The passenger list is accepted but not stored on the station.
    public RealmStation(int id, String stationName, String stationAddress, double latitude, double longitude,
                        String timeAtStationString, String realmTimeAtStation, RealmList<Passenger> Passengers, String stationState) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Setters are used instead of direct field writes so a proxy subclass can take each value;
        // their order has no effect because each call writes a different field.
        realmSet$Id(id);
        realmSet$StationName(stationName);
        realmSet$StationAddress(stationAddress);
        realmSet$Latitude(latitude);
        realmSet$Longitude(longitude);
        realmSet$TimeAtStation(timeAtStationString);
        realmSet$RealmTimeAtStation(realmTimeAtStation);
        realmSet$stationState(stationState);
    }

    /**
     * The realmGet$ and realmSet$ methods below only read and write the plain fields; a proxy
     * subclass may override them.
     */
    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public double realmGet$Latitude() {
        return Latitude;
    }

    @Override
    public double realmGet$Longitude() {
        return Longitude;
    }

    @Override
    public String realmGet$RealmTimeAtStation() {
        return RealmTimeAtStation;
    }

    @Override
    public String realmGet$StationAddress() {
        return StationAddress;
    }

    @Override
    public String realmGet$StationName() {
        return StationName;
    }

    @Override
    public String realmGet$TimeAtStation() {
        return TimeAtStation;
    }

    @Override
    public String realmGet$stationState() {
        return stationState;
    }

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public void realmSet$Latitude(double latitude) {
        Latitude = latitude;
    }

    @Override
    public void realmSet$Longitude(double longitude) {
        Longitude = longitude;
    }

    @Override
    public void realmSet$RealmTimeAtStation(String realmTimeAtStation) {
        RealmTimeAtStation = realmTimeAtStation;
    }

    @Override
    public void realmSet$StationAddress(String stationAddress) {
        StationAddress = stationAddress;
    }

    @Override
    public void realmSet$StationName(String stationName) {
        StationName = stationName;
    }

    @Override
    public void realmSet$TimeAtStation(String timeAtStation) {
        TimeAtStation = timeAtStation;
    }

    @Override
    public void realmSet$stationState(String stationState) {
        this.stationState = stationState;
    }
}
