/*
 * Retrofit definitions for joining, leaving and listing a holding list, each a GET to driver2.asp
 * carrying action, token and driverid.
 */
package renrano.driverapplication.shuttle.network.services;

import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.model.response.HoldingDriversResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HoldingListService {

    /**
     * Only this call names an airport; dismissHolding and getHoldingDrivers identify the driver
     * alone.
     */
    @GET("driver2.asp")
    Call<BaseResponse> joinHoldingList(@Query("action") String action,
                                       @Query("token") String token,
                                       @Query("airport") String airport,
                                       @Query("driverid") String driverid);

    @GET("driver2.asp")
    Call<BaseResponse> dismissHolding(@Query("action") String action,
                                      @Query("token") String token,
                                      @Query("driverid") String driverid);

    /**
     * Decodes into HoldingDriversResponse, while join and dismiss return only a BaseResponse.
     */
    @GET("driver2.asp")
    Call<HoldingDriversResponse> getHoldingDrivers(@Query("action") String action,
                                                   @Query("token") String token,
                                                   @Query("driverid") String driverid);


}
