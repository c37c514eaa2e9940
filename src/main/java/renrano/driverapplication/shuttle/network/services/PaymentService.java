/*
 * Retrofit definitions for sending deposit and voucher image values and for charging payments,
 * each returned as an RxJava Observable that sends its request only when subscribed. Methods typed
 * Observable<Response<...>> emit for any HTTP status, so the caller must check it, while the plain
 * Observable ones signal an error on a non-2xx reply.
 */
package renrano.driverapplication.shuttle.network.services;

import io.reactivex.Observable;

import renrano.driverapplication.shuttle.model.response.PaymentResponse;
import renrano.driverapplication.shuttle.model.response.UploadVoucherResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * creditCardtransaction is form-encoded: the five CC values go in the POST body, while action,
 * ids, token, payment type, Amount and GroupAlias stay in the query string.
 */
public interface PaymentService {

    @GET("driver2.asp")
    Observable<UploadVoucherResponse> uploadDepositImage(
            @Query("depositimage") String depositimage,
            @Query("token") String token,
            @Query("driverid") String driverid,
            @Query("resid") String resid,
            @Query("index") String index
    );
    /**
     * Targets driver.asp rather than driver2.asp and names the record id instead of resid.
     */
    @GET("driver.asp")
    Observable<UploadVoucherResponse> uploadVoucher(
            @Query("voucherimage") String voucherimage,
            @Query("token") String token,
            @Query("driverid") String driverid,
            @Query("id") String id,
            @Query("index") String index
    );

    // The card's details go in the form body, never in the URL that servers and proxies log.
    @FormUrlEncoded
    @POST("driver2.asp")
    Observable<Response<PaymentResponse>> creditCardtransaction(
            @Query("action") String action,
            @Query("driverid") String driverid,
            @Query("token") String token,
            @Query("resid") String resid,
            @Query("ThisPaymentType") String ThisPaymentType,
            @Field("CCyear") String CCyear,
            @Field("CCmonth") String CCmonth,
            @Field("CCnum") String CCnum,
            @Field("CCcvv") String CCcvv,
            @Field("CCname") String CCname,
            @Query("Amount") String Amount,
            @Query("GroupAlias") String GroupAlias
    );

    /**
     * A GET, so ChargeTo, ChargeToValid and every other value travel in the URL query string.
     */
    @GET("driver2.asp")
    Observable<Response<PaymentResponse>> transacaction(
            @Query("action") String action,
            @Query("token") String token,
            @Query("driverid") String driverid,
            @Query("resid") String resid,
            @Query("ThisPaymentType") String ThisPaymentType,
            @Query("Amount") String Amount,
            @Query("GroupAlias") String GroupAlias,
            @Query("ChargeTo") String ChargeTo,
            @Query("ChargeToValid") String ChargeToValid
    );
}
