/*
 * Shows tutorial videos as cards with title, description, formatted duration and a thumbnail that
 * Glide loads. A spinner stays visible until the load finishes or fails. Tapping a card's open
 * button passes the Video at the holder's current position to the listener set through
 * setOnclicklistener. setList can replace the list at any time, and a null list shows no rows.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.Video;

public class TutorialVideoAdapter extends RecyclerView.Adapter<TutorialVideoAdapter.ViewHolder> {

    private List<Video> list;
    private Context context;
    private RequestOptions options;
    private OnOpenVideoListener onClickLitener;

    public TutorialVideoAdapter(Context context, List<Video> list) {
        this.context = context;
        this.list = list;
        // Shared by every thumbnail request: images are sized to 600 by 600 and center-cropped.
        options = new RequestOptions().override(600, 600).centerCrop();
    }

    public void setOnclicklistener(OnOpenVideoListener onClickLitener) {
        this.onClickLitener = onClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(list.get(position).title);
        holder.desc.setText(list.get(position).description);
        holder.time.setText(getPresentDuration(list.get(position).durationTime));
        // Shown on every bind because a recycled holder may still have it hidden from its previous
        // row.
        holder.progressBar.setVisibility(View.VISIBLE);

        Glide.with(context)
                .asBitmap()
                .load(list.get(position).imageSources)
                .apply(options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.image);
    }

    /**
     * Under one minute the seconds are floored and shown as "00:ss", so 7.9 gives "00:07" and 59.6
     * gives "00:59". From one minute up the value is rounded and minutes are not padded, so 125.4
     * gives "2:05" and 600 gives "10:00".
     */
    private String getPresentDuration(float durationTime) {
        String time;
        if (durationTime < 60) {
            int seconds = (int) Math.floor(durationTime);
            time = seconds < 10 ? "00:0" + seconds : "00:" + seconds;
        } else {
            int totalSeconds = Math.round(durationTime);
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            time = seconds < 10 ? minutes + ":0" + seconds : minutes + ":" + seconds;
        }
        return time;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setList(List<Video> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //interface
    public interface OnOpenVideoListener {
        void OpenVideo(Video video);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, desc, time;
        ImageView image;
        ProgressBar progressBar;
        LinearLayout btn_open_video;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_video_title);
            desc = itemView.findViewById(R.id.item_video_desc);
            time = itemView.findViewById(R.id.item_video_duration_time);
            image = itemView.findViewById(R.id.item_video_image);
            progressBar = itemView.findViewById(R.id.item_video_progressView);
            btn_open_video = itemView.findViewById(R.id.item_video_btn_open_video);
            btn_open_video.setOnClickListener(view -> {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after items move. NO_POSITION, reported during removal or a pending
                // layout, is ignored.
                int position = getAdapterPosition();
                // onClickLitener is not null-checked, so setOnclicklistener must be called before
                // any tap.
                if (position != RecyclerView.NO_POSITION) onClickLitener.OpenVideo(list.get(position));
            });
        }
    }
}
