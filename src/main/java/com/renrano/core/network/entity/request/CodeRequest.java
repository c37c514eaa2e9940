package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Code request object to the server when the user registers in order
 * to get a verification code in an SMS.
 *
 * Json Request Example:
 *  {"Code":1234, CommuterGuid":"qwertyuiopasdfghjklzxcvbnm"}
 *
 */
public class CodeRequest extends RequestObject {

    /**
     * Sent as a JSON number, so a code entered as 0123 goes out as 123.
     */
    @SerializedName("Code")
    public int Code;
    @SerializedName("CommuterGuid")
    public String CommuterGuid;

    public CodeRequest(int Code, String CommuterGuid) {
        this.Code = Code;
        // An empty CommuterGuid becomes the string of new UUID(0L, 0L). A null one throws
        // NullPointerException.
        this.CommuterGuid = CommuterGuid.equals("") ? new UUID(0L, 0L).toString() : CommuterGuid;
    }
}
