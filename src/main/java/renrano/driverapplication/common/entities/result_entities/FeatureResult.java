/*
 * Response wrapper, extending ResultObject, whose features JSON array Gson parses into a list of
 * Feature objects.
 */
package renrano.driverapplication.common.entities.result_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

import java.util.List;

import renrano.driverapplication.common.entities.Feature;

public class FeatureResult extends ResultObject {
    @SerializedName("features")
    public List<Feature> featureList;
}
