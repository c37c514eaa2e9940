package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Verify coupon request object to send to the server when the user
 * wants to verify a coupon for any service.
 *
 * Json Request Example:
 *  {"CommuterGuid":"qwertyuiopasdfghjklzxcvbnm", "CouponCode":"qwertyuiopasdfghj"}
 *
 */
public class VerifyCouponRequest extends RequestObject {

    @SerializedName("CommuterGuid")
    public String CommuterGuid;
    @SerializedName("CouponCode")
    public String CouponCode;

    public VerifyCouponRequest(String Guid, String CouponCode) {
        // An empty Guid is sent as the string of new UUID(0L, 0L), and a null Guid throws
        // NullPointerException. CouponCode is not checked.
        this.CommuterGuid = Guid.equals("") ? new UUID(0L, 0L).toString() : Guid;
        this.CouponCode = CouponCode;
    }
}
