package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Commuter;
import com.renrano.core.network.entity.common.ContactUsMessage;

/**
 * Request object that holds a {@link ContactUsMessage} object
 * and a {@link Commuter} object.<br><br>
 * JSON Example:<br><br>
 * {<br>
 * "Message": {...},<br>
 * "Commuter": {...}<br>
 * }<br>
 */
public class ContactUsRequest extends RequestObject {
    @SerializedName("Message")
    ContactUsMessage Message;
    @SerializedName("Commuter")
    Commuter Commuter;

    /**
     * ContactUsRequest constructor.
     * @param message, a {@link ContactUsMessage} object
     * @param commuter, a {@link Commuter} object
     */
    public ContactUsRequest(ContactUsMessage message, Commuter commuter) {
        // Both references are stored, not copied. Edits to the message or commuter before
        // serialization appear in the sent JSON. Nulls are accepted.
        Message = message;
        Commuter = commuter;
    }
}
