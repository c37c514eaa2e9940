/*
 * Summarizes one upcoming ride as mapped from JSON. The date and the time are kept as separate
 * strings.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NextRide implements Serializable
{
    @SerializedName("Date")
    public String Date;

    @SerializedName("Time")
    public String Time;

    /**
     * The JSON key "State" maps to RideState, an int code that is not interpreted here.
     */
    @SerializedName("State")
    public int RideState;

    @SerializedName("RideId")
    public int RideId;

    @SerializedName("CarNumber")
    public String CarNumber;

    @SerializedName("DriverName")
    public String DriverName;

    /**
     * The key is "PickupLocation". The pickup is plain text, not an Address.
     */
    @SerializedName("PickupLocation")
    public String PickUpLocation;

    @SerializedName("ApprovalNumber")
    public String ApprovalNumber;

    /**
     * The constructor takes rideId first and rideState near the end, which differs from the field
     * order.
     */
    public NextRide(int rideId,String date,String time,String carNumber ,String driverName,String pickUpLocation,int rideState,String approvalNumber)
    {
        RideId = rideId;
        Date = date;
        Time = time;
        CarNumber = carNumber;
        DriverName = driverName;
        PickUpLocation = pickUpLocation;
        RideState = rideState;
        ApprovalNumber = approvalNumber;
    }
}
