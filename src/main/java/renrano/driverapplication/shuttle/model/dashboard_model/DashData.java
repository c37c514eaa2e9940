/*
 * Carries the dashboard reply that Gson builds from JSON: a success flag, payments due and
 * upcoming trips as text, and two lists holding per-day passenger figures and per-airport traffic.
 * The no-argument constructor lets Gson create the object before it fills the fields, and each
 * field has a plain getter and setter.
 */
package renrano.driverapplication.shuttle.model.dashboard_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashData {

    @SerializedName("success")
    private boolean success;

    @SerializedName("payments_due")
    private String paymentDue;

    /**
     * The JSON key is spelled "upcomming_trips" and must match exactly for Gson to fill this
     * field.
     */
    @SerializedName("upcomming_trips")
    private String upComingTrips;

    /**
     * Both lists stay null, not empty, when their key is absent from the JSON.
     */
    @SerializedName("paxes")
    private List<PassengersData> passengersData;

    @SerializedName("airport_traffics")
    private List<DashTraffics> dashTraffics;

    public DashData() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPaymentDue() {
        return paymentDue;
    }

    public void setPaymentDue(String paymentDue) {
        this.paymentDue = paymentDue;
    }

    public String getUpComingTrips() {
        return upComingTrips;
    }

    public void setUpComingTrips(String upComingTrips) {
        this.upComingTrips = upComingTrips;
    }

    public List<PassengersData> getPassengersData() {
        return passengersData;
    }

    public void setPassengersData(List<PassengersData> passengersData) {
        this.passengersData = passengersData;
    }

    public List<DashTraffics> getDashTraffics() {
        return dashTraffics;
    }

    public void setDashTraffics(List<DashTraffics> dashTraffics) {
        this.dashTraffics = dashTraffics;
    }
}
