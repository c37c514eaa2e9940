/*
 * A Gson-mapped record of a named feature: SerializedName binds each JSON key to a field, and
 * Serializable lets it travel in a Bundle or Intent.
 */
package renrano.driverapplication.common.entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

import java.io.Serializable;

public class Feature extends ResultObject implements Serializable {
    @SerializedName("name")
    public String Name;

    @SerializedName("id")
    public int Id;

    @SerializedName("feature_values")
    public String FeatureValues;

    @SerializedName("active")
    public boolean Active;

}
