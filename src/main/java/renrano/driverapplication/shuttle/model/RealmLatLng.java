/*
 * Latitude and longitude pair that Realm can store, mapped from the Gson keys lat and lng. Realm
 * needs the empty constructor to create instances.
 */
package renrano.driverapplication.shuttle.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RealmLatLng extends RealmObject {

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;


    public RealmLatLng() {
    }

    public RealmLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
