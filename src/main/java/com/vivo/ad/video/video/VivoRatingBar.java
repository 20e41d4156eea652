/*
 * Shows a row of rating icons as child ImageViews laid out horizontally. Construction loads three
 * icon bitmaps (empty, full and half) and sets the default size, count and selected value. It then
 * builds one child per slot, picking each slot's bitmap by comparing the selected value with the
 * slot index. setRating clamps the value and rebuilds every child, while onMeasure reports a size
 * computed from the icon size and spacing.
 */
package com.vivo.ad.video.video;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

public class VivoRatingBar extends LinearLayout {

    /**
     * 默认的显示总的评分个数
     */
    private static final int DEFAULT_RATING_COUNT = 5;
    /**
     * 默认评分选中个数，即高亮个数
     */
    private static final int DEFAULT_RATING_SELECTED_COUNT = 5;
    /**
     * 评分之间的间隔宽度
     */
    private static final int RATING_DIVIDER = 3;

    /**
     * 评分的Bitmap对象
     */
    private Bitmap mRatingBitmap;
    /**
     * 评分的高亮Bitmap对象
     */
    private Bitmap mFullRatingBitmap;

    /**
     * 评分的半高亮Bitmap对象
     */
    private Bitmap mHalfRatingBitmap;

    /**
     * Bitmap图片的宽
     */
    private int mRatingWidth;
    /**
     * Bitmap图片的高
     */
    private int mRatingHeight;
    /**
     * 显示的评分总个数
     */
    private int mRatingCount;

    /**
     * Only read while children are built, so a change takes effect on the next setRating call.
     */
    private boolean mFirstNoMargin = false;

    /**
     * 显示高亮的评分个数
     */
    private float mSelectedRatingCount;

    /**
     * Bitmap的间隔
     */
    private int mRatingDivider;


    public VivoRatingBar(Context context) {
        this(context, null);
    }

    public VivoRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化显示评分
     *
     * @param context
     */
    private void initRating(Context context) {
        // 显示mRatingCount个评分
        for (int i = 0; i < mRatingCount; i ++) {
            ImageView ratingImageView = new ImageView(context);
            // 设置宽和高
            LayoutParams ratingLp = new LayoutParams(mRatingWidth, mRatingHeight);
            // When true, slot 0 gets no left margin and the row starts flush.
            if (!mFirstNoMargin || i > 0) {
                // 设置左边距
                ratingLp.leftMargin = mRatingDivider;
            }
            // Slot i is full above i+1, empty below i+0.3, half in [i+0.3, i+0.7], and otherwise
            // full. For 4.5: slots 0 to 3 are full, and slot 4 is half because 4.3 ≤ 4.5 ≤ 4.7. At
            // 4.8 slot 4 is full, at 4.2 it is empty.
            if (mSelectedRatingCount > (i + 1)) {
                ratingImageView.setImageBitmap(mFullRatingBitmap);
            } else if (mSelectedRatingCount < (i + 0.3F)) {
                ratingImageView.setImageBitmap(mRatingBitmap);
            } else if (mSelectedRatingCount >= (i + 0.3F) &&
                    mSelectedRatingCount <= (i + 0.7F)) {
                ratingImageView.setImageBitmap(mHalfRatingBitmap);
            } else {
                ratingImageView.setImageBitmap(mFullRatingBitmap);
            }
            addView(ratingImageView, ratingLp);
        }
    }

    /**
     * 初始赋值
     *
     * @param context
     */
    private void initView(Context context) {
        // 水平排列
        setOrientation(HORIZONTAL);
        mRatingBitmap = AssetsTool.getBitmap(context,
                ByteStringDecoder.decode(new byte[]{}, 174));
        mFullRatingBitmap = AssetsTool.getBitmap(context,
                ByteStringDecoder.decode(new byte[]{}, 124));
        mHalfRatingBitmap = AssetsTool.getBitmap(context,
                ByteStringDecoder.decode(new byte[]{}, 149));

        // Every slot takes the empty bitmap's pixel size until setRatingSize overrides it.
        mRatingWidth = mRatingBitmap.getWidth();
        mRatingHeight = mRatingBitmap.getHeight();


        mRatingCount = DEFAULT_RATING_COUNT;
        mSelectedRatingCount = DEFAULT_RATING_SELECTED_COUNT;

        // The spacing is given in dp and converted to pixels here.
        mRatingDivider = DensityUtils.dip2px(context, RATING_DIVIDER);

        initRating(getContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is count·iconWidth + (count−1)·divider + 10. For example, 20px icons with 6px
        // spacing give 5·20 + 4·6 + 10 = 134. Height is one icon.
        setMeasuredDimension(mRatingWidth * (mRatingCount) +
                mRatingDivider * (mRatingCount - 1) + 10, mRatingHeight);
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.mFirstNoMargin = firstNoMargin;
    }

    /**
     * 设置评分个数
     *
     * @param selectedRatingCount 亮的数量
     */
    public void setRating(float selectedRatingCount) {
        // Clamps the value into [4, mRatingCount]. For example, 3.2 becomes 4, so four slots are
        // full and the fifth is empty, since 4 < 4.3.
        if (selectedRatingCount > mRatingCount) {
            mSelectedRatingCount = mRatingCount;
        } else if (selectedRatingCount < 4) {
            mSelectedRatingCount = 4;
        } else {
            mSelectedRatingCount = selectedRatingCount;
        }
        // Removes the old children first; without this, each call would append another full row.
        removeAllViews();
        initRating(getContext());
    }

    /**
     * Values are in dp. Non-positive input is ignored, but a layout pass is still requested.
     * Existing children keep their old LayoutParams until the next rebuild.
     */
    public void setRatingSize(int width, int height) {
        if (width > 0 && height > 0) {
            mRatingWidth = DensityUtils.dip2px(getContext(), width);
            mRatingHeight = DensityUtils.dip2px(getContext(), height);
        }
        requestLayout();
    }
}
