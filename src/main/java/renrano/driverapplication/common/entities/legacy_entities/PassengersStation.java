/*
 * Per-passenger counts at a station from the plan result: how many board ("on") and how many leave
 * ("off"), plus a status string.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassengersStation implements Serializable {

    @SerializedName("id")
    public int Id;

    @SerializedName("name")
    public String FullName;

    @SerializedName("phone")
    public String MobileNumber;

    @SerializedName("on")
    private int on;

    @SerializedName("off")
    private int off;

    @SerializedName("status")
    public String statusPassengerInStation;

    /**
     * Arguments come as id, name, boarding count and leaving count, then phone and status, unlike
     * the field order. on and off stay private, with no accessors here.
     */
    public PassengersStation(int id, String fullName, int passengersEnterInStation, int passengersExitInStation, String mobileNumber, String statusPassengerInStation) {
        Id = id;
        FullName = fullName;
        on = passengersEnterInStation;
        off = passengersExitInStation;
        MobileNumber = mobileNumber;
        this.statusPassengerInStation = statusPassengerInStation;
    }
}
