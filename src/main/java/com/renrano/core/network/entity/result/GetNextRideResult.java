/*
 * Gson result wrapping a single NextRide.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.NextRide;

public class GetNextRideResult extends ResultObject {
    /**
     * The key is lowercase nextRide, unlike the capitalised keys elsewhere.
     */
    @SerializedName("nextRide")
    public NextRide nextRide;
}
