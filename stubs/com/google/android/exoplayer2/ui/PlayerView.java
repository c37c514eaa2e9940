/*
 * Stand-in for ExoPlayer 2.9 (a media player, not served at that API): it keeps the player state
 * (media, position, play/pause, surface) and renders nothing.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
