/*
 * Stand-in for ExoPlayer 2.9 (a media player, not served at that API): it keeps the player state
 * (media, position, play/pause, surface) and renders nothing.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
