package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class for sending status of an order to the server.
 *
 * Json Request Example:
 *  {"OrderId":"1243-45", "StatusOrder":"false"}
 */
public class UpdateOrderStatusRequest extends RequestObject {
    // TODO: The order status to be represented by a data type
    @SerializedName("OrderId")
    private String OrderId;
    @SerializedName("StatusOrder")
    private boolean StatusOrder;

    /**
     * Constructor
     * @param OrderId the order id
     * @param StatusOrder the stator of the order
     */
    public UpdateOrderStatusRequest(String OrderId, boolean StatusOrder) {
        // Both fields are private with no getters, so only Gson reads them. OrderId is a String
        // here, unlike the int in OrderRequest.
        this.OrderId = OrderId;
        this.StatusOrder = StatusOrder;
    }
}
