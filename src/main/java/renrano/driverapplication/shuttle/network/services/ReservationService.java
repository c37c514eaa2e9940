/*
 * Retrofit definition of one GET to driver2.asp that sets a passenger's status for an order with a
 * reason and position, decoded as StatusReservation.
 */
package renrano.driverapplication.shuttle.network.services;

import renrano.driverapplication.shuttle.model.response.StatusReservation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReservationService {

    /**
     * lat and lon are written with Double.toString, so 51.5 stays 51.5 but a value under 0.001 in
     * size takes exponent form such as 1.0E-4.
     */
    @GET("driver2.asp")
    Call<StatusReservation> setPassengerStatus(@Query("action") String action,
                                               @Query("token") String token,
                                               @Query("driverid") String driverid,
                                               @Query("orderid") String orderid,
                                               @Query("workerid") String workerid,
                                               @Query("reason") String reason,
                                               @Query("lat") double lat,
                                               @Query("lon") double lon);
}
