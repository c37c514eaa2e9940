/*
 * Gson result of a password recovery: a validity flag and a Guid string.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;

public class RecoverPasswordResult extends ResultObject {
    @SerializedName("IsValid")
    public boolean IsValid;

    @SerializedName("Guid")
    public String Guid;
}
