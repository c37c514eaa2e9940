/*
 * Top level of a directions reply that Gson reads: a code plus routes, which hold legs, which in
 * turn hold steps.
 */
package renrano.driverapplication.shuttle.model.geoMap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoDirection {
    @SerializedName("code")
    public String code;
    @SerializedName("routes")
    public List<GeoRoute> routes;
}
