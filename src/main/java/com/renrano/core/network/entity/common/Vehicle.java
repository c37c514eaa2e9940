/*
 * Describes a vehicle by plate, image URL and type string, mapped by Gson and Serializable. Ride
 * and both offer classes nest it.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vehicle implements Serializable
{
    @SerializedName("CarNumber")
    public String CarNumber;

    @SerializedName("ImageUrl")
    public String ImageUrl;

    @SerializedName("Type")
    public String Type;
}
