package renrano.driverapplication.shuttle.view.activity;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.response.StatusReservation;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.utils.ReservationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for reporting a passenger as picked up. resId names the reservation, and
 * stationPosition the station page to redraw.
 */
class RideMapActivity$6 implements Callback<StatusReservation> {
    final RideMapActivity activity;
    final int resId;
    final int stationPosition;

    RideMapActivity$6(final RideMapActivity activity, int resId, int stationPosition) {
        this.activity = activity;
        this.resId = resId;
        this.stationPosition = stationPosition;
    }

    @Override
    public void onResponse(Call<StatusReservation> call, Response<StatusReservation> response) {

        // Hidden first so the progress dialog never stays up, whatever branch follows.
        activity.progressDialogHide();
        StatusReservation result = response.body();
        if (result == null) {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
            return;
        }

        if (AuthorizationGuard.validateTokenExpired(result.success, result.errorMessage)) {
            AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
        } else {
            // If the result is not a success, nothing is shown and the local reservation stays
            // unchanged.
            if (result.success) {
                //UPDATE STATUS IN RESERVATION
                ReservationUtils.setStateInReservation(activity.ride, resId, "picked");
                activity.stationPagerAdapter.UpdateReservation(activity.ride.Stations);
                // Once every reservation has an action, the whole view is rebuilt. Otherwise only
                // this station's details are redrawn.
                if (ReservationUtils.isAllReservationDoAnyAction(activity.ride.Stations)) {
                    activity.reloadViews();
                } else {
                    activity.initStationDetails(stationPosition);
                }
            }
        }

    }

    @Override
    public void onFailure(Call<StatusReservation> call, Throwable t) {
        activity.progressDialogHide();
        // A transport failure shows a generic message here, not the server's text.
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
        Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
        Crashlytics.logException(new ServicesException("'reportStatusPassengerService' message:" + t.getMessage(), t));
    }
}
