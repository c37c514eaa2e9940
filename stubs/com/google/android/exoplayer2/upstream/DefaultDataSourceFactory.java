/*
 * Stand-in for ExoPlayer 2.9 (a media player, not served at that API): it keeps the player state
 * (media, position, play/pause, surface) and renders nothing.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
