/*
 * Payment reply holding PaymentID and AuthCode plus two sources of error: a general "error" text,
 * and a separate pair read from "errorcode" and "errormessage".
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse implements IResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("PaymentID")
    public String paymentId;

    @SerializedName("AuthCode")
    public String authCode;

    @SerializedName("error")
    public String errorMessage;

    @SerializedName("errorcode")
    public String paymentErrorCode;

    @SerializedName("errormessage")
    public String paymentErrorMsg;


}
