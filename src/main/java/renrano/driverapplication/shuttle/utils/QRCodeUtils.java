/*
 * Validates a scanned pass code with a remote validation service and records each attempt and its
 * outcome as a transaction on the company's legacy server. qrCodeValidation first posts a backup
 * transaction marked not valid, then starts the validation call. A SUCCESS status posts the real
 * transaction as valid, and a FAILURE status shows a dialog whose confirm action posts it as not
 * valid. Results reach the caller only through the OnRequestResult listener, so setOnRequestResult
 * must be called before qrCodeValidation. The RealmCompany read in the constructor supplies the
 * server URL that both transaction posts use.
 */
package renrano.driverapplication.shuttle.utils;

import renrano.driverapplication.application.MainApplication;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.renrano.core.cache.CacheManager;

import java.util.HashMap;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.utils.GraphicsTools;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.shuttle.dialogs.AlertQRScanDialog;
import renrano.driverapplication.shuttle.model.response.SSPResponse;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.SSPService;
import renrano.driverapplication.shuttle.payment.PassHub.PassHubData;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeUtils {

    private final String LOG_TAG = "QRCodeUtils";

    /**
     * Base address of the validation service, passed through MainApplication.pointAtServer; the
     * constructor builds sspService from it.
     */
    private final String BASE_URL = MainApplication.pointAtServer("https://app.sightseeingpass.com");

    /**
     * Used for string resources, toasts, the dispatch dialog's fragment manager and the logout on
     * token expiry.
     */
    Activity activity;

    private SSPService sspService;

    /**
     * Read once at construction; its URL is the target of every inserttransaction post, so a
     * missing company record breaks both updateSSPServer and insertSSpTranBackUp.
     */
    private RealmCompany company;

    /**
     * Receives failures from several paths; success is reported only by updateSSPServer when
     * chargeToValid is true.
     */
    OnRequestResult onRequestResult;

    /**
     * One validation can produce more than one onRequestFailed call: the backup post and the
     * validation call report failure on their own.
     */
    public interface OnRequestResult {
        void onRequestFailed();

        void onRequestSuccess();
    }

    /**
     * Builds the Retrofit service and reads the company record synchronously, so both exist before
     * any request is made.
     */
    public QRCodeUtils(Activity activity) {
        this.activity = activity;

        sspService = ApiFactory.create(BASE_URL, SSPService.class);

        InitRealm();
    }

    /**
     * Reads the stored RealmCompany through CompanyAction on a new RealmDb handle.
     */
    private void InitRealm() {
        final RealmDb realmDb = new RealmDb();
        final CompanyAction companyAction = new CompanyAction(realmDb.getRealm());
        company = (RealmCompany) companyAction.read(RealmCompany.class);
    }

    public void setOnRequestResult(OnRequestResult onRequestResult) {
        this.onRequestResult = onRequestResult;
    }

    /**
     * The backup post is started before the validation call, and nothing here waits for its reply,
     * so the two replies may arrive in either order.
     */
    public void qrCodeValidation(String codeYR, String resid, String productTag) {

        insertSSpTranBackUp(resid, codeYR);

        HashMap<String, String> hm = new HashMap<>();
        // The API key header value comes from a string resource.
        hm.put("X-Api-Key", activity.getString(R.string.PASS_HUB_KEY_PROD));

        // The station tag is mapped through PassHubData.getProductTagByStation before it is sent;
        // the second argument is a fixed value.
        sspService.validateSSP(codeYR, "309590", PassHubData.getProductTagByStation(productTag), hm).enqueue(new Callback<SSPResponse>() {
            @Override
            public void onResponse(Call<SSPResponse> call, Response<SSPResponse> response) {
                // A reply with no body reports failure.
                final SSPResponse sspResponse = response.body();
                if (sspResponse != null) {
                    // CLARIFY only shows a toast with the error code, status and voucher id, and
                    // never calls the listener; any status not listed is ignored in the same way,
                    // so the caller hears nothing.
                    switch (sspResponse.Status) {
                        case "CLARIFY":
                            Toast.makeText(activity, sspResponse.ErrorCode + "\n" + sspResponse.Status + "\n" + sspResponse.VoucherId, Toast.LENGTH_LONG).show();
                            break;
                        case "SUCCESS":
                            // The listener learns of success only after the legacy server confirms
                            // the valid transaction, not when validation passes.
                            updateSSPServer(resid, codeYR, true);
                            break;
                        case "FAILURE":
                            // Failure is reported before the dialog opens. The later dispatch post
                            // uses chargeToValid false, so it can add another failure call but
                            // never a success.
                            onRequestResult.onRequestFailed();
                            // The error code is passed through truncateSymbols with "_" and two
                            // spaces; both parts are then capitalised by
                            // convertFirstLetterToUpper, and the dispatch text resource is
                            // appended.
                            final String errorMessage = GraphicsTools.convertFirstLetterToUpper(sspResponse.Status)
                                    + " " + GraphicsTools.convertFirstLetterToUpper(GraphicsTools.truncateSymbols(sspResponse.ErrorCode, "_", "  "));
                            final AlertQRScanDialog dialog = AlertQRScanDialog
                                    .newInstance(errorMessage + activity.getResources().getString(R.string.qr_code_dialog_dispatch));

                            // The confirm action records the rejected code as a not-valid
                            // transaction before closing the dialog.
                            dialog.showDialog(activity.getFragmentManager(), () -> {
                                QRCodeUtils.this.updateSSPServer(resid, codeYR, false);
                                dialog.dismiss();
                            });

                            // Back presses and outside touches don't close the dialog.
                            dialog.setCancelable(false);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Retrofit gives a null body for non-2xx replies and for empty bodies; both
                    // count as failure.
                    onRequestResult.onRequestFailed();
                }
            }

            @Override
            public void onFailure(Call<SSPResponse> call, Throwable t) {
                // A network or conversion error reports failure; String.valueOf logs "null" when
                // the throwable has no message.
                onRequestResult.onRequestFailed();
                Log.e("ErrorValidation", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Posts the inserttransaction action with the given validity. An unparseable reply reports
     * failure and shows a toast. An expired token logs out without calling the listener. Success
     * calls onRequestSuccess only when chargeToValid is true, and any other reply reports failure.
     */
    final void updateSSPServer(String resid, String codeYR, boolean chargeToValid) {
        HttpGetMethod httpgetmethod = new HttpGetMethod(data -> {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                boolean success = jsonObject.optBoolean("success");
                // The error text is read only when success is false; AuthorizationGuard decides
                // from the pair whether the token expired.
                if (AuthorizationGuard.validateTokenExpired(success, success ? "" : jsonObject.optString("error"))) {
                    // Sends the user back to AuthorizationActivity; no listener method runs on
                    // this path.
                    AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
                } else if (success) {
                    if (chargeToValid) {
                        onRequestResult.onRequestSuccess();
                    }
                } else {
                    onRequestResult.onRequestFailed();
                }
            } else {
                onRequestResult.onRequestFailed();
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        });
        final HashMap<String, String> parameters = new HashMap<>();
        // The driver id and token come from CacheManager at call time, so a logout between scan
        // and reply sends the current cached values.
        parameters.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        parameters.put("resid", resid);
        parameters.put("token", CacheManager.getLegacyServerToken());
        parameters.put("ChargeTo", codeYR);
        // The payment type is always 3 here, and the validity flag is sent as the text "true" or
        // "false".
        parameters.put("ThisPaymentType", String.valueOf(3));
        parameters.put("ChargeToValid", String.valueOf(chargeToValid));
        parameters.put("GroupAlias", "SSP");
        // Requests go to driver2.asp with the inserttransaction action on the company's server.
        httpgetmethod.setURL(company.getUrl());
        httpgetmethod.setParams("driver2.asp", "inserttransaction", parameters);
        httpgetmethod.execute();
    }

    /**
     * Records the attempt before its outcome is known. ChargeTo gets a "- try" suffix, so code
     * ABC123 is sent as "ABC123- try", and ChargeToValid is always false. Only a parsed reply with
     * success false reports failure. An unparseable reply is ignored, and token expiry is not
     * checked here.
     */
    private void insertSSpTranBackUp(String resid, String codeYR) {
        final HttpGetMethod httpGetMethod = new HttpGetMethod(response -> {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                final boolean success = jsonObject.optBoolean("success");
                if (!success) {
                    onRequestResult.onRequestFailed();
                    Log.e(LOG_TAG, jsonObject.optString("error"));
                }
            }
        });

        final HashMap<String, String> parameters = new HashMap<>();
        parameters.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        parameters.put("resid", resid);
        parameters.put("token", CacheManager.getLegacyServerToken());
        parameters.put("ChargeTo", codeYR + "- try");
        parameters.put("ThisPaymentType", String.valueOf(3));
        parameters.put("ChargeToValid", String.valueOf(false));
        parameters.put("GroupAlias", "SSP");
        httpGetMethod.setURL(company.getUrl());
        httpGetMethod.setParams("driver2.asp", "inserttransaction", parameters);
        httpGetMethod.execute();
    }
}
