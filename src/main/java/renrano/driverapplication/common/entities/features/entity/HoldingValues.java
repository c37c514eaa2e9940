/*
 * Groups the holding feature payload under the same keys as ParseValues. When
 * holding_place_selection_on is absent, selectionOn stays false.
 */
package renrano.driverapplication.common.entities.features.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HoldingValues extends FeatureObject {
    @SerializedName("holding_location")
    public List<Holding> holdingLocations;
    @SerializedName("holding_places")
    public List<String> holdingPlaces;
    @SerializedName("holding_place_selection_on")
    public boolean selectionOn;

    public HoldingValues() {
    }
}
