/*
 * Gson result pairing one Driver with that driver's list of rides.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Driver;
import com.renrano.core.network.entity.common.Ride;

import java.util.ArrayList;

public class GetDriverRidesResult extends ResultObject {

    /**
     * The field shares its type's name, so in expressions inside this class Driver means the
     * field.
     */
    @SerializedName("Driver")
    public Driver Driver;
    @SerializedName("ListRides")
    public ArrayList<Ride> ListRides;

}
