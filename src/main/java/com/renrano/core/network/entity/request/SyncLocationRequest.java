/*
 * Holds one snapshot of a driver's position together with order, company and profile details,
 * which Gson writes under the annotated keys. Every value comes from the caller. Unlike several
 * sibling requests, the constructor makes no checks or substitutions, so an empty or null
 * EntityGuid is sent as given.
 */
package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Location;

import java.util.Date;

/**
 * Request object containing information of the driver's location.
 * This object is use by the client to send information of the driver
 * to te server.
 *
 * Json Request Example:
 *  {"EntityGuid":"jsbdjsh-73dh7d", "OrderId":"1", "CompanyId":"1", "Location":object,
 * "LocationTime":"12-12-2015", "StatusOrder":"true","CompanyUrl":"url", "CompanyName":"name",
 * "FirstName":"namee", "LastName":"lastname", "ImageUrl":"imageurl","Car":"car"}
 *
 */
public class SyncLocationRequest extends RequestObject {

    @SerializedName("EntityGuid")
    public String EntityGuid;
    @SerializedName("OrderId")
    public int OrderId;
    @SerializedName("CompanyId")
    public int CompanyId;
    @SerializedName("Location")
    public Location Location;
    /**
     * Unlike StartRideRequest, this class does not take the time itself, so the caller supplies
     * it.
     */
    @SerializedName("LocationTime")
    public Date LocationTime;
    @SerializedName("StatusOrder")
    public boolean StatusOrder;
    /**
     * The Java names companyUrl and orderDate start in lower case, but their JSON keys stay
     * CompanyUrl and OrderDate because of the annotations.
     */
    @SerializedName("CompanyUrl")
    public String companyUrl;
    @SerializedName("CompanyName")
    public String CompanyName;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("ImageUrl")
    public String ImageUrl;
    @SerializedName("Car")
    public String Car;
    /**
     * Kept as a String, so its format is whatever the caller passes, while LocationTime is a Date
     * formatted by the Gson setup.
     */
    @SerializedName("OrderDate")
    public String orderDate;

    /**
     * The parameter order differs from the field order, because orderDate comes third, between
     * OrderId and CompanyId.
     */
    public SyncLocationRequest(String EntityGuid, int OrderId,String orderDate, int CompanyId,
                               Location Location, Date LocationTime, boolean StatusOrder,
                               String companyUrl, String CompanyName, String FirstName,
                               String LastName, String ImageUrl, String Car) {
        this.EntityGuid = EntityGuid;
        this.OrderId = OrderId;
        this.CompanyId = CompanyId;
        this.Location = Location;
        this.LocationTime = LocationTime;
        this.StatusOrder = StatusOrder;
        this.companyUrl = companyUrl;
        this.CompanyName = CompanyName;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.ImageUrl = ImageUrl;
        this.Car = Car;
        this.orderDate = orderDate;
    }
}
