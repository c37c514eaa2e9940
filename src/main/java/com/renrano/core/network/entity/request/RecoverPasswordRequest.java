/*
 * Carries a single email address, which is serialized under the JSON key "Email".
 */
package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

public class RecoverPasswordRequest extends RequestObject{
    @SerializedName("Email")
    public String Email;

    public RecoverPasswordRequest(String Email) {

        this.Email = Email;
    }
}
