/*
 * Gson fills these public fields from the reply's keys; the error key lands in errorMessage and
 * the email key in the capitalised Email field.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's details from the legacy getdriverdetails action.
 */
public class DriverResponse implements IResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("error")
    public String errorMessage;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    @SerializedName("email")
    public String Email;
}
