/*
 * Describes one priced offer for an order as mapped from JSON, along with its vehicle and the
 * commuters on it.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RideOffer
{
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

    @SerializedName("EstimatedDurationInMinutes")
    public int EstimatedDurationInMinutes;

    /**
     * The field commuterList reads the JSON key "Commuters".
     */
    @SerializedName("Commuters")
    public List<Commuter> commuterList;
}
