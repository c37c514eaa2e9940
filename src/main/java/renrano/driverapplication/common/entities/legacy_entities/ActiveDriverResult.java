/*
 * Network result holding a driver id from "driverid" and an integer from "active", both read by
 * Gson.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

public class ActiveDriverResult extends ResultObject {
    @SerializedName("driverid")
    public int DriverId;

    @SerializedName("active")
    public int active;
}
