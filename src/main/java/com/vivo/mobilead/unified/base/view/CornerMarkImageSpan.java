/*
 * An ImageSpan that centers its bitmap vertically on the surrounding text and adds extra
 * horizontal space on both sides of it. getSize reserves the width and reshapes the line metrics,
 * and draw places the image inside that space by translating the canvas.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CornerMarkImageSpan extends ImageSpan {
    // 左边距
    private int mLeftMargin = 0;
    // 右边距
    private int mRightMargin = 0;

    public CornerMarkImageSpan(@NonNull Context context, @NonNull Bitmap bitmap, int leftMargin, int rightMargin) {
        super(context, bitmap);
        mLeftMargin = leftMargin;
        mRightMargin = rightMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This is the midpoint between the ascent and descent lines minus half the image height.
        // For example, with y=100, ascent=-30, descent=10 and an image 40 tall: (200-20)/2 - 20 =
        // 70, so the image covers 70..110, centered on 90.
        int dy = (y + y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        // 通过平移画布处理图片的水平与上下位置
        canvas.translate(x + mLeftMargin, dy);
        drawable.draw(canvas);
        canvas.restore();

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Drawable draw = getDrawable();
        Rect rect = draw.getBounds();

        if (fmi != null) {
            // 调整行高使图片垂直居中

            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top; // 获得字体高度

            int drHeight = rect.bottom - rect.top;
            // 获得drawable的高度

            int centerY = fontHeight / 4; // 字体高度的四分之一，作为y方向的偏移

            // For example, with an image 40 tall and a font 40 tall: centerY=10, ascent=-30 and
            // bottom=10. The line is image-tall but shifted up by a quarter of the font height.
            fmi.ascent = -(drHeight / 2 + centerY);
            fmi.top = fmi.ascent;
            fmi.bottom = drHeight / 2 - centerY;

            fmi.descent = fmi.bottom;
        }
        // Width is the image's right bound plus both margins. A 48px-wide image with margins 4 and
        // 6 occupies 58px.
        return rect.right + mLeftMargin + mRightMargin;
    }
}
