package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Pick;

import java.util.ArrayList;

/**
 * Request class used by mobile driver devices
 * to send a request object to the server
 * in order to create an order with several passengers.
 * in the server.<br>
 * Json example: <br>
 * {<br>
 * "Driver_ID": "ef4bf7bc-6c10-42ac-9aac-7d41d68a6631"<br>
 * "Picks": [<br>
 * "Long": -122.4276491,
 * "Lat": 37.7683768
 * "References": [
 * "Apartment: WXYZ",
 * ],
 * "Time": "05/12/2015 11:18:01"
 * ]<br>
 * }
 */
public class DriverPicksRequest extends RequestObject {
    @SerializedName("Driver_ID")
    public String Driver_ID;
    @SerializedName("Picks")
    public ArrayList<Pick> Picks;

    /**
     * Constructor
     * @param Driver_ID The id (GUID) of the driver
     * @param Picks A list of pickups each with their corresponding dropoff
     */
    public DriverPicksRequest(String Driver_ID, ArrayList<Pick> Picks) {
        // Driver_ID is stored unchanged. Unlike several requests here, an empty id is not
        // replaced.
        this.Driver_ID = Driver_ID;
        // The list is kept by reference, so picks the caller adds or removes before serialization
        // are sent too.
        this.Picks = Picks;
    }
}
