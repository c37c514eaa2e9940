/*
 * Starts the camera, the video recorder and the image picker for the activity passed in, and reads
 * and writes the image files around them. createFile makes a uniquely named file in the app's
 * external pictures folder and records its path in the static mCurrentFilePath.
 * dispatchTakePictureIntent and dispatchTakeVideoIntent hand such a file to the camera as a
 * FileProvider content URI with write permission. Results arrive in the activity's
 * onActivityResult; GetBitmap then decodes a file downsampled, and write saves a bitmap as a JPEG.
 * drawableToBitmap and SaveImageFile are static and need no activity.
 */
package renrano.driverapplication.common.managers.media_managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import renrano.driverapplication.common.utils.Constant;

/**
 * Camera and gallery hand-offs and the image files they fill. The camera writes into a file the
 * app shares through its FileProvider; the last such file is mCurrentFilePath.
 */
public class MediaManager {

    /** The extension of the images the camera writes. */
    public static String imageExtension = "jpg";
    /**
     * Static, so it is shared by every MediaManager and outlives the instance; each createFile
     * call overwrites it, the video file included, while files made by write are not recorded
     * here.
     */
    public static String mCurrentFilePath;

    /**
     * The request code the activity's onActivityResult receives after a video capture.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 2000;

    private final Activity activity;

    public MediaManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the drawable's own bitmap when it has one, without copying it; otherwise draws the
     * drawable into a new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1 and createBitmap throws on a side below 1, so
        // each side is at least 1 pixel; a ColorDrawable becomes a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Saves a voucher image to the pictures folder as reservation_date_ride.jpg. */
    public static void SaveImageFile(String reservationId, String date, String rideId, Bitmap bitmap, Context context)
            throws FileNotFoundException {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Saving again with the same three values writes over the earlier file.
        File file = new File(folder, reservationId + "_" + date + "_" + rideId + "." + imageExtension);
        // FileNotFoundException comes from opening this stream; a failed close is only printed,
        // not thrown.
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File picturesFolder() {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public File createImageFile() throws IOException {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return createFile("IMG_" + stamp + "_", "." + imageExtension);
    }

    /** A file named after the reservation, so the upload can read the reservation back from it. */
    public File createCustomImageFile(String reservationId) throws IOException {
        // createTempFile needs a prefix of at least three characters, so reservationId needs at
        // least two or an IllegalArgumentException is thrown.
        return createFile(reservationId + "_", "." + imageExtension);
    }

    private File createFile(String prefix, String suffix) throws IOException {
        // createTempFile inserts random digits between prefix and suffix and creates the empty
        // file, so two calls in the same second still give different files, e.g.
        // IMG_<stamp>_<digits>.jpg.
        File file = File.createTempFile(prefix, suffix, picturesFolder());
        mCurrentFilePath = file.getAbsolutePath();
        return file;
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    private Uri shared(File file) {
        // getUriForFile throws IllegalArgumentException when no provider has this authority or the
        // file lies outside the folders that provider shares.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + Constant.PROVIDER, file);
    }

    public void dispatchTakePictureIntent(File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the picture into this URI, so it is read back from the file, not from
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared(file));
        // Without this grant the camera app can't open the content URI for writing.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public void dispatchTakeVideoIntent() {
        try {
            // Also replaces mCurrentFilePath with the video file; if the file can't be created the
            // error is printed and no recorder starts.
            File file = createFile("VID_", ".mp4");
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, shared(file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Lets the driver pick an image from the device. */
    public void dispatchFileExplorer(int requestCode) {
        // The chosen image comes back as a content URI in the result intent's data, which
        // getBitmapFroUri can read.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public Bitmap GetBitmap(String path) {
        // Rotation is not applied here. For a 4000x3000 file the sample size goes 1, 2, 4: at 4
        // the size is 1000x750, within 1024x1024, so that is what gets decoded.
        return BitmapFactory.decodeFile(path, ImageManager.GetOptions(path, ImageManager.Width, ImageManager.Height));
    }

    public Bitmap getBitmapFroUri(Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Decodes at full size with no sampling; null comes back when the stream can't be
            // opened or the data isn't an image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bitmap as a JPEG over the given file, named reservation_... so it stays readable. */
    public File GetCompressedImageFileFromBitmap(Bitmap bitmap, String reservationId, File file, Context context) {
        // Overwrites the given file in place and returns it, or null when writing fails.
        return write(bitmap, file);
    }

    /** Writes the bitmap as reservation_time.jpg in the folder. */
    public File createImageFileFromBitmap(Bitmap bitmap, String reservationId, File folder) {
        // The millisecond time keeps names apart, e.g. R7_<millis>.jpg; two writes in the same
        // millisecond share a name and the later one wins.
        return write(bitmap, new File(folder, reservationId + "_" + System.currentTimeMillis() + "." + imageExtension));
    }

    private File write(Bitmap bitmap, File file) {
        // try-with-resources closes the stream on success and on failure; quality 80 trades file
        // size for detail.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
