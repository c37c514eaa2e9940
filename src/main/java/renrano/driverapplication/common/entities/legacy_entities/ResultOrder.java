/*
 * Result holding one integer from the "Ride" key, which can also be set directly through the
 * constructor.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

public class ResultOrder extends ResultObject {
    @SerializedName("Ride")
    public int ride;

    public ResultOrder(int ride) {
        this.ride = ride;
    }
}
