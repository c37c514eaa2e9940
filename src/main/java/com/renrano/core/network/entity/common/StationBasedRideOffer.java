/*
 * Repeats the fields of RideOffer and adds pickup and drop-off stations, a pickup date and time,
 * and distances to both stations. It does not inherit from RideOffer and, unlike it, is
 * Serializable.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StationBasedRideOffer implements Serializable
{
    /**
     * Reads the JSON key "__type" into type; nothing here checks its value.
     */
    @SerializedName("__type")
    public String type;

    @SerializedName("RideOfferTypeId")
    public int RideOfferTypeId;

    @SerializedName("Price")
    public float Price;

    @SerializedName("Note")
    public String Note;

    @SerializedName("Vehicle")
    public Vehicle Vehicle;

    @SerializedName("OrderGuid")
    public String OrderGuid;

    /**
     * The pickup date and time stay separate strings and are not parsed.
     */
    @SerializedName("PickupDate")
    public String PickUpDate;

    @SerializedName("PickupTime")
    public String PickUpTime;

    @SerializedName("EstimatedDurationInMinutes")
    public int EstimatedDurationInMinutes;

    @SerializedName("PickupStation")
    public Address PickupStation;

    @SerializedName("DropOffStation")
    public Address DropOffStation;

    /**
     * Both distances are ints, and their unit is not stated here.
     */
    @SerializedName("DistanceToDropOffStation")
    public int DistanceToDropOffStation;

    @SerializedName("DistanceToPickUpStation")
    public int DistanceToPickUpStation;

    @SerializedName("Commuters")
    public List<Commuter> commuterList;
}
