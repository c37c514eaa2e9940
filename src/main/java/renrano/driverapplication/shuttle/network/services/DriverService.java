/*
 * Retrofit definitions for driver profile, duty status and vehicle calls, all GET requests to
 * driver2.asp that carry action, token and driverid and differ in the extra query values and the
 * response type. Each returns a Call, which sends nothing until execute or enqueue is invoked.
 */
package renrano.driverapplication.shuttle.network.services;

import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.model.response.DriverResponse;
import renrano.driverapplication.shuttle.model.response.StatusDriverResponse;
import renrano.driverapplication.shuttle.model.response.VehicleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DriverService {

    /**
     * Decodes into DriverResponse, while every setter in this interface gets back only a
     * BaseResponse.
     */
    @GET("driver2.asp")
    Call<DriverResponse> getDriver(@Query("action") String action,
                                   @Query("token") String token,
                                   @Query("driverid") String driverid);


    /**
     * Although it changes data, this is a GET, so phone, email and title travel in the URL query
     * string; Retrofit leaves out any of them passed as null.
     */
    @GET("driver2.asp")
    Call<BaseResponse> setDriverDetails(@Query("action") String action,
                                        @Query("token") String token,
                                        @Query("phone") String phone,
                                        @Query("email") String email,
                                        @Query("title") String title,
                                        @Query("driverid") String driverid
    );

    @GET("driver2.asp")
    Call<StatusDriverResponse> getStatusDriver(@Query("action") String action,
                                               @Query("token") String token,
                                               @Query("driverid") String driverid);

    /**
     * onDuty is sent as decimal text under the name v, so 1 becomes v=1.
     */
    @GET("driver2.asp")
    Call<BaseResponse> setStatusDriver(@Query("action") String action,
                                       @Query("token") String token,
                                       @Query("driverid") String driverid,
                                       @Query("v") int onDuty);

    @GET("driver2.asp")
    Call<VehicleResponse> getVehiclesOfDriver(@Query("action") String action,
                                              @Query("token") String token,
                                              @Query("driverid") String driverid);

    /**
     * carType is sent under the query name car.
     */
    @GET("driver2.asp")
    Call<BaseResponse> setVehicleToDriver(@Query("action") String action,
                                          @Query("token") String token,
                                          @Query("driverid") String driverid,
                                          @Query("car") String carType);

}
