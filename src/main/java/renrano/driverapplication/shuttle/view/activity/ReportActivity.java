/*
 * Lets the driver pick a date from 31 days ago up to today and request the driver ride report for
 * it. On success it opens WebViewReportActivity with the URL the server returns. The chosen date
 * is kept in two forms: dateToSend, as year-month-day without zero padding, goes to the server,
 * and dateHistory, as month/day/year, goes to the report screen. The request runs on the io
 * scheduler with results handled on the main thread. Its subscription sits in compositeDisposable,
 * which onStop clears while also hiding the progress dialog.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.managers.LocalizationManager;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.RideService;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;

public class ReportActivity extends AppCompatActivity {

    /**
     * Tag used for the error log in the report request.
     */
    static String LOG_TAG = "ReportActivity";
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    /**
     * Holds the report subscriptions so onStop can cancel any still pending.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    RideService service;
    RealmCompany company;
    /**
     * Both date strings are set in onCreate and updated by the calendar listener, so showReport
     * always has a date to send.
     */
    String dateToSend;
    String dateHistory;
    Unbinder unbinder;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        unbinder = ButterKnife.bind(this);
        IniToolbar();
        // Must run before the service is built, because it fills company, whose URL is the
        // service's base.
        InitRealmActions();
        progressDialog = ProgressDialog.newInstance();

        service = ApiFactory.create(company.getUrl(), RideService.class);
        // On Lollipop and earlier, the calendar is forced to full width and a fixed height of 600
        // pixels.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 600);
            calendarView.setLayoutParams(layoutParams);
        }
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {

            // CalendarView months start at 0; month 2 with day 5 gives m = 3, so dateHistory
            // becomes "3/5/" plus the year and dateToSend becomes the year plus "-3-5".
            int m = (month + 1);
            dateHistory = m + "/" + dayOfMonth + "/" + year;
            dateToSend = year + "-" + m + "-" + dayOfMonth;
        });

        // The listener fires only when the selection changes, so both strings are first filled
        // from the calendar's current date in the same formats.
        Date date = new Date(calendarView.getDate());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        dateHistory = cal.get(Calendar.MONTH) + 1 + "/" + cal.get(Calendar.DAY_OF_MONTH)
                + "/" + cal.get(Calendar.YEAR);
        dateToSend = cal.get(Calendar.YEAR) + "-"
                + (cal.get(Calendar.MONTH) + 1) + "-"
                + cal.get(Calendar.DAY_OF_MONTH);

        // Limits picking to the range from 31 days before now up to now.
        setMinMax(-31, 0);
    }

    /**
     * Each bound is the current time moved by a number of days, so minDays -31 gives a date 31
     * days back and maxDays 0 gives the present moment.
     */
    private void setMinMax(int minDays, int maxDays) {

        Date dateMin = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateMin);
        cal.add(Calendar.DAY_OF_MONTH, minDays);
        calendarView.setMinDate(cal.getTime().getTime());

        Date dateMax = new Date();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(dateMax);
        cal2.add(Calendar.DAY_OF_MONTH, maxDays);
        calendarView.setMaxDate(cal2.getTime().getTime());
    }

    @OnClick(R.id.report_activity_report_btn)
    public void showReport() {
        // The dialog is hidden in the success, failure and error paths; the expired-token path
        // logs out instead.
        progressDialogShow();
        ReportActivity reportActivity = this;
        // The request sends the "reportdrivers" action, the cached legacy token, the logged-in
        // user id and dateToSend.
        Disposable disposable = service.rideReport("reportdrivers", CacheManager
                .getLegacyServerToken(), CacheManager.getLoggedUserId(), dateToSend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                            // An expired token sends the user back to AuthorizationActivity
                            // instead of showing any result.
                            if (AuthorizationGuard.validateTokenExpired(res.body().success, res.body().errorMessage)) {
                                AuthorizationGuard.logOut(reportActivity, AuthorizationActivity
                                        .class, reportActivity.getApplicationContext());
                            } else {
                                if (res.body().success) {
                                    progressDialogHide();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(WebViewReportActivity.URL_REPORT,
                                            res.body().url);
                                    // The report screen gets the month/day/year form under "date",
                                    // while the server got the year-month-day form.
                                    bundle.putString("date", dateHistory);
                                    Intent intent = new Intent(getApplicationContext(),
                                            WebViewReportActivity.class);
                                    intent.putExtra(WebViewReportActivity.BUNDLE_DATA, bundle);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim
                                            .slide_out_left);
                                } else {
                                    progressDialogHide();
                                    Toast.makeText(getApplicationContext(), res.body().errorMessage,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }, throwable -> {
                            // A transport or parsing failure shows a short toast and reports the
                            // exception to Crashlytics tagged with the user id.
                            progressDialogHide();
                            Toast.makeText(getBaseContext(), "Server error!", Toast.LENGTH_SHORT)
                                    .show();
                            Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                            Crashlytics.logException(new ServicesException("'rideReportService' message:" + throwable.getMessage(), throwable));
                            Log.e(LOG_TAG, throwable.toString());
                        }
                );
        // Added so the subscription can be cancelled in onStop.
        compositeDisposable.add(disposable);
    }

    private void IniToolbar() {
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(true);
            // Elevation 0 removes the action bar's shadow.
            toolbar.setElevation(0F);
            toolbar.setTitle(getResources()
                    .getString(R.string.text_activity_driver_report_title_bar));
        }
    }

    private void InitRealmActions() {
        RealmDb realmDriverDataBase = new RealmDb();
        Realm realm = realmDriverDataBase.getRealm();
        CompanyAction actions = new CompanyAction(realm);
        company = (RealmCompany) actions.read(RealmCompany.class);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Wraps the base context through LocalizationManager using the device's default language
     * before the activity uses its resources.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalizationManager.onAttach(newBase, Locale.getDefault()
                .getLanguage()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes LocalizationManager's configuration to super instead of newConfig, so the app's
        // locale settings are applied again.
        super.onConfigurationChanged(LocalizationManager.getConfiguration());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing disposes pending requests, so no callback runs against a stopped activity; the
        // dialog is hidden for the same reason.
        compositeDisposable.clear();
        progressDialogHide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views when the activity is destroyed.
        unbinder.unbind();
    }

    private void progressDialogShow() {
        // The isAdded check keeps repeated taps from adding the same dialog fragment twice.
        if (!progressDialog.isAdded()) {
            progressDialog.show(getFragmentManager(), "");
        }
    }

    private void progressDialogHide() {
        // getDialog is null when the dialog was never shown. dismissAllowingStateLoss lets it
        // close even after state is saved, as in onStop.
        if (progressDialog.getDialog() != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }
}
