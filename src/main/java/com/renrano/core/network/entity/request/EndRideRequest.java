package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request object to send to the server when the driver
 * ends a ride.
 *
 * Json Request Example:
 *  {"RideId":1234}
 *
 */
public class EndRideRequest extends RequestObject {
    @SerializedName("RideId")
    public int RideId;

    /**
     * RideId goes out as a JSON number under the "RideId" key.
     */
    public EndRideRequest(int RideId) {
        this.RideId = RideId;
    }
}
