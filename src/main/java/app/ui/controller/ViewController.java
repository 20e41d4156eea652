/*
 * Wraps a RenderContext built from the given context and config, and passes most calls on to it:
 * playback, visibility, alpha, progress, rotation, view lookup and the frame and scale values it
 * holds. Variables are read and written through the context's viewBridge when one exists.
 * drawOverlay and setPressed act on the passed view instead, and only when it is a ScrollableView
 * or a WebViewHolder. Any other view, or null, is ignored.
 */
package app.ui.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ui.drawing.ScrollableView;
import ui.drawing.WebViewHolder;
import app.image.api.ViewCallback;
import app.image.api.ViewConfig;
import app.image.api.ViewOptions;
import ui.variables.ViewBridge;

public class ViewController {

    /**
     * Created once in the constructor; every forwarding method reads it without a null check.
     */
    public RenderContext renderContext;

    public ViewController(Context context, ViewConfig config) {
        renderContext = new RenderContext(context, config);
    }

    public void reset() {
        renderContext.reset();
    }

    public int getFrameCount() {
        return this.renderContext.frameCount;
    }

    public void drawOverlay(View parentView, String tag, Bitmap overlayBitmap) {
        // instanceof is already false for null, so this check alone also excludes a null view.
        if(parentView != null && (parentView instanceof ScrollableView)){
            ScrollableView scrollableView = (ScrollableView) parentView;
            scrollableView.setOverlay(tag, overlayBitmap);
        }
    }

    public void setProgress(int progress) {
        this.renderContext.setProgress(progress);
    }

    public void pauseAnimation() {
        this.renderContext.pauseAnimation();
    }

    public View findViewByName(String viewName) {
        return this.renderContext.findViewByName(viewName);
    }

    public void stopAnimation() {
        this.renderContext.stopAnimation();
    }

    public View findViewWithOptions(String viewName, ViewOptions viewOptions) {
        return this.renderContext.findViewWithOptions(viewName, viewOptions);
    }

    /**
     * Stores value as a bridge variable under keyName. Does nothing when the render context has
     * no viewBridge.
     */
    public void sendEvent(String keyName, String value) {
        ViewBridge bridge = this.renderContext.viewBridge;
        if(bridge != null) {
            bridge.setVariable(keyName, value);
        }
    }

    public int getFrameLimit() {
        return this.renderContext.frameLimit;
    }

    public String getTitle() {
        return this.renderContext.title;
    }

    public void setVisible(boolean visible) {
        this.renderContext.setVisible(visible);
    }

    /**
     * Returns null when the render context has no viewBridge, so callers can't tell that case
     * apart from a null variable value.
     */
    public String getSetting(String settingName) {
        ViewBridge bridge = this.renderContext.viewBridge;
        if(bridge != null) {
            return bridge.getVariable(settingName);
        }
        return null;
    }

    public float getScale() {
        return this.renderContext.scale;
    }

    public void setAlpha(int alpha) {
        this.renderContext.setAlpha(alpha);
    }

    public void setPressed(View parentView, String key) {
        // A view of any other type drops the key without any signal to the caller.
        if(parentView != null && (parentView instanceof WebViewHolder)){
            WebViewHolder webViewHolder = (WebViewHolder) parentView;
            webViewHolder.press(key);
        }
    }

    public float getRotation(String viewName) {
        return this.renderContext.getRotation(viewName);
    }

    public void setListener(ViewCallback callback) {
        this.renderContext.setListener(callback);
    }

    public int getFrameRate() {
        return this.renderContext.frameRate;
    }
}
