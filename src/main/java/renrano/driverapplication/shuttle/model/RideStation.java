/*
 * One stop as built by Ride.rideStations: location and address text, formatted time, seat total,
 * coordinates, the running pickup and drop-off counts, and whether the stop is a pickup or a
 * drop-off. It is plain mutable state with getters and setters, plus a method that joins the
 * coordinates into one string.
 */
package renrano.driverapplication.shuttle.model;

import com.google.android.gms.maps.model.LatLng;

public class RideStation {

    private String Location;
    private String Address;
    private String Time;
    private int Pax;
    private LatLng GeoLocation;
    private int pickUps;
    private int dropOffs;
    /**
     * Package-private, unlike the other fields. It is null after the empty constructor and for an
     * empty first station in rideStations.
     */
    STATIONSTATE stationstate_enum;

    public RideStation(String location, String address, String time, int pax, LatLng geoLocation, int pickUps, int dropOffs, STATIONSTATE stationstate_enum) {
        Location = location;
        Address = address;
        Time = time;
        Pax = pax;
        GeoLocation = geoLocation;
        this.pickUps = pickUps;
        this.dropOffs = dropOffs;
        this.stationstate_enum = stationstate_enum;
    }

    public RideStation() {

    }

    public int getPickUps() {
        return pickUps;
    }

    public void setPickUps(int pickUps) {
        this.pickUps = pickUps;
    }

    public int getDropOffs() {
        return dropOffs;
    }

    public void setDropOffs(int dropOffs) {
        this.dropOffs = dropOffs;
    }

    public STATIONSTATE getStationstate_enum() {
        return stationstate_enum;
    }

    public void setStationstate_enum(STATIONSTATE stationstate_enum) {
        this.stationstate_enum = stationstate_enum;
    }


    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getPax() {
        return Pax;
    }

    public void setPax(int pax) {
        Pax = pax;
    }

    public LatLng getGeoLocation() {
        return GeoLocation;
    }

    public void setGeoLocation(LatLng geoLocation) {
        GeoLocation = geoLocation;
    }

    /**
     * Joins latitude and longitude with a comma and no space, so 1.5 and -2.25 give 1.5,-2.25. It
     * throws NullPointerException when GeoLocation is null, which rideStations produces for an
     * empty first station.
     */
    public String geoLocationString() {
        return GeoLocation.latitude + "," + GeoLocation.longitude;
    }

    public enum STATIONSTATE {
        PICKUP, DROPOFF
    }


}
