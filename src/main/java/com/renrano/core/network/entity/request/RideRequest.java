package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Ride request object to send to the server when the user creates
 * a new order for performing a ride.
 *
 * Json Request Example:
 *  {"RideId":1, "CommuterGuid":"qwertyuiopasdfghjklzxcvbnm", "OrderId":1}
 *
 */
public class RideRequest extends RequestObject {

    @SerializedName("RideId")
    public int RideId;
    @SerializedName("CommuterGuid")
    public String CommuterGuid;
    @SerializedName("OrderId")
    public int OrderId;

    // Constructor for simple ride request
    public RideRequest(int RideId) {
        // With this constructor CommuterGuid stays null and OrderId stays 0.
        this.RideId = RideId;
    }

    // Constructor for newer ride requests
    public RideRequest(String CommuterGuid, int OrderId, int RideId) {
        // An empty CommuterGuid becomes the string of new UUID(0L, 0L). A null one throws
        // NullPointerException, which the one-argument constructor never does.
        this.CommuterGuid = CommuterGuid.equals("") ? new UUID(0L, 0L).toString() : CommuterGuid;
        this.OrderId = OrderId;
        this.RideId = RideId;
    }
}
