package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Verify frequent flyer request object to send to the server when the user
 * wants to verify the frequent flyer code.
 *
 * Json Request Example:
 *  {"CommuterGuid":"qwertyuiopasdfghjklzxcvbnm", "CouponCode":"qwertyuiopasdfghj"}
 *
 */
public class VerifyFreuqentFlyerRequest extends RequestObject {
    @SerializedName("CommuterGuid")
    public String CommuterGuid;
    /**
     * The code goes out under the "CouponCode" key, the same key VerifyCouponRequest uses.
     */
    @SerializedName("CouponCode")
    public String CouponCode;

    public VerifyFreuqentFlyerRequest(String Guid, String CouponCode) {
        // An empty Guid becomes the string of new UUID(0L, 0L), and null throws
        // NullPointerException.
        this.CommuterGuid = Guid.equals("") ? new UUID(0L, 0L).toString() : Guid;
        this.CouponCode = CouponCode;
    }
}
