package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request object to send to the server when get
 * the next ride if the app is closed when the driver
 * has accespet a ride.
 *
 * Json Request Example:
 *  {"CommuterGuid":"qwertyuiopasdfghjklzxcvbnm"}
 *
 */
public class GetNextRideRequest extends RequestObject {

    @SerializedName("CommuterGuid")
    public String CommuterGuid;

    /**
     * Unlike most requests in this package, an empty CommuterGuid is sent as is and is not
     * replaced.
     */
    public GetNextRideRequest(String CommuterGuid) {
        this.CommuterGuid = CommuterGuid;
    }
}
