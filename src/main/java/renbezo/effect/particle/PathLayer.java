package renbezo.effect.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;

/**
 * A Paint child of an image: the strokes the user draws over the image go into a bitmap of the
 * image's size ("color", "weight"); after "steps" moves (0: never) the layer is finished.
 */
public class PathLayer {
    public AnimationConfig root;
    public LayerImageView view;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;
    public Canvas canvas;
    public int steps;
    public int moves;

    public PathLayer(AnimationConfig root) {
        this.root = root;
    }

    public boolean parse(XmlPullParser xpp) {
        try {
            String color = xpp.getAttributeValue(null, "color");
            paint.setColor(color != null ? Color.parseColor(color) : Color.BLACK);
            String weight = xpp.getAttributeValue(null, "weight");
            paint.setStrokeWidth(weight != null ? Float.parseFloat(weight) * root.scale : 10f);
            paint.setStyle(Paint.Style.STROKE);
            String s = xpp.getAttributeValue(null, "steps");
            steps = s != null ? Integer.parseInt(s) : 0;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void attachTo(LayerImageView view) {
        this.view = view;
    }

    public void prepare() {
        int w = Math.max(1, view.bounds.width());
        int h = Math.max(1, view.bounds.height());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Bitmap image = view.getBitmap();
        if (image != null) {
            canvas.drawBitmap(image, null, view.bounds, null);
        }
    }

    public void advance() {
        moves++;
    }

    public boolean isFinished() {
        return steps > 0 && moves >= steps;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void finish() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
    }
}
