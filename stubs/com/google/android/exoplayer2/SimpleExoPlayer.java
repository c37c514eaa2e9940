/*
 * Stand-in for ExoPlayer 2.9 (a media player, not served at that API): it keeps the player state
 * (media, position, play/pause, surface) and renders nothing.
 */
package com.google.android.exoplayer2;

import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private MediaSource mediaSource;
    private long position;
    private boolean playWhenReady;
    private SurfaceView surfaceView;
    private boolean released;

    /**
     * Only stores the source; nothing loads, unlike ExoPlayer, and resetState is ignored.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            position = 0;
        }
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void clearVideoSurface() {
        surfaceView = null;
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * Unlike ExoPlayer, this never advances during playback.
     */
    public long getContentPosition() {
        return position;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void release() {
        released = true;
        playWhenReady = false;
    }

    public boolean isReleased() {
        return released;
    }
}
