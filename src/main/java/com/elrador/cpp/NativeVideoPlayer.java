package com.elrador.cpp;

import android.content.Context;
import android.widget.VideoView;

/**
 * A video that the game plays over its surface, in AppActivity's video layer. It stops with the
 * activity and goes on where it stopped when the activity comes back.
 */
public class NativeVideoPlayer extends VideoView {

    private boolean pausedPlaying;
    private int position;

    public NativeVideoPlayer(Context context) {
        super(context);
    }

    public void onPause() {
        if (isPlaying()) {
            pausedPlaying = true;
            position = getCurrentPosition();
            pause();
        }
    }

    /** Goes on playing if onPause stopped it; true when it did. */
    public boolean onResume() {
        if (!pausedPlaying) {
            return false;
        }
        pausedPlaying = false;
        seekTo(position);
        start();
        return true;
    }
}
