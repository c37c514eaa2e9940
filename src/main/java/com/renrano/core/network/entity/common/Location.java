/*
 * Stores a latitude/longitude pair with a display title, mapped by Gson and Serializable. It
 * converts to and from the Maps LatLng type. Address.toString shows this title whenever it is not
 * empty.
 */
package com.renrano.core.network.entity.common;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable
{
    @SerializedName("Latitude")
    public double Latitude;

    @SerializedName("Longitude")
    public double Longitude;

    @SerializedName("Title")
    public String Title;

    public Location(double latitude, double longitude,String title)
    {
        Latitude = latitude;
        Longitude = longitude;
        Title = title;
    }

    public Location(double latitude, double longitude)
    {
        Latitude = latitude;
        Longitude = longitude;
        // Sets an empty title rather than null, so Address.toString skips it and falls back to the
        // address parts.
        Title = "";
    }

    /**
     * latLng must not be null, because its fields are read directly.
     */
    public Location(com.google.android.gms.maps.model.LatLng latLng,String title)
    {
        Latitude = latLng.latitude;
        Longitude = latLng.longitude;
        Title = title;
    }

    public com.google.android.gms.maps.model.LatLng toLatLng()
    {
        return new LatLng(Latitude,Longitude);
    }
}
