/*
 * One route, holding the list of legs read from the "legs" key.
 */
package renrano.driverapplication.shuttle.model.geoMap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoRoute {
    @SerializedName("legs")
    public List<GeoLeg> legs;
}
