package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Ride request object to send to the server when the driver
 * accespt the ride request.
 *
 * Json Request Example:
 *  {"RideId":1234}
 *
 */
public class AcceptRideRequest extends RequestObject {

    /**
     * Private with no getter, so it is only read when Gson writes it under the "RideId" key.
     */
    @SerializedName("RideId")
    private int RideId;

    public AcceptRideRequest(int rideId) {
        RideId = rideId;
    }
}
