package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request object for the server to change the password.
 * Json Example:
 * {"Code":"jdjd","Guid":"eeejeks","Password":"password"}
 *
 */
public class ChangePasswordRequest extends RequestObject {

    @SerializedName("Code")
    public String Code;
    @SerializedName("Guid")
    public String Guid;
    @SerializedName("Password")
    public String Password;

    /**
     * All three values are stored as given. Nothing is checked here, so a null stays null.
     */
    public ChangePasswordRequest(String code, String guid, String password) {
        Code = code;
        Guid = guid;
        Password = password;
    }
}
