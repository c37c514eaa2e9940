/*
 * Describes a driver as Gson maps it to and from JSON under the annotated keys. Ride nests one
 * instance. The single constructor sets every field.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Driver
{
    @SerializedName("Id")
    public String Id;

    @SerializedName("Token")
    public String Token;

    @SerializedName("FirstName")
    public String FirstName;

    @SerializedName("LastName")
    public String LastName;

    @SerializedName("Title")
    public String Title;

    @SerializedName("PhoneNumber")
    public String PhoneNumber;

    @SerializedName("Image")
    public String Image;

    @SerializedName("Email")
    public String Email;

    /**
     * Here Address is a plain string, not the Address type that rides use for their endpoints.
     */
    @SerializedName("Address")
    public String Address;

    /**
     * Company and ExtraId are ints, so an absent JSON value leaves them at zero rather than null.
     */
    @SerializedName("Company")
    public int Company;

    /**
     * OnCreate and OnUpdate are Date objects, so Gson has to parse them from the JSON text. Other
     * entities here keep their times as strings.
     */
    @SerializedName("OnCreate")
    public Date OnCreate;

    @SerializedName("OnUpdate")
    public Date OnUpdate;

    @SerializedName("ExtraId")
    public int ExtraId;


    /**
     * DriverGuid is kept apart from Id. The constructor's first argument is driverGuid, and id
     * comes second.
     */
    @SerializedName("DriverGuid")
    public  String DriverGuid;


    public Driver(String driverGuid, String id, String token, String firstName, String lastName, String title, String phoneNumber, String image, String email, String address, int company, Date onCreate, Date onUpdate, int extraId)
    {
        DriverGuid = driverGuid;
        Id = id;
        Token = token;
        FirstName = firstName;
        LastName = lastName;
        Title = title;
        PhoneNumber = phoneNumber;
        Image = image;
        Email = email;
        Address = address;
        Company = company;
        OnCreate = onCreate;
        OnUpdate = onUpdate;
        ExtraId = extraId;
    }
}
