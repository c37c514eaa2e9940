/*
 * Shows one image per ViewPager page from a list of strings, each passed to Glide as the load
 * model and drawn into a rotated ImageView. A progress bar on each page stays visible until Glide
 * reports success or failure. Tapping a page's image opens FullScreenImageActivity with that
 * page's string under the "image_key" extra. instantiateItem returns the page view itself and adds
 * it to the pager, so isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package renrano.driverapplication.corporate.adapter.features_adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.view.activity.FullScreenImageActivity;

public class ImageSliderAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imagesList;
    private LayoutInflater inflater;
    private ViewPager viewPager;

    public ImageSliderAdapter(Context context, ArrayList<String> imagesList) {
        this.context = context;
        this.imagesList = imagesList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // The inflater is fetched again for every page; the field is only used inside this method.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so layout_ attributes on its root view are not
        // resolved against the pager.
        View view = inflater.inflate(R.layout.item_image_slider, null);

        final ImageView imageView = view.findViewById(R.id.imageViewSlider);
        // Positive rotation is clockwise, so 270 degrees turns the image a quarter turn
        // counter-clockwise.
        imageView.setRotation(270);
        final ProgressBar progressBar = view.findViewById(R.id.image_slider_progressBar);


        // The bitmap is decoded at a 600x600 size, and centerCrop fills that square and trims the
        // overflow.
        RequestOptions options = new RequestOptions()
                .override(600, 600)
                .centerCrop();
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap()
                .load(imagesList.get(position))
                .apply(options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .listener(new RequestListener<Bitmap>() {
                    // Returning false in both callbacks lets Glide carry on with its default
                    // handling of the target; the callbacks only hide the progress bar.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                })
                .into(imageView);
        // The container is cast to ViewPager, so this adapter only works inside a ViewPager; any
        // other container throws ClassCastException.
        viewPager = (ViewPager) container;
        viewPager.addView(view, 0);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullScreenImageActivity.class);
                // The position is captured when the page is built, but the list is read at click
                // time, so it uses whatever list setImagesList last installed.
                intent.putExtra("image_key", imagesList.get(position));
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public ArrayList<String> getImagesList() {
        return imagesList;
    }

    /**
     * Replaces the list reference only; the pager does not recount pages until
     * notifyDataSetChanged is called.
     */
    public void setImagesList(ArrayList<String> imagesList) {
        this.imagesList = imagesList;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
