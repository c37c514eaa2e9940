package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Request object for the server when the driver login or register into the app.  It contains all
 * the information of the driver in the application.
 *
 * Json Request Example:
 *  {"DriverGuid":"qwertyuiopasdfghjklzxcvbnm", "Id":"1234567", "Token":"qwwertyyui", "FirstName":"first", "LastName":"last", "Title":"title", "PhoneNumber":"555555555", "ImageUrl":"imageurl", "Email":"email", "Address":"address", "Company":1, "OnCreate":12-12-2015, "OnUpdate":12-12-2015, "ExtraId":5}
 *
 */

public class DriverRequest extends RequestObject {
    @SerializedName("DriverGuid")
    public String DriverGuid;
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
    @SerializedName("ImageUrl")
    public String ImageUrl;
    @SerializedName("Email")
    public String Email;
    @SerializedName("Address")
    public String Address;
    /**
     * Company and ExtraId are primitives. They always appear in the JSON and are 0 when not set.
     */
    @SerializedName("Company")
    public int Company;
    /**
     * How OnCreate and OnUpdate look on the wire depends on the Gson instance that serializes this
     * request.
     */
    @SerializedName("OnCreate")
    public Date OnCreate;
    @SerializedName("OnUpdate")
    public Date OnUpdate;
    @SerializedName("ExtraId")
    public int ExtraId;

    /**
     * There are fourteen positional arguments in field order, and the last one, extra, becomes
     * ExtraId. Swapping two neighbouring String arguments still compiles, so callers must keep
     * this order exactly.
     */
    public DriverRequest(String driverGuid, String id, String token, String firstName, String lastName, String title, String phoneNumber, String imageUrl, String email, String address, int company, Date onCreate, Date onUpdate, int extra) {
        this.DriverGuid = driverGuid;
        this.Id = id;
        this.Token = token;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.Title = title;
        this.PhoneNumber = phoneNumber;
        this.ImageUrl = imageUrl;
        this.Email = email;
        this.Address = address;
        this.Company = company;
        this.OnCreate = onCreate;
        this.OnUpdate = onUpdate;
        this.ExtraId = extra;
    }
}
