/*
 * Runs the driver sign-in screen. It checks three input fields, then runs a chain of network calls
 * in which each step starts the next only on success. Authorization looks up the company by its
 * code and saveCompany caches it in Realm. AuthorizationOnServer then logs in against the
 * company's own server, fetchFeatures stores the feature list, authOnRenranoManager registers the
 * driver, and either getDriverDetails or MainActivity ends the chain. State passes through fields
 * (the Realm actions, code and Valid) and through CacheManager, where earlier steps leave the user
 * id, password, logged user id and legacy token that later steps read. A version check runs before
 * both the automatic and the manual sign-in, and company code 12 is sent to a download dialog
 * instead.
 */
package renrano.driverapplication.common.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;
import com.renrano.core.network.entity.common.Company;
import com.renrano.core.network.entity.result.DriverResult;
import com.renrano.core.network.parse.ParseManager;
import com.renrano.core.utils.Guid;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_actions.SettingsAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.entities.Feature;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.entities.legacy_entities.DriverLegacyResult;
import renrano.driverapplication.common.entities.result_entities.CompanyResult;
import renrano.driverapplication.common.entities.result_entities.FeatureResult;
import renrano.driverapplication.common.interfaces.OnGetMethodResponse;
import renrano.driverapplication.common.interfaces.OnUpdateNewListener;
import renrano.driverapplication.common.managers.LocalizationManager;
import renrano.driverapplication.common.managers.VersionManager;
import renrano.driverapplication.common.managers.network_manager.GetMethodService;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.managers.network_manager.PostMethodService;
import renrano.driverapplication.common.managers.network_manager.network_interface.ApiManager;
import renrano.driverapplication.common.managers.network_manager.network_interface.INetworkResponse;
import renrano.driverapplication.common.utils.ApiUtil;
import renrano.driverapplication.common.utils.Constant;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.common.utils.TypeFaceUtils;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.response.DriverResponse;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.DriverService;
import renrano.driverapplication.shuttle.view.activity.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the terms and privacy links through onClick, and as the
 * OnUpdateNewListener whose OnUpdate opens the update intent.
 */
public class AuthorizationActivity extends AppCompatActivity implements OnUpdateNewListener, View.OnClickListener {
    public static final String BUNDLE_KEY = "bundle_key";
    /**
     * Refers to the activity itself. The anonymous version-check callbacks pass it to
     * VersionManager.
     */
    public AuthorizationActivity activity = this;
    public static final String STATUS_DRIVER = "status_driver";
    /**
     * These keys are used by onSaveInstanceState and onRestoreInstanceState to carry the three
     * input fields across recreation.
     */
    public static final String SAVEDINSTANCESTATE_KEY_USERNAME = "username";
    public static final String SAVEDINSTANCESTATE_KEY_PASSSWORD = "password";
    public static final String SAVEDINSTANCESTATE_KEY_COMPANY = "company";

    private ProgressDialog progressDialog;
    private AuthorizationActivity authorizationActivity;
    private TextInputLayout driverPassword, driverId;
    TextInputLayout companyCode;
    /**
     * The three Realm helpers are built together in InitRealm from one RealmDb object, and every
     * read, write and delete below goes through them.
     */
    private CompanyAction companyAction;
    private FeatureAction featureAction;
    private SettingsAction settingsAction;
    /**
     * Holds the company cached in Realm by an earlier sign-in, read once in InitRealm. onCreate
     * uses it to choose the startup path, and AutoLogin uses its AppCode to fill the code field.
     * It is null when nothing has been stored yet.
     */
    private RealmCompany company;
    private ArrayList<Company> ListCompanies;
    private Button authorization;
    private TypeFaceUtils typeface;
    private Intent intentHomeActivity;
    /**
     * Company lookup URL. Unlike the two URLs below it ends in a slash, and Authorization passes
     * the entered company code as the argument of execute.
     */
    private String getCompany = ApiManager.API_URL + ApiManager.API_ENV + "/" + ApiManager.API_APP + "/" + ApiManager.GETCOMPANY + "/";
    private String getFeature = ApiManager.API_URL + ApiManager.API_ENV + "/" + ApiManager.API_APP + "/" + ApiManager.GETFEATURE;
    private String authorizationDriver = ApiManager.API_URL + ApiManager.API_ENV + "/" + ApiManager.API_APP + "/" + ApiManager.AUTHORIZATION;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set to true by a validate method whenever its field is non-empty. Authorization sends the
     * company request only while this flag is true.
     */
    private boolean Valid = false;
    /**
     * Holds the numeric company code parsed by validateCode. AuthorizationOnServer hands it to
     * initApi, which uses it to pick the legacy page.
     */
    private int code;
    public TextView termsAndCondition;
    private TextView privacyPolicy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        // Together with the fullscreen flag, this removes both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_authorization);
        typeface = new TypeFaceUtils(getApplicationContext());
        authorizationActivity = this;
        progressDialog = ProgressDialog.newInstance();
        progressDialog.setCancelable(false);

        // FindViews must run before the listeners below, because they dereference the layouts it
        // assigns.
        FindViews();

        // When the cached GUID equals new UUID(0, 0) rendered as text, a newly generated Guid is
        // stored in its place. authOnRenranoManager later sends this value as driverGuid.
        if (CacheManager.getUserGUID().equals(new UUID(0, 0).toString())) {
            CacheManager.setUserGUID((new Guid()).toString());
        }

        // Loads the cached company that the startup branch at the end of onCreate tests.
        InitRealm();

        // Appends the year from the device calendar to the resource text, so the label needs no
        // resource change when the year turns.
        String powerBy = getResources().getString(R.string.text_activity_authorization_power_by_renrano) + Calendar.getInstance().get(Calendar.YEAR);
        ((TextView) findViewById(R.id.text_activity_authorization_power_by_renrano)).setText(powerBy);

        // Caps the id at 9 characters, so a tenth typed character is dropped. Every edit
        // re-validates, so the error under the field clears as soon as the field is non-empty.
        driverId.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        driverId.getEditText().addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                validateDriverId(text);
            }
        }));
        // Also validates when focus leaves the field, so tabbing past an empty id shows its error
        // without any typing.
        driverId.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateDriverId(((EditText) v).getText());
                }
            }
        });
        // The company code follows the same pattern with a 9-character cap. validateCode also
        // re-parses code on each edit, so code tracks the latest text.
        this.companyCode.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        this.companyCode.getEditText().addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                validateCode(text);
            }
        }));
        this.companyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateCode(((EditText) v).getText());
                }
            }
        });
        // Caps the password at 11 characters, with validation on each edit and on focus loss.
        driverPassword.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        driverPassword.getEditText().addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                validatePassword(text);
            }
        }));
        driverPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validatePassword(((EditText) v).getText());
                }
            }
        });
        intentHomeActivity = new Intent(this, HomeActivity.class);
        // Sign-in button handler. Code 12 gets the new-app download dialog and never reaches the
        // server; any other code first passes a version check.
        authorization.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (companyCode.getEditText().getText().toString().equalsIgnoreCase("12")) {
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AuthorizationActivity.this);

                    // Builds the same non-cancelable download dialog that onCreate and initApi
                    // build for code 12.
                    alertDialogBuilder.setTitle("Hello Dear Driver!");
                    alertDialogBuilder.setMessage("We have a new driver app - Please click on the following link to download.");

                    // The button dismisses the dialog and opens the store listing through a
                    // market: URI. Because the dialog is not cancelable, back and outside taps do
                    // not close it, leaving Download as the only exit.
                    alertDialogBuilder.setPositiveButton("Download", (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=com.example.newdriverapp"));
                        startActivity(intent);
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();

                } else {

                    VersionManager.CheckVersion(activity, new VersionManager.OnVersionValidation() {
                        @Override
                        public void OnValidate(int ServerVersionCode, int ServerBuildCode) {
                            // An update dialog appears when the server's version code is higher
                            // than the build code, for example 41 against 40. Equal or lower codes
                            // go on to sign in.
                            if (ServerVersionCode > ServerBuildCode) {
                                VersionManager.ShowDialogForUpdate(getFragmentManager(), activity);
                            } else {
                                hideKeyboard();
                                Authorization();
                            }
                        }
                    });
                }

            }
        });

        // Startup path. A cached company with AppCode 12 gets the download dialog. Otherwise a
        // version check runs, and if no update is needed, AutoLogin may sign in without any tap.
        if (company != null && company.getAppCode() == 12) {

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AuthorizationActivity.this);

            alertDialogBuilder.setTitle("Hello Dear Driver!");
            alertDialogBuilder.setMessage("We have a new driver app - Please click on the following link to download.");

            alertDialogBuilder.setPositiveButton("Download", (dialog, which) -> {
                dialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.example.newdriverapp"));
                startActivity(intent);
            });


            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

        } else {
            VersionManager.CheckVersion(AuthorizationActivity.this, new VersionManager.OnVersionValidation() {
                @Override
                public void OnValidate(int ServerVersionCode, int ServerBuildCode) {
                    if (ServerVersionCode > ServerBuildCode) {
                        VersionManager.ShowDialogForUpdate(getFragmentManager(), activity);
                    } else {
                        AutoLogin();
                    }
                }
            });
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The password is saved too, so all three fields are refilled after the activity is
        // recreated, for example on rotation.
        outState.putString(SAVEDINSTANCESTATE_KEY_USERNAME, driverId.getEditText().getText().toString());
        outState.putString(SAVEDINSTANCESTATE_KEY_PASSSWORD, driverPassword.getEditText().getText().toString());
        outState.putString(SAVEDINSTANCESTATE_KEY_COMPANY, companyCode.getEditText().getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // setText fires the text watchers, so each restored field is validated again and code is
        // re-parsed from the restored text.
        driverId.getEditText().setText(savedInstanceState.getString(SAVEDINSTANCESTATE_KEY_USERNAME));
        driverPassword.getEditText().setText(savedInstanceState.getString(SAVEDINSTANCESTATE_KEY_PASSSWORD));
        companyCode.getEditText().setText(savedInstanceState.getString(SAVEDINSTANCESTATE_KEY_COMPANY));
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        }
    }

    /**
     * Each helper wraps a Realm obtained from the same RealmDb object. The company read here may
     * be absent, which is why every user of this.company checks it for null.
     */
    private void InitRealm() {
        RealmDb realmDb = new RealmDb();
        this.companyAction = new CompanyAction(realmDb.getRealm());
        this.featureAction = new FeatureAction(realmDb.getRealm());
        this.settingsAction = new SettingsAction(realmDb.getRealm());

        this.company = (RealmCompany) this.companyAction.read(RealmCompany.class);
    }

    /**
     * Binds the layouts and the button, and routes taps on both legal links to this activity's
     * onClick.
     */
    private void FindViews() {
        this.driverId = (TextInputLayout) findViewById(R.id.text_activity_authorization_id);
        this.driverPassword = (TextInputLayout) findViewById(R.id.text_activity_authorization_password);
        this.companyCode = (TextInputLayout) findViewById(R.id.text_activity_authorization_code);
        this.authorization = (Button) findViewById(R.id.btn_activity_authorization_sign_up);
        this.termsAndCondition = (TextView) findViewById(R.id.termsCondTxtView);
        this.privacyPolicy = (TextView) findViewById(R.id.PPTxtView);

        termsAndCondition.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }

    /**
     * Runs only when CacheManager holds both a user id and a password, which saveUserDetails
     * stores after a successful legacy login. It fills the fields, which also triggers their
     * validators. With a cached company it puts the AppCode into the code field, then calls
     * Authorization as if the button had been pressed. Without a cached company the code field
     * keeps its current text, and if that text is empty, Authorization only shows field errors.
     */
    private void AutoLogin() {
        if (!CacheManager.getUserID().isEmpty() && !CacheManager.getUserPassword().isEmpty()) {
            driverId.getEditText().setText(CacheManager.getUserID());
            driverPassword.getEditText().setText(CacheManager.getUserPassword());
            if (this.company != null) {
                this.companyCode.getEditText().setText(String.valueOf(this.company.getAppCode()));
            }
            Authorization();

        }
    }

    /**
     * Entry point of the sign-in chain. It requires all three fields to be non-empty, re-runs the
     * validators, and while Valid holds, fetches the company for the entered code with the API key
     * header. The progress dialog is shown just before execute, so each later failure branch has a
     * dialog to hide.
     */
    final void Authorization() {
        if (driverId.getEditText().getText().length() > 0 && companyCode.getEditText().getText().length() > 0 && driverPassword.getEditText().getText().length() > 0) {
            validateDriverId(driverId.getEditText().getText());
            validatePassword(driverPassword.getEditText().getText());
            validateCode(companyCode.getEditText().getText());

            if (Valid) {
                GetMethodService getMethodService = new GetMethodService(getApplicationContext(), getCompany, new INetworkResponse() {
                    @Override
                    public void OnSuccess(String data) {
                        // A response whose company is null means the code matched no company. The
                        // dialog is hidden and the code-error toast is shown, which ends the
                        // chain.
                        CompanyResult companyResult = (CompanyResult) ParseManager.deserialize(data, CompanyResult.class);
                        if (companyResult.company != null) {
                            // The company is cached before the legacy login so that
                            // authOnRenranoManager and getDriverDetails can read it back from
                            // Realm later in the chain.
                            saveCompany(companyResult.company);
                            AuthorizationOnServer(companyResult.company);
                        } else {
                            progressDialogHide();
                            Toast.makeText(getApplicationContext(), R.string.text_activity_authorization_code_error, Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void OnError(String message) {
                        // A request error shows the message text and ends the chain.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        progressDialogHide();
                    }
                });
                HashMap<String, String> headers = new HashMap<>();
                // Every request to this API carries the key from the RESTFULL_API_KEY resource
                // under ApiManager.apiKeyHeader. fetchFeatures and authOnRenranoManager repeat the
                // same header.
                headers.put(ApiManager.apiKeyHeader, getString(R.string.RESTFULL_API_KEY));
                getMethodService.setHeaders(headers);
                progressDialogShow();
                getMethodService.execute(companyCode.getEditText().getText().toString());
            }
        } else {
            // An empty field shows its error under the field.
            validateDriverId(driverId.getEditText().getText());
            validatePassword(driverPassword.getEditText().getText());
            validateCode(companyCode.getEditText().getText());
        }
    }

    /**
     * Third step. It POSTs applicationId and companyId with the API key header. A non-empty list
     * replaces the stored features and moves on to authOnRenranoManager; an empty or missing list
     * ends the chain with a connection toast.
     */
    private void fetchFeatures(int companyId) {
        PostMethodService postMethodService = new PostMethodService(getFeature, getApplicationContext(), new INetworkResponse() {
            @Override
            public void OnSuccess(String data) {
                FeatureResult featureResult = (FeatureResult) ParseManager.deserialize(data, FeatureResult.class);
                if (featureResult.featureList != null && featureResult.featureList.size() > 0) {
                    // The logged user id stored by AuthorizationOnServer is parsed back into a
                    // number, so the text "1534" becomes 1534 and is sent as extraId.
                    saveFeatures(featureResult.featureList);
                    //Going to next Activity
                    authOnRenranoManager(Integer.valueOf(CacheManager.getLoggedUserId()));
                } else {
                    progressDialogHide();
                    Toast.makeText(getApplicationContext(), "Please Check your connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void OnError(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                progressDialogHide();
            }
        });
        // If a put throws, the exception is only printed, and the request still goes out with
        // whatever keys were added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applicationId", getString(R.string.app_id));
            jsonObject.put("companyId", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ApiManager.apiKeyHeader, getString(R.string.RESTFULL_API_KEY));
        postMethodService.setHeaders(headers);
        postMethodService.execute(jsonObject);
    }

    /**
     * Converts the network entity into a RealmCompany and stores it only when nothing is cached or
     * the cached AppCode differs. For example, with AppCode 7 cached, an incoming 7 leaves the
     * stored row as it is, even if its name or URL changed. An incoming 26 deletes the stored
     * RealmCompany rows by class and writes the new one.
     */
    private void saveCompany(renrano.driverapplication.common.entities.Company companyEntity) {
        RealmCompany company = new RealmCompany(companyEntity.Id, companyEntity.Name, companyEntity.Url, companyEntity.Latitude, companyEntity.Longitude, companyEntity.Title, companyEntity.AppTitle, companyEntity.AppCode);
        RealmCompany mCompany = (RealmCompany) companyAction.read(RealmCompany.class);
        if (mCompany != null) {
            if (mCompany.getAppCode() != companyEntity.AppCode) {
                companyAction.delete(RealmCompany.class);
                companyAction.write(company);
            }
        } else {
            companyAction.write(company);
        }
    }

    /**
     * Replaces the stored features with the new list. Existing rows are deleted by class first,
     * and in both branches the converted list is written.
     */
    private void saveFeatures(List<Feature> featureList) {
        RealmResults dbFeatureList = featureAction.read(RealmFeature.class);
        RealmList<RealmObject> mFeatureList = featureAction.convertToRealmList(featureList);
        if (dbFeatureList == null || dbFeatureList.size() == 0) {
            featureAction.write(mFeatureList);
        } else {
            featureAction.delete(RealmFeature.class);
            featureAction.write(mFeatureList);
        }
    }

    /**
     * Non-empty text clears this field's error and sets Valid. Empty text shows the id error and
     * leaves Valid unchanged. The password and code validators follow the same rule.
     */
    private void validateDriverId(Editable text) {
        if (!TextUtils.isEmpty(text)) {
            driverId.setError(null);
            Valid = true;
        } else {
            driverId.setError(getResources().getString(R.string.text_activity_authorization_id_error));
        }
    }

    private void validatePassword(Editable text) {
        if (!TextUtils.isEmpty(text)) {
            driverPassword.setError(null);
            Valid = true;
        } else {
            driverPassword.setError(getResources().getString(R.string.text_activity_authorization_password_error));
        }
    }

    /**
     * Besides clearing the error, this stores the parsed number in code. For example, "26" gives
     * code 26, which initApi later maps to driver2.asp.
     */
    private void validateCode(Editable text) {
        if (!TextUtils.isEmpty(text)) {
            companyCode.setError(null);
            code = Integer.valueOf(this.companyCode.getEditText().getText().toString());
            Valid = true;
        } else {
            companyCode.setError(getResources().getString(R.string.text_activity_authorization_code_error));
        }
    }

    /**
     * Second step, a legacy login against the company's own URL with the DriverId and Pass
     * parameters. A response containing Constant.TIMEOUT is reported as a timeout; otherwise
     * newlines are stripped and the text is trimmed before parsing.
     */
    private void AuthorizationOnServer(renrano.driverapplication.common.entities.Company company) {


        HashMap<String, String> hashMap = new HashMap();
        HttpGetMethod httpGetMethod = new HttpGetMethod(new OnGetMethodResponse() {

            @Override
            public void GetResponse(String response) {

                if (!response.contains(Constant.TIMEOUT)) {
                    DriverLegacyResult driverLegacyResult = (DriverLegacyResult) ParseManager.deserialize(response.replace("\n", "").trim(), DriverLegacyResult.class);


                    if (driverLegacyResult != null) {
                        // On success the credentials are cached for AutoLogin, and the driver id
                        // and legacy token are stored for authOnRenranoManager and
                        // getDriverDetails before the features are fetched. When Success is false,
                        // the id-not-found toast ends the chain.
                        if (driverLegacyResult.Success) {
                            saveUserDetails(driverId.getEditText().getText().toString(), driverPassword.getEditText().getText().toString());
                            CacheManager.setLoggedUserId(String.valueOf(driverLegacyResult.DriverId));
                            CacheManager.setLegacyServerToken(driverLegacyResult.LegacyToken);
                            fetchFeatures(company.Id);
                        } else {
                            progressDialogHide();
                            Toast.makeText(getBaseContext(), R.string.text_activity_authorization_id_not_found, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialogHide();
                        Toast.makeText(getBaseContext(), "Please Check your connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialogHide();
                    Toast.makeText(getApplicationContext(), R.string.text_error_time_out, Toast.LENGTH_SHORT).show();

                }
            }
        });
        String DriverId = driverId.getEditText().getText().toString();
        String Password = driverPassword.getEditText().getText().toString();
        hashMap.put(LegacyAction.DriverId, DriverId);
        hashMap.put(LegacyAction.Pass, Password);
        // initApi must run before setParams, because setParams receives ApiUtil.API_PAGE, which
        // initApi sets from code.
        initApi(code);
        httpGetMethod.setParams(ApiUtil.API_PAGE, "login", hashMap);
        // The login goes to the URL of the company returned by the lookup, not to the ApiManager
        // base URL.
        httpGetMethod.setURL(company.Url);
        httpGetMethod.execute();

    }


    /**
     * Sets the static legacy page and orders-method names in ApiUtil, which later requests read.
     * Codes 3, 7, 13 to 16, 26, 31 and 56 use driver2.asp with getorders. Any other code, such as
     * 42, uses driver.asp with nextordersjson. Code 12 assigns nothing and shows the new-app
     * dialog, so ApiUtil keeps its previous values.
     */
    private void initApi(int code) {

        switch (code) {
            case 3:
                ApiUtil.API_PAGE = "driver2.asp";
                ApiUtil.API_METHOD_GETORDERS = "getorders";
                break;

            case 7:
                ApiUtil.API_PAGE = "driver2.asp";
                ApiUtil.API_METHOD_GETORDERS = "getorders";
                break;

            case 12:

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AuthorizationActivity.this);

                alertDialogBuilder.setTitle("Hello Dear Driver!");
                alertDialogBuilder.setMessage("We have a new driver app - Please click on the following link to download.");

                alertDialogBuilder.setPositiveButton("Download", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.example.newdriverapp"));
                    startActivity(intent);
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                break;


            case 26:
                ApiUtil.API_PAGE = "driver2.asp";
                ApiUtil.API_METHOD_GETORDERS = "getorders";
                break;

            case 56:
                ApiUtil.API_PAGE = "driver2.asp";
                ApiUtil.API_METHOD_GETORDERS = "getorders";
                break;

            case 31:
                ApiUtil.API_PAGE = "driver2.asp";
                ApiUtil.API_METHOD_GETORDERS = "getorders";
                break;

            case 13:
            case 14:
            case 15:
            case 16:
                ApiUtil.API_PAGE = "driver2.asp";
                ApiUtil.API_METHOD_GETORDERS = "getorders";
                break;

            default:
                ApiUtil.API_PAGE = "driver.asp";
                ApiUtil.API_METHOD_GETORDERS = "nextordersjson";
                break;


        }

    }

    /**
     * Fourth step. It registers the driver with the company id read back from Realm, the FCM
     * token, the device GUID, the entered driver id and extraId, and sends the profile fields as
     * empty strings. On Success, the shift and shuttle_app features together route to
     * getDriverDetails; otherwise MainActivity is started.
     */
    private void authOnRenranoManager(int extraId) {
        RealmCompany company = (RealmCompany) companyAction.read(RealmCompany.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("companyId", company.getId());
            jsonObject.put("fcmToken", CacheManager.getFcmToken());
            jsonObject.put("driverGuid", CacheManager.getUserGUID());
            jsonObject.put("firstName", "");
            jsonObject.put("lastName", "");
            jsonObject.put("phoneNumber", "");
            jsonObject.put("imageUrl", "");
            jsonObject.put("email", "");
            jsonObject.put("extraId", extraId);
            jsonObject.put("driverId", driverId.getEditText().getText().toString());
            jsonObject.put("device", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostMethodService postMethodService = new PostMethodService(authorizationDriver, getApplicationContext(), new INetworkResponse() {
            @Override
            public void OnSuccess(String data) {
                DriverResult driverResult = (DriverResult) ParseManager.deserialize(data, DriverResult.class);
                if (driverResult.Success) {
                    // Both features must be on. For example, shift on with shuttle_app off starts
                    // MainActivity instead.
                    if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.shift))
                            && FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.shuttle_app))) {
                        getDriverDetails();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Success false shows the same id-not-found toast as a rejected legacy login.
                    progressDialogHide();
                    Toast.makeText(getApplicationContext(), R.string.text_activity_authorization_id_not_found, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void OnError(String message) {
                Log.e("authOnRenranoManager", String.valueOf(message));
                progressDialogHide();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ApiManager.apiKeyHeader, getString(R.string.RESTFULL_API_KEY));
        postMethodService.setHeaders(headers);
        postMethodService.execute(jsonObject);

    }

    /**
     * The focused view supplies the window token. With nothing focused there is no token, so the
     * call is skipped.
     */
    final void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stores the credentials that AutoLogin reads to sign in again on the next launch.
     */
    private void saveUserDetails(String driverID, String driverPassword) {
        CacheManager.setUserID(driverID);
        CacheManager.setUserPassword(driverPassword);
    }

    @Override
    public void OnUpdate() {
        // Invoked through OnUpdateNewListener; VersionManager opens the update intent with the
        // application context.
        VersionManager.OpenIntentForUpdate(getApplicationContext());

    }

    /**
     * Final step on the shuttle path. It builds a Retrofit DriverService on the cached company URL
     * and requests getdriverdetails with the legacy token and logged user id. A usable body fills
     * the profile fields in CacheManager, then HomeActivity starts and this activity finishes, so
     * back does not return to sign-in.
     */
    private void getDriverDetails() {
        RealmCompany company = (RealmCompany) companyAction.read(RealmCompany.class);
        DriverService driverService = ApiFactory.create(company.getUrl(), DriverService.class);
        Call<DriverResponse> driverResponseCall = driverService.getDriver("getdriverdetails", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId());
        driverResponseCall.enqueue(new Callback<DriverResponse>() {
            @Override
            public void onResponse(Call<DriverResponse> call, Response<DriverResponse> response) {
                DriverResponse driverResponse = response.body();
                // A non-success status or an empty body is handled the same way as a connection
                // failure.
                if (!response.isSuccessful() || driverResponse == null) {
                    progressDialogHide();
                    Toast.makeText(getBaseContext(), "Please Check your connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                CacheManager.setUserFirstName(driverResponse.firstName);
                CacheManager.setUserLastName(driverResponse.lastName);
                CacheManager.setUserPhone(driverResponse.phoneNumber);
                CacheManager.setUserEmail(driverResponse.Email);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                finish();
            }

            @Override
            public void onFailure(Call<DriverResponse> call, Throwable t) {
                progressDialogHide();
                Toast.makeText(getBaseContext(), "Please Check your connection", Toast.LENGTH_SHORT).show();
                Log.i("getDriver", String.valueOf(t.getMessage()));
                // The failure is reported to Crashlytics under the logged user id, with the
                // message, the service name and the request URL wrapped in a ServicesException.
                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                Crashlytics.logException(new ServicesException(ServicesException.builderErrorMessage(t.getMessage(), "getDriverService", call.request().url().toString()), t));
            }
        });
    }


    /**
     * The isAdded check stops the same fragment from being added twice when sign-in is started
     * again before the previous attempt has ended.
     */
    private void progressDialogShow() {
        if (!progressDialog.isAdded() && !progressDialog.isVisible()) {
            progressDialog.show(getFragmentManager(), "");
        }
    }

    /**
     * Dismisses only if the dialog exists. The state-loss variant avoids an IllegalStateException
     * when a network callback arrives after onSaveInstanceState.
     */
    private void progressDialogHide() {
        if (progressDialog.getDialog() != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocalizationManager with the device's default language,
        // so resources load in that language.
        String s = Locale.getDefault().getLanguage();
        String language = s;
        super.attachBaseContext(LocalizationManager.onAttach(newBase, language));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes LocalizationManager's configuration instead of newConfig, so the localized
        // configuration is kept when the activity handles a change itself.
        super.onConfigurationChanged(LocalizationManager.getConfiguration());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the activity is destroyed in the middle of
        // a request.
        if (progressDialog != null && progressDialog.getDialog() != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Both legal links open TermsConditionActivity with a bundle under "bundle_data" that holds
     * "title" and "url_data" from string resources. Taps on any other view start nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), TermsConditionActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.termsCondTxtView:
                bundle.putString("title", getString(R.string.terms_and_cond_title));
                bundle.putString("url_data", getString(R.string.terms_and_cond_url));
                intent.putExtra("bundle_data", bundle);
                startActivity(intent);
                break;

            case R.id.PPTxtView:
                bundle.putString("title", getString(R.string.privacy_policy_title));
                bundle.putString("url_data", getString(R.string.privacy_policy_url));
                intent.putExtra("bundle_data", bundle);
                startActivity(intent);
                break;
        }
    }
}
