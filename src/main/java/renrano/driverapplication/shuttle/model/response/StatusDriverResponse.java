/*
 * Driver status reply in which driverid and active are read as int, while vehicle and error are
 * kept as text.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

public class StatusDriverResponse implements IResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("driverid")
    public int DriverId;

    @SerializedName("active")
    public int active;

    @SerializedName("vehicle")
    public String vehicle;

    @SerializedName("error")
    public String errorMessage;
}
