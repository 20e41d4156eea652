/*
 * Lays out a vertically centred horizontal strip: five star images, a thin vertical bar, a
 * single-line download text and a small icon. initView loads the empty, full and half star bitmaps
 * from assets before it builds the stars, because each star starts with the empty bitmap.
 * setRating later swaps bitmaps on the existing star views, and setDownloadStr fills in the text.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

public class RatingDownloadView extends LinearLayout {
    /**
     * Number of star views built. It must not exceed the length of mRatingStars, which initRating
     * fills by index.
     */
    private static final int DEFAULT_RATING_COUNT = 5;
    private static final int DEFAULT_RATING_SELECTED_COUNT = 5;
    /**
     * Gap between stars in dp. It is doubled to 6dp for the margins on each side of the bar.
     */
    private static final int RATING_DIVIDER = 3;

    /**
     * Five slots, matching DEFAULT_RATING_COUNT.
     */
    private ImageView[] mRatingStars = new ImageView[5];
    private TextView mDownloadText;
    private Bitmap mRatingBitmap, mFullRatingBitmap, mHalfRatingBitmap;

    private int mRatingCount;
    /**
     * The rating currently shown; setRating caps it at mRatingCount.
     */
    private float mSelectedRatingCount;
    /**
     * RATING_DIVIDER converted to pixels and used as each star's left margin.
     */
    private int mRatingDivider;

    public RatingDownloadView(Context context) {
        super(context);
        initView(context);
    }

    public RatingDownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RatingDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingDownloadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Adds mRatingCount stars of 12x11dp, each showing the empty bitmap, and keeps them in
     * mRatingStars so setRating can change them.
     */
    private void initRating(Context context) {
        for (int i = 0; i < mRatingCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(mRatingBitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(getContext(), 12),
                    DensityUtils.dp2px(getContext(), 11));
            layoutParams.leftMargin = mRatingDivider;
            mRatingStars[i] = imageView;
            addView(imageView, layoutParams);
        }
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Loaded before initRating because the new stars use mRatingBitmap right away.
        mRatingBitmap = AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{}, 53));
        mFullRatingBitmap = AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{}, 247));
        mHalfRatingBitmap = AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{}, 170));
        mRatingCount = DEFAULT_RATING_COUNT;
        mSelectedRatingCount = DEFAULT_RATING_SELECTED_COUNT;
        mRatingDivider = DensityUtils.dip2px(context, RATING_DIVIDER);

        // Stars are added first so they take child indexes 0 to 4, ahead of the bar, text and
        // icon.
        initRating(getContext());
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 212)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 6));
        // 6dp on each side of the 1x6dp bar.
        layoutParams.setMargins(DensityUtils.dip2px(context, RATING_DIVIDER * 2), 0, DensityUtils.dip2px(context, RATING_DIVIDER * 2), 0);
        addView(imageView, layoutParams);
        mDownloadText = new TextView(context);
        mDownloadText.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 225)));
        mDownloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mDownloadText.setSingleLine();
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mDownloadText, textParams);

        ImageView iconImageView = new ImageView(context);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconImageView.setImageDrawable(AssetsTool.getDrawable(context, ByteStringDecoder.decode(new byte[]{}, 201)));
        // 2dp on every side of the 9x9dp icon.
        final int margins = DensityUtils.dip2px(context, 2);
        LayoutParams iconLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 9),
                DensityUtils.dip2px(context, 9));
        iconLayoutParams.setMargins(margins, margins, margins, margins);
        addView(iconImageView, iconLayoutParams);
    }

    public void setDownloadStr(String downloadStr) {
        mDownloadText.setText(downloadStr);
    }

    /**
     * Ratings above the star count are capped. Whole stars get the full bitmap, and the next star
     * depends on the fraction: under 0.3 empty, 0.3 to under 0.7 half, 0.7 and above full. For
     * 3.5, stars 0 to 2 are full and star 3 is half; for 4.8, stars 0 to 3 are full and star 4 is
     * full too. Stars after the fractional one keep whatever bitmap they had before.
     */
    public void setRating(float rating) {
        if (rating > mRatingCount) {
            mSelectedRatingCount = mRatingCount;
        } else {
            mSelectedRatingCount = rating;
        }

        int i = 0;
        int fullStar = (int) Math.floor(mSelectedRatingCount);

        for (; i < fullStar; i++) {
            mRatingStars[i].setImageBitmap(mFullRatingBitmap);
        }

        // Skipped when the rating equals the star count, e.g. 5, because no star is left for a
        // fraction.
        if (fullStar < mRatingCount) {
            float remainder = mSelectedRatingCount - fullStar;
            if (remainder < 0.3f) {
                mRatingStars[fullStar].setImageBitmap(mRatingBitmap);
            } else if (remainder >= 0.3f && remainder < 0.7f) {
                mRatingStars[fullStar].setImageBitmap(mHalfRatingBitmap);
            } else {
                mRatingStars[fullStar].setImageBitmap(mFullRatingBitmap);
            }
        }
    }
}
