package renbezo.effect.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

import sdk.ui.anim.AnimationConfig;

/** A Frame element: a rectangle filled with "color" and outlined with "stroke" when given. */
public class LayerFrameView extends LayerBaseView {
    public Paint fill;
    public Paint stroke;

    public LayerFrameView(AnimationConfig root) {
        super(root);
    }

    public boolean parseView(XmlPullParser xpp, String tag) {
        readAttributes(xpp);
        try {
            String color = xpp.getAttributeValue(null, "color");
            if (color != null) {
                fill = new Paint();
                fill.setColor(Color.parseColor(color));
            }
            String strokeColor = xpp.getAttributeValue(null, "stroke");
            if (strokeColor != null) {
                stroke = new Paint();
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setColor(Color.parseColor(strokeColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return parseCommon(xpp, tag);
    }

    @Override
    public void draw(Canvas canvas) {
        if (fill != null) {
            canvas.drawRect(bounds, fill);
        }
        if (stroke != null) {
            canvas.drawRect(bounds, stroke);
        }
        super.draw(canvas);
    }
}
