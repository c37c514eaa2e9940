/*
 * Reply with a success flag, an error text and a list of Messages; this class does not implement
 * IResponse.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import renrano.driverapplication.shuttle.model.Messages;

public class MessagesResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String errorMessage;

    @SerializedName("messages")
    public List<Messages> messagesList;
}
