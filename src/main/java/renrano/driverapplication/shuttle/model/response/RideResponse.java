/*
 * Ride list reply whose Ride entries come from the "orders" key. That list is private and is
 * reached only through its getter and setter, which pass the same list reference without copying
 * it.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import renrano.driverapplication.shuttle.model.Ride;

public class RideResponse implements IResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String errorMessage;

    @SerializedName("orders")
    private List<Ride> rideList;

    public void setRideList(List<Ride> rides) {
        rideList = rides;
    }

    public List<Ride> getRideList() {
        return rideList;
    }
}
