package renrano.driverapplication.shuttle.view.activity;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.utils.ApiValidator;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to the leave-holding request. The dialog closes only when the server reports
 * success.
 */
class RideMapActivity$18$1 implements Callback<BaseResponse> {
    final RideMapActivity$18 listener;

    RideMapActivity$18$1(RideMapActivity$18 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        BaseResponse result = response.body();
        if (result == null) {
            onFailure(call, new Exception("HTTP " + response.code() + " " + response.message()));
            return;
        }

        // An expired token is checked before success, so the driver is logged out and neither the
        // dismiss nor the error toast runs.
        if (AuthorizationGuard.validateTokenExpired(result.success, result.errorMessage)) {
            AuthorizationGuard.logOut(listener.activity, AuthorizationActivity.class, listener.activity.getApplicationContext());
        } else {
            if (result.success) {
                // Out of the queue: the trip list hears it in the map's result.
                listener.activity.holdingListFlag = false;
                listener.joinToHoldingDialog.dismiss();
            } else {
                Toast.makeText(listener.activity.getApplicationContext(), result.errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

        // The toast text comes from ApiValidator rather than the raw throwable, which still goes
        // to Crashlytics.
        String message = ApiValidator.validateTimeOutOnError(t);
        Toast.makeText(listener.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
        Crashlytics.logException(new ServicesException("'holdingService' message:" + t.getMessage(), t));

    }
}
