package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Location;

import java.util.UUID;

/**
 * Request for the server to send location to the server.
 * Example: when a driver has accepted an order.
 *
 * Json Reques Example:
 *  {"EntityGuid":"jdk-djd", "Location":object}
 *
 */
public class SendLocationRequest extends RequestObject {

    @SerializedName("EntityGuid")
    public String EntityGuid;
    @SerializedName("Location")
    public Location Location;

    public SendLocationRequest(String EntityGuid, Location Location) {
        // An empty EntityGuid becomes the string of new UUID(0L, 0L), and null throws
        // NullPointerException. Location is kept by reference, not copied.
        this.EntityGuid = EntityGuid.equals("") ? new UUID(0L, 0L).toString() : EntityGuid;
        this.Location = Location;
    }
}
