/*
 * Gson result pairing one Ride with its list of Location objects, read from the Ride and
 * ListLocations keys.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Location;
import com.renrano.core.network.entity.common.Ride;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also needs every non-null Ride and Location it holds to be
 * Serializable.
 */
public class LocationListResult extends ResultObject implements Serializable {

    @SerializedName("Ride")
    public Ride ride;

    @SerializedName("ListLocations")
    public ArrayList<Location> ListLocations;

}
