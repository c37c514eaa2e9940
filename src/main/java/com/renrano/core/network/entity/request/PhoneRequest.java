package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Phone request object to send to the server when the user register
 * and sends the phone.
 *
 * Json Request Example:
 *  {"Phone":"2025505550", CommuterGuid":"qwertyuiopasdfghjklzxcvbnm"}
 *
 */
public class PhoneRequest extends RequestObject {

    @SerializedName("Phone")
    public String Phone;
    @SerializedName("CommuterGuid")
    public String CommuterGuid;

    public PhoneRequest(String Phone, String CommuterGuid) {

        this.Phone = Phone;
        // An empty CommuterGuid becomes the string of new UUID(0L, 0L), and a null one throws
        // NullPointerException. Phone is stored unchecked.
        this.CommuterGuid = CommuterGuid.equals("") ? new UUID(0L, 0L).toString() : CommuterGuid;
    }
}
