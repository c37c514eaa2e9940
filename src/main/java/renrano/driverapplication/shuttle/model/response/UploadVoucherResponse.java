/*
 * Upload reply giving a success flag, an error text, and the image address read from the
 * "ImageUrl" key.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

public class UploadVoucherResponse implements IResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String errorMessage;

    @SerializedName("ImageUrl")
    public String ImageUrl;


}
