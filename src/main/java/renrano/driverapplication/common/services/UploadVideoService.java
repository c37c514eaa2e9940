/*
 * Uploads one video file, named in the starting Intent's extras, as a multipart POST and mirrors
 * its progress in a single notification. onHandleIntent builds the notification first.
 * UploadVideoFile then streams the body through ProgressRequest, whose listener calls
 * UpdateNotificationProgressBar as bytes go out. ParseJsonResponse reads the reply, and a missing
 * result or a Success of 1 switches the notification to failure text. The builder and manager
 * fields set in BuildNotificationProgressBar are used by every later update, so it has to run
 * first; as an IntentService, the work runs on a worker thread, one intent at a time.
 */
package renrano.driverapplication.common.services;

import renrano.driverapplication.application.MainApplication;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.renrano.core.cache.CacheManager;

import java.io.File;
import java.io.IOException;

import renrano.driverapplication.R;
import renrano.driverapplication.common.utils.ProgressRequest;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoService extends IntentService
{
    private String URL = MainApplication.pointAtServer("https://video-api.example/api/uploadReportVideo");
    /**
     * A fixed id, so the build, progress and result updates all replace the same notification
     * instead of adding new ones.
     */
    private int NOTIFICATION_ID = 9999;
    private NotificationCompat.Builder uploadBuilder = null;
    private NotificationManager mNotifyManager = null;

    public UploadVideoService()
    {
        super(UploadVideoService.class.getName());
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
        File f = null;
        MediaType mediaType = null;

        if (intent != null)
        {
            Bundle extras = intent.getExtras();

            // Expects the file as a Serializable under VIDEO_FILE; MEDIA_TYPE is optional, and
            // mediaType stays null when it is absent.
            f = (File) extras.getSerializable("VIDEO_FILE");
            String mt = extras.getString("MEDIA_TYPE");
            if (mt != null)
            {
                mediaType = MediaType.parse(mt);
            }
        }

        this.BuildNotificationProgressBar();

        UploadVideoResult res = UploadVideoFile(f, mediaType);

        // A server Success of 1 (0 means success, as for photos), or no result at all, switches
        // the notification to the failure text.
        if (res != null)
        {
            switch (res.Result)
            {
                case 1:
                    this.UpdateNotificationOnFail();
                    break;
            }
        }
        else
        {
            this.UpdateNotificationOnFail();
        }
    }

    private void BuildNotificationProgressBar()
    {
        // The upload's own channel must exist before its notification can show (API 26 on).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("098", getString(R.string.text_notification_upload_title), NotificationManager.IMPORTANCE_LOW));
        }
        // Both branches set the same fields, title and text, and differ only in the small icon:
        // upload_animation on API 21 and later, ic_file_upload below.
        if (21 <= Build.VERSION.SDK_INT)
        {
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            uploadBuilder = new NotificationCompat.Builder(getApplicationContext(), "098");
            uploadBuilder.setContentTitle(getString(R.string.text_notification_upload_title))
                    .setContentText(getString(R.string.text_notification_upload_content))
                    .setSmallIcon(R.drawable.upload_animation)
                    .setProgress(100, 0, false);
            mNotifyManager.notify(NOTIFICATION_ID, uploadBuilder.build());
        }
        else
        {
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            uploadBuilder = new NotificationCompat.Builder(getApplicationContext(), "098");
            uploadBuilder.setContentTitle(getString(R.string.text_notification_upload_title))
                    .setContentText(getString(R.string.text_notification_upload_content))
                    .setSmallIcon(R.drawable.ic_file_upload)
                    .setProgress(100, 0, false);
            mNotifyManager.notify(NOTIFICATION_ID, uploadBuilder.build());
        }
    }

    private void UpdateNotificationProgressBar(float percentage)
    {
        // The percentage is cut to a whole number, so 37.9 shows as "37%" with the bar at 37 of
        // 100.
        uploadBuilder.setContentInfo((int) percentage + "%").setProgress(100, (int) percentage, false);
        mNotifyManager.notify(NOTIFICATION_ID, uploadBuilder.build());

        // Once every byte is written, the same notification switches to the completed title, text
        // and icon, and the bar is removed by setting max and progress to 0.
        if (percentage >= 100)
        {
            uploadBuilder.setContentTitle(getString(R.string.text_notification_upload_title_completed))
                    .setContentText(getString(R.string.text_notification_upload_complete))
                    .setSmallIcon(R.drawable.ic_check_white)
                    .setProgress(0, 0, false);
            mNotifyManager.notify(NOTIFICATION_ID, uploadBuilder.build());
        }
    }

    /**
     * Keeps the title set earlier and only swaps the text and icon, hiding the bar; it needs the
     * fields filled by BuildNotificationProgressBar.
     */
    private void UpdateNotificationOnFail()
    {
        uploadBuilder.setContentText(getString(R.string.text_notification_upload_fail))
                .setSmallIcon(R.drawable.ic_upload_complete)
                .setProgress(0, 0, false);
        mNotifyManager.notify(NOTIFICATION_ID, uploadBuilder.build());
    }

    private UploadVideoResult UploadVideoFile(File f, MediaType mediaType)
    {
        String resStr = "";

        try
        {
            OkHttpClient client = new OkHttpClient();
            // The form carries the file name as title, the cached logged-in user id, and the file
            // itself in the part named image with the given media type.
            RequestBody fileBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("title", f.getName())
                    .addFormDataPart("userId", CacheManager.getLoggedUserId())
                    .addFormDataPart("image", f.getName(), RequestBody.create(mediaType, f)).build();

            ProgressRequest.Listener progressListener = new ProgressRequest.Listener()
            {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength)
                {
                    // Share of the body written so far as a percentage, for example 5 MB of 20 MB
                    // gives 25.
                    float progress = (bytesWritten * 100f) / contentLength;
                    UpdateNotificationProgressBar(progress);
                }
            };

            // Wrapping the multipart body is what produces the progress callbacks while OkHttp
            // writes it.
            ProgressRequest streamBody = new ProgressRequest(fileBody, progressListener);

            Request request = new Request.Builder()
                    .url(URL)
                    .post(streamBody)
                    .build();

            // execute blocks this worker thread until the reply arrives.
            Response response = client.newCall(request).execute();
            // A status outside 200 to 299 is turned into an IOException, so it takes the same
            // null-result path as a network error.
            if (!response.isSuccessful())
            {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            else
            {
                // With no body, resStr keeps its initial value and is passed to the parser
                // unchanged.
                if (response.body() != null)
                {
                    resStr = response.body().string();
                }
            }

        }
        catch (IOException e)
        {
            return null;
        }

        return ParseJsonResponse(resStr);
    }

    private UploadVideoResult ParseJsonResponse(String resJson)
    {
        UploadVideoResult res = null;
        try
        {
            res = new UploadVideoResult();
            JSONObject jsonObj = new JSONObject(resJson);

            // Success is read as a string and then parsed to an int; Url takes ImageUrl when it is
            // present.
            res.Result = Integer.parseInt(jsonObj.optString("Success"));
            res.Url = jsonObj.optString("ImageUrl");

            return res;
        }
        catch (JSONException e)
        {
            // On a JSON error the object is returned with its field defaults, Result 0 and Url
            // null, and onHandleIntent does not treat that as a failure.
            return res;
        }
    }

    /**
     * Holds the parsed reply; onHandleIntent reads only Result.
     */
    private class UploadVideoResult
    {
        private int Result;
        private String Url;
    }
}
