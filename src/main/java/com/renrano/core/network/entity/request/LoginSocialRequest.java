/*
 * Wraps the social-login details in one Commuter object, which Gson writes under the single JSON
 * key "Commuter".
 */
package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Commuter;

public class LoginSocialRequest extends RequestObject {

    @SerializedName("Commuter")
    public Commuter Commuter;

    public LoginSocialRequest(String accessToken, String firstName, String lastName, String email,
                              String phone, String fullName, String tokenPush, String appToken,
                              String password) {
        // All nine arguments go straight to the Commuter constructor in the same order, so that
        // constructor decides which JSON keys they end up under.
        Commuter = new Commuter(accessToken, firstName, lastName, email,
        phone, fullName, tokenPush, appToken, password);
    }
}
