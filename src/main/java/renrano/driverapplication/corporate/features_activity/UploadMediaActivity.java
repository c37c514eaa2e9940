/*
 * Shows one media file named by the launching intent and uploads it. initialize reads "file_path"
 * and "isVideo", then either sets up a video with play, pause and stop controls and a seek bar, or
 * decodes the file into a rotated bitmap. The seek bar follows playback through a Runnable that
 * reposts itself on seekBarHandler every 100 ms until stop, a touch on the bar, or onPause removes
 * it. On upload, a file whose extension matches MediaManager.imageExtension is posted from the
 * UploadImage AsyncTask behind a progress dialog; any other file goes to UploadVideoService.
 */
package renrano.driverapplication.corporate.features_activity;

import renrano.driverapplication.application.MainApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.renrano.core.cache.CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import renrano.driverapplication.R;
import renrano.driverapplication.common.managers.LocalizationManager;
import renrano.driverapplication.common.managers.media_managers.ImageManager;
import renrano.driverapplication.common.managers.media_managers.MediaManager;
import renrano.driverapplication.common.services.UploadVideoService;
import renrano.driverapplication.common.utils.ProgressRequest;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the upload, play and stop views and as the seek bar listener;
 * onClick tells the sources apart by view id.
 */
public class UploadMediaActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    //region Fields

//region Fields - Widgets
    private VideoView videoView;
    private ImageView imageView;
    private ImageView playControl;
    private ImageView stopControl;
    private LinearLayout videoControlLayout;
    private SeekBar seekBar;
    private Button uploadBtn;
    //endregion

    //region Fields - Progress Status
    private Handler seekBarHandler = new Handler();
    /**
     * True means the next press of playControl starts playback, false means it pauses;
     * StopPlayingVideo sets it back to true.
     */
    private boolean isPlaying = true;
    /**
     * Last seek bar value, in whole seconds, because the bar's max is the duration in seconds.
     */
    private int ProgressVideo = 0;
    /**
     * One per activity instance. InitProgressBar creates it on each onCreate.
     */
    private ProgressDialog progressDialog;
    //endregion

    //region Fields - Upload Status
    private static String URL = MainApplication.pointAtServer("https://api.example/api/uploadReportImage");
    //endregion

    //region Fields - Utilities
    private String filePath;
    /**
     * Defaults to false, so an intent without the extra is handled as an image.
     */
    private boolean isVideo;
    /**
     * Built at the end of initialize; it keeps reposting itself until removeCallbacks is called
     * with this same instance.
     */
    private Runnable UpdateSeekBar;
    //endregion
    //endregion

    //region Overridden
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, because FindViews looks the widgets up in it.
        setContentView(R.layout.activity_uploadmedia);

        initialize();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The superclass receives the context that LocalizationManager returns for the device's
        // default language, so later getString calls resolve through it.
        super.attachBaseContext(LocalizationManager.onAttach(newBase, Locale.getDefault().getLanguage()));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The incoming newConfig is ignored; the superclass gets LocalizationManager's
        // configuration instead.
        super.onConfigurationChanged(LocalizationManager.getConfiguration());
    }
    //endregion

    //region Initialization
    private void initialize()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.text_activity_upload_title));
        }

        FindViews();

        // Creating the dialog here means it already exists when UploadImage.onPreExecute shows it.
        InitProgressBar();

        //Get intent data
        Intent intent = getIntent();
        // The value is later run through Uri.parse and getPath, so it may be either a file URI or
        // a plain path.
        filePath = intent.getStringExtra("file_path");
        isVideo = intent.getBooleanExtra("isVideo", false);

        //Layout Operations
        if(isVideo)
        {

            videoView.setVisibility(View.VISIBLE);

            videoView.setVideoPath(filePath);

            videoControlLayout.setVisibility(View.VISIBLE);

            seekBar.setProgress(0);
            // Metadata gives milliseconds and the bar works in seconds: 65400 ms becomes 65, so
            // the bar spans 0 to 65.
            int videoDuration = GetDurationFromFile(filePath) / 1000;
            seekBar.setMax(videoDuration);
            // The play icon matches the starting isPlaying value of true.
            playControl.setImageResource(R.drawable.ic_play_arrow_video);
            playControl.setOnClickListener(this);
            stopControl.setOnClickListener(this);
            seekBar.setOnSeekBarChangeListener(this);
        }
        else
        {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoControlLayout.setVisibility(View.GONE);

            //<editor-fold desc="Get Bitmap from path">
            Bitmap bitmap = GetBitmap(filePath);
            // The bitmap is null when the file is missing or cannot be decoded; the image view is
            // then left empty.
            if(bitmap != null) {

                imageView.setImageBitmap(bitmap);
                // The view is turned 90 degrees on top of the orientation rotation GetBitmap has
                // already applied to the pixels.
                imageView.setRotation(90);
            }
            //</editor-fold>
        }

        uploadBtn.setOnClickListener(this);

        UpdateSeekBar = new Runnable() {
            @Override
            public void run() {
                // The position is converted from milliseconds to seconds to match the bar's range:
                // 12800 ms sets progress 12.
                int currentPositionVideo = videoView.getCurrentPosition() / 1000;
                seekBar.setProgress(currentPositionVideo);
                seekBarHandler.postDelayed(this, 100);
            }
        };
    }

    private int GetDurationFromFile(String filePath)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The path is parsed as a Uri and read through the application context.
        retriever.setDataSource(getApplicationContext(), Uri.parse(filePath));
        String videoDuration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // release() declares IOException from SDK 33 on, the SDK this builds against.
        try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        // The duration metadata is in milliseconds as a string. If the key is absent, the
        // duration is taken as 0.
        if (videoDuration == null)
            return 0;
        return Integer.parseInt(videoDuration);
    }

    /**
     * The horizontal style with a max of 100 matches the whole percentages that UploadImage
     * publishes.
     */
    private void InitProgressBar()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.text_dialog_upload_title));
        progressDialog.setMessage(getString(R.string.text_dialog_upload_message));
        progressDialog.setMax(100);
        // The user cannot dismiss the dialog; it closes only in onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    private void FindViews()
    {
        videoView = (VideoView) findViewById(R.id.videoView);
        imageView = (ImageView) findViewById(R.id.imageView);
        uploadBtn = (Button) findViewById(R.id.btn_upload_image);
        videoControlLayout = (LinearLayout) findViewById(R.id.controlLinearLayout);
        playControl = (ImageView) findViewById(R.id.startPlay);
        stopControl = (ImageView) findViewById(R.id.stopPlay);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
    }
    //endregion

    //region Utilities
    private boolean CheckMediaType(File file)
    {
        // The variable holds the file extension, not a MIME type. The equals match is exact and
        // case-sensitive, so any other extension, including a different case, takes the video
        // branch in onClick.
        String mimeType = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
        if(mimeType.equals(MediaManager.imageExtension))
            return true;
        else
            return false;
    }

    private Bitmap GetBitmap(String photoPath)
    {
        Uri imageUri = Uri.parse(photoPath);
        // For a file URI this yields its path, and a plain path comes back unchanged.
        File imageFile = new File(imageUri.getPath());
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(imageFile);
        } catch (FileNotFoundException e) {
            // A missing file gives null, which the caller treats as "show nothing".
            return null;
        }

        // ImageManager computes the decode options from the file path and its Width and Height.
        BitmapFactory.Options bmOptions = ImageManager.GetOptions(imageFile.getPath(),ImageManager.Width,ImageManager.Height);

        // Passed to decodeStream as the padding output; it is not read afterwards.
        Rect rect = new Rect(0, 0, 0,0);
        Matrix matrix = new Matrix();

        // The orientation angle read by ImageManager goes into the matrix and takes effect in
        // createBitmap below.
        float angle = ImageManager.GetImageOrientationFromPath(photoPath);
        matrix.postRotate(angle);

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, rect, bmOptions);
        // The stream is closed after decoding, whether or not decoding succeeded.
        try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
        // The file may not be a decodable image
        if (bitmap == null)
            return null;

        // With the matrix applied, an angle of 90 turns a 400x300 decoded bitmap into a 300x400
        // copy; true enables filtering while it is transformed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    //endregion

    //region Button Events
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_upload_image:
                Uri uriFile = Uri.parse(filePath);
                File file = new File(uriFile.getPath());
                if(CheckMediaType(file))
                {
                    // Every image is sent as "image/jpg", and 1 is passed as IsReportData.
                    MediaType mediaType = MediaType.parse("image/jpg");
                    // A new task is made on each click, because an AsyncTask instance can execute
                    // only once.
                    UploadImage uploadImage = new UploadImage(mediaType, 1);
                    uploadImage.execute(file);
                }
                else
                {
                    // Videos are not uploaded here: the File goes into the bundle as a
                    // Serializable under "VIDEO_FILE", and the activity neither waits for the
                    // service nor shows the dialog.
                    Intent intent = new Intent(this, UploadVideoService.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("VIDEO_FILE", file);
                    bundle.putString("MEDIA_TYPE", "video/mp4");

                    intent.putExtras(bundle);

                    startService(intent);
                }

                break;
            case R.id.startPlay:
                // The icon is toggled first, then polling is posted; this happens on both play and
                // pause presses.
                PlayVideo();
                UpdateSeekBar();
                break;
            case R.id.stopPlay:
                StopPlayingVideo();
                break;
        }
    }
    //endregion

    //region Image Upload

    private class UploadImage extends AsyncTask<File, Integer, String> {

        private int IsReportData;
        private MediaType mediaType;
        public  UploadImage(MediaType mediaType, int IsReportData)
        {
            super();
            this.mediaType = mediaType;
            this.IsReportData = IsReportData;
        }
        @Override
        protected String doInBackground(File... params) {
            // Stays empty when a successful response has no body; null is reserved for failures.
            String output = "";

            try {
                File file = params[0];

                OkHttpClient client = new OkHttpClient();
                // The multipart form carries the file name as "title", the cached user id, and the
                // file bytes under "image".
                MultipartBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("title", file.getName())
                        .addFormDataPart("userId", CacheManager.getLoggedUserId())
                        .addFormDataPart("image", file.getName(), RequestBody.create(mediaType, file))
                        .build();
                // The wrapped body reports bytes written so far: 250000 of 1000000 gives 25.0,
                // which is published as 25.
                ProgressRequest requestBody = new ProgressRequest(body, new ProgressRequest.Listener() {
                    @Override
                    public void onRequestProgress(long bytesWritten, long contentLength) {
                        float percentage = 100f * bytesWritten / contentLength;
                        publishProgress((int) percentage);
                    }
                });
                Request request = null;
                request = new Request.Builder().url(URL).post(requestBody).build();
                // The call blocks, which is acceptable here because doInBackground runs off the UI
                // thread.
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    // The response is closed before throwing; the catch below turns any non-2xx
                    // reply into a null result.
                    throw new IOException("Unexpected code " + response);
                }
                else
                {
                    if(response.body() != null)
                        output = response.body().string();
                }
            }
            catch (IOException e)
            {
                // A network error and an HTTP failure both reach onPostExecute as null.
                return null;
            }
            return output;
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            // Runs on the UI thread with values from 0 to 100.
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // The progress dialog is dismissed before any result dialog is shown.
            progressDialog.dismiss();

            if(result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key, so only a literal "0"
                    // takes the success message and anything else takes the error one.
                    if (jsonObject.optString("Success").equals("0"))
                    {

                        // Each result dialog cannot be cancelled, and its single button finishes
                        // the activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(UploadMediaActivity.this);
                        builder.setMessage(getString(R.string.text_dialog_success_upload_message));
                        builder.setCancelable(false);
                        builder.setNeutralButton(getString(R.string.text_dialog_success_upload_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        AlertDialog alert1 = builder.create();
                        alert1.show();
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UploadMediaActivity.this);
                        builder.setMessage(getString(R.string.text_dialog_error_upload_message));
                        builder.setCancelable(false);
                        builder.setNeutralButton(getString(R.string.text_dialog_success_upload_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        AlertDialog alert1 = builder.create();
                        alert1.show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON only logs the stack trace; no dialog appears and the
                    // activity stays open.
                    e.printStackTrace();
                }
            }
            else {
                // Reached after an IOException or a non-2xx reply.
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadMediaActivity.this);
                builder.setMessage(getString(R.string.text_dialog_error_upload_message));
                builder.setCancelable(false);
                builder.setNeutralButton(getString(R.string.text_dialog_success_upload_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AlertDialog alert1 = builder.create();
                alert1.show();
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
            // upload.
            progressDialog.show();
        }
    }

    //endregion

    // region Video Functions
    private void PlayVideo()
    {
        if(isPlaying)
        {
            videoView.requestFocus();
            videoView.start();
            // The image is cleared before the new drawable is set, here and in the branch below.
            playControl.setImageResource(0);
            playControl.setImageResource(R.drawable.ic_pause_video);
            isPlaying = !isPlaying;
        }
        else {
            videoView.pause();
            playControl.setImageResource(0);
            playControl.setImageResource(R.drawable.ic_play_arrow_video);
            isPlaying = !isPlaying;
        }

    }

    private void StopPlayingVideo()
    {
        videoView.stopPlayback();
        // Setting the same path again after stopPlayback prepares the video anew, so the next play
        // starts from the beginning.
        videoView.setVideoPath(filePath);
        // Polling must stop, or the runnable would keep overwriting the progress that is reset
        // below.
        seekBarHandler.removeCallbacks(UpdateSeekBar);
        playControl.setImageResource(0);
        playControl.setImageResource(R.drawable.ic_play_arrow_video);
        seekBar.setProgress(0);
        isPlaying = true;
    }

    private void UpdateSeekBar()
    {
        // The first tick comes 100 ms after the press; each tick then schedules the next.
        seekBarHandler.postDelayed(UpdateSeekBar, 100);
    }
    //endregion

    //region SeekBar Functions

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        // Only the value is stored and the bar is set to it again; the video position is not
        // changed here.
        ProgressVideo = i;
        seekBar.setProgress(ProgressVideo);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Polling stops so that it cannot move the thumb while the user drags it. Nothing restarts
        // it until the next press of the play control, because onStopTrackingTouch is empty.
        seekBarHandler.removeCallbacks(UpdateSeekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    //endregion seekbar

    //region Toolbar Functions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow closes the activity, and false is returned after finishing.
                this.finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion

    @Override
    protected void onPause() {
        super.onPause();

        if(videoView != null)
        {
            // videoView is found in both modes, so this runs for images too: playback stops,
            // polling is removed and the controls are reset.
            StopPlayingVideo();
        }
    }
}
