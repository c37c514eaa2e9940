package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Driver;

/**
 * Request object to send to the server when the driver
 * update information.
 *
 * Json Request Example:
 *  {"FirstName":"qwertyuiopasdfghjklzxcvbnm", DriverGuid":"qwertyuiopasdfghjklzxcvbnm",
 *  "LastName":"lastname", "Phone":"2025505550", "Email":"mail@mail.com", "Image":""}
 *
 */
public class UpdateDriverRequest extends RequestObject {
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("Phone")
    public String Phone;
    @SerializedName("Email")
    public String Email;
    @SerializedName("DriverGuid")
    public String DriverGuid;
    @SerializedName("Image")
    public String Image;

    /**
     * driver must not be null. Its values are copied at construction, so later changes to driver's
     * fields are not sent.
     */
    public UpdateDriverRequest(Driver driver) {
        this.FirstName = driver.FirstName;
        this.LastName = driver.LastName;
        // The driver's PhoneNumber is sent under the "Phone" key.
        this.Phone = driver.PhoneNumber;
        this.Email = driver.Email;
        this.DriverGuid = driver.DriverGuid;
        this.Image = driver.Image;
    }
}
