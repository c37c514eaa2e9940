/*
 * Gson result pairing one Ride with its Location list, read from the key Locations rather than
 * ListLocations.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Location;
import com.renrano.core.network.entity.common.Ride;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also needs the held Ride and Location objects to be Serializable.
 */
public class RideResult extends ResultObject implements Serializable {

    @SerializedName("Ride")
    public Ride ride;

    @SerializedName("Locations")
    public ArrayList<Location> Locations;


}
