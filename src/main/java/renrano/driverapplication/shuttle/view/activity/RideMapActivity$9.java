package renrano.driverapplication.shuttle.view.activity;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.shuttle.dialogs.ReasonAbsenceDialog;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.response.StatusReservation;
import renrano.driverapplication.shuttle.utils.ApiValidator;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.utils.ReservationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Same no-show flow as the other absence callback, but a transport failure also shows a toast. The
 * dialog stays open when the server answers with success false.
 */
class RideMapActivity$9 implements Callback<StatusReservation> {
    final RideMapActivity activity;
    final int resId;
    final int stationPosition;
    final ReasonAbsenceDialog dialog;

    RideMapActivity$9(final RideMapActivity activity, int resId, int stationPosition, ReasonAbsenceDialog dialog) {
        this.activity = activity;
        this.resId = resId;
        this.stationPosition = stationPosition;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<StatusReservation> call, Response<StatusReservation> response) {

        activity.progressDialogHide();
        StatusReservation result = response.body();
        if (result == null) {
            return;
        }

        // Token expiry is checked before success, so an expired session logs out and leaves both
        // the reservation and the dialog as they are.
        if (AuthorizationGuard.validateTokenExpired(result.success, result.errorMessage)) {
            AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
        } else {
            if (result.success) {
                ReservationUtils.setStateInReservation(activity.ride, resId, "noshow");
                activity.stationPagerAdapter.UpdateReservation(activity.ride.Stations);

                if (ReservationUtils.isAllReservationDoAnyAction(activity.ride.Stations)) {
                    activity.reloadViews();
                } else {
                    activity.initStationDetails(stationPosition);
                }
                // Closed after the views are refreshed, and only on success.
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<StatusReservation> call, Throwable t) {
        activity.progressDialogHide();
        // Closed on any transport failure, unlike a rejected response.
        dialog.dismiss();
        String message = ApiValidator.validateTimeOutOnError(t);
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        // The user id is set before logging so the report is tied to the driver.
        Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
        Crashlytics.logException(new ServicesException("'reportStatusPassengerService' message:" + t.getMessage(), t));
    }
}
