/*
 * Builds a ride request for Gson to send as JSON: who asks, when, from where to where, and for how
 * many people and bags. Every constructor except the empty one generates a fresh random OrderGuid.
 * Each of them also replaces an empty commuter Guid with the all-zero UUID text. The Place variant
 * turns Maps places into Address values through AddressUtils.buildAddress, so it declares
 * IOException.
 */
package com.renrano.core.network.entity.common;

import com.google.android.gms.location.places.Place;
import com.google.gson.annotations.SerializedName;
import com.renrano.core.utils.AddressUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

public class Order implements Serializable
{
    @SerializedName("Id")
    public int Id;

    @SerializedName("OrderGuid")
    public String OrderGuid;

    @SerializedName("CommuterGuid")
    public String CommuterGuid;

    @SerializedName("Date")
    public String Date;

    @SerializedName("PickupDateTime")
    public String PickupDateTime;

    /**
     * Only the last constructor sets this flag; the others leave it false.
     */
    @SerializedName("isDepartTime")
    public boolean isDepartTime;

    @SerializedName("Adults")
    public int Adults;

    @SerializedName("LargeBags")
    public int LargeBags;

    @SerializedName("KidsUnderThree")
    public int KidsUnderThree;

    @SerializedName("Origin")
    public Address Origin;

    @SerializedName("Destination")
    public Address Destination;

    @SerializedName("isAccesibilityNeeds")
    public boolean isAccesibilityNeeds;

    /**
     * Leaves every field null, zero or false, including OrderGuid.
     */
    public Order() {
    }

    public Order(String commuterGuid ,String date,String pickupDateTime,Address origin,Address destination, int adults, int largeBags, int kidsUnderThree,boolean accesibilityNeeds)
    {
        // A new random Guid is made for each instance, so two Orders built from equal arguments
        // still get different OrderGuids.
        OrderGuid = UUID.randomUUID().toString();
        // commuterGuid must not be null, because equals is called on it. An empty string becomes
        // the all-zero UUID text.
        CommuterGuid = commuterGuid.equals("") ? new UUID(0,0).toString() : commuterGuid;
        Date = date;
        PickupDateTime = pickupDateTime;
        Origin = origin;
        Destination = destination;
        Adults = adults;
        LargeBags = largeBags;
        KidsUnderThree = kidsUnderThree;
        isAccesibilityNeeds = accesibilityNeeds;
    }

    public Order(String commuterGuid ,String date,String pickupDateTime,Place origin,Place destination, int adults, int largeBags, int kidsUnderThree,boolean accesibilityNeeds) throws IOException {

        OrderGuid = UUID.randomUUID().toString();
        CommuterGuid = commuterGuid.equals("") ? new UUID(0,0).toString() : commuterGuid;
        Date = date;
        PickupDateTime = pickupDateTime;

        Adults = adults;
        LargeBags = largeBags;
        KidsUnderThree = kidsUnderThree;
        isAccesibilityNeeds = accesibilityNeeds;
        // A null Place leaves Origin or Destination null. For a non-null Place, its LatLng and the
        // toString() of its address become the Location passed to buildAddress.
        if(origin != null)
        Origin = AddressUtils.buildAddress(new Location(origin.getLatLng(), origin.getAddress().toString()));

        if(destination != null)
        Destination = AddressUtils.buildAddress(new Location(destination.getLatLng(), destination.getAddress().toString()));
    }

    /**
     * This variant sets isDepartTime. It leaves Adults, LargeBags and KidsUnderThree at zero and
     * isAccesibilityNeeds false.
     */
    public Order(String commuterGuid, String date, String pickupDateTime,boolean isDepartTime, Address origin, Address destination) {
        CommuterGuid = commuterGuid.equals("") ? new UUID(0,0).toString() : commuterGuid;
        Date = date;
        OrderGuid  = UUID.randomUUID().toString();
        PickupDateTime = pickupDateTime;
        this.isDepartTime = isDepartTime;
        Origin = origin;
        Destination = destination;
    }
}
