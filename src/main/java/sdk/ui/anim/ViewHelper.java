/*
 * Thin facade over an AnimationConfig built from the given Context and ActionListener: view
 * lookup, creation, state changes and configuration reads are forwarded to that single engine
 * instance. Only image and text setters act on views directly, and both are silent no-ops for
 * views of other types.
 */
package sdk.ui.anim;

import listener.ActionListener;
import listener.BasicEventListener;
import listener.ImageSource;
import renbezo.effect.particle.LayerImageView;
import renbezo.effect.particle.TextNode;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class ViewHelper {
    /**
     * Created once in the constructor; every forwarding method depends on it, so replacing it
     * redirects all of them.
     */
    public AnimationConfig engine;

    public ViewHelper(Context context, ActionListener eventListener) {
        engine = new AnimationConfig(context, eventListener);
    }

    public void setImage(View view, String name, Bitmap bitmap) {
        // Views that are not LayerImageView, including null, are ignored without error.
        if (view != null && view instanceof LayerImageView) {
            ((LayerImageView) view).setBitmap(name, bitmap);
        }
    }

    public void setText(View view, String text) {
        // Only TextNode views receive the text; anything else is skipped.
        if (view != null && view instanceof TextNode) {
            ((TextNode) view).setText(text);
        }
    }

    public void setEnabled(boolean enabled) {
        engine.setEnabled(enabled);
    }

    public void reset() {
        engine.reset();
    }

    public String callScript(String event) {
        // Without a variable store this returns null, so callers must handle a null result.
        if (engine.variableStore != null)
            return engine.variableStore.getValue(event);
        return null;
    }

    public void sendScriptEvent(String event, String args) {
        // With no variable store the event is dropped silently.
        if (engine.variableStore != null)
            engine.variableStore.updateVariable(event, args);
    }

    public View findView(String id) {
        return engine.findView(id);
    }

    public float getFloat(String expr) {
        return engine.getFloat(expr);
    }

    public float getScale() {
        // The getters below read engine fields at call time, so they reflect any later change the
        // engine makes.
        return engine.scale;
    }

    public int getCount() {
        return engine.count;
    }

    public void refresh() {
        engine.refresh();
    }

    public View createView(String key, BasicEventListener eventListener) {
        return engine.createView(key, eventListener);
    }

    public String getKey() {
        return engine.key;
    }

    public int getTimeout() {
        return engine.timeout;
    }

    public int getRetryCount() {
        return engine.retryCount;
    }

    public void setLayer(int layer) {
        engine.setLayer(layer);
    }

    public void setMode(int mode) {
        engine.setMode(mode);
    }

    public void setListener(ImageSource source) {
        engine.setListener(source);
    }

    public void clearCache() {
        engine.clearCache();
    }

}
