/*
 * Carries a commuter's profile, which Gson reads from or writes to JSON under the annotated keys.
 * The first constructor fills an identified profile with a Guid, an external identifier and a
 * source. The second fills contact data with a password and an inline image and leaves Guid,
 * Title, ImageUrl, Source and ExternalUniqueIdentifier null. Neither constructor sets
 * PhoneForValidation.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Commuter implements Serializable
{
    @SerializedName("Guid")
    public String Guid;

    @SerializedName("FirstName")
    public String FirstName;

    @SerializedName("LastName")
    public String LastName;

    @SerializedName("Title")
    public String Title;

    @SerializedName("Email")
    public String Email;

    @SerializedName("Phone")
    public String Phone;

    @SerializedName("ImageUrl")
    public String ImageUrl;

    @SerializedName("Source")
    public String Source;

    @SerializedName("ExternalUniqueIdentifier")
    public String ExternalUniqueIdentifier;

    @SerializedName("PhoneForValidation")
    public String PhoneForValidation;

    @SerializedName("Password")
    public String Password;

    /**
     * Written under the JSON key "Image", not "ImageBase64". It holds image content as Base64
     * text, apart from the URL kept in ImageUrl.
     */
    @SerializedName("Image")
    public String ImageBase64;

    /**
     * The argument order differs from the field order: externalUniqueIdentifier comes before
     * imageUrl. Password and ImageBase64 stay null here.
     */
    public Commuter(String guid, String firstName,String lastName,String title,String email,String phone,String externalUniqueIdentifier,String imageUrl,String source)
    {
        Guid = guid;
        FirstName = firstName;
        LastName = lastName;
        Title = title;
        ExternalUniqueIdentifier = externalUniqueIdentifier;
        Email = email;
        Phone= phone;
        ImageUrl = imageUrl;
        Source = source;
    }

    public Commuter(String firstName, String lastName,String email,String phone,String password,String imageBase64)
    {
        FirstName = firstName;
        LastName = lastName;
        Email = email;
        Phone = phone;
        Password = password;
        ImageBase64 = imageBase64;
    }
}
