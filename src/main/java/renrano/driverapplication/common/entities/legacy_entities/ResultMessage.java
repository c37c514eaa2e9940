/*
 * Message result; the "To" key is stored in token, alongside the message text and its "From"
 * sender.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

import java.io.Serializable;

public class ResultMessage  extends ResultObject implements Serializable {
    @SerializedName("Message")
    public String message;

    @SerializedName("To")
    public String token;

    @SerializedName("From")
    public String from;
}
