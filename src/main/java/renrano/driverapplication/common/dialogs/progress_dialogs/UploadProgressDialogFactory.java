/*
 * Builds a platform ProgressDialog with a horizontal bar, a title and a message but does not show
 * it; the caller shows it and reports progress.
 */
package renrano.driverapplication.common.dialogs.progress_dialogs;

import android.content.Context;

public class UploadProgressDialogFactory {


    public static UploadProgressDialogFactory newInstance() {
        return new UploadProgressDialogFactory();
    }

    public android.app.ProgressDialog progressDialog(Context context, String title, String message) {
        android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // Progress runs from 0 to 100, so callers report a percentage.
        progressDialog.setMax(100);
        // Not cancelable, so only code can close it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        return progressDialog;
    }


}
