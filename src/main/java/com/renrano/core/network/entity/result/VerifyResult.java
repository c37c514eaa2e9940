/*
 * Gson result reading one IsValid flag from the response.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;

public class VerifyResult extends ResultObject {
    @SerializedName("IsValid")
    public boolean IsValid;
}
