/*
 * Gson result reading one boolean from the Result key.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;

public class UpdateExtraDriverIdResult extends ResultObject {


    @SerializedName("Result")
    public boolean Result;
}
