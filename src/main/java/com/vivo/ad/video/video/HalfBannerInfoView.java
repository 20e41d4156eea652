/*
 * Lays out an app summary as a vertically stacked, centered column: a 60dp icon, a one-line title,
 * a description of up to two lines, a hidden text slot, and a score row. The score row holds a
 * rating bar, a divider, the download count, a second divider and the app size. initView builds
 * the children in that order, and initMiddleText inserts the middle slot right after the
 * description. Public setters only fill or show these children: showRewardText replaces the
 * description with the middle text, and setLlScoreState or hideSixElement hide the score row while
 * keeping its space.
 */
package com.vivo.ad.video.video;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public class HalfBannerInfoView extends LinearLayout {
    private static final String TAG = HalfBannerInfoView.class.getSimpleName();
    private static final int ICON_WIDTH = 60;
    private static final int ICON_HEIGHT = 60;
    private static final int TITLE_TOP = 17;

    private static final int DESC_TOP = 10;
    private static final int SCORE_TOP = 10;
    private static final int INSTALL_TOP = 20;

    private static final int INSTALL_WIDTH = 200;
    private static final int INSTALL_HEIGHT = 41;
    private static final int INSTALL_BG_CORNER_RADIUS = 18;
    private static final int ICON_RADIUS = 16;

    private static final int BG_RADIUS = 16;

    private static final int VIEW_PADDING = 34;

    private static final int TITLE_TEXT_SIZE = 22;
    private static final int DESC_TEXT_SIZE = 15;

    private static final int DOWNLOAD_TEXT_SIZE = 15;
    private static final int INSTALL_TEXT_SIZE = 16;

    private static final String TITLE_TEXT_COLOR = StringDecoder.decode(new byte[]{}, 0);
    private static final String DESC_TEXT_COLOR = ByteStringDecoder.decode(new byte[]{}, 107);
    private static final String DOWNLOAD_TEXT_COLOR = StringDecoder.decode(new byte[]{}, 199);
    private static final String INSTALL_TEXT_COLOR = ByteStringDecoder.decode(new byte[]{}, 213);
    private static final String INSTALL_BG_COLOR = StringDecoder.decode(new byte[]{}, 27);

    private static final int DIVIDER_WIDTH = 1;
    private static final int DIVIDER_HEIGHT = 8;
    private static final int DIVIDER_LEFT = 8;
    private static final int DIVIER_RIGHT = 8;

    private BannerGifView mIvIcon;
    protected TextView mTvTitle;
    protected TextView mTvDesc;
    protected TextView mTvDownloadCount;
    private TextView mMiddleText;
    protected TextView mTvAppSize;
    protected VivoRatingBar mRatingBar;
    private View mViewDivider;
    protected LinearLayout mLlScore;
    protected LinearLayout.LayoutParams mScoreLayoutParams, mTitleLayoutParams, mDescLayoutParams, mBtnLayoutParams;

    public HalfBannerInfoView(Context context) {
        this(context, null);
    }

    public HalfBannerInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfBannerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the text that showRewardText reveals in place of the description: 18dp bold, one line
     * cut with an ellipsis at the end, 10dp side padding, and the same top gap as the description.
     * It starts GONE, so it takes no space until then.
     */
    private void initMiddleText() {
        mMiddleText = new TextView(getContext());
        LayoutParams descLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLayoutParams.gravity = Gravity.CENTER;
        descLayoutParams.topMargin = DensityUtils.dip2px(getContext(), DESC_TOP);
        mMiddleText.setLayoutParams(descLayoutParams);
        mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mMiddleText.setLines(1);
        mMiddleText.setEllipsize(TextUtils.TruncateAt.END);
        mMiddleText.setTypeface(Typeface.DEFAULT_BOLD);
        mMiddleText.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        mMiddleText.setVisibility(GONE);
        addView(mMiddleText, descLayoutParams);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutParams iconLp;
        //图标
        mIvIcon = new BannerGifView(context, DensityUtils.dip2px(context, ICON_RADIUS));
        iconLp = new LayoutParams(DensityUtils.dip2px(context, ICON_WIDTH), DensityUtils.dip2px(context, ICON_HEIGHT));

        mIvIcon.setLayoutParams(iconLp);
        //文案标题
        mTvTitle = new TextView(context);
        mTitleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleLayoutParams.topMargin = DensityUtils.dip2px(context, TITLE_TOP);
        mTvTitle.setLayoutParams(mTitleLayoutParams);
        // The title is capped at 181dp wide on one line, so a longer title ends in an ellipsis.
        mTvTitle.setMaxWidth(DensityUtils.dip2px(context, 181));
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setSingleLine();
        // Without font padding, the 17dp top margin alone sets the gap above the title text.
        mTvTitle.setIncludeFontPadding(false);
        mTvTitle.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 96), Typeface.NORMAL));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
        mTvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 6)));
        //文案描述
        mTvDesc = new TextView(context);
        mDescLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDescLayoutParams.topMargin = DensityUtils.dip2px(context, DESC_TOP);
        mTvDesc.setLayoutParams(mDescLayoutParams);
        // The 15dp description size is converted to pixels first and then set as a pixel size.
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DESC_TEXT_SIZE));
        // The description shows up to two centered lines within 260dp, drawn at 70 percent
        // opacity.
        mTvDesc.setMaxLines(2);
        mTvDesc.setMaxWidth(DensityUtils.dip2px(context, 260));
        mTvDesc.setAlpha(0.7f);
        mTvDesc.setGravity(Gravity.CENTER);
        mTvDesc.setIncludeFontPadding(false);
        mTvDesc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 212)));

        mLlScore = new LinearLayout(context);
        mLlScore.setOrientation(HORIZONTAL);
        mLlScore.setGravity(Gravity.CENTER_VERTICAL);
        mScoreLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mScoreLayoutParams.topMargin = DensityUtils.dip2px(context, SCORE_TOP);
        mLlScore.setLayoutParams(mScoreLayoutParams);

        mRatingBar = new VivoRatingBar(context);

        View mViewDivider1, mViewDivider2;
        mViewDivider1 = new View(context);
        mViewDivider2 = new View(context);
        String strColor = ByteStringDecoder.decode(new byte[]{}, 79);
        // Both dividers share one LayoutParams object, so changing it would resize both. Each
        // divider is 1dp wide and 8dp tall, with 8dp on each side.
        LayoutParams viewDividerLp = new LayoutParams(DensityUtils.dip2px(context, DIVIDER_WIDTH), DensityUtils.dip2px(context, DIVIDER_HEIGHT));
        viewDividerLp.leftMargin = DensityUtils.dip2px(context, 8);
        viewDividerLp.rightMargin = DensityUtils.dip2px(context, 8);
        mViewDivider1.setLayoutParams(viewDividerLp);
        mViewDivider1.setBackgroundColor(Color.parseColor(strColor));
        mViewDivider2.setLayoutParams(viewDividerLp);
        mViewDivider2.setBackgroundColor(Color.parseColor(strColor));

        mTvDownloadCount = new TextView(context);
        mTvDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DOWNLOAD_TEXT_SIZE));
        mTvDownloadCount.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 72)));
        // The download icon is optional. If the asset lookup returns null, the count is shown
        // without it.
        Drawable downloadIcon = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 123));
        if (downloadIcon != null) {
            // setCompoundDrawables draws with the bounds already set, so they are set here. The
            // drawable's minimum width and intrinsic height are each treated as dp and converted;
            // for example, a 12 by 12 drawable gets bounds of dip2px(12) each way. The icon sits
            // to the right of the text with 4dp padding.
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(context, downloadIcon.getMinimumWidth()),
                    DensityUtils.dip2px(context, downloadIcon.getIntrinsicHeight()));
            mTvDownloadCount.setCompoundDrawables(null, null, downloadIcon, null);
            mTvDownloadCount.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        mTvAppSize = new TextView(context);
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DOWNLOAD_TEXT_SIZE));
        mTvAppSize.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 114)));

        // Row order, left to right: rating, divider, download count, divider, app size.
        mLlScore.addView(mRatingBar);
        mLlScore.addView(mViewDivider1);
        mLlScore.addView(mTvDownloadCount);
        mLlScore.addView(mViewDivider2);
        mLlScore.addView(mTvAppSize);

        mBtnLayoutParams = new LayoutParams(DensityUtils.dip2px(context, INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));
        mBtnLayoutParams.topMargin = DensityUtils.dip2px(context, INSTALL_TOP);

        // Column order: icon, title, description, then the middle text added by initMiddleText,
        // then the score row.
        addView(mIvIcon);
        addView(mTvTitle);
        addView(mTvDesc);
        initMiddleText();
        addView(mLlScore);
    }

    public TextView getDescView() {
        return mTvDesc;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the row still reserves its height and the items above do
     * not move.
     */
    public void hideSixElement() {
        mLlScore.setVisibility(View.INVISIBLE);
    }

    public void setAppSize(long size) {
        try {
            // Integer division by 1024 truncates before the suffix is appended: a size of
            // 5,000,000 gives 4882, and any size below 1024 gives 0. Any exception is swallowed
            // and the previous text stays.
            mTvAppSize.setText((size / 1024) + StringDecoder.decode(new byte[]{}, 177));
        } catch (Exception e) {
            // ignore
        }
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        mTvDownloadCount.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        mIvIcon.setImageBitmap(bitmap);
    }

    public void setIconClick(final OnADWidgetItemClickListener onViewClickListener) {
        // A null listener or a missing icon leaves any earlier icon listener in place. Otherwise,
        // clicks on the icon are passed on with the view and Analysis unchanged.
        if (onViewClickListener != null && mIvIcon != null) {
            mIvIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View view, Analysis analysis) {
                    onViewClickListener.onClick(view, analysis);
                }
            });
        }
    }

    public void setIconGif(byte[] byteData, File cacheDir) {
        // The raw image bytes and the cache directory are handed to the icon's decode method.
        mIvIcon.decode(byteData, cacheDir);
    }

    /**
     * Hiding uses INVISIBLE, as hideSixElement does, so the column height stays the same whether
     * the row shows or not.
     */
    public void setLlScoreState(boolean showed) {
        if (showed) {
            mLlScore.setVisibility(View.VISIBLE);
        } else {
            mLlScore.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        mRatingBar.setRating(score);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Shows the styled text in the middle slot and removes the description from the layout. A
     * later setDesc still changes the description text, but the description stays GONE until it is
     * made visible again.
     */
    public void showRewardText(SpannableStringBuilder sb) {
        mMiddleText.setText(sb);
        mMiddleText.setVisibility(VISIBLE);
        mTvDesc.setVisibility(GONE);
    }
}
