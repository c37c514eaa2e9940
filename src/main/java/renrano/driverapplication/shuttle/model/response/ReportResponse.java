/*
 * Report reply made of a success flag, a url string, and an error text read from the "error" key.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

public class ReportResponse implements IResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("url")
    public String url;

    @SerializedName("error")
    public String errorMessage;
}
