/*
 * Lists rides open for bidding from tomorrow on and lets the driver claim one. onCreate binds the
 * views, reads the stored company, builds a Retrofit RideService against the company URL and loads
 * the rides; a pull-to-refresh repeats the load. Tapping a row opens an accept dialog, and
 * confirming it sends a claim request: success removes that row and failure shows the server's
 * message in a dialog. Each response is checked for an expired token, which logs the user out, and
 * one shared progress dialog is shown and hidden around each request.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Locale;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.dialogs.alert_dialogs.AcceptBiddingDialog;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.interfaces.OnClickDialogListener;
import renrano.driverapplication.common.managers.ExceptionManager;
import renrano.driverapplication.common.managers.LocalizationManager;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.common.utils.OrdersLogic;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.model.response.BaseResponse;
import renrano.driverapplication.shuttle.model.response.RideResponse;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.RideService;
import renrano.driverapplication.shuttle.utils.ApiValidator;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.view.adapter.BiddingRidesAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row taps from the adapter through OnBiddingClick.
 */
public class BiddingActivity extends AppCompatActivity implements BiddingRidesAdapter.OnBiddingClickListener {

    private final String LOG_TAG = BiddingActivity.class.getSimpleName();
    private RecyclerView biddingRv;
    private LinearLayout nobiddingsLayout;
    private BiddingRidesAdapter adapter;

    private RideService rideService;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ExceptionManager exceptionManager;
    private ProgressDialog progressDialog;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Read once in onCreate; its URL is the base URL of rideService.
     */
    private RealmCompany company;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before FindViews looks up the views.
        setContentView(R.layout.activity_bidding_rides);

        FindViews();

        InitToolbar();

        // Must come before the service is built, since the base URL comes from the stored company.
        InitRealmActions();

        InitProgressDialog();

        InitRefreshList();

        try {
            // Both branches build the same service from the company URL.
            rideService = ApiFactory.create(company.getUrl(), RideService.class);
        } catch (Exception ex) {
            rideService = ApiFactory.create(company.getUrl(), RideService.class);
        }

        loadRides();
    }

    private void FindViews() {
        biddingRv =  findViewById(R.id.recyclerview_activity_bidding_rides);
        nobiddingsLayout = findViewById(R.id.linearlayout_fragment_bidding_no_rides);
        swipeRefreshLayout = findViewById(R.id.bidding_activity_swipe);
    }

    private void InitToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
            actionBar.setTitle(getResources().getString(R.string.text_activity_bidding_activity));
        }
    }

    private void InitRealmActions(){
        CompanyAction companyAction = new CompanyAction(new RealmDb().getRealm());
        company = (RealmCompany) companyAction.read(RealmCompany.class);
    }

    private void InitProgressDialog() {
        progressDialog = ProgressDialog.newInstance();
        progressDialog.setCancelable(false);
    }

    private void InitRefreshList() {
        // Starts with the refresh spinner off; a pull triggers a new load.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    loadRides();
                }
        );
    }

    private void setupAdapter(List<Ride> rides) {
        // Each load builds a new adapter, so row positions always index into the latest list.
        adapter = new BiddingRidesAdapter(rides, getApplicationContext());

        biddingRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        biddingRv.setHasFixedSize(true);
        biddingRv.setAdapter(adapter);

        swipeRefreshLayout.setRefreshing(false);

        adapter.setOnBiddingClickListener(this);
    }

    private void loadRides() {
        progressDialogShow();

        // Tomorrow's date in yyyy-MM-dd format is the lower bound, so today's rides are left out.
        String date = DateTimeConverter.Tomorrow("yyyy-MM-dd");

        // Asks for rides with status new, sent or received dated from tomorrow up to 2050-01-01,
        // sent with the cached token and user id.
        rideService.loadBiddingRides("getorders", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), "new,sent,received", date, "2050-01-01", "on").enqueue(new Callback<RideResponse>() {
            @Override
            public void onResponse(Call<RideResponse> call, Response<RideResponse> response) {
                RideResponse rideResponse = (RideResponse) response.body();

                // An empty body only stops the progress dialog and the spinner, and the current
                // list stays as it is.
                if (rideResponse == null) {
                    progressDialogHide();
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }

                // An expired token logs the user out instead of showing the list.
                if (AuthorizationGuard.validateTokenExpired(rideResponse.success, rideResponse.errorMessage)) {
                    AuthorizationGuard.logOut(BiddingActivity.this, AuthorizationActivity.class, getApplicationContext());

                } else {
                    progressDialogHide();
                    setupAdapter(rideResponse.getRideList());
                    // Shows or hides the no-rides layout based on how many rides came back.
                    OrdersLogic.setNoRidesMessage(rideResponse.getRideList().size(), nobiddingsLayout);
                }
            }

            @Override
            public void onFailure(Call<RideResponse> call, Throwable t) {
                progressDialogHide();
                swipeRefreshLayout.setRefreshing(false);
                // The toast text comes from ApiValidator, which turns the error into a message.
                String message = ApiValidator.validateTimeOutOnError(t);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                Log.e(LOG_TAG, String.valueOf(t.getMessage()));
                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                // The failure is sent to Crashlytics tagged with the logged-in user id.
                Crashlytics.logException(new ServicesException("loadBiddingRides: " + t.getMessage(), t));
            }
        });
    }

    @Override
    public void OnBiddingClick(View view, final int position) {

        AcceptBiddingDialog dialog = AcceptBiddingDialog.newInstance();
        dialog.showDialog(getFragmentManager(), new OnClickDialogListener() {
            @Override
            public void OnClickDialog(int which) {

                // Choice 0 confirms the claim and choice 1 closes the dialog.
                switch (which) {
                    case 0:
                        progressDialogShow();
                        // Claims the ride at the tapped position by its Id.
                        rideService.bidRide("claim", CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(), adapter.list.get(position).Id).enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                progressDialogHide();
                                BaseResponse rideResponse = (BaseResponse) response.body();

                                if(rideResponse != null)
                                {
                                    if (AuthorizationGuard.validateTokenExpired(rideResponse.success, rideResponse.errorMessage)) {
                                        AuthorizationGuard.logOut(BiddingActivity.this, AuthorizationActivity.class, getApplicationContext());

                                    } else {
                                        if (rideResponse.success)
                                        {
                                            // Removes the claimed row from the adapter's list,
                                            // refreshes the whole list and updates the no-rides
                                            // layout from the new count.
                                            adapter.list.remove(position);
                                            adapter.notifyDataSetChanged();
                                            OrdersLogic.setNoRidesMessage(adapter.list.size(), nobiddingsLayout);
                                            Toast.makeText(getApplicationContext(), getString(R.string.text_bidding_successfully), Toast.LENGTH_LONG).show();
                                        } else {

                                            // A refusal shows the server's error text in a dialog
                                            // with an OK button.
                                            ShowDialogActionDenied(rideResponse.errorMessage);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                progressDialogHide();
                                Log.e(LOG_TAG, String.valueOf(t.getMessage()));
                                Toast.makeText(getApplicationContext(), "Please Check your connection", Toast.LENGTH_SHORT).show();
                                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                                // The Crashlytics message includes the bidRide call name and the
                                // request URL.
                                Crashlytics.logException(new ServicesException(ServicesException.builderErrorMessage( t.getMessage(), "bidRide", call.request().url().toString()),t));
                            }
                        });
                        break;
                    case 1:
                        dialog.dismiss();
                        break;
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a slide-out animation after the normal back handling.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow does the same as back, then still returns through super.
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ShowDialogActionDenied(String ErrorMessage) {

        // A custom dialog whose OK button only closes it.
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        dialog.setContentView(R.layout.dialog_bidding_alert);

        final Button button = (Button) dialog.findViewById(R.id.btn_dialog_bidding_ok);
        final TextView errorMessage = (TextView)dialog.findViewById(R.id.textViewContent);

        errorMessage.setText(ErrorMessage);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void progressDialogShow(){
        // getDialog is null while the fragment is not showing, so repeated calls do not stack
        // dialogs.
        if(progressDialog.getDialog() == null)
            progressDialog.show(getFragmentManager(), "");
    }

    private void progressDialogHide(){
        // Dismissing with state loss allowed lets a network callback close the dialog even after
        // the activity has saved its state.
        if(progressDialog.getDialog() != null)
            progressDialog.dismissAllowingStateLoss();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources load in the locale that LocalizationManager sets
        // from the device language.
        super.attachBaseContext(LocalizationManager.onAttach(newBase, Locale.getDefault().getLanguage()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes LocalizationManager's configuration in place of newConfig, so configuration
        // changes keep the app's locale.
        super.onConfigurationChanged(LocalizationManager.getConfiguration());
    }
}
