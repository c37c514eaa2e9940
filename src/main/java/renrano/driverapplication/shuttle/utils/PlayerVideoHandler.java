/*
 * Singleton holding one ExoPlayer and the URI it was last prepared with. preparePlayerForUri
 * builds a player, loads the URI through an extractor media source and binds it to a PlayerView.
 * goToBackground and goToForeground pause and resume it through playWhenReady, and
 * releaseVideoPlayer frees it. Preparing again overwrites the player field without releasing the
 * old instance, so release comes first.
 */
package renrano.driverapplication.shuttle.utils;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerVideoHandler {
    private static PlayerVideoHandler ourInstance = new PlayerVideoHandler();
    private Uri playerUri;
    private SimpleExoPlayer player;

    public static PlayerVideoHandler getInstance(){
        if (ourInstance == null){
            ourInstance = new PlayerVideoHandler();
        }
        return ourInstance;
    }

    private PlayerVideoHandler()
    {

    }

    public void preparePlayerForUri (Context context, Uri uri, PlayerView playerView)
    {
        // Any null argument leaves the current player untouched.
        if (context == null || uri == null || playerView == null) return;
        playerUri = uri;
        player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(context),
                new DefaultTrackSelector(),
                new DefaultLoadControl());

        MediaSource mediaSource = buildMediaSource(uri, context);
        // The flags are resetPosition false and resetState true.
        player.prepare(mediaSource,false, true);

        player.clearVideoSurface();
        // The cast needs the PlayerView to use a SurfaceView for video, which is its default
        // surface type.
        player.setVideoSurfaceView((SurfaceView)playerView.getVideoSurfaceView());
        // A newly created player sits at position 0, so this seeks to 1 ms.
        player.seekTo(player.getContentPosition() + 1);

        playerView.setPlayer(player);
    }


    public void releaseVideoPlayer(){
        if (player != null){
            player.release();
        }
        // Clearing the field makes goToBackground and goToForeground do nothing until the next
        // prepare.
        player = null;
    }


    public void goToBackground(){
        if (player != null)
            player.setPlayWhenReady(false);
    }

    public void goToForeground (){
        if (player != null)
            player.setPlayWhenReady(true);
    }


    private MediaSource buildMediaSource(Uri uri, Context context) {
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, "renrano.driverapplication"));

        ExtractorMediaSource mVideoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);

        return mVideoSource;
    }

}
