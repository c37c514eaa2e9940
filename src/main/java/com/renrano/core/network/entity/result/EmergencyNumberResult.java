/*
 * Gson result that reads one phone number from the PhoneNumber key.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;

public class EmergencyNumberResult extends ResultObject {

    @SerializedName("PhoneNumber")
    public String PhoneNumber;
}
