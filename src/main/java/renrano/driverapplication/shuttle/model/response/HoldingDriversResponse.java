/*
 * Reply carrying a success flag, an error text, and the list of HoldingDrivers found under the
 * "holding" key.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HoldingDriversResponse implements IResponse {


    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String errorMessage;

    @SerializedName("holding")
    public List<HoldingDrivers> holding;

}
