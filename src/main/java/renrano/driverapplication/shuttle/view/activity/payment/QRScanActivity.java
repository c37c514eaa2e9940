/*
 * Returns a scanned or typed code to its caller. The scan button launches an external app through
 * the scan intent action, and onActivityResult takes its text; the done button takes the edit
 * field's text instead. Both paths go through returnCode, which copies the launching intent's
 * extras, adds the code under QR_RESULT and finishes with RESULT_OK.
 */
package renrano.driverapplication.shuttle.view.activity.payment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import renrano.driverapplication.R;

/**
 * Reads a voucher's QR code: a scanner app on the device reads it, or the driver types the code.
 * The code goes back under "qr_result", beside what the caller sent.
 */
public class QRScanActivity extends AppCompatActivity {

    public static final String BUNDLE_DATA = "bundle_data";
    public static final String QR_RESULT = "qr_result";
    private static final int SCAN_REQUEST = 1;

    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        code = findViewById(R.id.activity_qr_scan_code);
        findViewById(R.id.activity_qr_scan_btn_scan).setOnClickListener(v -> {
            try {
                // If no installed app handles this action, startActivityForResult throws
                // ActivityNotFoundException and a toast says no scanner is available.
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN")
                        .putExtra("SCAN_MODE", "QR_CODE_MODE"), SCAN_REQUEST);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.qr_scan_no_scanner, Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.activity_qr_scan_btn_done).setOnClickListener(v -> {
            // An empty field is ignored, so pressing done without text leaves the screen open.
            if (code.getText().length() > 0) {
                returnCode(code.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a null result intent returns nothing and keeps the screen open for
        // typing.
        if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK && data != null) {
            returnCode(data.getStringExtra("SCAN_RESULT"));
        }
    }

    private void returnCode(String scanned) {
        // Copying the incoming extras makes the result repeat whatever the caller passed, nested
        // under BUNDLE_DATA, with the code beside it.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        bundle.putString(QR_RESULT, scanned);
        setResult(Activity.RESULT_OK, new Intent().putExtra(BUNDLE_DATA, bundle));
        finish();
    }
}
