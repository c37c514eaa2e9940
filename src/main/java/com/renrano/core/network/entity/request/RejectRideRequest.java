package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Ride request object to send to the server when the driver
 * rejects a ride request.
 *
 * Json Request Example:
 *  {"RideId":1234}
 *
 */
public class RejectRideRequest extends RequestObject {

    /**
     * Private and only read by Gson, which writes it under "RideId".
     */
    @SerializedName("RideId")
    private int RideId;

    public RejectRideRequest(int RideId) {
        this.RideId = RideId;
    }
}
