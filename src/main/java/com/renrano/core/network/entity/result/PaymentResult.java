/*
 * Gson result of a payment: a success flag, a ride id and the ride's details.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;

public class PaymentResult extends ResultObject {

    @SerializedName("WasSuccessful")
    public boolean WasSuccessful;

    /**
     * An int, so an absent key gives 0 rather than null.
     */
    @SerializedName("RideId")
    public int RideId;

    @SerializedName("Vehicle")
    public String Vehicle;

    @SerializedName("Origin")
    public String Origin;

    @SerializedName("Destination")
    public String Destination;

    /**
     * Date and Time are kept as the strings received; nothing here parses them.
     */
    @SerializedName("Date")
    public String Date;

    @SerializedName("Time")
    public String Time;

    /**
     * Adults, Kids and Bags are strings, so callers convert them before doing arithmetic.
     */
    @SerializedName("Adults")
    public String Adults;

    @SerializedName("Kids")
    public String Kids;

    @SerializedName("Bags")
    public String Bags;

}
