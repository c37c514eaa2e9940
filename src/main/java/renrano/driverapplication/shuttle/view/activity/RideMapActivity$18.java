package renrano.driverapplication.shuttle.view.activity;

import com.renrano.core.cache.CacheManager;

import renrano.driverapplication.shuttle.dialogs.JoinToHoldingDialog;
import renrano.driverapplication.shuttle.model.response.BaseResponse;

import retrofit2.Call;

/**
 * Cancel only closes the dialog locally. Dismiss asks the server to leave holding and leaves
 * closing to the callback.
 */
class RideMapActivity$18 implements JoinToHoldingDialog.OnActionListener {
    final RideMapActivity activity;
    final JoinToHoldingDialog joinToHoldingDialog;

    RideMapActivity$18(final RideMapActivity activity, JoinToHoldingDialog joinToHoldingDialog) {
        this.activity = activity;
        this.joinToHoldingDialog = joinToHoldingDialog;
    }

    @Override
    public void Cancel() {
        joinToHoldingDialog.dismiss();
    }

    @Override
    public void Dismiss() {
        // The dialog stays open until this reply arrives.
        Call<BaseResponse> call = activity.holdingListService.dismissHolding("leaveholding", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId());
        call.enqueue(new RideMapActivity$18$1(this));
    }
}
