/*
 * Innermost directions level; it keeps each step's geometry as raw text.
 */
package renrano.driverapplication.shuttle.model.geoMap;

import com.google.gson.annotations.SerializedName;

public class GeoStep {
    @SerializedName("geometry")
    public String geometry;
}
