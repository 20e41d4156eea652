/*
 * Builds a vertically centred error panel that stacks an image, a description line and a retry
 * label, all created once in the constructor chain. Every constructor leads to the three-argument
 * one, which calls initView, so the children exist before a caller can attach a retry listener
 * through setReryClickListener. The text and image come from decoded resources, and every size is
 * converted from dp to pixels with DensityUtils.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

public class H5ErrorView extends LinearLayout {

    private ImageView mIvError;
    private TextView mTvErrorDesc;
    private TextView mTvErrorRetry;


    public H5ErrorView(Context context) {
        this(context, null);
    }

    public H5ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Children are added in the order image, description, retry, so the vertical LinearLayout
     * stacks them top to bottom in that order. The top margins on the two texts give a 30 dp gap
     * under the image and a 20 dp gap under the description.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIvError = new ImageView(context);
        mTvErrorDesc = new TextView(context);
        mTvErrorRetry = new TextView(context);

        mIvError.setImageBitmap(AssetsTool.getBitmap(context, ByteStringDecoder.decode(new byte[]{}, 125)));

        // The image gets a fixed 65 x 70 dp box, converted to pixels for the screen density,
        // instead of wrapping the bitmap's own size.
        LinearLayout.LayoutParams layoutParamsError = new LayoutParams(DensityUtils.dip2px(context, 65f),
                DensityUtils.dip2px(context, 70f));

        mTvErrorDesc.setText(StringDecoder.decode(new byte[]{}, 89));
        mTvErrorDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTvErrorDesc.setTextColor(Color.WHITE);
        LayoutParams layoutParamsDesc = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsDesc.topMargin = DensityUtils.dip2px(context, 30f);


        mTvErrorRetry.setText(StringDecoder.decode(new byte[]{}, 136));
        mTvErrorRetry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTvErrorRetry.setTextColor(Color.WHITE);
        mTvErrorRetry.setBackground(DynamicUtil.getDynamicDrawable(context,
                20.67f, StringDecoder.decode(new byte[]{}, 88)));
        // Both padding values are converted to pixels once. The horizontal one is applied to both
        // sides, so the retry label is about 139 dp wider than its text and 25 dp taller.
        int verticalPadding = DensityUtils.dip2px(context, 12.67f);
        int horizontalPadding = DensityUtils.dip2px(context, 69.71f);
        mTvErrorRetry.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        LayoutParams layoutParamsRetry = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsRetry.topMargin = DensityUtils.dip2px(context, 20f);

        addView(mIvError, layoutParamsError);
        addView(mTvErrorDesc, layoutParamsDesc);
        addView(mTvErrorRetry, layoutParamsRetry);
    }


    /**
     * Only the retry label receives the listener. initView always assigns mTvErrorRetry during
     * construction, so the null check passes whenever this is called on a constructed view.
     */
    public void setReryClickListener(View.OnClickListener onClickListener) {
        if (mTvErrorRetry != null) {
            mTvErrorRetry.setOnClickListener(onClickListener);
        }
    }


}
