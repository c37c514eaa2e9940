/* Stand-in for the interface the Realm annotation processor generates for RealmStation. */
package io.realm;

public interface renrano_driverapplication_common_database_realm_modules_RealmStationRealmProxyInterface {
    int realmGet$Id();
    double realmGet$Latitude();
    double realmGet$Longitude();
    String realmGet$RealmTimeAtStation();
    String realmGet$StationAddress();
    String realmGet$StationName();
    String realmGet$TimeAtStation();
    String realmGet$stationState();
    void realmSet$Id(int id);
    void realmSet$Latitude(double latitude);
    void realmSet$Longitude(double longitude);
    void realmSet$RealmTimeAtStation(String realmTimeAtStation);
    void realmSet$StationAddress(String stationAddress);
    void realmSet$StationName(String stationName);
    void realmSet$TimeAtStation(String timeAtStation);
    void realmSet$stationState(String stationState);
}
