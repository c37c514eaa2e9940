/*
 * Gson-mapped holding location with a title, coordinates, a distance and its type, notification
 * texts and an optional polygon of points.
 */
package renrano.driverapplication.common.entities.features.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.util.List;

import renrano.driverapplication.shuttle.model.RealmLatLng;

public class Holding extends FeatureObject {
    @SerializedName("locationTitle")
    public String locationTitle;
    @SerializedName("address")
    public String address;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("distance")
    public double distance;
    @SerializedName("typeDistance")
    public String typeDistance;
    @SerializedName("notificationTitle")
    public String notificationTitle;
    @SerializedName("notificationContent")
    public String notificationContent;
    @SerializedName("polygon")
    public List<RealmLatLng> polygon;

    /**
     * Builds a fresh RealmList of new RealmLatLng objects from each point's lat and lng, so the
     * result shares no elements with polygon. A null polygon gives an empty list.
     */
    public RealmList<RealmLatLng> getRealmListPolygon() {
        RealmList<RealmLatLng> realmList = new RealmList<>();
        if (polygon != null) {
            for (int i = 0; i < polygon.size(); i++)
                realmList.add(new RealmLatLng(polygon.get(i).lat, polygon.get(i).lng));
        }
        return realmList;
    }

    public Holding() {
    }

}
