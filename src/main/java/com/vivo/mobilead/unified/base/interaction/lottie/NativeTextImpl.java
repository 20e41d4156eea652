package com.vivo.mobilead.unified.base.interaction.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Native view of {@link RichTextView}: a text view whose background is a colour or a picture,
 * with rounded corners.
 */
public class NativeTextImpl extends TextView {

    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private ImageView.ScaleType scaleType;

    public NativeTextImpl(Context context) {
        super(context);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Sets all four corners.
     */
    public void setRadius(int unit, float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        invalidate();
    }

    public void setBorderTopLeftRadius(int radius) {
        radii[0] = radii[1] = radius;
        invalidate();
    }

    public void setBorderTopRightRadius(int radius) {
        radii[2] = radii[3] = radius;
        invalidate();
    }

    public void setBorderBottomRightRadius(int radius) {
        radii[4] = radii[5] = radius;
        invalidate();
    }

    public void setBorderBottomLeftRadius(int radius) {
        radii[6] = radii[7] = radius;
        invalidate();
    }

    public void applyTypeface(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void applyLineSpacing(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }

    /**
     * Background colour; 0 leaves the background to a picture.
     */
    public void setTvBg(int color) {
        if (color == 0) {
            setBackground(null);
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii.clone());
        setBackground(drawable);
    }

    public void setPicBg(Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void setPicBgData(byte[] bytes, File file) {
        Bitmap bitmap = null;
        if (bytes != null && bytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean rounded = false;
        for (float r : radii) {
            if (r > 0) {
                rounded = true;
                break;
            }
        }
        if (rounded) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
