/*
 * Helpers for Retrofit calls: one turns a Response into a success flag, the other turns a failure
 * Throwable into a message for the user.
 */
package renrano.driverapplication.shuttle.utils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import renrano.driverapplication.shuttle.model.response.IResponse;

import retrofit2.Response;

public class ApiValidator {
    public static  <T extends IResponse> boolean validateResponse(Response<T> response){

        return response.isSuccessful() ? true :
                response.code() == 401 ? false : false;

    }

    public static String validateTimeOutOnError(Throwable t){
        // The timeout test comes first because SocketTimeoutException is itself an IOException;
        // any other Throwable gives an empty string.
        return t instanceof SocketTimeoutException ? "Connection time out, Please try again" :
                t instanceof IOException ? "Please retry last action" : "";
    }
}
