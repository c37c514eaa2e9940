/*
 * Shows the result of a QR code scan and lets the user scan again or finish. newInstance stores
 * whether the scan succeeded, and onCreateView picks the success or error title from that flag.
 * Both buttons call the matching QRScanListener method and then dismiss.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import renrano.driverapplication.R;

public class QRScanDialog extends DialogFragment {

    /**
     * Single argument key holding the scan-success flag; a missing value reads as false and shows
     * the error title.
     */
    private static final String KEY = "key";

    public QRScanDialog() { }

    public static QRScanDialog newInstance(boolean scanSuccess) {
        QRScanDialog qrScanDialog = new QRScanDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY, scanSuccess);
        qrScanDialog.setArguments(args);
        return qrScanDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        View rootview = inflater.inflate(R.layout.dialog_qr_scan, container, false);
        Button scan = (Button) rootview.findViewById(R.id.dialog_qr_scan_btn_scan);
        Button done = (Button) rootview.findViewById(R.id.dialog_qr_scan_btn_done);
        TextView title = (TextView) rootview.findViewById(R.id.dialog_qr_scan_title);

        // True selects qr_scan_code_success, false selects qr_scan_code_error; nothing else on
        // screen depends on the result.
        if (bundle.getBoolean(KEY)) {
            title.setText(getString(R.string.qr_scan_code_success));
        } else {
            title.setText(getString(R.string.qr_scan_code_error));
        }

        // The listener is called before dismiss when it is set. Open the dialog only
        // through showDialog().
        scan.setOnClickListener((v) -> {
            if (qRScanListener != null) {
                qRScanListener.Scan();
            }
            dismiss();
        });

        done.setOnClickListener((v) -> {
            if (qRScanListener != null) {
                qRScanListener.Done();
            }
            dismiss();
        });

        return rootview;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Hides the soft keyboard and makes the window background transparent, since ColorDrawable
        // 0 has alpha 0.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(STYLE_NO_TITLE, R.style.dialog_accept_ride);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void showDialog(FragmentManager fragmentManager, QRScanListener listener) {
        // Set before show so the listener is in place by the time either button can be pressed.
        this.qRScanListener = listener;
        this.show(fragmentManager,"");
    }

    public interface QRScanListener {
        void Scan();
        void Done();
    }

    private QRScanListener qRScanListener;
}
