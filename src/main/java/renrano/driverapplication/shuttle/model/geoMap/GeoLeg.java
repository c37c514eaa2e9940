/*
 * One route leg, holding its steps in the order Gson reads them.
 */
package renrano.driverapplication.shuttle.model.geoMap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoLeg {
    @SerializedName("steps")
    public List<GeoStep> steps;
}
