package app.engine.core.render;

import android.content.Context;

import app.graphics.cache.CachedImage;
import listener.ActionListener;
import renbezo.effect.particle.MediaContainer;
import sdk.ui.anim.AnimationConfig;

/**
 * The scene facade as a sound view drives it: the scene's facade plus the view's lifecycle (pause,
 * resume, destroy), its mute switch and options, and redraws when an image finishes loading.
 */
public class ViewHelper extends sdk.ui.anim.ViewHelper {

    public ViewHelper(Context context, ActionListener eventListener) {
        super(context, eventListener);
    }

    public void setType(int type) {
        engine.setMode(type);
    }

    /** Mutes or unmutes the scene's videos and publishes the state as the variable "mute". */
    public void setMuted(boolean muted) {
        for (Object node : engine.nodesByName.values()) {
            if (node instanceof MediaContainer) {
                ((MediaContainer) node).setDrawingEnabled(muted);
            }
        }
        engine.setVariable("mute", muted ? "1" : "0");
    }

    /** An option of the host, readable by the scene's expressions as a variable. */
    public void setOption(String name, String value) {
        engine.setVariable(name, value);
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public void destroy() {
        engine.destroyed = true;
        engine.stopped = true;
        engine.reset();
    }

    public void onImageReady(CachedImage image) {
        engine.refresh();
    }

    public AnimationConfig getEngine() {
        return engine;
    }
}
