/*
 * Models one ride as Gson reads it from JSON. It ties together the endpoints, the driver, the
 * vehicle, the pickup points, the passengers and the orders. It has no constructor, so every value
 * comes from deserialization or from direct field writes.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Ride
{
    @SerializedName("RideId")
    public int RideId;

    /**
     * StatusRide is an int code, and StatusRideName arrives beside it as text.
     */
    @SerializedName("StatusRide")
    public int StatusRide;

    @SerializedName("StatusRideName")
    public String StatusRideName;

    @SerializedName("Time")
    public String Time;

    @SerializedName("ETA")
    public String ETA;

    @SerializedName("Date")
    public String Date;

    @SerializedName("From")
    public Address From;

    @SerializedName("To")
    public Address To;

    @SerializedName("Price")
    public float Price;

    @SerializedName("OccupiedSeats")
    public int OccupiedSeats;

    /**
     * The polyline is kept as a raw string; nothing here decodes it.
     */
    @SerializedName("OverviewPolyline")
    public String OverviewPolyline;

    @SerializedName("Driver")
    public Driver Driver;

    @SerializedName("Vehicle")
    public Vehicle Vehicle;

    @SerializedName("CollectingPoints")
    public ArrayList<Location> CollectingPoints;

    /**
     * The count arrives separately from the list, so nothing here keeps it equal to the size of
     * CollectingPoints.
     */
    @SerializedName("CollectionPointsCount")
    public int CollectionPointsCount;

    @SerializedName("PassengerList")
    public List<Passenger> PassengerList;

    @SerializedName("Orders")
    public ArrayList<Order> Orders;

    @SerializedName("DistanceToDestination")
    public String DistanceToDestination;


}
