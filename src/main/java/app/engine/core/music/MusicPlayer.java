package app.engine.core.music;

import android.content.Context;
import android.media.MediaPlayer;

import app.engine.core.render.ViewHelper;

/**
 * A scene's background music: play(path, options, active) loads the file (options may hold "loop"),
 * starting it at once when the view is active, else on resume; the state is published to the scene
 * as the variable "music.play".
 */
public class MusicPlayer {
    public Context context;
    public ViewHelper helper;
    public MediaPlayer player;
    public String path;
    public boolean prepared;

    public MusicPlayer(Context context, ViewHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    public void play(String path, String[] options, boolean active) throws java.io.IOException {
        release();
        this.path = path;
        player = new MediaPlayer();
        player.setDataSource(path);
        boolean loop = false;
        if (options != null) {
            for (String option : options) {
                loop |= "loop".equals(option);
            }
        }
        player.setLooping(loop);
        player.prepare();
        prepared = true;
        if (active) {
            resume();
        }
    }

    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            helper.setOption("music.play", "1");
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            helper.setOption("music.play", "0");
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
