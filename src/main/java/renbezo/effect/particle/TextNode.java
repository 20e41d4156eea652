package renbezo.effect.particle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

import app.script.value.ExpressionSource;
import sdk.ui.anim.AnimationConfig;

/**
 * A Text element: its text is an expression (a literal, a variable, a concatenation...) redrawn
 * when its inputs change; attributes "color" (#rrggbb) and "size" (scaled like positions).
 */
public class TextNode extends LayerBaseView implements ExpressionSource.ExtendCallback {
    public String text = "";
    public ExpressionSource expression;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Without a given size the element takes its text's size. */
    public boolean autoSize;

    public TextNode(AnimationConfig root) {
        super(root);
    }

    public boolean parseView(XmlPullParser xpp, String tag) {
        readAttributes(xpp);
        autoSize = xpp.getAttributeValue(null, "w") == null && xpp.getAttributeValue(null, "width") == null;
        try {
            String color = xpp.getAttributeValue(null, "color");
            paint.setColor(color != null ? Color.parseColor(color) : Color.BLACK);
            String size = xpp.getAttributeValue(null, "size");
            paint.setTextSize((size != null ? Float.parseFloat(size) : 24f) * root.scale);
            String textExp = xpp.getAttributeValue(null, "text");
            if (textExp != null) {
                expression = new ExpressionSource(root, textExp, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return parseCommon(xpp, tag);
    }

    @Override
    public void onResult(String value) {
        setText(value);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        if (autoSize) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            setSize((int) Math.ceil(paint.measureText(this.text)), (int) Math.ceil(fm.descent - fm.ascent));
        }
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
