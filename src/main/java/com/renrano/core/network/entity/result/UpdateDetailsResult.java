/*
 * Gson result of a details update: a success flag and an image URL.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;

public class UpdateDetailsResult extends ResultObject {
    @SerializedName("WasSuccessful")
    public boolean WasSuccessful;

    @SerializedName("ImageUrl")
    public String ImageUrl;

}
