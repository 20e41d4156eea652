/*
 * Builds a compact ad label row that shows an optional logo bitmap, a short text tag and a small
 * indicator, and opens a feedback dialog when tapped. setLogoData stores the ad item and the
 * caller's listeners, then parserData takes the logo from the material cache or loads it, and both
 * routes end in setData, which fills the row. The show and dismiss wrappers keep isFeedbackShow in
 * step with the dialog before forwarding to the caller's listeners. Once a feedback code is
 * reported, later taps only show a toast.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.ThresholdClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

public class AdLogoView extends LinearLayout {

    /**
     * Longest tag text kept; setData cuts longer text to this many characters and appends a
     * suffix.
     */
    private final int MAX_TAG_LENGTH = 10;
    private final int defaultBgColor;
    private final int defaultTvColor;
    protected TextView mTagText;
    private ImageView mLogImage;
    protected ImageView mFeedbackIndicator;
    /**
     * Becomes true once the dialog reports feedback and is never reset in this class, so every
     * later tap shows the toast instead of the dialog.
     */
    private boolean isFeedback = false;
    /**
     * True between the dialog's show and dismiss callbacks; read through isFeedBackShow.
     */
    private boolean isFeedbackShow = false;
    private DialogInterface.OnShowListener mOnShowListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private String mSourceAppend;
    private ADItemData mAdItemData;
    private OnClickListener onClickListener = new ThresholdClickListener() {
        @Override
        public void onThreadholdClick(View view) {
            if (isFeedback) {
                toast();
            } else {
                // The dialog gets this view's own show, dismiss and feedback listeners rather than
                // the caller's, so the flags above are updated before the caller's listeners run.
                new FeedBackDialog.Builder(getContext())
                        .setSourceAppend(mSourceAppend)
                        .setAdItemData(mAdItemData)
                        .setDismissListener(dismissListener)
                        .setShowListener(showListener)
                        .setFeedbackListener(feedbackListener)
                        .showFeedback();
            }
        }
    };
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            isFeedbackShow = true;
            if (mOnShowListener != null) {
                mOnShowListener.onShow(dialog);
            }
        }
    };
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isFeedbackShow = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(dialog);
            }
        }
    };
    private FeedBackDialog.FeedbackListener feedbackListener = new FeedBackDialog.FeedbackListener() {
        @Override
        public void onFeedback(String code) {
            isFeedback = true;
        }
    };

    public AdLogoView(@NonNull Context context) {
        super(context);
        defaultBgColor = Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 192));
        defaultTvColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 68));
        // Runs last because initView reads the two final colors assigned just above.
        initView();
    }

    public AdLogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultBgColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 80));
        defaultTvColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 200));
        initView();
    }

    public AdLogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultBgColor = Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 70));
        defaultTvColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 101));
        initView();
    }

    /**
     * Lays out the row left to right as text then indicator; setData later inserts the logo at
     * index 0, ahead of both. Padding is 4dp at the sides and 2dp at top and bottom.
     */
    private void initView() {
        setTag(StringDecoder.decode(new byte[]{}, 69));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding4dp = DensityUtils.dp2px(getContext(), 4);
        int padding2dp = DensityUtils.dp2px(getContext(), 2);
        setPadding(padding4dp, padding2dp, padding4dp, padding2dp);

        mTagText = new TextView(getContext());
        mTagText.setMaxLines(1);
        mTagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTagText.setTextColor(defaultTvColor);
        addView(mTagText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mFeedbackIndicator = new ImageView(getContext());
        // Hidden until setData finds feedback entries on the ad item.
        mFeedbackIndicator.setVisibility(GONE);
        mFeedbackIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
        mFeedbackIndicator.setImageDrawable(AssetsTool.getDrawable(getContext(), ByteStringDecoder.decode(new byte[]{}, 29)));
        // Fixed 6.5dp by 3.73dp box; FIT_XY stretches the drawable to fill it.
        LayoutParams lp = new LayoutParams(DensityUtils.dp2px(getContext(), 6.5f), DensityUtils.dp2px(getContext(), 3.73f));
        lp.leftMargin = DensityUtils.dip2px(getContext(), 2);
        addView(mFeedbackIndicator, lp);
        setOnClickListener(onClickListener);
        //默认
        setTagBackground(defaultBgColor, null);
    }

    /**
     * Uses a bitmap already held by the material cache so the label fills at once; otherwise it
     * requests the logo and fills the label from the callback, falling back to text only if the
     * load fails. Returns early when no ad item is set.
     */
    private void parserData() {
        if (mAdItemData == null) return;
        final Bitmap bitmap = MaterialHelper.from().getBitmap(mAdItemData.getAdLogo());
        if (bitmap == null) {
            VivoImageloader.get().loadImage(mAdItemData.getAdLogo(), new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(VivoAdError error) {
                    setTagData(null, mAdItemData.getAdText(), mAdItemData.getTag());
                }

                @Override
                public void onSuccess(String file, Bitmap bitmap) {
                    setTagData(bitmap, mAdItemData.getAdText(), mAdItemData.getTag());
                }
            });
        } else {
            setTagData(bitmap, mAdItemData.getAdText(), mAdItemData.getTag());
        }
    }

    private void toast() {
        Toast toast = Toast.makeText(getContext(), ByteStringDecoder.decode(new byte[]{}, 83), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public boolean isFeedBackShow() {
        return isFeedbackShow;
    }

    /**
     * 设置标签中间logo图片+文字数据+角标 等同于setTagData
     *
     * @see #setTagData(Bitmap, String, String)
     */
    public void setData(Bitmap bitmap, String adText, String tag) {
        // A null tag is treated as empty so the concatenation and length check below cannot fail.
        if (tag == null) tag = "";
        // Without a logo the ad text is put in front of the tag so it still appears, for example
        // ad text AB and tag CD give ABCD; a logo view from an earlier call is hidden, not
        // removed. With a logo, the ad text is not shown.
        if (bitmap == null) {
            if (!TextUtils.isEmpty(adText)) {
                tag = adText + tag;
            }
            if (mLogImage != null) {
                mLogImage.setVisibility(GONE);
            }
        } else {
            // The logo view is created once, on the first call with a bitmap, as an 11dp square
            // with a 3dp right margin, and reused afterwards.
            if (mLogImage == null) {
                int logHeight = DensityUtils.dp2px(getContext(), 11);
                mLogImage = new ImageView(getContext());
                mLogImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LayoutParams lp = new LayoutParams(logHeight, logHeight);
                lp.rightMargin = DensityUtils.dp2px(getContext(), 3);
                addView(mLogImage, 0, lp);
            }
            mLogImage.setImageBitmap(bitmap);
            mLogImage.setVisibility(VISIBLE);
        }
        // Example: a 14-character tag keeps its first 10 characters plus the suffix, while a tag
        // of exactly 10 characters is shown unchanged.
        String tagText = tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) + ByteStringDecoder.decode(new byte[]{}, 60) : tag;
        mTagText.setText(tagText);
        // The indicator depends on mAdItemData, so calling setData before any setLogoData with a
        // non-null item leaves it hidden.
        if (mAdItemData != null && mAdItemData.getFeedbacks() != null && mAdItemData.getFeedbacks().size() > 0) {
            mFeedbackIndicator.setVisibility(VISIBLE);
        } else {
            mFeedbackIndicator.setVisibility(GONE);
        }
    }

    /**
     * 设置标签中间logo图片+文字数据+角标 等同于setData
     *
     * @see #setData(Bitmap, String, String)
     */
    public void setTagData(Bitmap bitmap, String adText, String tag) {
        setData(bitmap, adText, tag);
    }

    public void setLogoData(ADItemData adItemData, String sourceAppend, DialogInterface.OnShowListener onShowListener, DialogInterface.OnDismissListener dismissListener) {
        // A null item is ignored, keeping the previously stored listeners and data.
        if (adItemData == null) return;
        mOnShowListener = onShowListener;
        mOnDismissListener = dismissListener;
        mSourceAppend = sourceAppend;
        mAdItemData = adItemData;
        // Must come after the fields are set, since parserData and its load callbacks read
        // mAdItemData.
        parserData();
    }

    /**
     * Replaces any background with a solid shape; corners use GradientDrawable's eight-value
     * radius array, and null gives no rounding.
     */
    public void setTagBackground(int color, float[] corners) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadii(corners);
        setBackground(gd);
    }

    /**
     * 完全自己控制背景色圆角
     *
     * @param gradientDrawable 背景
     */
    public void setTagBackground(GradientDrawable gradientDrawable) {
        setBackground(gradientDrawable);
    }
}
