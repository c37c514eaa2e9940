/*
 * Gson result holding the commuter's rides as Ride objects.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Ride;

import java.util.ArrayList;

public class GetCommuterRidesResult extends ResultObject {

    /**
     * The JSON key is Rides; the field stays null when the key is absent.
     */
    @SerializedName("Rides")
    public ArrayList<Ride> ListRides;
}
