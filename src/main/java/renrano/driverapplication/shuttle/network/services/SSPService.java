/*
 * Retrofit definition of a POST that validates a voucher by validation id, vendor and product tag,
 * all sent as query parameters with caller-supplied headers and no body.
 */
package renrano.driverapplication.shuttle.network.services;

import java.util.HashMap;

import renrano.driverapplication.shuttle.model.response.SSPResponse;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SSPService {

    /**
     * The leading slash resolves this path from the host root, dropping any path that the base URL
     * has.
     */
    @POST("/api/v2/voucher/validate")
    Call<SSPResponse> validateSSP(@Query("validationId") String validationId,
                                  @Query("vendorId") String vendorId,
                                  @Query("productTag") String productTag,
                                  @HeaderMap HashMap<String, String> hashMap);
}
