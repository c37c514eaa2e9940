/*
 * Holds one payment record as seven values that Gson maps to and from JSON keys spelled exactly
 * like the fields, such as "PaymentID" and "AuthCode". The constructor sets every field at once,
 * and each field has a plain getter and setter. Nothing is checked or converted, so Amount stays
 * whatever text it was given.
 */
package renrano.driverapplication.shuttle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable, and all seven fields are Strings or a boolean, so the whole object can
 * go through Java serialization with no extra code.
 */
public class Transaction implements Serializable {

    @SerializedName("ThisPaymentType")
    private String ThisPaymentType;

    @SerializedName("Amount")
    private String Amount;

    @SerializedName("PaymentID")
    private String PaymentID;

    @SerializedName("AuthCode")
    private String AuthCode;

    @SerializedName("GroupAlias")
    private String GroupAlias;

    @SerializedName("ChargeTo")
    private String ChargeTo;

    /**
     * Despite its name this is a boolean, so the JSON value under "ApprovalCode" must be true or
     * false for Gson to read it.
     */
    @SerializedName("ApprovalCode")
    private boolean ApprovalCode;


    /**
     * Arguments follow the field order, and a null passed for any String is stored as it is.
     */
    public Transaction(String thisPaymentType, String amount, String paymentID, String authCode, String groupAlias, String chargeTo, boolean approvalCode) {
        ThisPaymentType = thisPaymentType;
        Amount = amount;
        PaymentID = paymentID;
        AuthCode = authCode;
        GroupAlias = groupAlias;
        ChargeTo = chargeTo;
        ApprovalCode = approvalCode;
    }

    public String getThisPaymentType() {
        return ThisPaymentType;
    }

    public void setThisPaymentType(String thisPaymentType) {
        ThisPaymentType = thisPaymentType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPaymentID() {
        return PaymentID;
    }

    public void setPaymentID(String paymentID) {
        PaymentID = paymentID;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getGroupAlias() {
        return GroupAlias;
    }

    public void setGroupAlias(String groupAlias) {
        GroupAlias = groupAlias;
    }

    public String getChargeTo() {
        return ChargeTo;
    }

    public void setChargeTo(String chargeTo) {
        ChargeTo = chargeTo;
    }

    public boolean isApprovalCode() {
        return ApprovalCode;
    }

    public void setApprovalCode(boolean approvalCode) {
        ApprovalCode = approvalCode;
    }
}
