/*
 * Gson result wrapping the single Ride read from the Ride key.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Ride;

public class NewRideResult extends ResultObject {

    @SerializedName("Ride")
    public Ride ride;
}
