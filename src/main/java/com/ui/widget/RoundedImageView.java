/*
 * Image view that draws its drawable clipped to a rounded rectangle. Each draw turns the drawable
 * into a bitmap and wraps it in a clamped bitmap shader scaled to cover the view. It then paints a
 * rounded rectangle with that shader. The corner radius is read from a custom attribute at
 * construction and can be changed with setRadius.
 */
package com.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fy.cjyxlm.vivo.R;

public class RoundedImageView extends androidx.appcompat.widget.AppCompatImageView
{

    /**
     * Every constructor chains to the three-argument one, which overwrites this value with the
     * attribute; when the attribute is unset the radius becomes 0.
     */
    private int radius = 10;//默认圆角

    private Matrix matrix;
    private Paint paint;

    private BitmapShader shader;


    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);//画图要开启抗锯齿  要不然没效果
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(LAYER_TYPE_SOFTWARE, null);//硬件加速不支持BitmapShader



        //获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.fxd});
        // Index 0 is the single attribute requested just above, read in pixels, with 0 when it is
        // missing.
        radius = array.getDimensionPixelOffset(0, 0);
    }



    private Bitmap toBitmap(Drawable drawable) {
        // A bitmap drawable reuses its own bitmap; any other drawable is rendered into a new
        // ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, which report zero or negative, take the view's current
        // size instead.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 设置圆角半径
     *
     * @param radius 圆角半径
     */
    public void setRadius(int radius) {
        // There is no invalidate here, so the new radius appears on the next redraw.
        this.radius = radius;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (getDrawable() == null) {
            return;
        }
        // A negative radius is clamped to 0 (square corners), and the clamped value stays in the
        // field.
        if (radius < 0) radius = 0;//安全判断

        // A new shader is built on every draw, and for non-bitmap drawables a new bitmap as well.
        Bitmap bitmap = toBitmap(getDrawable());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1;//缩放比
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // The larger ratio makes the bitmap cover the whole view, anchored at the top-left.
            // For example, a 100x50 bitmap in a 200x200 view gives max(2, 4) = 4, so it becomes
            // 400x200 and the right 200 px are cut off.
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        // shader的变换矩阵，我们这里主要用于放大或者缩小
        matrix.setScale(scale, scale);

        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // The rectangle spans the full view bounds; padding is not taken into account.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        //画出圆角矩形
        canvas.drawRoundRect(rect, radius, radius, paint);

    }

}
