/*
 * Wraps one SdkInitializer child in a view group: sizes the child to its own bounds and forwards
 * playback, parsing, volume and visibility calls to it. Until the child reports prepared,
 * dispatchDraw decodes the image at path once and stretches it over the view. The RecycleCallback
 * handed to the child recycles that bitmap on the first frame and queues a redraw. destroy must
 * come last, since it nulls content, which the other forwarding methods dereference.
 */
package renbezo.effect.particle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;

import renbezo.effect.particle.video.SdkInitializer;
import sdk.ui.anim.AnimationConfig;
import app.graphics.api.ResourceListener;

public class MediaContainer extends ViewGroup implements ResourceListener {

    public AnimationConfig model;
    public SdkInitializer content;

    public String path;
    public Bitmap bitmap;

    public MediaContainer(AnimationConfig model) {
        super(model.context);
        this.model = model;
        addView(content = new SdkInitializer(model, new RecycleCallback()));
    }

    public float getZoom() {
        return content.getWidthValue();
    }

    public void setPath(String path) {
        // Relative paths are joined to model.basePath by plain concatenation, so basePath must
        // already end with any separator.
        this.path = model.basePath + path;
    }

    public float getOffset() {
        return content.getYValue();
    }

    public boolean parseFromXml(XmlPullParser parser, String path) {
        return content.parseAttributes(parser);
    }

    public void setFlags(boolean mute, boolean loop) {
        content.setAutoPlay(mute, loop);
    }

    public float getPageHeight() {
        return content.getHeightValue();
    }

    public void reset() {
        content.stop();
    }

    @Override
    public void onLoaded(String key) {

    }

    @Override
    public void onFailed(String key) {
        content.applyVisibility(key);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Until the content is prepared, draw the placeholder image stretched over the view.
        if (!content.prepared && path != null) {
            // The file is decoded lazily on first draw and then kept; if decoding yields null, it
            // is retried on every later draw.
            if (bitmap == null) bitmap = BitmapFactory.decodeFile(path);

            if (bitmap != null) {
                // A null source rect draws the whole bitmap, and the destination is the full
                // measured size, so the image is stretched without keeping its aspect ratio.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), null);
            }
        }
    }

    @Override
    public void onRemoved(String key) {

    }

    @Override
    public String getName() {
        return content.getName();
    }

    public void startPlayback() {
        content.startPlayback();
    }

    public void destroy() {
        if (content != null) {
            content.release();
            content = null;
        }
    }

    public void setDrawingEnabled(boolean enabled) {
        content.setMuted(enabled);
    }

    public void setScale(float scale) {
        content.applyVolume(scale);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child always fills the container, whatever bounds are passed in, because child
        // layout coordinates are relative to this view.
        content.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        content.measure(widthMeasureSpec, heightMeasureSpec);
        // The container adopts the child's measured size rather than resolving the specs itself.
        setMeasuredDimension(content.getMeasuredWidth(), content.getMeasuredHeight());
    }

    public void loadPage(String persistentKey, int playbackLoop, String type, String path1, String path2) {
        content.setup(persistentKey, playbackLoop, type, path1, path2);
    }

    public float getLayoutRatio() {
        return content.getXValue();
    }

    // Frees the placeholder image once the content shows, then redraws.
    public class RecycleCallback implements SdkInitializer.PlaybackListener {

        @Override
        public void onFirstFrame() {
            // The isRecycled check avoids recycling twice; nulling the field means a draw while
            // content is still unprepared would decode the file again.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }

            // getHandler returns null while the view is detached, in which case no redraw is
            // queued.
            Handler handler = getHandler();
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                }, 0L);
            }
        }
    }
}
