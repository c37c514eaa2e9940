/*
 * Gson result that reads a single IsSuccess flag from the response.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;

public class CustomResult extends ResultObject {
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
}
