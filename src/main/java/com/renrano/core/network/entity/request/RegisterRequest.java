/*
 * Builds a registration payload of names, credentials and an image string that Gson writes under
 * the annotated key names.
 */
package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest extends RequestObject {
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
	/**
	 * The Java field is Email, but it is written under the JSON key "UserName", so the server
	 * receives the email as the UserName value.
	 */
	@SerializedName("UserName")
    public String Email;
    @SerializedName("PassWord")
    public String Password;
    /**
     * The image string is stored exactly as given, since nothing is encoded here.
     */
    @SerializedName("Image")
    public String ImageBase64;

    public RegisterRequest(String FirstName,String LastName, String Email,String Password, String ImageBase64) {
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.Email = Email;
        this.Password = Password;
        this.ImageBase64 = ImageBase64;
    }
}
