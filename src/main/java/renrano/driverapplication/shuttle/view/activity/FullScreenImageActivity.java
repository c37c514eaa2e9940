/*
 * Loads the string passed under IMAGE_KEY into a full-screen image view with Glide and closes on
 * tap.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import renrano.driverapplication.R;

/**
 * One voucher or deposit image, full screen; a tap closes it.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    /**
     * Callers put the image's path or URL under this extra key.
     */
    public static final String IMAGE_KEY = "image_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ImageView image = findViewById(R.id.activity_full_screen_image);
        // Glide loads in the background and binds the result to the view when ready, tied to this
        // activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra(IMAGE_KEY)).into(image);
        image.setOnClickListener(v -> finish());
    }
}
