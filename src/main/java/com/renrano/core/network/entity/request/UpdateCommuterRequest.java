/*
 * Flattens a Commuter's profile fields and an optional raw image into the JSON shape sent for a
 * profile update. The image bytes are Base64-encoded here, so callers pass raw bytes even though
 * the parameter is named ImageBase64.
 */
package com.renrano.core.network.entity.request;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Commuter;

import java.util.UUID;

/**
 * Request object to send to the server when the user updates
 * information of the profile.
 *
 * Json Request Example:
 *  {"FirstName":"qwertyuiopasdfghjklzxcvbnm", CommuterGuid":"qwertyuiopasdfghjklzxcvbnm",
 *  "LastName":"lastname", "Phone":"2025505550", "Email":"mail@mail.com", "Image":"bytes64"}
 *
 */
public class UpdateCommuterRequest extends RequestObject {

    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("Phone")
    public String Phone;
    @SerializedName("Email")
    public String Email;
    @SerializedName("CommuterGuid")
    public String CommuterGuid;
    @SerializedName("Image")
    public String Image;

    /**
     * commuter must be non-null, and only its first name, last name, phone and email are copied.
     */
    public UpdateCommuterRequest(Commuter commuter, String CommuterGuid, byte[] ImageBase64) {
        this.FirstName = commuter.FirstName;
        this.LastName = commuter.LastName;
        this.Phone = commuter.Phone;
        this.Email = commuter.Email;
        // An empty GUID becomes the string form of new UUID(0L, 0L), and a null argument throws
        // from equals.
        this.CommuterGuid = CommuterGuid.equals("") ? new UUID(0L, 0L).toString() : CommuterGuid;
        // A null array yields an empty string, and Base64.DEFAULT wraps the encoded output with
        // newlines.
        this.Image = ImageBase64 == null ? "" : Base64.encodeToString(ImageBase64, Base64.DEFAULT);
    }
}
