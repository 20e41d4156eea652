/*
 * Composites a source image onto a copy of the host's bitmap using a configurable transfer mode,
 * producing a mask bitmap the host can read. inflate must run first: it reads the src, xfermode
 * and align attributes, loads the source image, builds the paint and allocates the mask image at
 * the host's size. Each renderLayer call then clears the mask, copies the host bitmap into it, and
 * draws the source translated and rotated by this layer's properties. Property changes repaint the
 * host when alignment or size makes them matter.
 */
package renbezo.effect.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import listener.ImageSource;
import sdk.ui.anim.AnimationConfig;
import app.ui.core.graphics.XfermodeParser;

import org.xmlpull.v1.XmlPullParser;

public class MaskLayer extends LayerBaseView {
    public int align;
    public Canvas canvas;
    public LayerImageView host;
    public Paint paint;
    public String src;
    public ImageSource sourceImage;
    public Bitmap bitmap = null;
    public ImageSource maskImage;

    public MaskLayer(AnimationConfig item, LayerImageView host) {
        super(item);
        this.host = host;
    }

    /**
     * Returns false on any exception, so a failed load stops inflate. A zero width or height means
     * no size was set, so the image's own dimensions are used.
     */
    public final boolean loadSource() {
        try {
            this.sourceImage = root.loadImage(this.src, this.host, 3);
            if (widthProperty.getValue() == 0.0f || heightProperty.getValue() == 0.0f) {
                setSize(this.sourceImage.getWidth(), this.sourceImage.getHeight());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void renderLayer() {
        Bitmap maskBitmap = this.maskImage.getBitmap();
        if (maskBitmap == null) {
            return;
        }
        // The canvas is rebuilt only when the mask image returns a different bitmap, so an
        // unchanged bitmap keeps its canvas across frames.
        if (maskBitmap != this.bitmap) {
            this.bitmap = maskBitmap;
            this.canvas = new Canvas(this.bitmap);
        }
        // Clears to transparent so pixels from the previous frame don't survive.
        this.bitmap.eraseColor(0);
        Bitmap baseBitmap = this.host.getBitmap();
        if (baseBitmap != null) {
            this.canvas.drawBitmap(baseBitmap, (Rect) null, this.host.bounds, (Paint) null);
        }
        // save and restore keep the translate and rotate from piling up on the reused canvas.
        this.canvas.save();
        // Absolute alignment compensates for the host's own translation
        if (this.align == 1) {
            // For example, x = 50 with a host translationX of 20 translates by 30, cancelling the
            // host's own shift.
            this.canvas.translate(this.xProperty.getValue() - this.host.getTranslationX(), this.yProperty.getValue() - this.host.getTranslationY());
        } else {
            this.canvas.translate(this.xProperty.getValue(), this.yProperty.getValue());
        }
        this.canvas.rotate(this.rotationProperty.getValue(), this.pivotXProperty.getValue(), this.pivotYProperty.getValue());
        Bitmap sourceBitmap = this.sourceImage.getBitmap();
        if (sourceBitmap != null) {
            this.canvas.drawBitmap(sourceBitmap, (Rect) null, this.bounds, this.paint);
        }
        this.canvas.restore();
    }

    public int getAlign() {
        return this.align;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public boolean inflate(XmlPullParser parser, String name) {
        parseCommonAttributes(parser);
        this.src = parser.getAttributeValue(null, "src");
        String xfermode = parser.getAttributeValue(null, "xfermode");
        String alignMode = parser.getAttributeValue(null, "align");
        // A missing attribute or any value other than "absolute" selects 0.
        if (alignMode == null || !alignMode.equals("absolute")) {
            this.align = 0;
        } else {
            this.align = 1;
        }
        if (!loadSource()) {
            return false;
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setXfermode(XfermodeParser.parse(xfermode));
        // The size is the host's width and height at inflate time, truncated to int.
        this.maskImage = root.createImage((int) this.host.widthProperty.getValue(), (int) this.host.heightProperty.getValue(), Bitmap.Config.ARGB_8888);
        return true;
    }

    @Override
    public void onPropertyChanged(String name, float value) {
        super.onPropertyChanged(name, value);
        // With absolute alignment the drawing depends on the host's translation, so any change
        // repaints. Otherwise only width and height changes do.
        if (this.align == 1 || name.equals("width") || name.equals("height")) {
            this.host.invalidate();
        }
    }
}
