/*
 * Response whose "orders" array becomes Order objects, which Order.sortOrders can arrange by date.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

import java.util.List;

public class ResultOrders extends ResultObject {

    @SerializedName("orders")
    public List<Order> orders;
}
