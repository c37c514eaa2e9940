/*
 * Gson-mapped location settings read from capitalised keys: a point, a distance with its unit, and
 * title and message texts. Unlike the result classes here, it does not extend ResultObject.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;

public class LocationSettings {
    @SerializedName("Latitude")
    public double latitude;

    @SerializedName("Longitude")
    public double Longitude;

    @SerializedName("Distance")
    public double Distance;

    @SerializedName("Unit")
    public String Unit;

    @SerializedName("ContentMessage")
    public String contentMessage;

    @SerializedName("Title")
    public String title;

    @SerializedName("TitleMessage")
    public String titleMessage;
}
