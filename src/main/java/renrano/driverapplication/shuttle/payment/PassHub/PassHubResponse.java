/*
 * Gson-mapped reply holding a status, an error code, a list of suggested PassHubProduct entries
 * and a voucher id, each read from the JSON key in its annotation.
 */
package renrano.driverapplication.shuttle.payment.PassHub;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

import java.util.List;

public class PassHubResponse  extends ResultObject {

    @SerializedName("status")
    public String Status;

    @SerializedName("errorCode")
    public String ErrorCode;

    @SerializedName("suggestedProducts")
    public List<PassHubProduct> SuggestedProducts;

    @SerializedName("voucherId")
    public String VoucherId;
}
