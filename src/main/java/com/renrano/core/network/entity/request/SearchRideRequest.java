package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Order;

import java.util.Arrays;
import java.util.List;

/**
 * Class for sending the request for a ride for a specific locaion.
 * These are JSON examples:<br><br>
 * <p>
 * An order with one pickup and one dropoff:<br>
 * {<br>
 * "orders": [<br>
 * {<br>
 * "pickups": [<br>
 * {"Lat": 37.7683768, "Long": -122.4276491, "Time": "05/12/2015 11:18:01"}<br>
 * ],<br>
 * "dropoffs": [<br>
 * {"Lat": 37.7927791, "Long": -122.441867, "Time": "05/12/2015 11:50:34"}<br>
 * ]<br>
 * }<br>
 * ]<br>
 * }<br>
 * An order with multiple pickups and one dropoff with a reference:<br>
 * <br>
 * {<br>
 * "orders": [<br>
 * {<br>
 * "pickups": [<br>
 * {"Lat": 37.7683768, "Long": -122.4276491, "Time": "05/12/2015 11:18:01"}<br>
 * ],<br>
 * "dropoffs": [<br>
 * {"Lat": 37.7927791, "Long": -122.441867, "Time": "05/12/2015 11:50:34"}<br>
 * ]<br>
 * },<br>
 * {<br>
 * "pickups": [<br>
 * {"Lat": 37.7683768, "Long": -122.4276491, "Time": "05/12/2015 11:17:01", "references": ["Apartment: ABCD"]}<br>
 * "dropoffs": [<br>
 * {"Lat": 37.7927791, "Long": -122.441867, "Time": "05/12/2015 11:50:34"},<br>
 * }<br>
 * ]<br>
 * }<br>
 * ]<br>
 * }<br>
 * <br>
 * An order with two pickups and two dropoffs with references:<br>
 * <br>
 * {<br>
 * "orders": [<br>
 * {<br>
 * "pickups": [<br>
 * {"Lat": 37.7683768, "Long": -122.4276491, "Time": "05/12/2015 11:18:01", "references": ["Apartment: ABCD"]},<br>
 * {"Lat": 37.7683768, "Long": -122.4276491, "Time": "05/12/2015 11:45:42", "references": ["Suite: ABC-123"]}<br>
 * ],<br>
 * "dropoffs": [<br>
 * {"Lat": 37.7927791, "Long": -122.441867, "Time": "05/12/2015 12:20:31", "references": ["Apartment: WXYZ"]},<br>
 * {"Lat": 37.7927791, "Long": -122.441867, "Time": "05/12/2015 11:55:49", "references": ["Group: HP"]},<br>
 * ]<br>
 * }<br>
 * ]<br>
 * }<br>
 * <br>
 */
public class SearchRideRequest extends RequestObject {

    /**
     * The key is lower-case "orders", unlike the capitalized keys used by the other requests.
     */
    @SerializedName("orders")
    public List<Order> orders;

    /**
     * Constructor
     * @param orders A list of {@link Order} objects
     */
    public SearchRideRequest(Order... orders) {
        // Arrays.asList wraps the varargs array, so the list has a fixed size and add or remove
        // throws UnsupportedOperationException. Writes to the array passed in also show through.
        // Calling with no orders gives an empty list, sent as [], while a null array throws
        // NullPointerException.
        this.orders = Arrays.asList(orders);
    }

}
