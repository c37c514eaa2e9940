/*
 * One holding-driver entry that Gson reads from JSON, with driver, status, airport, since time and
 * car kept as text. The Java names match the JSON keys, except errorMessage, which is read from
 * "error".
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

public class HoldingDrivers implements IResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("driverid")
    public String driverid;

    @SerializedName("driver")
    public String driver;

    @SerializedName("status")
    public String status;

    @SerializedName("airport")
    public String airport;

    @SerializedName("since")
    public String since;

    @SerializedName("car")
    public String car;

    @SerializedName("error")
    public String errorMessage;
}
