/*
 * Gson result of a login: an authorization flag, driver and commuter identifiers, the matching
 * Driver or Commuter object, and a NextRide.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Commuter;
import com.renrano.core.network.entity.common.Driver;
import com.renrano.core.network.entity.common.NextRide;

public class LoginResult extends ResultObject {

    /**
     * A missing key leaves this false, so an incomplete response reads as not authorized.
     */
    @SerializedName("IsAuthorized")
    public boolean IsAuthorized;

    /**
     * Object and string fields stay null when their key is absent from the response.
     */
    @SerializedName("DriverGuid")
    public String DriverGuid;

    @SerializedName("CommuterGuid")
    public String CommuterGuid;

    @SerializedName("Driver")
    public Driver Driver;

    @SerializedName("Commuter")
    public Commuter Commuter;

    @SerializedName("NextRide")
    public NextRide NextRide;

}
