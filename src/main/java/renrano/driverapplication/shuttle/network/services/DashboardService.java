/*
 * Retrofit definition of one GET to driver2.asp that fetches dashboard data as a DashData object
 * for the given action, token and driver.
 */
package renrano.driverapplication.shuttle.network.services;

import renrano.driverapplication.shuttle.model.dashboard_model.DashData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DashboardService {

    @GET("driver2.asp")
    Call<DashData> getDashInfo(@Query("action") String action,
                               @Query("token") String token,
                               @Query("driverid") String driverid);
}
