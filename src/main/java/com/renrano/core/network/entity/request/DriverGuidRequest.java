package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request object for the server to get the information
 * of a driver, given the GUID as a String.
 *
 * Json Example:<br>
 * {"EntityGuid":"hd7s8sjh-jdk39"}<br>
 *
 */
public class DriverGuidRequest extends RequestObject{

    /**
     * The JSON key is "EntityGuid", not "Guid", because the annotation decides the key, not the
     * field name.
     */
    @SerializedName("EntityGuid")
    public String Guid;

    public DriverGuidRequest(String guid) {
        this.Guid = guid;
    }

}
