/*
 * Gson result holding a driver's name, email, phone number and image, each read from its own JSON
 * key.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;

public class DriverDetailsResult extends ResultObject {

    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("Email")
    public String Email;
    @SerializedName("PhoneNumber")
    public String PhoneNumber;
    /**
     * The JSON key is Image, so renaming this field keeps the mapping, but changing the annotation
     * does not.
     */
    @SerializedName("Image")
    public String ImageUrl;

}
