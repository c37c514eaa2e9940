/*
 * Payment result carrying PaymentID and AuthCode, under the same JSON keys Passenger uses for
 * those values.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

public class LegacyPaymentResult extends ResultObject {

    @SerializedName("PaymentID")
    public String PaymentID;

    @SerializedName("AuthCode")
    public String AuthCode;
}
