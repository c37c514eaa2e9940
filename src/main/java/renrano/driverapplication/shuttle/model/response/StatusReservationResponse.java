/*
 * One reservation status result, made of a success flag, a workerid text and an error message.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

public class StatusReservationResponse implements IResponse {


    @SerializedName("success")
    public boolean success;

    @SerializedName("workerid")
    public String workerid;
    @SerializedName("error")
    public String errorMessage;
}
