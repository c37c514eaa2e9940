/*
 * Shows a driver the ways to settle one reservation (card, cash, a voucher report or a scanned QR
 * code) and hands the outcome back to the screen that launched it. onCreate reads the reservation
 * and prices from the launch intent's BUNDLE_DATA bundle, works out the full and deposit amounts
 * and labels the buttons. Each option then either opens another activity for a result or sends an
 * inserttransaction request through PaymentService. Card entry, QR scanning, the camera and the
 * file picker all answer through onActivityResult, keyed by request code, and pictures go to S3
 * through AWSManager before their key is registered with the company server. The payment fields
 * paymentId, authCode, paymentmethod and amount, plus the voucher and QR flags, are shared by
 * these paths and read by finishWithResult, the only place this class calls finish; every network
 * call joins one CompositeDisposable that onDestroy clears.
 */
package renrano.driverapplication.shuttle.view.activity.payment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.interfaces.OnImageDialogActionListener;
import renrano.driverapplication.common.interfaces.OnTakeImageActionListener;
import renrano.driverapplication.common.managers.media_managers.ImageManager;
import renrano.driverapplication.common.managers.media_managers.MediaManager;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.common.utils.PermissionManager;
import renrano.driverapplication.enums.DIRECTION;
import renrano.driverapplication.shuttle.dialogs.ImageDialogView;
import renrano.driverapplication.shuttle.dialogs.InfoDialog;
import renrano.driverapplication.shuttle.dialogs.QRScanDialog;
import renrano.driverapplication.shuttle.dialogs.TakeImageDialog;
import renrano.driverapplication.shuttle.dialogs.TransactionDialog;
import renrano.driverapplication.shuttle.enums.AWS_ACTION_FILE;
import renrano.driverapplication.shuttle.enums.PAYMENTMETHOD;
import renrano.driverapplication.shuttle.enums.PAYMENTTYPE;
import renrano.driverapplication.shuttle.exception.ServicesException;
import renrano.driverapplication.shuttle.model.Reservation;
import renrano.driverapplication.shuttle.model.Transaction;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.aws.AWSManager;
import renrano.driverapplication.shuttle.network.services.PaymentService;
import renrano.driverapplication.shuttle.utils.ApiValidator;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.utils.MathUtils;
import renrano.driverapplication.shuttle.utils.QRCodeUtils;
import renrano.driverapplication.shuttle.view.activity.RideMapActivity;

/**
 * The outcome reaches the caller only through setResult in finishWithResult, so a launcher that
 * wants it has to start this screen with startActivityForResult.
 */
public class PaymentListActivity extends AppCompatActivity {
    /**
     * Holds this for the anonymous listener classes below, where a bare this would mean the
     * listener and not the activity; it serves as the context for permission checks and for
     * relaunching the QR scanner.
     */
    private PaymentListActivity paymentListActivity = this;
    private final String LOG_TAG = PaymentListActivity.class.getSimpleName();
    /**
     * Keys shared with the caller and with CreditCardActivity. BUNDLE_DATA wraps the inner bundle
     * in both directions, and PAYMENT_ID, AUTH_CODE and PAYMENT_STATUS are read from the card
     * result and then written again into this activity's own result.
     */
    public static final String BUNDLE_DATA = "bundle_data";
    public static final String PAYMENT_ID = "payment_id";
    public static final String AUTH_CODE = "auth_code";
    public static final String PAYMENT_STATUS = "payment_status";
    public static final String PAYMENT_METHOD = "payment_method";
    public static final String AMOUNT= "amount_price";
    /**
     * Gallery position of the voucher image being added or replaced. AddImage and OnEditImage set
     * it; the server receives it plus one, and an edit replaces the URL at this index.
     */
    private int indexVoucher = 0;
    /**
     * Set only after the voucher transaction succeeds; from then on finishWithResult returns
     * RESULT_OK even when it is called with false.
     */
    private boolean isUsedVoucherPayment=false;
    /**
     * Set when a scanned QR code validates, and it has the same effect on finishWithResult as the
     * voucher flag.
     */
    private boolean isUsedQRScanPayment=false;

    // Activity Data
    private int resPosition, stationPosition;
    /**
     * Filled from the launch bundle. rideDate feeds the upload folder date and the saved image
     * name, and stationName goes to QR validation.
     */
    private String rideId, rideDate, stationName, direction;
    /**
     * Per-seat amount. In direction A it is multiplied by the seat count to give the deposit.
     */
    private double couponPrice;
    private DIRECTION direction_enum;
    /**
     * Both start at zero and are filled once by InitFull and InitDeposit, so += acts as plain
     * assignment as long as those run once per instance.
     */
    public double fullPriceCharge = 0, depositPriceCharge = 0;
    /**
     * Amount of the payment that succeeded, kept as the string sent to the server and returned
     * under AMOUNT. It starts as the launcher's "amount" extra, which is null when absent, and the
     * card path must overwrite it before recordCardPayment reads it.
     */
    private String amount = "";

    // UIObjects
    @BindView(R.id.cc_card)
    CardView ccCardView;
    /**
     * The four card views are the click targets for the payment options. The cc and cash cards
     * also expand their option lists, tracked by ccIsExpand and cashIsExpand.
     */
    @BindView(R.id.cash_card)
    CardView cashCardView;
    @BindView(R.id.ssp_card)
    CardView sspCardView;
    @BindView(R.id.voucher_card)
    CardView voucherCardView;
    @BindView(R.id.ccExpandImg)
    ImageView ccExpand;
    @BindView(R.id.cashExpandImg)
    ImageView cashExpand;
    @BindView(R.id.paymentTypeCC)
    LinearLayout ccPaymentTypeLinearLayout;
    @BindView(R.id.paymentTypeCash)
    LinearLayout cashPaymentTypeLinearLayout;
    /**
     * Full and deposit buttons, one pair per method. InitFull and InitDeposit set their labels,
     * and InitDeposit may hide the deposit pair.
     */
    @BindView(R.id.cc_DepPaymentBtn)
    Button ccDepPayment;
    @BindView(R.id.cash_DepPaymentBtn)
    Button cashDepPayment;
    @BindView(R.id.cc_fullPaymentBtn)
    Button ccfullPayment;
    @BindView(R.id.cash_fullPaymentBtn)
    Button cashfullPayment;

    // Data objects
    private QRCodeUtils qrCodeUtils;
    /**
     * Built in onCreate by ApiFactory with the stored company URL as base; every transaction and
     * upload-registration call goes through it.
     */
    private PaymentService paymentService;
    private RealmCompany company;
    /**
     * Deserialized from the launch bundle. This screen appends transactions and voucher or deposit
     * URLs to it, then returns it under reservation_obj.
     */
    private Reservation reservation;
    /**
     * One manager is reused for every upload; UploadImageToAWS resets its transfer utility each
     * time.
     */
    private AWSManager aws;
    private MediaManager mediaManager;
    private ProgressDialog progressDialog;
    /**
     * Created the first time a gallery opens and kept, so later uploads refresh its adapter
     * instead of stacking a second dialog.
     */
    private ImageDialogView imageDialogView;
    private boolean ccIsExpand = false, cashIsExpand = false;
    /**
     * Collects every in-flight network subscription so onDestroy can dispose them together.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    // Bundle
    protected String paymentId;
    /**
     * Outcome of the payment, filled by whichever path succeeds and read by finishWithResult.
     * paymentType is recorded, but finishWithResult does not put it in the result.
     */
    protected String authCode;
    protected String paymentStatus;
    protected PAYMENTMETHOD paymentmethod;
    protected PAYMENTTYPE paymentType;

    /**
     * Order matters here. Views must be bound before InitFull and InitDeposit write button text,
     * InitData must fill reservation, couponPrice and direction_enum before those two read them,
     * and InitRealm must load company before its URL builds paymentService. The launch intent
     * therefore has to carry a BUNDLE_DATA extra.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        ButterKnife.bind(this);
        InitData();
        InitRealm();
        InitToolbar();
        InitFull(reservation);
        InitDeposit(reservation);
        InitAWS();
        InitManagers();
        InitProgressDialog();
        qrCodeUtils = new QRCodeUtils(this);
        paymentService = ApiFactory.create(company.getUrl(), PaymentService.class);
    }

    /**
     * Reads everything from one nested bundle. A missing key gives the Bundle default: 0 for ints,
     * 0.0 for doubles and null for strings and serializables.
     */
    private void InitData() {
        Intent intent = getIntent();
        if (intent.hasExtra(BUNDLE_DATA)) {
            Bundle data = intent.getBundleExtra(BUNDLE_DATA);
            reservation = (Reservation) data.getSerializable("reservation_obj");
            couponPrice = data.getDouble("coupon_price");
            resPosition = data.getInt("res_position");
            stationPosition = data.getInt("station_position");
            stationName = data.getString("station_name");
            rideDate = data.getString("ride_date");
            rideId = data.getString("ride_id");
            direction = data.getString(RideMapActivity.RIDE_DIRECTION);
            amount = data.getString("amount");

            // valueOf needs direction to be the exact name of a DIRECTION constant. A null string
            // throws NullPointerException and any other name throws IllegalArgumentException.
            direction_enum = DIRECTION.valueOf(direction);
        }
    }

    /**
     * The home button shows a close icon, and its press arrives in onOptionsItemSelected as
     * android.R.id.home.
     */
    private void InitToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.text_activity_payment_list_activity));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
        }
    }

    /**
     * Loads the stored company record from Realm; its URL becomes the base address for every
     * payment request.
     */
    private void InitRealm() {
        company = (RealmCompany) new CompanyAction(new RealmDb().getRealm()).read(RealmCompany.class);
    }

    /**
     * Fare is a string on the reservation. Example: Fare "42.5" gives fullPriceCharge 42.5 and a
     * label built from "42.5", while Fare "40" gives "40.0" because String.valueOf prints a
     * double.
     */
    private void InitFull(Reservation reservation) {
        //Set Full Price Payment

        try {
            fullPriceCharge += Double.valueOf(reservation.Fare);
        }
        catch (Exception e){
            // Any parse failure, including a null Fare, sets the charge to 0 instead of stopping
            // onCreate, and the buttons then show 0.0.
            fullPriceCharge=0;
        }
        //credit card payment
        String message = String.format(getString(R.string.payment_full), String.valueOf(fullPriceCharge));
        // Card and cash full buttons share one label, since the full amount is the same for both.
        ccfullPayment.setText(message);
        //cash payment
        cashfullPayment.setText(message);
    }

    private void InitDeposit(Reservation reservation) {
        //deposit Payment
        switch (direction_enum) {
            case A:
                depositPriceCharge += MathUtils._2fractionDigits(couponPrice * reservation.Seates);
                String message = String.format(getString(R.string.payment_deposit), String.valueOf(depositPriceCharge));
                ccDepPayment.setText(message);
                cashDepPayment.setText(message);
                // Visibility then depends on reservation.service: codes "2", "15", "19", "20" and
                // "25" show both deposit buttons, "8" and "13" hide them, and null or any other
                // code leaves the layout's own visibility.
                if (reservation.service != null) {
                    switch (reservation.service) {
                        case "2":
                            ccDepPayment.setVisibility(View.VISIBLE);
                            cashDepPayment.setVisibility(View.VISIBLE);
                            break;
                        case "8":
                            ccDepPayment.setVisibility(View.GONE);
                            cashDepPayment.setVisibility(View.GONE);
                            break;
                        case "13":
                            ccDepPayment.setVisibility(View.GONE);
                            cashDepPayment.setVisibility(View.GONE);
                            break;
                        case "15":
                            ccDepPayment.setVisibility(View.VISIBLE);
                            cashDepPayment.setVisibility(View.VISIBLE);
                            break;
                        case "19":
                            ccDepPayment.setVisibility(View.VISIBLE);
                            cashDepPayment.setVisibility(View.VISIBLE);
                            break;
                        case "20":
                            ccDepPayment.setVisibility(View.VISIBLE);
                            cashDepPayment.setVisibility(View.VISIBLE);
                            break;
                        case "25":
                            ccDepPayment.setVisibility(View.VISIBLE);
                            cashDepPayment.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
            case B:
                // depositPriceCharge stays 0 in direction B, and with the buttons gone their
                // deposit click handlers cannot fire.
                ccDepPayment.setVisibility(View.GONE);
                cashDepPayment.setVisibility(View.GONE);
                break;
        }
    }

    private void InitAWS() {
        // Built on the application context rather than on this activity.
        aws = new AWSManager(getApplicationContext());
    }

    private void InitManagers() {
        mediaManager = new MediaManager(this);
    }

    private void InitProgressDialog() {
        // One fragment instance is reused for every request and upload. It is non-cancelable, so
        // the driver cannot dismiss the spinner while work is running.
        progressDialog = ProgressDialog.newInstance();
        progressDialog.setCancelable(false);
    }

    @OnClick(R.id.cc_card)
    public void creditCardExpand() {
        // Toggles the card option list and swaps the arrow icon. The flag flips only after the
        // views change, so the next tap takes the other branch.
        if (!ccIsExpand) {
            ccPaymentTypeLinearLayout.setVisibility(View.VISIBLE);

            // The current drawable is cleared before the new arrow is set.
            ccExpand.setImageResource(0);
            ccExpand.setImageResource(R.drawable.ic_expand_less);

        } else {
            ccPaymentTypeLinearLayout.setVisibility(View.GONE);

            ccExpand.setImageResource(0);
            ccExpand.setImageResource(R.drawable.ic_expand_more);
        }
        ccIsExpand = !ccIsExpand;
    }

    @OnClick(R.id.cash_card)
    public void cashExpand() {
        // Same toggle as creditCardExpand, with its own flag, so the card and cash lists can both
        // be open at once.
        if (!cashIsExpand) {
            cashPaymentTypeLinearLayout.setVisibility(View.VISIBLE);

            cashExpand.setImageResource(0);
            cashExpand.setImageResource(R.drawable.ic_expand_less);
        } else {
            cashPaymentTypeLinearLayout.setVisibility(View.GONE);

            cashExpand.setImageResource(0);
            cashExpand.setImageResource(R.drawable.ic_expand_more);
        }
        cashIsExpand = !cashIsExpand;
    }

    @OnClick(R.id.cc_fullPaymentBtn)
    public void CcFullPrice() {
        // Hands the full amount, card holder name and reservation id to CreditCardActivity.
        // PAYMENTTYPE.FULL under "full_deposit" comes back in the result and picks the branch in
        // onActivityResult, because request code 489 is shared with the deposit button.
        Intent intent = new Intent(this, CreditCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("amount", fullPriceCharge);
        bundle.putString("card_holder", reservation.FullName);
        bundle.putString("renrano_res_id", reservation.Moovexresid);
        bundle.putSerializable("full_deposit", PAYMENTTYPE.FULL);
        intent.putExtra(BUNDLE_DATA, bundle);
        startActivityForResult(intent, 489);
    }

    @OnClick(R.id.cc_DepPaymentBtn)
    public void CcDepositPrice() {
        // Same as CcFullPrice with the deposit amount and PAYMENTTYPE.DEPOSIT. onActivityResult
        // tells the two apart only by the returned "full_deposit" value.
        Intent intent = new Intent(this, CreditCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("amount", depositPriceCharge);
        bundle.putString("card_holder", reservation.FullName);
        bundle.putString("renrano_res_id", reservation.Moovexresid);
        bundle.putSerializable("full_deposit", PAYMENTTYPE.DEPOSIT);
        intent.putExtra(BUNDLE_DATA, bundle);
        startActivityForResult(intent, 489);
    }

    @OnClick(R.id.cash_fullPaymentBtn)
    public void CashFullPrice() {
        // The driver confirms the cash was collected before anything is sent. "Later" only closes
        // the prompt and leaves all payment state unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Payment Approval");
        builder.setMessage("Cash Collected $" + String.valueOf(fullPriceCharge));

        final PaymentListActivity activity = this;
        builder.setPositiveButton("Pay by Cash", (dialogInterface, i) -> {

            // The prompt closes before the request starts, so only the progress dialog remains on
            // screen while it runs.
            dialogInterface.dismiss();
            activity.progressDialogShow();
            // After the reservation id come "0", the method code this cash path sends, then the
            // amount as a string (42.5 becomes "42.5"), an empty string where the deposit path
            // sends "Deposit", and two more empty strings. The call runs on the io scheduler and
            // answers on the main thread, where dialogs and toasts may be touched.
            Disposable dis = activity.paymentService.transacaction("inserttransaction", CacheManager.getLegacyServerToken(),
                    CacheManager.getLoggedUserId(), reservation.Moovexresid, "0", String.valueOf(fullPriceCharge), "", "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        activity.progressDialogHide();
                        // A missing body is treated as a generic failure. An expired token is
                        // checked before success, so a lapsed session logs out instead of showing
                        // the server message.
                        if (response.body() != null) {
                            if (AuthorizationGuard.validateTokenExpired(response.body().success, response.body().errorMessage)) {
                                AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
                            } else if (response.body().success) {
                                // The server's id and code, CASH and FULL are stored before
                                // finishWithResult so they go into the result bundle.
                                // paymentStatus is not set on this path.
                                activity.paymentId = response.body().paymentId;
                                activity.authCode = response.body().authCode;
                                activity.paymentmethod = PAYMENTMETHOD.CASH;
                                activity.paymentType = PAYMENTTYPE.FULL;
                                activity.amount=String.valueOf(fullPriceCharge);
                                activity.finishWithResult(true);
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            } else {
                                Toast.makeText(activity.getApplicationContext(), response.body().errorMessage, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(activity.getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }

                    },e->{
                        // Transport or parsing errors land here: the spinner hides, the driver is
                        // told the transaction was canceled, and the error is logged to
                        // Crashlytics under the driver's id.
                        activity.progressDialogHide();
                        Toast.makeText(activity.getBaseContext(), "Transaction canceled", Toast.LENGTH_SHORT).show();
                        Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                        Crashlytics.logException(new ServicesException("'transacactionCachService' message:" + e.getMessage(), e));
                    });
            // Registered so onDestroy can dispose the request if the screen closes before the
            // answer arrives.
            activity.compositeDisposable.add(dis);
        });

        builder.setNegativeButton("Later", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        AlertDialog alertDialog = builder.create();
        // Non-cancelable, so back or an outside tap does not close it; the driver must pick one of
        // the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @OnClick(R.id.cash_DepPaymentBtn)
    public void CashDepPrice() {

        // Mirrors CashFullPrice with the deposit amount and "Deposit" as the group alias. On
        // success it also asks for a photo after the trip and finishes only once that dialog's OK
        // is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Payment Approval");
        builder.setMessage("Cash Collected $" + String.valueOf(depositPriceCharge));
        final PaymentListActivity activity = this;
        builder.setPositiveButton("Pay by Cash", (dialogInterface, i) -> {
            dialogInterface.dismiss();

            activity.progressDialogShow();
            Disposable dis = activity.paymentService.transacaction("inserttransaction", CacheManager.getLegacyServerToken(),
                    CacheManager.getLoggedUserId(), reservation.Moovexresid, "0", String.valueOf(depositPriceCharge),"Deposit","","")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        activity.progressDialogHide();
                        if (response.body() != null) {
                            if (AuthorizationGuard.validateTokenExpired(response.body().success, response.body().errorMessage)) {
                                AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
                            } else if (response.body().success) {
                                activity.paymentId = response.body().paymentId;
                                activity.authCode = response.body().authCode;
                                activity.paymentmethod = PAYMENTMETHOD.CASH;
                                activity.paymentType = PAYMENTTYPE.DEPOSIT;
                                activity.amount = String.valueOf(depositPriceCharge);

                                // The info dialog cannot be cancelled, so its action is the only
                                // way this success path closes the screen.
                                InfoDialog infoDialog=InfoDialog.newInstance("Success","After your trip ends please take a photo","OK",false);
                                infoDialog.setCancelable(false);
                                infoDialog.setAction(()->{
                                    infoDialog.dismiss();
                                    activity.finishWithResult(true);
                                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                });
                                infoDialog.showDialog(activity.getFragmentManager());
                            } else {
                                Toast.makeText(activity.getApplicationContext(), response.body().errorMessage, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(activity.getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }

                    },e->{
                        activity.progressDialogHide();
                        // The toast text comes from ApiValidator.validateTimeOutOnError instead of
                        // a fixed message.
                        String error = ApiValidator.validateTimeOutOnError(e);
                        Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_LONG).show();
                        Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                        Crashlytics.logException(new ServicesException("'transacactionCachService' message:" + e.getMessage(), e));
                    });
            activity.compositeDisposable.add(dis);
        });

        builder.setNegativeButton("Later", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @OnClick(R.id.voucher_card)
    public void OnClickVoucher() {
        // ThisPaymentType "6" is the same method code ReportVoucherPaid sends, so a reservation
        // already recorded that way is not reported again. Null or any other value goes on to
        // report.
        if (reservation.ThisPaymentType != null && reservation.ThisPaymentType.equalsIgnoreCase("6")) {
            Toast.makeText(getBaseContext(), "You already pay by voucher", Toast.LENGTH_SHORT).show();
        }
        else {
            ReportVoucherPaid();
        }
    }

    @OnClick(R.id.ssp_card)
    public void OnClickSSP() {
        // Opens the QR scanner. Its result arrives in onActivityResult under 9876, which the QR
        // dialog's Scan button reuses to scan once more.
        Intent intent = new Intent(this, QRScanActivity.class);
        startActivityForResult(intent, 9876);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /*************************Images Methods********************************/

    //OnVoucherAdd called AddImage or EditImage
    private void chooseImageDialog(AWS_ACTION_FILE actionVoucher,boolean cancelable) {
        // Both gallery callers pass cancelable true. The action picks the request code: camera
        // 1000 for add and 1001 for edit, file picker 3000 and 3001, which onActivityResult maps
        // back to an add or edit upload.
        final TakeImageDialog imageDialog = TakeImageDialog.newInstance(true);
        imageDialog.setCancelable(cancelable);
        imageDialog.showDialog(getFragmentManager(), new OnTakeImageActionListener() {
            @Override
            public void CaptureImage() {
                try {
                    // Without camera permission only the request (code 7700) is made and the
                    // dialog stays open. onRequestPermissionsResult does nothing for 7700, so the
                    // driver taps again after granting.
                    if (!PermissionManager.CheckPermission(paymentListActivity, android.Manifest.permission.CAMERA)) {
                        PermissionManager.RequestPermission(paymentListActivity, new String[]{Manifest.permission.CAMERA}, 7700);
                    } else {

                        // The camera answers in onActivityResult, which reads the capture from
                        // MediaManager.mCurrentFilePath rather than from the returned intent.
                        File customlFile = mediaManager.createCustomImageFile(reservation.Moovexresid);
                        switch (actionVoucher){
                            case ADD_VOUCHER:
                                mediaManager.dispatchTakePictureIntent(customlFile, 1000);
                                break;
                            case EDIT_VOUCHER:
                                mediaManager.dispatchTakePictureIntent(customlFile, 1001);
                                break;
                        }

                        imageDialog.dismiss();
                    }
                } catch (Exception e) {
                    // A failure while creating the file or starting the camera is only printed,
                    // and the dialog stays open because dismiss is inside the try.
                    e.printStackTrace();
                }
            }

            @Override
            public void ChooseFile() {

                // Storage permission is requested with code 8800, which onRequestPermissionsResult
                // hands straight to super; the picker opens only on a later tap.
                if (!PermissionManager.CheckPermission(paymentListActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionManager.RequestPermission(paymentListActivity, new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE}, 8800);
                }
                else{
                    switch (actionVoucher) {
                        case ADD_VOUCHER:
                            mediaManager.dispatchFileExplorer(3000);
                            break;

                        case EDIT_VOUCHER:
                            mediaManager.dispatchFileExplorer(3001);
                            break;
                    }
                    imageDialog.dismiss();
                }

            }

            @Override
            public void Later() {
                // Skipping the picture still finishes with success true, closing this screen even
                // though no image was added.
                imageDialog.dismiss();
                finishWithResult(true);
            }
        });
    }

    //Images galery
    private void showImageViewDialog(List<String> imagesList) {

        // Opens the gallery for one list of URLs, vouchers or deposit images, and keeps the dialog
        // in imageDialogView. The cast requires the caller's list to be an ArrayList.
        imageDialogView = ImageDialogView.newInstance((ArrayList<String>) imagesList);
        imageDialogView.setAddAction(true);
        imageDialogView.setCancelable(false);
        imageDialogView.showDialog(getFragmentManager(), new OnImageDialogActionListener() {
            @Override
            public void OnDownloadImage(int position) {
                // The position indexes the list given to this dialog. Glide loads the URL as a
                // bitmap off the main thread and delivers it to onResourceReady on the main
                // thread.
                String imagePath = imagesList.get(position);
                Glide.with(getApplicationContext()).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // On save to Gallery
                        if (PermissionManager.CheckPermission(paymentListActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            try {
                                // The ride date keeps only its date part with slashes turned into
                                // dashes, so a value in MM/dd/yyyy hh:mm:ss form becomes
                                // MM-dd-yyyy before it is passed to SaveImageFile.
                                String formatedDate = DateTimeConverter.formatDate(rideDate, "MM/dd/yyyy hh:mm:ss", "MM/dd/yyyy").replace("/", "-");
                                MediaManager.SaveImageFile(reservation.Moovexresid, formatedDate, rideId, bitmap, getApplicationContext());
                                Toast.makeText(getBaseContext(), getBaseContext().getText(R.string.toast_dialog_imageView), Toast.LENGTH_LONG).show();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Without storage permission nothing is saved. Code 9999 makes
                            // onRequestPermissionsResult tell the driver to try again once
                            // granted.
                            PermissionManager.RequestPermission(paymentListActivity, new String[]{Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE}, 9999);
                        }
                    }
                });
            }

            @Override
            public void OnEditImage(int position) {
                // The position is stored before the picker opens, so the later upload replaces the
                // right slot.
                indexVoucher = position;
                chooseImageDialog(AWS_ACTION_FILE.EDIT_VOUCHER,true);
            }

            @Override
            public void AddImage(int position) {
                // For add, the position is stored too, and the server receives it plus one as the
                // slot number.
                indexVoucher = position;
                chooseImageDialog(AWS_ACTION_FILE.ADD_VOUCHER,true);
            }

            @Override
            public void Done() {
                // Closing the gallery returns success when a voucher was reported or a cash or
                // card payment is recorded. Otherwise finishWithResult(false) still returns
                // RESULT_OK if a QR code was validated.
                if (isUsedVoucherPayment ||
                        paymentmethod != null && paymentmethod == PAYMENTMETHOD.CASH ||
                        paymentmethod != null && paymentmethod == PAYMENTMETHOD.CC
                ) { finishWithResult(true); }
                else {
                    finishWithResult(false);
                }
            }
        });
    }

    /**
     * The card the gateway approved is recorded at the company server for the reservation, as cash
     * is; then its result shows.
     */
    private void recordCardPayment(String groupAlias, PAYMENTTYPE paymenttype) {
        progressDialogShow();
        // Sends method code "1" with the amount field, which onActivityResult sets just before
        // this call. The alias is "" for a full payment and "Deposit" for a deposit.
        compositeDisposable.add(paymentService.transacaction("inserttransaction", CacheManager.getLegacyServerToken(),
                CacheManager.getLoggedUserId(), reservation.Moovexresid, "1", amount, groupAlias, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    progressDialogHide();
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                    } else if (AuthorizationGuard.validateTokenExpired(response.body().success, response.body().errorMessage)) {
                        AuthorizationGuard.logOut(this, AuthorizationActivity.class, getApplicationContext());
                    } else if (response.body().success) {
                        // Success shows the auth code and payment id stored from the card result,
                        // and finishing waits for the transaction dialog to close.
                        showTransactionDetails(authCode, paymentId, paymenttype);
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().errorMessage, Toast.LENGTH_LONG).show();
                    }
                }, e -> {
                    // paymentmethod is already CC at this point, so a later back press returns
                    // RESULT_OK whatever this call's outcome.
                    progressDialogHide();
                    Toast.makeText(getApplicationContext(), ApiValidator.validateTimeOutOnError(e), Toast.LENGTH_LONG).show();
                }));
    }

    /**
     * The parameters shadow the fields of the same name. Example: authCode "A1B2" gives the line
     * "Auth Code:A1B2", while a null or empty code gives an empty line; authCode and paymenttype
     * reach the dialog.
     */
    private void showTransactionDetails( String authCode, String paymentId,PAYMENTTYPE paymenttype) {

        String authCodeFormatted=authCode!=null && !authCode.isEmpty() ?"Auth Code:"+ authCode : "";
        final TransactionDialog dialog= TransactionDialog.newInstance(getString(R.string.transaction_success),authCodeFormatted,paymenttype);
        dialog.setTransactionDialogAction(new TransactionDialog.OnTransactionDialogAction() {
            @Override
            public void OnCloseDialog() {
                // Closing the transaction dialog returns success to the caller.
                dialog.dismiss();
                finishWithResult(true);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            // Taking a photo opens a non-cancelable picker whose results, camera 1002 or file
            // 3002, are uploaded to the deposits folder. This happens after full and deposit card
            // payments alike.
            @Override
            public void OnTakePhoto() {
                final TakeImageDialog imageDialog = TakeImageDialog.newInstance(false);
                imageDialog.setCancelable(false);
                imageDialog.showDialog(getFragmentManager(), new OnTakeImageActionListener() {
                    @Override
                    public void CaptureImage() {
                        try {
                            if (!PermissionManager.CheckPermission(paymentListActivity, android.Manifest.permission.CAMERA)) {
                                PermissionManager.RequestPermission(paymentListActivity, new String[]{Manifest.permission.CAMERA}, 7700);
                            } else {
                                 // Unlike chooseImageDialog, this picker is dismissed before the
                                 // camera starts, and any exception is only printed.
                                 imageDialog.dismiss();
                                File customlFile = mediaManager.createCustomImageFile(reservation.Moovexresid);
                                mediaManager.dispatchTakePictureIntent(customlFile, 1002);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ChooseFile() {

                        if (!PermissionManager.CheckPermission(paymentListActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            PermissionManager.RequestPermission(paymentListActivity, new String[]{Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE}, 8800);
                        }
                        else{
                            imageDialog.dismiss();
                            mediaManager.dispatchFileExplorer(3002);
                        }

                    }

                    @Override
                    public void Later() {
                        // Later only closes the picker. The transaction dialog underneath stays,
                        // so the driver still closes it to finish.
                        imageDialog.dismiss();
                    }
                });
            }
        });
        dialog.setCancelable(false);
        dialog.showDialog(getFragmentManager());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar close button follows the same success rule as onBackPressed and the
        // gallery's Done. Other items go only to super, and super also runs after finishing for
        // home.
        if (item.getItemId() == android.R.id.home) {
            if (isUsedVoucherPayment ||
                    paymentmethod != null && paymentmethod == PAYMENTMETHOD.CASH ||
                    paymentmethod != null && paymentmethod == PAYMENTMETHOD.CC
                    ) { finishWithResult(true); }
            else {
                finishWithResult(false);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back always goes through finishWithResult. Trace: after a QR
        // validation paymentmethod is DIRECT and the condition is false, yet
        // finishWithResult(false) still returns RESULT_OK because isUsedQRScanPayment is true.
        if (isUsedVoucherPayment ||
                paymentmethod != null && paymentmethod == PAYMENTMETHOD.CASH ||
                paymentmethod != null && paymentmethod == PAYMENTMETHOD.CC
                ) { finishWithResult(true); }
        else {
            finishWithResult(false);
        }
    }

    private void finishWithResult(boolean isSuccessful) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();

        // RESULT_CANCELED is set only when the caller passed false and neither the QR nor the
        // voucher flag is set. Otherwise the result carries the payment fields, the two positions
        // and the reservation even if some are null. Example: after a voucher report paymentId and
        // authCode are "", the method is VOUCHER, and amount keeps its launch value.
        if (!isSuccessful && !isUsedQRScanPayment && !isUsedVoucherPayment) {
            setResult(Activity.RESULT_CANCELED, data);
        } else {
            bundle.putString(PAYMENT_ID, paymentId);
            bundle.putString(AUTH_CODE, authCode);
            bundle.putString(PAYMENT_STATUS, paymentStatus);
            bundle.putString(AMOUNT,amount);
            bundle.putSerializable(PAYMENT_METHOD, paymentmethod);
            bundle.putInt("res_position", resPosition);
            bundle.putInt("station_position", stationPosition);
            bundle.putSerializable("reservation_obj", reservation);
            data.putExtra(BUNDLE_DATA, bundle);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
        // The transition is applied after finish so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code used to start each child: 489 card entry, 9876 QR
        // scanner, 1000, 1001 and 1002 the camera for voucher add, voucher edit and deposit image,
        // and 3000, 3001 and 3002 the file picker for the same three. A result other than OK is
        // ignored for every code.
        switch (requestCode) {

            // Credit card payment
            case 489:
                if (resultCode == RESULT_OK && data != null && data.getExtras()!= null) {
                    Bundle bundle = data.getBundleExtra(BUNDLE_DATA);
                    // The card activity's id, auth code and status become this activity's result
                    // fields.
                    paymentId = bundle.getString(PAYMENT_ID);
                    authCode = bundle.getString(AUTH_CODE);
                    paymentStatus = bundle.getString(PAYMENT_STATUS);

                    // FULL or DEPOSIT comes back from the value sent under "full_deposit", so one
                    // request code serves both buttons.
                    paymentType = (PAYMENTTYPE) bundle.getSerializable("full_deposit");
                    paymentmethod = PAYMENTMETHOD.CC;

                    switch (paymentType) {

                        case FULL:
                            // amount must be set before recordCardPayment, which sends the field;
                            // a full charge of 42.5 goes out as "42.5".
                            amount =String.valueOf(fullPriceCharge);
                            recordCardPayment("", PAYMENTTYPE.FULL);
                            break;

                        case DEPOSIT:
                            amount =String.valueOf(depositPriceCharge);
                            recordCardPayment("Deposit", PAYMENTTYPE.DEPOSIT);
                            break;
                    }
                }
                break;

            // QR scan
            case 9876:
                if (resultCode == RESULT_OK && data != null && data.getExtras()!= null) {
                    final Bundle bundle = data.getBundleExtra(BUNDLE_DATA);

                    // qr_result is the scanned text, and it is stored on a Transaction whether
                    // validation passes or fails.
                    String resultQRScan = bundle.getString("qr_result");
                    // The follow-up dialog is created now but shown only on success.
                    final QRScanDialog qrScan = QRScanDialog.newInstance(true);
                    // The callbacks are registered before qrCodeValidation starts, so the outcome
                    // reaches this request's handlers. Progress shows before the call and either
                    // callback hides it.
                    qrCodeUtils.setOnRequestResult(new QRCodeUtils.OnRequestResult() {
                        @Override
                        public void onRequestSuccess() {
                            progressDialogHide();
                            paymentId ="";
                            authCode = "";
                            // DIRECT plus isUsedQRScanPayment make any later exit return
                            // RESULT_OK. The Transaction built with the scanned text and true
                            // travels back inside reservation.
                            paymentmethod = PAYMENTMETHOD.DIRECT;
                            isUsedQRScanPayment=true;

                            Transaction transaction = new Transaction("3","","","","SSP",resultQRScan,true);
                            reservation.transactions.add(transaction);


                            qrScan.showDialog(getFragmentManager(), new QRScanDialog.QRScanListener() {
                                @Override
                                public void Done() {
                                    finishWithResult(true);
                                }

                                @Override
                                public void Scan() {
                                    // Scanning again reuses 9876, so each new code goes through
                                    // this same case and appends another Transaction.
                                    Intent intent = new Intent(paymentListActivity, QRScanActivity.class);
                                    startActivityForResult(intent, 9876);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            });
                        }

                        @Override
                        public void onRequestFailed() {
                            progressDialogHide();
                            paymentId ="";
                            authCode = "";
                            // A refused code pays nothing: the passenger stays unpaid, and only
                            // the failed try is kept.
                            Transaction transaction = new Transaction("3","","","","SSP",resultQRScan,false);
                            reservation.transactions.add(transaction);
                        }
                    });
                    progressDialogShow();
                    qrCodeUtils.qrCodeValidation(resultQRScan, reservation.Moovexresid, stationName);

                }
                break;

            /* Select vouchers options cases*/
            case 1000:
                // Camera path: the image is read back from MediaManager.mCurrentFilePath, a static
                // shared with the capture call, since the camera result carries no data here.
                // Voucher captures under this code are turned 180 degrees, while 1001 and 1002 are
                // not rotated.
                if (resultCode == RESULT_OK) {
                    String fullFilePath = MediaManager.mCurrentFilePath;
                    File file = new File(fullFilePath);
                    Bitmap bitmap = mediaManager.GetBitmap(fullFilePath);

                    Bitmap rotatedBitmap = ImageManager.GetRotatedBitmap(bitmap,180);

                    // The reservation number is the file name up to its first underscore, so
                    // "12345_x.jpg" gives "12345". A name without an underscore makes substring
                    // throw.
                    String rsvNumber  = file.getName().substring(0,file.getName().indexOf("_"));
                    File compressedFile= mediaManager.GetCompressedImageFileFromBitmap(rotatedBitmap,
                            rsvNumber,file,this);
                    // The folder date is DateTimeConverter.SplitTimeDate(rideDate, 0), and the
                    // upload counts as a new voucher once it completes.
                    UploadImageToAWS(compressedFile,DateTimeConverter.SplitTimeDate(rideDate,0),
                            "vouchers", AWS_ACTION_FILE.ADD_VOUCHER);
                }
                break;

            case 1001:
                // Same as 1000 without rotation; the upload replaces the voucher at indexVoucher
                // once the server accepts it.
                if (resultCode == RESULT_OK) {
                    String fullFilePath = MediaManager.mCurrentFilePath;
                    File file = new File(fullFilePath);
                    Bitmap bitmap = mediaManager.GetBitmap(fullFilePath);

                    String rsvNumber  = file.getName().substring(0,file.getName().indexOf("_"));
                    File compressedFile= mediaManager.GetCompressedImageFileFromBitmap(bitmap,
                            rsvNumber,file,this);
                    UploadImageToAWS(compressedFile, DateTimeConverter.SplitTimeDate(rideDate,0), "vouchers",
                            AWS_ACTION_FILE.EDIT_VOUCHER);
                }
                break;

            case 3000:
                // File-picker path: the chosen image arrives as a Uri in data, is turned 90
                // degrees, written under the reservation id into the app's external Pictures
                // directory, then uploaded as a new voucher.
                if (resultCode == RESULT_OK) {
                    Uri fullPathUri = data.getData();
                    Bitmap bitmap = mediaManager.getBitmapFroUri(fullPathUri);
                    File destinationDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    Bitmap rotatedBitmap = ImageManager.GetRotatedBitmap(bitmap,90);
                    File compressedFile = mediaManager.createImageFileFromBitmap
                            (rotatedBitmap, reservation.Moovexresid, destinationDir);
                    UploadImageToAWS(compressedFile, DateTimeConverter.SplitTimeDate(rideDate,0),
                            "vouchers", AWS_ACTION_FILE.ADD_VOUCHER);
                }
                break;

            case 3001:
                // Same as 3000 but uploaded as an edit, which replaces the voucher at
                // indexVoucher.
                if (resultCode == RESULT_OK) {
                    Uri fullPathUri = data.getData();
                    Bitmap bitmap = mediaManager.getBitmapFroUri(fullPathUri);
                    File destinationDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    Bitmap rotatedBitmap = ImageManager.GetRotatedBitmap(bitmap,90);

                    File compressedFile = mediaManager.createImageFileFromBitmap
                            (rotatedBitmap, reservation.Moovexresid, destinationDir);
                    UploadImageToAWS(compressedFile, DateTimeConverter.SplitTimeDate(rideDate,0),
                     "vouchers", AWS_ACTION_FILE.EDIT_VOUCHER);
                }
                break;

            /* Select deposits add options cases*/
            case 1002:
                // Deposit photo taken from the transaction dialog. It is not rotated and goes to
                // the deposits folder.
                if (resultCode == RESULT_OK) {
                    String fullFilePath = MediaManager.mCurrentFilePath;
                    File file = new File(fullFilePath);
                    Bitmap bitmap = mediaManager.GetBitmap(fullFilePath);
                    String rsvNumber  = file.getName().substring(0,file.getName().indexOf("_"));
                    File compressedFile= mediaManager.GetCompressedImageFileFromBitmap(bitmap,
                            rsvNumber,file,this);
                    UploadImageToAWS(compressedFile, DateTimeConverter.SplitTimeDate(rideDate,0), "deposits",
                            AWS_ACTION_FILE.ADD_DEPOSIT_IMAGE);
                }
                break;

            case 3002:
                // File-picked deposit image, turned 90 degrees like the voucher file cases.
                if (resultCode == RESULT_OK) {
                    Uri fullPathUri = data.getData();
                    Bitmap bitmap = mediaManager.getBitmapFroUri(fullPathUri);
                    File destinationDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    Bitmap rotatedBitmap = ImageManager.GetRotatedBitmap(bitmap,90);
                    File compressedFile = mediaManager.createImageFileFromBitmap
                            (rotatedBitmap, reservation.Moovexresid, destinationDir);
                    UploadImageToAWS(compressedFile, DateTimeConverter.SplitTimeDate(rideDate,0), "deposits",
                            AWS_ACTION_FILE.ADD_DEPOSIT_IMAGE);

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only 400, 7700 and 9999 have cases; 8800 and any other code go straight to super. No
        // case retries the action, so after a grant the driver repeats the tap.
        switch (requestCode) {
            case 400:
                // An empty grantResults array counts as denied, as Android delivers when the
                // request is interrupted.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getBaseContext(), "Try again and submit permission", Toast.LENGTH_LONG).show();
                }
                break;

            case 7700:
                break;

            case 9999:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(getBaseContext(), "Permission Granted,Try Again", Toast.LENGTH_LONG).show();

                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void progressDialogShow() {
        // isAdded stops the same fragment instance from being added twice, which FragmentManager
        // rejects; upload progress events call this repeatedly.
        if (!progressDialog.isAdded()) {
            progressDialog.show(getFragmentManager(), "");
        }
    }

    private void progressDialogHide() {
        // getDialog is null until the fragment has built its dialog, so hiding before showing does
        // nothing. dismissAllowingStateLoss lets a late network callback close it even after state
        // was saved.
        if (progressDialog.getDialog() != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * AWS S3 Uploading.
     **/

    private void UploadImageToAWS(File file, String rideDate,String awsFolder,AWS_ACTION_FILE action_file) {
        // The transfer utility is prepared before each upload, then fileToUpload starts it and
        // returns the key that the company server is told about on completion. Slashes in the date
        // become dashes before it is passed to fileToUpload.
        aws.setTransferUtility();
        final String keyUrl = aws.fileToUpload(file, awsFolder,CacheManager.getUserID(),rideDate.replace("/", "-"),
                reservation.Moovexresid);

        aws.setCompleteListener(new AWSManager.AWSProgressUploadListener() {
            @Override
            public void onComplete(int id, TransferState state) {
                // State events drive the spinner: IN_PROGRESS shows it, FAILED hides it, and
                // COMPLETED leaves it up for the server call, whose callback hides it.
                switch (state) {
                    case IN_PROGRESS:
                        progressDialogShow();
                        break;

                    case FAILED:
                        progressDialogHide();
                        break;

                    case COMPLETED:
                        // Both voucher actions go to the same voucher call, which gets the action
                        // so it knows whether to append or replace.
                        switch (action_file) {

                            case ADD_VOUCHER:
                                UploadVoucherOnSondakServer(keyUrl,action_file);
                                break;

                            case EDIT_VOUCHER:
                                UploadVoucherOnSondakServer(keyUrl,action_file);
                                break;

                            case ADD_DEPOSIT_IMAGE:
                                UploadDepositImageOnSondakServer(keyUrl,action_file);
                                break;
                        }
                        break;
                }
            }
            @Override
            public void onError(int id, Exception exception) {
                // Upload errors hide the spinner and show an error dialog. Nothing is sent to the
                // server, so the reservation's lists stay unchanged.
                Log.e(LOG_TAG, "AWS Error Code" + id);
                exception.printStackTrace();
                progressDialogHide();

                InfoDialog dialog= InfoDialog.newInstance("Error","Fail on Upload file please try again later.","OK",false);
                dialog.setAction(()->{
                    dialog.dismissDialog();
                });
                dialog.showDialog(getFragmentManager());
            }
        });
    }

    //Voucher upload
    private void UploadVoucherOnSondakServer(String url, AWS_ACTION_FILE action_file) {
        // Tells the company server about the uploaded key for this reservation. The slot sent is
        // indexVoucher plus one, so gallery position 0 goes as "1", and the reservation and
        // gallery change only after the server reports success.
        final PaymentListActivity activity = this;
        compositeDisposable.add(paymentService.uploadVoucher(url, CacheManager.getLegacyServerToken(),
                CacheManager.getLoggedUserId(), reservation.Moovexresid, String.valueOf(indexVoucher+1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response->{
                    activity.progressDialogHide();
                    // An expired token logs out and a failed response shows the server message;
                    // both return before any list is touched.
                    if (AuthorizationGuard.validateTokenExpired(response.success, response.errorMessage)) {
                        AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
                        return;
                    } else if (!response.success) {
                        Toast.makeText(activity.getApplicationContext(), response.errorMessage, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The uploaded voucher joins the reservation's list once the server has it.
                    switch (action_file) {

                        case ADD_VOUCHER:
                            // An empty key is not added. A non-empty one is appended, then either
                            // refreshes the open gallery or opens it for the first time.
                            if (!url.isEmpty()) {

                                activity.reservation.PassengerVoucherUrl.add(url);
                                if (activity.imageDialogView !=null) {
                                    activity.imageDialogView.adapter.setImagesList((ArrayList<String>) activity.reservation.PassengerVoucherUrl);
                                    activity.imageDialogView.adapter.notifyDataSetChanged();
                                } else{ activity.showImageViewDialog(activity.reservation.PassengerVoucherUrl); }
                            }
                            break;

                        case EDIT_VOUCHER:
                            if (!url.isEmpty()) {
                                // An edit replaces the URL at indexVoucher, which must lie within
                                // the list, and the gallery also reloads that one image.
                                activity.reservation.PassengerVoucherUrl.set(indexVoucher, url);
                                if (activity.imageDialogView !=null) {
                                    activity.imageDialogView.adapter.setImagesList((ArrayList<String>) activity.reservation.PassengerVoucherUrl);
                                    activity.imageDialogView.adapter.notifyDataSetChanged();
                                    activity.imageDialogView.refreshAdapterImageView(indexVoucher);
                                } else {activity.showImageViewDialog(activity.reservation.PassengerVoucherUrl); }
                            }
                            break;
                    }
                    // Shown after either action, including when the key was empty.
                    Toast.makeText(activity.getBaseContext(), "Voucher uploaded!", Toast.LENGTH_SHORT).show();
                },e->{
                    activity.progressDialogHide();
                    Toast.makeText(activity.getBaseContext(), getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
                }));

    }

    // Deposit upload
    private void UploadDepositImageOnSondakServer(String url, AWS_ACTION_FILE action_file) {
        // Same flow as the voucher call for deposit images, always sending slot "1". New keys go
        // onto depositsUrl, and if imageDialogView exists from an earlier gallery its adapter is
        // switched to that list.
        final PaymentListActivity activity = this;
        compositeDisposable.add(paymentService.uploadDepositImage(url, CacheManager.getLegacyServerToken(),
                CacheManager.getLoggedUserId(), reservation.Moovexresid, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response->{
                    activity.progressDialogHide();
                    if (AuthorizationGuard.validateTokenExpired(response.success, response.errorMessage)) {
                        AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
                        return;
                    } else if (!response.success) {
                        Toast.makeText(activity.getApplicationContext(), response.errorMessage, Toast.LENGTH_LONG).show();
                        return;
                    }

                    switch (action_file) {

                        case ADD_DEPOSIT_IMAGE:
                            if (!url.isEmpty()) {

                                activity.reservation.depositsUrl.add(url);
                                if (activity.imageDialogView !=null) {
                                    activity.imageDialogView.adapter.setImagesList((ArrayList<String>) activity.reservation.depositsUrl);
                                    activity.imageDialogView.adapter.notifyDataSetChanged();
                                } else{ activity.showImageViewDialog(activity.reservation.depositsUrl); }
                            }
                            break;
                    }

                    Toast.makeText(activity.getBaseContext(), "Deposit image uploaded!", Toast.LENGTH_SHORT).show();
                    Toast.makeText(activity.getBaseContext(), "Voucher uploaded!", Toast.LENGTH_SHORT).show();

                },e->{
                    activity.progressDialogHide();
                    Toast.makeText(activity.getBaseContext(), getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();

                    // Unlike the voucher call, failures here are also logged to Crashlytics under
                    // the driver's id.
                    Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                    Crashlytics.logException(new ServicesException("'uploadDepositImageService' message:" + e.getMessage(), e));
                }));
    }

    /***************REPORT VOUCHER***********************/

    private void ReportVoucherPaid() {
        // Records a voucher payment with method code "6" and an empty amount; nothing is uploaded
        // at this step.
        progressDialogShow();
        final PaymentListActivity activity =this;
        compositeDisposable.add(paymentService.transacaction("inserttransaction", CacheManager.getLegacyServerToken(),
                CacheManager.getLoggedUserId(), reservation.Moovexresid, "6", "", "", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response->{
                    progressDialogHide();
                    if (response.body() == null) {
                        Toast.makeText(activity.getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                    } else if (AuthorizationGuard.validateTokenExpired(response.body().success, response.body().errorMessage)) {
                        AuthorizationGuard.logOut(activity, AuthorizationActivity.class, activity.getApplicationContext());
                    } else if (response.body().success) {
                        // Empty id and code, VOUCHER and the flag mean every exit returns
                        // RESULT_OK from here on.
                        paymentId = "";
                        authCode = "";
                        paymentmethod = PAYMENTMETHOD.VOUCHER;
                        isUsedVoucherPayment=true;

                        // With no voucher images yet, the driver is told to photograph it after
                        // the trip and the screen closes on OK. Otherwise the gallery opens on the
                        // existing vouchers for review, download or editing.
                        if (reservation.PassengerVoucherUrl.isEmpty()) {
                           InfoDialog infoDialog=InfoDialog.newInstance("Success","After your trip ends please take a photo","OK",false);
                           infoDialog.setCancelable(false);
                           infoDialog.setAction(()->{
                               infoDialog.dismiss();
                               activity.finishWithResult(true);
                            });
                            infoDialog.showDialog(activity.getFragmentManager());
                        }
                        else {
                            activity.showImageViewDialog(reservation.PassengerVoucherUrl);
                        }

                    } else {
                        Toast.makeText(activity.getApplicationContext(), response.body().errorMessage, Toast.LENGTH_LONG).show();
                    }

                },e->{
                    activity.progressDialogHide();
                    // Any error is shown as a connection problem and logged to Crashlytics under
                    // the driver's id.
                    Toast.makeText(activity.getBaseContext(), "Please Check your connection", Toast.LENGTH_SHORT).show();
                    Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                    Crashlytics.logException(new ServicesException("'transacactionVoucherService' message:" + e.getMessage(), e));
                }));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved. A recreated instance rebuilds everything in onCreate from the
        // launch intent, so payment fields set during this visit are not carried over.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request so no callback runs against this destroyed screen's
        // dialogs. The container stays usable, and super runs afterwards.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
