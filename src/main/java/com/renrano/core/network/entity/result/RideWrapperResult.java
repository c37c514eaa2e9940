/*
 * Gson result wrapping one Ride under the Ride key.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Ride;

public class RideWrapperResult extends ResultObject {

    @SerializedName("Ride")
    public Ride Ride;
}
