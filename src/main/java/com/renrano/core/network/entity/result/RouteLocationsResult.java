/*
 * Result carrying a company id, an order id, a Guid and a list of timed locations, which can be
 * built in code or read by Gson.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.LocationWithTime;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteLocationsResult extends ResultObject implements Serializable {

    @SerializedName("CompanyId")
    public int CompanyId;
    @SerializedName("OrderId")
    public String OrderId;
    @SerializedName("Guid")
    public String Guid;
    @SerializedName("Location")
    public ArrayList<LocationWithTime> Location;

    /**
     * The list reference is stored as given, so later changes to the caller's list show up here.
     */
    public RouteLocationsResult(int companyId, String orderId, String guid, ArrayList<LocationWithTime> location) {
        super();
        CompanyId = companyId;
        OrderId = orderId;
        Guid = guid;
        // Being Serializable, an instance also needs each LocationWithTime in the list to be
        // Serializable.
        Location = location;
    }

}
