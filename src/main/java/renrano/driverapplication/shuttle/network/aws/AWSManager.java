/*
 * Uploads and downloads files in one S3 bucket under the app.driver/ prefix, and deletes profile
 * images, through an S3 client signed by a Cognito identity pool in eu-west-1. The constructor
 * builds the client, but setTransferUtility must be called before any upload or download, since
 * those methods use the TransferUtility it creates. Every transfer gets the same listener wrapper,
 * which passes state changes and errors to whichever AWSProgressUploadListener is stored when the
 * callback fires. The upload and download methods return the object's URL at once, without waiting
 * for the transfer.
 */
package renrano.driverapplication.shuttle.network.aws;

import renrano.driverapplication.application.MainApplication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.crashlytics.android.Crashlytics;
import com.renrano.core.cache.CacheManager;

import java.io.File;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.exception.ServicesException;

public class AWSManager {
    /**
     * Prefix of every key this class writes, reads or lists, so all its objects stay inside this
     * folder of the bucket.
     */
    private static final String BUCKET_FOLDER = "app.driver/";

    public static final String FOLDER_PROFILE_IMAGES = "profile_images";
    public static final String FOLDER_DEPOSIT = "deposits";
    public static final String FOLDER_VOUCHERS = "vouchers";
    private static final String BUCKET_NAME = "application.images.pool";
    private static final String IDENTITY_POOL_ID = "YOUR_COGNITO_IDENTITY_POOL_ID";
    /**
     * Public base URL of the bucket, passed through MainApplication.pointAtServer; each returned
     * URL is this value followed by the object key.
     */
    public static final String BUCKET_URL = MainApplication.pointAtServer("https://s3-eu-west-1.amazonaws.com/application.images.pool/");
    private static final String LOG_TAG = AWSManager.class.getSimpleName();

    private Context context;
    private AmazonS3 s3;
    private TransferUtility transferUtility;
    private AWSProgressUploadListener awsProgressUploadListener;

    /**
     * Builds the credentials provider and the S3 client only; transferUtility stays null until
     * setTransferUtility runs.
     */
    public AWSManager(Context context) {
        this.context = context;
        InitAmazonS3Client(new CognitoCachingCredentialsProvider(
                context,
                IDENTITY_POOL_ID, // 識別プールID
                Regions.EU_WEST_1 // リージョン
        ));
    }

    private void InitAmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        s3 = new AmazonS3Client(credentialsProvider);
        // S3クライアントにリージョンを設定する
        s3.setRegion(Region.getRegion(Regions.EU_WEST_1));
    }


    public String fileToUpload(File file, String inFolder, String ownerId, String keyFolder, String folderIndex) {
        // Example: a file named a.jpg with inFolder deposits, ownerId 42, keyFolder k and
        // folderIndex 0 gives the key app.driver/deposits/42/k/0/a.jpg.
        String keyName = BUCKET_FOLDER + inFolder + "/" + ownerId + "/" + keyFolder + "/" + folderIndex + "/" + file.getName();
        TransferObserver observer = transferUtility.upload(BUCKET_NAME, keyName, file);
        transferObserverListener(observer);
        // The URL is built from the key alone, so it is returned before the upload has finished or
        // even started.
        return BUCKET_URL + keyName;
    }

    public String imageUpload(File file, String fileName) {
        // fileName is used as given, so uploading a second file under the same name replaces the
        // earlier object at that key.
        String keyName = BUCKET_FOLDER + FOLDER_PROFILE_IMAGES + "/" + fileName;
        TransferObserver observer = transferUtility.upload(BUCKET_NAME, keyName, file);
        transferObserverListener(observer);
        return BUCKET_URL + keyName;
    }

    public String fileToDownload(File file, String inFolder, String ownerId, String keyFolder, String folderIndex) {
        // Uses the same key layout as fileToUpload, so the same five values and file name find a
        // file uploaded there; the download is written into file.
        String keyName = BUCKET_FOLDER + inFolder + "/" + ownerId + "/" + keyFolder + "/" + folderIndex + "/" + file.getName();
        TransferObserver observer = transferUtility.download(BUCKET_NAME, keyName, file);
        transferObserverListener(observer);
        return BUCKET_URL + keyName;
    }

    public void setTransferUtility(){
        transferUtility = new TransferUtility(s3, context);
    }

    public void cancelTransferUtility(int id){
        transferUtility.cancel(id);
    }

    /**
     * Only one listener is held, and the callbacks read this field when they fire, so a new
     * listener also receives events of transfers started earlier.
     */
    public void setCompleteListener(AWSProgressUploadListener awsProgressUploadListener) {
        this.awsProgressUploadListener = awsProgressUploadListener;
    }

    private void transferObserverListener(TransferObserver imageUploadObserver) {
        imageUploadObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                // Called on every state change, not only on COMPLETED, so the listener has to
                // check state itself.
                if (awsProgressUploadListener != null )awsProgressUploadListener.onComplete(id, state);
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Multiplying before dividing keeps the long math from truncating to zero: 512 of
                // 2048 bytes gives 51200 / 2048 = 25. A total of zero or less yields 0 instead of
                // a division by zero.
                int percentage = bytesTotal > 0 ? (int) (bytesCurrent * 100 / bytesTotal) : 0;
                Log.e("percentage", "" + percentage);
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.e("error", "" + ex.getMessage());
                if (awsProgressUploadListener != null) awsProgressUploadListener.onError(id, ex);
            }

        });
    }

    /**
     * Deletes every object whose key starts with app.driver/profile_images/ plus the given value,
     * so it is a prefix match and can remove more than one object.
     */
    public void deleteImagesOfProfileInFolder(String profileImageUrl) {
        // S3 calls block on the network, which Android forbids on the main thread, so they run on
        // a new thread.
        Thread thread = new Thread(() -> {
            try {
                // One listObjects call returns a single page of at most 1000 keys, and only the
                // keys in that page are deleted.
                ObjectListing objectListing = s3.listObjects(BUCKET_NAME, BUCKET_FOLDER + FOLDER_PROFILE_IMAGES + "/" + profileImageUrl);
                for (S3ObjectSummary os : objectListing.getObjectSummaries()) {
                    s3.deleteObject(BUCKET_NAME, os.getKey());
                }
            } catch (Exception e) {
                // Toasts have to be shown from the main thread
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(context, context.getResources().getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show());
                Crashlytics.setUserIdentifier(CacheManager.getLoggedUserId());
                Crashlytics.logException(new ServicesException("'reportStatusPassengerService' message:" + e.getMessage(), e));
            }
        });
        thread.start();
        // Shown on the calling thread right after start(), without waiting for the deletes or
        // their outcome.
        Toast.makeText(context, "Image of profile Removed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the callbacks of every transfer started through this class; the id given is the one
     * cancelTransferUtility accepts.
     */
    public interface AWSProgressUploadListener {
        void onComplete(int id, TransferState state);

        void onError(int id, Exception ex);
    }
}
