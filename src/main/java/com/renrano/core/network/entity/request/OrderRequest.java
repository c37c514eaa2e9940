package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Order request object to send to the server when the driver
 * accepetes a ride.
 *
 * Json Request Example:
 *  {"OrderId":1234}
 *
 */
public class OrderRequest extends RequestObject {
    /**
     * Sent as a JSON number, whereas UpdateOrderStatusRequest carries its order id as a String.
     */
    @SerializedName("OrderId")
    public int OrderId;

    public OrderRequest(int OrderId) {
        this.OrderId = OrderId;
    }
}
