/*
 * Holds one stop on a route, filled by Gson from JSON keys such as name, lat, lng and id, and
 * Serializable so the whole object can be passed on as one value. getLocation builds a fresh Maps
 * LatLng from the two coordinates on each call. The passenger lists and the station state are kept
 * beside the parsed data.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Station implements Serializable {

    @SerializedName("name")
    public String StationName;

    @SerializedName("lat")
    public double Latitude;

    @SerializedName("lng")
    public double Longitude;

    @SerializedName("id")
    public int Id;

    /**
     * Has no SerializedName, so Gson matches it by the field name StationAddress itself; otherwise
     * the constructor or setter fills it.
     */
    public String StationAddress;

    @SerializedName("off")
    public ArrayList<Integer> passengerOff;

    @SerializedName("on")
    public ArrayList<Integer> passengerOn;

    @SerializedName("timeAtStation")
    public String TimeAtStation;

    /**
     * Also unannotated; the constructor sets it, and a Gson parse leaves it null unless the JSON
     * has a key named stationState.
     */
    public StationState stationState;

    @SerializedName("timeAtStation2")
    public String RealmTimeAtStation;


    public Station() {
    }

    /**
     * Takes latitude before longitude, the same order getLocation passes them to LatLng.
     */
    public Station(int id, String stationName, String stationAddress, double latitude, double longitude, String timeAtStation, String realmTimeAtStation, StationState stationState) {
        Id = id;
        StationName = stationName;
        StationAddress = stationAddress;
        Longitude = longitude;
        Latitude = latitude;
        TimeAtStation = timeAtStation;
        this.stationState = stationState;
        RealmTimeAtStation = realmTimeAtStation;
    }

    public String getRealmTimeAtStation() {

        return RealmTimeAtStation;
    }

    public void setRealmTimeAtStation(String realmTimeAtStation) {
        this.RealmTimeAtStation = realmTimeAtStation;
    }

    public String getStationAddress() {
        return StationAddress;
    }

    public void setStationAddress(String stationAddress) {
        StationAddress = stationAddress;
    }

    public int getId() {
        return Id;
    }

    public String getStationName() {
        return StationName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public ArrayList<Integer> getPassengerOn() {
        return passengerOn;
    }

    public ArrayList<Integer> getPassengerOff() {
        return passengerOff;
    }

    public String getTimeAtStation() {
        return TimeAtStation;
    }

    public LatLng getLocation() {
        return new LatLng(this.Latitude, this.Longitude);
    }

    /**
     * Starts as an empty list, unlike passengerOn and passengerOff, which stay null when the JSON
     * lacks those keys.
     */
    public ArrayList<Passenger> passengers = new ArrayList<>();

    public ArrayList<Passenger> getPassengers() {
        return passengers;
    }
}
