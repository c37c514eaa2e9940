/*
 * Result with the driver id as a String, unlike ActiveDriverResult's int, plus a token and a
 * success boolean read from JSON.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

public class DriverLegacyResult extends ResultObject {
    @SerializedName("driverid")
    public String DriverId;

    @SerializedName("token")
    public String LegacyToken;

    @SerializedName("success")
    public boolean Success;

}
