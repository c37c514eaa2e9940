/*
 * Gson result carrying a success flag, a message and a token.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;

public class DriverResult extends ResultObject {


    /**
     * Mapped from the lowercase key result; a missing key leaves it false.
     */
    @SerializedName("result")
    public boolean Success;

    @SerializedName("message")
    public String message;

    @SerializedName("token")
    public String Token;


}
