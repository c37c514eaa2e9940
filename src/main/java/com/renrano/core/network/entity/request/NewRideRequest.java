package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Ride request object to send to the server when the driver
 * accepetes a ride calling a new node in the server.<br>
 * Json Request Example:
 *  {"RideId":1234}
 *
 */
public class NewRideRequest extends RequestObject {
    /**
     * Same body shape as AcceptRideRequest and EndRideRequest: a single "RideId" number.
     */
    @SerializedName("RideId")
    public int RideId;

    public NewRideRequest(int RideId) {
        this.RideId = RideId;
    }
}
