package renrano.driverapplication.shuttle.view.activity;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.shuttle.dialogs.ReasonAbsenceDialog;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.response.StatusReservation;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.utils.ReservationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for reporting a no-show from the absence reason dialog. The dialog closes on success or
 * on transport failure, but stays open if the server answers with success false.
 */
class RideMapActivity$8 implements Callback<StatusReservation> {
    final RideMapActivity activity;
    final int resId;
    final int stationPosition;
    final ReasonAbsenceDialog dialog;

    RideMapActivity$8(final RideMapActivity activity, int resId, int stationPosition, ReasonAbsenceDialog dialog) {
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
            dialog.dismiss();
            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
            Crashlytics.logException(new ServicesException("'reportStatusPassengerService' code:" + response.code(), new Exception("HTTP " + response.code())));
            return;
        }

        if (AuthorizationGuard.validateTokenExpired(result.success, result.errorMessage)) {
            AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
        } else {
            if (result.success) {
                // The reservation is marked "noshow" locally only after the server has accepted
                // it.
                ReservationUtils.setStateInReservation(activity.ride, resId, "noshow");
                activity.stationPagerAdapter.UpdateReservation(activity.ride.Stations);

                // When every reservation has an action the whole view reloads; otherwise only this
                // station's details are redrawn.
                if (ReservationUtils.isAllReservationDoAnyAction(activity.ride.Stations)) {
                    activity.reloadViews();
                } else {
                    activity.initStationDetails(stationPosition);
                }
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<StatusReservation> call, Throwable t) {
        activity.progressDialogHide();
        // No toast here; the failure is only logged to Crashlytics with the user id.
        dialog.dismiss();
        Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
        Crashlytics.logException(new ServicesException("'reportStatusPassengerService' message:" + t.getMessage(), t));
    }
}
