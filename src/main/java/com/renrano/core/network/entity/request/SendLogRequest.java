package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Request object to send to the server when an exception has
 * happened and want to show on the server.
 *
 * Json Request Example:
 *  {"Guid":"qwertyu123-dfgh-567-gghhh", "Message":"message", "IMEI":"12334-12334"}
 *
 */
public class SendLogRequest extends RequestObject {

    @SerializedName("Guid")
    public String Guid;
    @SerializedName("Message")
    public String Message;
    @SerializedName("IMEI")
    public String IMEI;

    public SendLogRequest(String guid, String message, String imei) {
        // An empty guid becomes the string of new UUID(0L, 0L), and null throws
        // NullPointerException. Message and imei are stored unchecked.
        this.Guid = guid.equals("") ? new UUID(0L, 0L).toString() : guid;
        this.Message = message;
        this.IMEI = imei;
    }
}
