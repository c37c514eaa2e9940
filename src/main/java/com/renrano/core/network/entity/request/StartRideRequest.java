/*
 * Builds the payload for starting a ride and stamps it with the device clock at construction. The
 * full constructor carries who starts the ride, their title and location. The short one carries
 * only the ride id, a GUID and the time.
 */
package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Location;

import java.util.Date;
import java.util.UUID;

/**
 * Ride request object to send to the server when the user
 * wants to start a ride.
 *
 * Json Request Example:
 *  {"EntityGuid":"qwertyu123hhh", "FullName":"full name", "Title":"title", "RideId":1, "LocationTime":"12-12-2015", "Location":"location:object"}
 *
 */
public class StartRideRequest extends RequestObject {

    @SerializedName("EntityGuid")
    public String EntityGuid;
    @SerializedName("RideId")
    public int RideId;
    @SerializedName("LocationTime")
    public Date LocationTime;
    @SerializedName("FullName")
    public String FullName;
    @SerializedName("Title")
    public String Title;
    @SerializedName("Location")
    public Location Location;

    public StartRideRequest(String EntityGuid, String FullName, String Title, int RideId, Location Location) {
        // An empty GUID becomes the string form of new UUID(0L, 0L), and a null argument throws
        // NullPointerException from equals.
        this.EntityGuid = EntityGuid.equals("") ? new UUID(0L, 0L).toString() : EntityGuid;
        this.FullName = FullName;
        this.Title = Title;
        this.RideId = RideId;
        this.Location = Location;
        // The timestamp records when the object is built, not when it is sent.
        this.LocationTime= new Date(System.currentTimeMillis());
    }

    public StartRideRequest(int RideId) {
        // The field still holds its default null at this point, so this line always assigns the
        // new UUID(0L, 0L) string. FullName, Title and Location stay null.
        this.EntityGuid = (EntityGuid == null || EntityGuid.equals("")) ? new UUID(0L, 0L).toString() : EntityGuid;
        this.RideId = RideId;
        this.LocationTime= new Date(System.currentTimeMillis());

    }
}
