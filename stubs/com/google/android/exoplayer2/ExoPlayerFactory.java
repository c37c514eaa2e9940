/*
 * Stand-in for ExoPlayer 2.9 (a media player, not served at that API): it keeps the player state
 * (media, position, play/pause, surface) and renders nothing.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                                                    DefaultLoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
