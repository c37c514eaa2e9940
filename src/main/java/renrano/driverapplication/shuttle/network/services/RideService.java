/*
 * Retrofit definitions for the ride workflow: loading rides, bidding, updating status, reporting
 * and fetching map directions. All but getGeoDirection are GET requests to driver2.asp. loadRide
 * and loadRides send the same parameters, the first as an RxJava Observable sent on subscribe and
 * the second as a Call sent on execute or enqueue; loadBiddingRides adds a bidding value.
 * updateRideStatus and rideReport wrap the body in Response, so the caller sees the HTTP status
 * and gets no error for a non-2xx reply.
 */
package renrano.driverapplication.shuttle.network.services;

import io.reactivex.Observable;

import renrano.driverapplication.shuttle.model.geoMap.GeoDirection;
import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.model.response.ReportResponse;
import renrano.driverapplication.shuttle.model.response.RideResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RideService {

    // load Rides
    @GET("driver2.asp")
    Observable<RideResponse> loadRide(@Query("action") String action,
                                      @Query("token") String token,
                                      @Query("driverid") String driverId,
                                      @Query("statuses") String statuses,
                                      @Query("d1") String d1,
                                      @Query("d2") String d2
    );

    // bid ride
    @GET("driver2.asp")
    Call<BaseResponse> bidRide(@Query("action") String action,
                               @Query("token") String token,
                               @Query("driverid") String driverId,
                               @Query("orderid") String orderId
    );

    // update ride status
    @GET("driver2.asp")
    Observable<Response<BaseResponse>> updateRideStatus(@Query("action") String action,
                                                        @Query("token") String token,
                                                        @Query("driverid") String driverId,
                                                        @Query("orderid") String orderId,
                                                        @Query("id") String identify,
                                                        @Query("status") String status,
                                                        @Query("lat") double lat,
                                                        @Query("lon") double lon
    );

    // report ride
    @GET("driver2.asp")
    Observable<Response<ReportResponse>> rideReport(@Query("action") String action,
                                                    @Query("token") String token,
                                                    @Query("driverid") String driverId,
                                                    @Query("date") String date

    );

    // load Rides
    @GET("driver2.asp")
    Call<RideResponse> loadRides(@Query("action") String action,
                                 @Query("token") String token,
                                 @Query("driverid") String driverId,
                                 @Query("statuses") String statuses,
                                 @Query("d1") String d1,
                                 @Query("d2") String d2
    );

    // bidRides
    @GET("driver2.asp")
    Call<RideResponse> loadBiddingRides(@Query("action") String action,
                                        @Query("token") String token,
                                        @Query("driverid") String driverId,
                                        @Query("statuses") String statuses,
                                        @Query("d1") String d1,
                                        @Query("d2") String d2,
                                        @Query("bidding") String bidding
    );

    // get geo directions
    @GET
    Call<GeoDirection> getGeoDirection(@Url String url);

    /**
     * Sends only action, token, driverid and orderid; as a plain Observable it signals an error,
     * instead of emitting, when the reply is not 2xx.
     */
    @GET("driver2.asp")
    Observable<BaseResponse> rideUpdated(@Query("action") String action,
                                         @Query("token") String token,
                                         @Query("driverid") String driverid,
                                         @Query("orderid") String orderid
    );
}
