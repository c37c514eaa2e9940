/*
 * Vehicle list reply whose vehicle names arrive as plain strings under the "cars" key.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.shuttle.model.Vehicle;

public class VehicleResponse implements IResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("cars")
    public List<String> vehicles;

    @SerializedName("error")
    public String errorMessage;

    /**
     * Wraps each name in a new unchecked Vehicle and builds a new list on every call. A null
     * vehicles list, as when "cars" is absent, throws NullPointerException.
     */
    public List<Vehicle> getVehicles() {
        List<Vehicle> list = new ArrayList<>();
        for (String vehicle : vehicles) {
            list.add(new Vehicle(vehicle));
        }
        return list;
    }
}
