/*
 * Static helpers that move a driver between shift states on the legacy server and then update the
 * dashboard or home screen. Each status change calls DriverService.setStatusDriver with action
 * "imactive" and a number: 1 goes with Ready, 0 with Finish and 2 with Break. The shared
 * ProgressDialog is shown before each call and dismissed in both callbacks. Network failures are
 * logged to Crashlytics under the logged-in user id, server errors are shown as toasts, and null
 * bodies are ignored. Callers must pass a DashboardFragment or HomeActivity wherever the code
 * casts to one.
 */
package renrano.driverapplication.shuttle.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.shuttle.dialogs.StartShiftDialog;
import renrano.driverapplication.shuttle.dialogs.StatusDriverDialog;
import renrano.driverapplication.shuttle.enums.BUTTONSTATUS;
import renrano.driverapplication.shuttle.enums.DRIVERSTATUS;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.Vehicle;
import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.network.services.DriverService;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;
import renrano.driverapplication.shuttle.view.fragment.DashboardFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShiftUtils {
    /**
     * True only for a non-null list holding exactly one vehicle; null, empty or two vehicles all
     * give false.
     */
    public static boolean isOnVehicleAvailable(List<Vehicle> vehicleList) {
        return vehicleList != null && vehicleList.size() == 1;
    }

    public static void setVehicle(TextView vehicleText, String userVehicleName) {
        vehicleText.setText(userVehicleName);
    }

    public static void openShiftDialog(List<Vehicle> vehicleList, String selectStringVehicle, final Activity activity, final Fragment fragment, final ProgressDialog progressDialog, final DriverService statusDriverService, final TextView vehicleText) {
    }

    /**
     * Marks the driver Ready by sending status 1. Unlike the other helpers, it uses the userId and
     * token passed in rather than the cached ones. On success the dashboard shows the ENDBREAK
     * buttons.
     */
    public static void startShift(final String userId, final String token, final Fragment fragment, final Activity activity, final ProgressDialog progressDialog, final DriverService driverService) {
        // The progress dialog uses the framework fragment manager with an empty tag, as every call
        // in this class does.
        progressDialog.show(activity.getFragmentManager(), "");

        driverService.setStatusDriver("imactive", token, userId, 1)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // dismissAllowingStateLoss lets the callback close the dialog even after
                        // the activity has saved its state, where a plain dismiss would throw.
                        progressDialog.dismissAllowingStateLoss();
                        final BaseResponse baseResponse = response.body();
                        // A null body closes the spinner but leaves the dashboard unchanged and
                        // shows no message.
                        if (baseResponse != null) {
                            if (baseResponse.success) {
                                ((DashboardFragment) fragment).setShiftStatus(BUTTONSTATUS.ENDBREAK, DRIVERSTATUS.Ready);
                            } else {
                                Toast.makeText(activity.getApplicationContext(), baseResponse.errorMessage, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                        progressDialog.dismissAllowingStateLoss();
                        // The user id is set first so the logged exception is tied to the driver;
                        // the label text is shared with openDialogStartEnd's Ready call.
                        Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                        Crashlytics.logException(new ServicesException("'readyCall:openDialogStartEnd' message:"
                                + throwable.getMessage(), throwable));
                    }
                });

    }

    /**
     * Two-step start. Picking a vehicle first sends "switchcar" with its id, and only if that
     * succeeds sends "imactive" with status 1. The vehicle dialog closes only when the second call
     * returns a body. On a null first body, a first-call rejection or any network failure, it
     * stays open.
     */
    public static void openShiftWithVehicleDialog(List<Vehicle> vehicleList, String selectStringVehicle, final Activity activity, final ProgressDialog progressDialog, final DriverService statusDriverService) {
        // Built from the vehicle list and the label of the preselected vehicle.
        final StartShiftDialog dialog = StartShiftDialog.newInstance(vehicleList, selectStringVehicle);
        dialog.setOnClickListener(new StartShiftDialog.OnClickListener() {
            @Override
            public void StartShift(final String ID_VEHICLE) {

                // Token and user id are read from CacheManager at click time.
                progressDialog.show(activity.getFragmentManager(), "");

                statusDriverService
                        .setVehicleToDriver("switchcar", CacheManager.getLegacyServerToken(),
                                CacheManager.getLoggedUserId(), ID_VEHICLE)
                        .enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                progressDialog.dismissAllowingStateLoss();
                                final BaseResponse baseResponse = response.body();
                                // The spinner is already closed and the vehicle dialog stays open,
                                // with no message.
                                if (baseResponse == null) {
                                    return;
                                }

                                // Token expiry is checked before success, so an expired session
                                // logs out instead of showing an error toast.
                                if (AuthorizationGuard.validateTokenExpired(baseResponse.success, baseResponse.errorMessage)) {
                                    AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity);
                                } else if (baseResponse.success) {
                                    // The driver is marked active only after the vehicle switch
                                    // succeeds, so a rejected switch never changes the shift
                                    // status.
                                    statusDriverService
                                            .setStatusDriver("imactive",
                                                    CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), 1)
                                            .enqueue(new Callback<BaseResponse>() {
                                                @Override
                                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                                    final BaseResponse baseResponse = response.body();
                                                    progressDialog.dismissAllowingStateLoss();
                                                    if (baseResponse != null) {
                                                        if (AuthorizationGuard.validateTokenExpired(baseResponse.success, baseResponse.errorMessage)) {
                                                            AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity);
                                                        } else if (baseResponse.success) {
                                                            ((HomeActivity) activity).setDriverStatus(DRIVERSTATUS.Ready);
                                                            dialog.dismiss();
                                                        } else {
                                                            // A rejected status change still closes the vehicle
                                                            // dialog and shows the server's message.
                                                            dialog.dismiss();
                                                            Toast.makeText(activity.getApplicationContext(), baseResponse.errorMessage, Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                                                    progressDialog.dismissAllowingStateLoss();
                                                    Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                                    Crashlytics.logException(new ServicesException("'openShiftDialog:statusDriverService' message:" + throwable.getMessage(), throwable));
                                                }
                                            });
                                } else {
                                    // The vehicle switch was rejected: the message is shown and
                                    // the dialog stays open so another vehicle can be chosen.
                                    Toast.makeText(activity.getApplicationContext(), baseResponse.errorMessage, Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                                progressDialog.dismissAllowingStateLoss();
                                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                Crashlytics.logException(new ServicesException("'openShiftDialog:statusDriverService' message:" + throwable.getMessage(), throwable));
                            }
                        });

            }

            @Override
            public void NotYet() {
                dialog.dismiss();
            }
        });
        // Back presses don't close the dialog, so StartShift or NotYet must be used.
        dialog.setCancelable(false);
        // Shown through the support fragment manager, which requires the activity to be a
        // HomeActivity.
        dialog.show(((HomeActivity) activity).getSupportFragmentManager(), "");
    }

    /**
     * Collects each vehicle's display name in list order; for example a list of vehicles named A
     * and B gives {"A", "B"}, and an empty list gives an empty array.
     */
    public static CharSequence[] vechicleList(List<Vehicle> vehicleList) {
        CharSequence[] vehicles = new CharSequence[vehicleList.size()];
        int j = 0;
        for (Vehicle vehi : vehicleList) {
            vehicles[j] = vehi.vehicle;
            j++;
        }
        return vehicles;
    }

    /**
     * Shows a modal notice built from string resources; back is disabled, so OK is the way to
     * close it.
     */
    public static void openAlertDialogTripBegin(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.dashboard_alert_dialog_already_trip_title));
        builder.setMessage(activity.getString(R.string.dashboard_alert_dialog_already_trip_content));
        builder.setPositiveButton(activity.getString(R.string.text_dialog_ok), (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Lets a driver on shift finish or take a break. Finish sends status 0 and sets the START
     * button with Finish status. Break sends 2 and sets STARTEND with Break. Any other choice does
     * nothing.
     */
    public static void openDialogEndBreak(final Activity activity, final Fragment fragment, final DriverService statusDriverService, final ProgressDialog progressDialog, DRIVERSTATUS status, BUTTONSTATUS buttonstatus) {
        //INIT DIALOG
        final StatusDriverDialog dialog = StatusDriverDialog.newInstance(status, buttonstatus);
        dialog.showDialog(activity.getFragmentManager(), driverstatus -> {
            switch (driverstatus) {
                case Finish:
                    // Each choice shows its own spinner before its request.
                    progressDialog.show(activity.getFragmentManager(), "");

                    statusDriverService.setStatusDriver("imactive",
                            CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), 0)
                            .enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                    progressDialog.dismissAllowingStateLoss();
                                    final BaseResponse baseResponse = response.body();
                                    if (baseResponse != null) {
                                        // The dashboard switches to the START button and Finish
                                        // status only after the server accepts.
                                        if (baseResponse.success) {
                                            ((DashboardFragment) fragment).setShiftStatus(BUTTONSTATUS.START, DRIVERSTATUS.Finish);
                                        } else {
                                            Toast.makeText(activity.getApplicationContext(), baseResponse.errorMessage, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                                    progressDialog.dismissAllowingStateLoss();
                                    Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                    Crashlytics.logException(new ServicesException("'openDialogEndBreak:finishCall' message:"
                                            + throwable.getMessage(), throwable));
                                }
                            });
                    break;
                case Break:
                    progressDialog.show(activity.getFragmentManager(), "");

                    statusDriverService.setStatusDriver("imactive",
                            CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), 2)
                            .enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                    progressDialog.dismissAllowingStateLoss();
                                    final BaseResponse baseResponse = response.body();
                                    if (baseResponse != null) {
                                        // The dashboard shows STARTEND buttons so the driver can
                                        // resume or end from a break.
                                        if (baseResponse.success) {
                                            ((DashboardFragment) fragment).setShiftStatus(BUTTONSTATUS.STARTEND, DRIVERSTATUS.Break);
                                        } else {
                                            Toast.makeText(activity.getApplicationContext(), baseResponse.errorMessage, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                                    progressDialog.dismissAllowingStateLoss();
                                    Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                    Crashlytics.logException(new ServicesException("'openDialogEndBreak:breakCall' message:"
                                            + throwable.getMessage(), throwable));
                                }
                            });
                    break;
                // Choices other than Finish and Break make no request.
                default:
                    break;
            }
        });

        dialog.setCancelable(false);
    }

    /**
     * Lets a driver start or end a shift. Ready sends status 1 and sets ENDBREAK with Ready,
     * matching startShift. Finish sends 0 and sets START with Finish, matching
     * openDialogEndBreak's Finish branch. Other choices do nothing.
     */
    public static void openDialogStartEnd(final Activity activity, final Fragment fragment, final DriverService statusDriverService, final ProgressDialog progressDialog, DRIVERSTATUS status, BUTTONSTATUS buttonstatus) {
        //INIT DIALOG
        final StatusDriverDialog dialog = StatusDriverDialog.newInstance(status, buttonstatus);
        // Back presses don't close the status dialog.
        dialog.setCancelable(false);
        dialog.showDialog(activity.getFragmentManager(), driverstatus -> {
            switch (driverstatus) {
                case Ready:
                    progressDialog.show(activity.getFragmentManager(), "");

                    statusDriverService.setStatusDriver("imactive",
                            CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), 1)
                            .enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                    progressDialog.dismissAllowingStateLoss();
                                    final BaseResponse baseResponse = response.body();

                                    if (baseResponse != null) {

                                        if (baseResponse.success) {
                                            ((DashboardFragment) fragment).setShiftStatus(BUTTONSTATUS.ENDBREAK, DRIVERSTATUS.Ready);
                                        } else {
                                            Toast.makeText(activity.getApplicationContext(), baseResponse.errorMessage, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                                    progressDialog.dismissAllowingStateLoss();
                                    Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                    // Uses the same label as startShift, so reports from both
                                    // paths look alike.
                                    Crashlytics.logException(new ServicesException("'readyCall:openDialogStartEnd' message:"
                                            + throwable.getMessage(), throwable));
                                }
                            });
                    break;
                case Finish:
                    progressDialog.show(activity.getFragmentManager(), "");

                    statusDriverService.setStatusDriver("imactive",
                            CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), 0)
                            .enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                    progressDialog.dismissAllowingStateLoss();
                                    final BaseResponse baseResponse = response.body();
                                    if (baseResponse != null) {
                                        if (baseResponse.success) {
                                            ((DashboardFragment) fragment).setShiftStatus(BUTTONSTATUS.START, DRIVERSTATUS.Finish);
                                        } else {
                                            Toast.makeText(activity.getApplicationContext(), baseResponse.errorMessage, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                                    progressDialog.dismissAllowingStateLoss();
                                    Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                    // The Finish label here differs from openDialogEndBreak's, so
                                    // the two Finish paths can be told apart in reports.
                                    Crashlytics.logException(new ServicesException("'finishCall:openDialogStartEnd' message:"
                                            + throwable.getMessage(), throwable));
                                }
                            });
                    break;
                default:
                    break;
            }

        });
    }
}
