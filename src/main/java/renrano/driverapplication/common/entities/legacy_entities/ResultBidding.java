/*
 * Bidding result with a group name from "Group" and an order count from "OrdersNumber".
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

public class ResultBidding extends ResultObject {
    @SerializedName("Group")
    public String group;

    @SerializedName("OrdersNumber")
    public int numberOfOrders;
}
