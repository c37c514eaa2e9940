/*
 * Retrofit definitions that fetch and send driver messages through GET calls to driver2.asp, both
 * decoded as MessagesResponse.
 */
package renrano.driverapplication.shuttle.network.services;

import renrano.driverapplication.shuttle.model.response.MessagesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessagesService {

    @GET("driver2.asp")
    Call<MessagesResponse> getMessages(@Query("action") String action,
                                       @Query("token") String token,
                                       @Query("driverid") String driverid);
    /**
     * The message text goes in the query string, where Retrofit escapes spaces and symbols before
     * sending.
     */
    @GET("driver2.asp")
    Call<MessagesResponse> sendMessage(@Query("action") String action,
                                       @Query("token") String token,
                                       @Query("driverid") String driverid,
                                       @Query("message") String message);
}
