/*
 * Reply read by Gson with a status and a voucherId as text, a list of suggested PassHubProduct
 * entries, and an errorCode. Unlike most response models here, it has no success flag.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import renrano.driverapplication.shuttle.payment.PassHub.PassHubProduct;

public class SSPResponse implements IResponse {
    @SerializedName(value = "status")
    public String Status;

    @SerializedName(value = "voucherId")
    public String VoucherId;

    @SerializedName(value = "suggestedProducts")
    public List<PassHubProduct> SuggestedProducts;

    @SerializedName(value = "errorCode")
    public String ErrorCode;
}
