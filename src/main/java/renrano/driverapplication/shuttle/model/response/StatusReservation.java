/*
 * Reservation status reply whose list of StatusReservationResponse results is package-private, so
 * only code in this package can read it.
 */
package renrano.driverapplication.shuttle.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatusReservation implements IResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String errorMessage;

    @SerializedName("results")
    List<StatusReservationResponse> reservationResponseList;
}
