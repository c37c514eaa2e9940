package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request object to send to the server when the driver/commuter
 * to login into the app.
 *
 * Json Request Example:
 * {"UserName":"user","PassWord":"password"}
 *
 */
public class LoginRequest extends RequestObject {
    @SerializedName("UserName")
    public String UserName;
    /**
     * The key is spelled "PassWord" with a capital W. JSON keys are case sensitive, so that casing
     * is part of the wire format.
     */
    @SerializedName("PassWord")
    public String PassWord;

    /**
     * Constructor
     * @param UserName the user name
     * @param PassWord the password
     */
    public LoginRequest(String UserName, String PassWord) {
        this.UserName= UserName;
        this.PassWord= PassWord;
    }
}
