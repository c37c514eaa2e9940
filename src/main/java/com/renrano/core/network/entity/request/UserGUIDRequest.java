package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * User GUID request object to send to the server when the user
 * wants to log out.
 *
 * Json Request Example:
 *  {"DriverGuid":"qwertyuiopasdfghjklzxcvbnm", "CommuterGuid":"qwertyuiopasdfghjklzxcvbnm"}
 *
 */
public class UserGUIDRequest extends RequestObject {

    @SerializedName("CommuterGuid")
    public String CommuterGuid;
    @SerializedName("DriverGuid")
    public String DriverGuid;

    /**
     * Only one of the two fields is set and the other stays null. An empty Guid becomes the string
     * of new UUID(0L, 0L), and null throws NullPointerException.
     */
    public UserGUIDRequest(String Guid, boolean isCommuter) {
        if(isCommuter){
            this.CommuterGuid = Guid.equals("") ? new UUID(0L, 0L).toString() : Guid;
        }else{
            this.DriverGuid = Guid.equals("")?  new UUID(0L, 0L).toString() : Guid;
        }
    }
}
