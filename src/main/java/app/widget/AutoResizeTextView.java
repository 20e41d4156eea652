/*
 * Text view that shrinks its font in onDraw so the text fits the width recorded in onMeasure, then
 * clamps the size between a minimum and a maximum. The bounds and margin start as dp defaults
 * converted to pixels, and three styled attributes can override them. onMeasure must run before
 * onDraw because the available width is set only there. Until then it is 0, and any non-empty text
 * is drawn at the minimum size.
 */
package app.widget;

import app.assetcache.LogUtil;
import sdk.core.base.common.ui.DensityUtil2;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;

/**
 * 动态调整文字的大小
 */
@SuppressLint("AppCompatCustomView")
public class AutoResizeTextView extends TextView {

    /**
     * These initial values are replaced in initAttrs, which every constructor reaches, by 6, 8 and
     * 14 dp in pixels.
     */
    private float mMargin = 6.0f;

    private float mMinTextSize = 4.0f;

    private float mMaxTextSize = 10.0f;

    private int mAvailableWidth;

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public AutoResizeTextView(Context context) {

        // Chaining already runs initAttrs, and each constructor calls it again with the same
        // attrs, so the result equals a single call.
        this(context, null);
        initAttrs(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    /**
     * 初始化属性
     *
     * @param context 上下文
     * @param attrs 属性集
     */
    private void initAttrs(Context context, AttributeSet attrs) {

        mMinTextSize = DensityUtil2.dipToPx(context, 8);
        mMaxTextSize = DensityUtil2.dipToPx(context, 14);
        mMargin = DensityUtil2.dipToPx(context, 6);

        if (attrs == null) {
            return;
        }

        int[] attrsArray = new int[] {
            R.attr.t85, R.attr.v2w, R.attr.las
        };
        // Indices into ta follow the order of attrsArray: 0 is the margin, 1 the maximum and 2 the
        // minimum. A missing attribute keeps the dp default.
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);

        mMinTextSize = ta.getDimension(2, mMinTextSize);
        mMaxTextSize = ta.getDimension(1, mMaxTextSize);
        mMargin = ta.getDimension(0, mMargin);
        ta.recycle();
    }

    /**
     * 测量文字的宽度
     *
     * @param paint 画笔对象
     * @param text 需要测量的文本
     * @return 返回文字的像素
     */
    public int measureTextWidth(Paint paint, String text) {

        int iRet = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                // Each glyph width is rounded up before summing, so the total can exceed the exact
                // width. For example, widths 3.2 and 4.1 give 4 + 5 = 9.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public float getmMargin() {

        return mMargin;
    }

    public float getmMaxTextSize() {
        return mMaxTextSize;
    }

    public float getmMinTextSize() {
        return mMinTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float textWidth = measureTextWidth(getPaint(), getText().toString());
        if (textWidth > mAvailableWidth) {
            // Scales the size by the ratio of available to measured width. For example, a size of
            // 40 px, text of 500 px and 300 px available give 300 / (500 / 40) = 24 px.
            textSize = mAvailableWidth / (textWidth / textSize);
        }

        // Clamping happens after scaling, so text that cannot fit at the minimum is still drawn at
        // the minimum, and the maximum check also shrinks text that already fits.
        if (textSize < mMinTextSize) {
            textSize = mMinTextSize;
        }

        if (textSize > mMaxTextSize ){
            textSize = mMaxTextSize;
        }

        LogUtil.logInfo(XorDecoder.decodeXor(new byte[] {
        }, 174), XorDecoder.decodeXor(new byte[] {
        }, 82) + textSize);
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[] {
        }, 200), StringDecoder.decodeString(new byte[] {
        }, 145) + mMaxTextSize);

        // Pixel units are used because getDimension returns the bounds in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size minus the margin is truncated to int. For example, a 720 px spec and an 18
        // px margin give 702.
        mAvailableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - mMargin);
    }

    /**
     * The setters only store values: new size bounds apply on the next onDraw, and a new margin
     * only after the next onMeasure.
     */
    public void setmMargin(float margin) {
        mMargin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {

        mMaxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {

        mMinTextSize = minTextSize;
    }
}
