/*
 * Collects the card number, expiry, CVV and holder name, checks them locally, then charges the
 * amount from the caller's bundle through a background PaymentTransaction to the gateway endpoint.
 * The bundle under BUNDLE_DATA is both input and output. onCreate reads the reservation id, amount
 * and cardholder from it, and OnSuccess copies it into the result with the gateway's fields added.
 * pay disables the button until OnSuccess or OnError reports back.
 */
package renrano.driverapplication.shuttle.view.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Locale;

import renrano.driverapplication.R;
import renrano.driverapplication.application.MainApplication;
import renrano.driverapplication.common.managers.VersionManager;
import renrano.driverapplication.shuttle.payment.CardNox.CardNoxData;
import renrano.driverapplication.shuttle.payment.CardNox.CardNoxRequestPayment;
import renrano.driverapplication.shuttle.payment.CardNox.CardNoxResponse;
import renrano.driverapplication.shuttle.payment.CreditCard;
import renrano.driverapplication.shuttle.payment.CreditCardUtils;
import renrano.driverapplication.shuttle.payment.IPaymentResponse;
import renrano.driverapplication.shuttle.payment.PaymentTransaction;
import renrano.driverapplication.shuttle.payment.Transaction;

/**
 * Charges a passenger's card at the card gateway. Its callers send the reservation id under
 * "renrano_res_id" (shuttle) or "passenger_id" (corporate); everything they send comes back in the
 * result beside the gateway's payment id and auth code, and the payment's status.
 */
public class CreditCardActivity extends AppCompatActivity implements IPaymentResponse {

    public static final String BUNDLE_DATA = "bundle_data";

    private Bundle request;
    private EditText cardNumber;
    private EditText expiration;
    private EditText cvv;
    private EditText holder;
    private Button pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        request = getIntent().getBundleExtra(BUNDLE_DATA);
        cardNumber = findViewById(R.id.activity_credit_card_number);
        expiration = findViewById(R.id.activity_credit_card_expiration);
        cvv = findViewById(R.id.activity_credit_card_cvv);
        holder = findViewById(R.id.activity_credit_card_holder);
        pay = findViewById(R.id.activity_credit_card_pay);
        // Shuttle callers send "renrano_res_id". When that key is absent, "passenger_id" is shown
        // as the reservation label instead.
        String reservation = request.containsKey("renrano_res_id") ? request.getString("renrano_res_id")
                : request.getString("passenger_id");
        ((TextView) findViewById(R.id.activity_credit_card_amount)).setText(
                getString(R.string.credit_card_amount, reservation, amount()));
        holder.setText(request.getString(CardNoxData.CARDHOLDER));
        pay.setOnClickListener(v -> pay());
    }

    private String amount() {
        // Locale.US forces a dot as the decimal separator, and the format keeps two places, so
        // 12.5 becomes "12.50". The same string is shown and sent as the charge amount. A missing
        // amount reads as 0.0.
        return String.format(Locale.US, "%.2f", request.getDouble(CardNoxData.AMOUNT));
    }

    private void pay() {
        // Spaces typed between digit groups are removed before brand detection and before
        // charging.
        String number = cardNumber.getText().toString().replace(" ", "");
        String expires = expiration.getText().toString();
        ImageView brand = findViewById(R.id.activity_credit_card_brand);
        // DetectCreditCard gives a drawable for the detected brand, or 0 when the number matches
        // no brand. A result of 0 fails the check below.
        int brandImage = CreditCardUtils.DetectCreditCard(number);
        brand.setImageResource(brandImage);
        // The expiry must be exactly two digits, a slash and two digits, and must pass
        // validationDate. The CVV must be 3 or 4 digits. For example, an expiry of "07/2" or a CVV
        // of "12" stops here with a toast.
        if (brandImage == 0 || !expires.matches("\\d{2}/\\d{2}") || !CreditCardUtils.validationDate(expires)
                || !cvv.getText().toString().matches("\\d{3,4}")) {
            Toast.makeText(this, R.string.credit_card_invalid, Toast.LENGTH_LONG).show();
            return;
        }
        // The gateway receives the expiry without its slash, so MM/YY is sent as MMYY.
        CreditCard card = new CreditCard(number, cvv.getText().toString(), expires.replace("/", ""));
        CardNoxRequestPayment payment = new CardNoxRequestPayment("");
        payment.buildRequest(new Transaction(card, holder.getText().toString(), amount()),
                getString(R.string.CARD_GATEWAY_KEY), VersionManager.currentVersionNumber(this));
        // The button is disabled before the request starts, so another tap cannot send a second
        // charge while this one is pending. Both callbacks enable it again.
        pay.setEnabled(false);
        new PaymentTransaction(this, payment, MainApplication.pointAtServer(CardNoxData.ENDPOINT)).execute();
    }

    /**
     * The raw gateway reply is parsed into a key/value map. Any Result other than APPROVED counts
     * as a decline: it shows the gateway's Error text and leaves the screen open for another
     * attempt.
     */
    @Override
    public void OnSuccess(String value) {
        pay.setEnabled(true);
        CardNoxResponse response = new CardNoxResponse(value);
        response.ResultParser(value.trim());
        HashMap<String, String> result = response.getMapResponse();
        if (!CardNoxData.APPROVED.equals(result.get(CardNoxData.Result))) {
            Toast.makeText(this, getString(R.string.credit_card_declined, result.get(CardNoxData.Error)), Toast.LENGTH_LONG).show();
            return;
        }
        // Copying the request keeps every key the caller sent, so the result carries the
        // reservation id and amount beside the new payment fields.
        Bundle bundle = new Bundle(request);
        bundle.putString("payment_id", result.get(CardNoxData.xRefNum));
        bundle.putString("auth_code", result.get(CardNoxData.xAuthCode));
        // An approved charge is a successful payment, as the trip map reads it.
        bundle.putString("payment_status", "Success");
        setResult(Activity.RESULT_OK, new Intent().putExtra(BUNDLE_DATA, bundle));
        finish();
    }

    @Override
    public void OnError(String message) {
        // Only enables the button again. The screen stays open and sets no result.
        pay.setEnabled(true);
        Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_LONG).show();
    }
}
