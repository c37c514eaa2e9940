/*
 * Minimal reply model: a success flag and a message text read from the "error" key.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse implements IResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String errorMessage;

}
