package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request object to send to the server to update
 * the extra id of the driver.
 *
 * Json Request Example:
 *  {"ExtraId":123456, DriverGuid":"qwertyuiopasdfghjklzxcvbnm"}
 *
 */
public class UpdateExtraDriverIdRequest extends RequestObject {

    @SerializedName("ExtraId")
    public int ExtraId;
    @SerializedName("DriverGuid")
    public String DriverGuid;

    /**
     * DriverGuid is sent as given. An empty value is not replaced here, unlike the commuter
     * requests.
     */
    public UpdateExtraDriverIdRequest(int ExtraId, String DriverGuid) {
        this.ExtraId = ExtraId;
        this.DriverGuid = DriverGuid;
    }
}
