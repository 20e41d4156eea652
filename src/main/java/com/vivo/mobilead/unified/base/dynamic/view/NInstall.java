/*
 * Defines a virtual-view node whose native widget is an InstallView showing an ad's action button
 * label and background. The setAttribute and setRPAttribute overloads first offer each key to the
 * base class, then store the rest in fields or, for expression values, hand them to the view
 * cache. onParseValueFinished then scales the stored sizes by mScaleFactor and pushes text
 * styling, gravity and line spacing onto the native view. setText(ADItemData) runs after parsing,
 * picks a label from the item's button code and applies the state-1 background color or image.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.io.File;

public class NInstall extends NativeViewBase {
    /**
     * -16777216 is 0xFF000000, opaque black, used unless a textColor attribute replaces it.
     */
    private int mTextColor = -16777216;

    /**
     * Each build call returns a new NInstall, which creates and owns its own InstallView.
     */
    public static class Builder implements ViewBase.IBuilder {
        public static final int VIEW_ID = 8007;

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NInstall(context, cache);
        }
    }

    private InstallView mInstallView;
    private int mTextSize;
    private String mText;
    private String mTypeface;
    private int mTextStyle;
    private int mLines;
    private int mEllipsize;
    private boolean mSupportHtmlStyle = false;

    private float mLineSpaceMultipiler = 1.0f;
    private float mLineSpaceExtra = 0;
    /**
     * NaN means no line height was given; setRealText checks for NaN to decide whether to wrap
     * text in the line-height builder.
     */
    private float mLineHeight = Float.NaN;

    /**
     * Integer.MAX_VALUE means no limit; onParseValueFinished applies a max size only when it
     * differs from this value.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;
    public NativeText.VVLineHeightSpannableStringBuilder mSpannableStringBuilder;
    /**
     * -1 means unset; once set, max ems takes precedence and the max width and height values are
     * not applied.
     */
    private int mMaxEms = -1;
    public int mScaleType = 1;
    private ADItemData mAdItemData;

    /**
     * Attribute keys resolved by the constructor through the string loader; setAttribute compares
     * incoming keys against them.
     */
    private int mState1BgImgId;
    private int mState2BgImgId;
    private int mState1BgId;
    private int mState2BgId;
    private int mDetailId;
    private int mOpenId;
    private int mDownloadId;
    private int mAppointmentId;

    private String mState1BgImg;
    private String mState2BgImg;

    /**
     * 0 means unset; setText then falls back to a color parsed from a decoded string.
     */
    private int mState1Bg;
    private int mState2Bg;

    /**
     * Button labels chosen by setText from the button code: detail 1, open 2, download 3,
     * appointment 4.
     */
    private String mDetail;
    private String mOpen;
    private String mDownload;
    private String mAppointment;

    /**
     * Runs after all attributes are parsed, so sizes stored in px are scaled here, e.g. mTextSize
     * 30 with mScaleFactor 1.5 gives 45px text.
     */
    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        // Mirror gravity for right-to-left layouts before its bits are turned into platform
        // gravity below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        mInstallView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(mScaleType));

        if (mMaxEms != -1) {
            mInstallView.setMaxEms(mMaxEms);
        } else {
            if (mMaxWidth != Integer.MAX_VALUE) {
                // The product is truncated, e.g. 101 * 1.5 = 151.5 becomes 151.
                mInstallView.setMaxWidth((int) (mMaxWidth * mScaleFactor));
            }

            if (mMaxHeight != Integer.MAX_VALUE) {
                mInstallView.setMaxHeight((int) (mMaxHeight * mScaleFactor));
            }

        }

        mInstallView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * mScaleFactor);
        mInstallView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        mInstallView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        mInstallView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        mInstallView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));

        mInstallView.setTextColor(mTextColor);

        // Anti-aliasing is always on and style bits add to it, e.g. mTextStyle 5 (1 + 4) gives
        // ANTI_ALIAS | FAKE_BOLD | UNDERLINE.
        int paintFlags = Paint.ANTI_ALIAS_FLAG;
        // bold
        if ((mTextStyle & 1) != 0) {
            paintFlags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }

        // strike-through
        if ((mTextStyle & 8) != 0) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }

        // underline
        if ((mTextStyle & 4) != 0) {
            paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
        }

        // setPaintFlags replaces the whole flag set, so every flag must be combined above first.
        mInstallView.setPaintFlags(paintFlags);

        // italic
        if ((mTextStyle & 2) != 0) {
            mInstallView.setTypeface(null, android.graphics.Typeface.BOLD_ITALIC);
        }

        // Zero or a negative count leaves the widget's default line setting in place.
        if (mLines > 0) {
            mInstallView.setLines(mLines);
        }

        // mEllipsize is an ordinal of TruncateAt and starts at 0, so the first constant is applied
        // unless a negative value was set; a value at or beyond the enum's length throws.
        if (mEllipsize >= 0) {
            mInstallView.setEllipsize(TextUtils.TruncateAt.values()[mEllipsize]);
        }

        // First match wins within each axis, e.g. mGravity 0x21 gives LEFT | CENTER_VERTICAL, and
        // 0x03 gives LEFT because bit 1 is checked before bit 2.
        int gravity = 0;

        // horizontal alignment bits: 1 left, 2 right, 4 center
        if ((mGravity & 1) != 0) {
            gravity = Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity = Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity = Gravity.CENTER_HORIZONTAL;
        }


        // vertical alignment bits: 8 top, 0x10 bottom, 0x20 center
        if ((mGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }

        // With no alignment bits set, gravity stays 0.
        mInstallView.setGravity(gravity);
        // setLineSpacing takes the extra spacing first and the multiplier second.
        mInstallView.setLineSpacing(mLineSpaceExtra, mLineSpaceMultipiler);
        // Null or empty text becomes "" so the view is always given a non-null string.
        if (!TextUtils.isEmpty(mText)) {
            setRealText(mText);
        } else {
            setRealText("");
        }
    }

    public NInstall(VafContext context, ViewCache cache) {
        super(context, cache);
        // The InstallView is published as __mNative so the base class uses it as this node's
        // native view.
        mInstallView = new InstallView(context.forViewConstruction());
        __mNative = mInstallView;
        StringLoader stringLoader = context.getStringLoader();
        // These ids must exist before any setAttribute call, since the custom-attribute branches
        // compare against them.
        mState1BgImgId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 110), false);
        mState2BgImgId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 113), false);
        mState1BgId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 3), false);
        mState2BgId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 175), false);
        mDetailId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 246), false);
        mOpenId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 190), false);
        mDownloadId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 96), false);
        mAppointmentId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 93), false);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Only keys the base class rejects fall through to this class's own handling.
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return true;
        }
        if (-1003668786 == key) { // textSize
            // Converted from dp now and multiplied by mScaleFactor later in onParseValueFinished.
            mTextSize = Utils.dp2px(value);
        } else if (-1063571914 == key) { // textColor
            mTextColor = value;
        } else if (-1048634236 == key) { // textStyle
            mTextStyle = value;
        } else if (102977279 == key) { // lines
            mLines = value;
        } else if (1554823821 == key) { // ellipsize
            mEllipsize = value;
        } else if (506010071 == key) { // html style support
            mSupportHtmlStyle = value > 0;
        } else if (-667362093 == key) { // line spacing multiplier
            mLineSpaceMultipiler = value;
        } else if (-1118334530 == key) { // line spacing extra
            mLineSpaceExtra = value;
        } else if (390232059 == key) { // max lines
            // Max lines goes straight to the native view instead of being stored for
            // onParseValueFinished.
            mInstallView.setMaxLines(value);
        } else if (-515807685 == key) { // line height
            mLineHeight = Utils.dp2px(value);
        } else if (400381634 == key) { // max width
            mMaxWidth = Utils.dp2px(value);
        } else if (-906066005 == key) { // max height
            mMaxHeight = Utils.dp2px(value);
        } else if (-1081163577 == key) { // max ems
            mMaxEms = value;
        } else if (-1877911644 == key) { // scale type
            mScaleType = value;
        } else if (mState1BgId == key) {
            mState1Bg = value;
        } else if (mState2BgId == key) {
            mState2Bg = value;
        } else {
            // False tells the caller this key was not handled by the node.
            return false;
        }

        return true;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return true;
        }

        if (-1003668786 == key) { // textSize
            // The float is rounded to whole dp before conversion, e.g. 14.6 becomes 15 dp.
            mTextSize = Utils.dp2px(Math.round(value));
        } else if (-667362093 == key) { // line spacing multiplier
            mLineSpaceMultipiler = value;
        } else if (-1118334530 == key) { // line spacing extra
            mLineSpaceExtra = value;
        } else if (-515807685 == key) { // line height
            mLineHeight = Utils.dp2px(value);
        } else if (506010071 == key) { // html style support
            mSupportHtmlStyle = value > 0;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return true;
        }

        // the last argument of mViewCache.put is the expression value type
        if (3556653 == key) { // text
            // Expression values go to the view cache with type 2 for later evaluation; literal
            // text is stored directly.
            if (Utils.isEL(value)) {
                mViewCache.put(this, 3556653, value, 2);
            } else {
                mText = value;
            }
        } else if (-675792745 == key) { // typeface
            mTypeface = value;
        } else if (-1003668786 == key) { // textSize
            // A string text size always goes to the cache as type 1 rather than being parsed here.
            mViewCache.put(this, -1003668786, value, 1);
        } else if (-1063571914 == key) { // textColor
            mViewCache.put(this, -1063571914, value, 3);
        } else if (-1048634236 == key) { // textStyle
            mViewCache.put(this, -1048634236, value, 8);
        } else if (-515807685 == key) { // line height
            mViewCache.put(this, -515807685, value, 1);
        } else if (mState1BgImgId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mState1BgImg = value;
            }
        } else if (mState2BgImgId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mState2BgImg = value;
            }
        } else if (mState1BgId == key) {
            mViewCache.put(this, key, value, 3);
        } else if (mState2BgId == key) {
            mViewCache.put(this, key, value, 3);
        } else if (mDetailId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mDetail = value;
            }
        } else if (mOpenId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mOpen = value;
            }
        } else if (mDownloadId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mDownload = value;
            }
        } else if (mAppointmentId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mAppointment = value;
            }
        } else {
            return false;
        }

        return true;
    }

    public void setText(ADItemData adItemData) {
        if (null == adItemData) {
            return;
        }
        // The item is stored before the context checks, so it is kept even when no label is shown.
        mAdItemData = adItemData;
        if (null == mContext) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (null == context) {
            return;
        }

        // A button code outside 1 to 4 leaves the label as "".
        int i = AdItemDataUtil.getBtnCode(context, adItemData);
        String text = "";
        if (i == 1) { // detail
            text = mDetail;
        } else if (i == 2) { // open
            text = mOpen;
        } else if (i == 3) { // download
            // A non-empty install text from the ad config takes priority; otherwise the download
            // label is used.
            AdConfig adConfig = adItemData.getAdConfig();
            if (AdItemDataUtil.isVivo(adConfig) && null != adConfig) {
                String installTxt = adConfig.getInstallText();
                if (!TextUtils.isEmpty(installTxt)) {
                    text = installTxt;
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                text = mDownload;
            }
        } else if (i == 4) { // appointment
            text = mAppointment;
        }
        // Kept in mText so a later onParseValueFinished shows the same label.
        mText = text;
        // Only the state-1 image and color are used here.
        String bgImg = mState1BgImg;
        int bgColor = mState1Bg;
        if (bgColor == 0) {
            bgColor = ColorUtil.parseColor(ByteStringDecoder.decode(new byte[]{}, 29));
        }
        // With no image the color is set at once; otherwise the image loads asynchronously while
        // the text is set right away below.
        if (com.vivo.advv.TextUtils.isEmpty(bgImg)) {
            mInstallView.setTvBg(bgColor);
        } else {
            final int finalBgColor = bgColor;
            VivoImageloader.get().loadImage(bgImg, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    super.onSuccess(url, bitmap);
                    // On load success the color background is cleared to 0 before the image is
                    // shown.
                    mInstallView.setTvBg(0);
                    mInstallView.setPicBg(bitmap);
                }

                @Override
                public void onFail(VivoAdError error) {
                    // On failure the fallback color chosen above is shown instead.
                    mInstallView.setTvBg(finalBgColor);
                }

                @Override
                public void onSuccess(String url, byte[] bytes, File bitmap) {
                    super.onSuccess(url, bytes, bitmap);
                    mInstallView.setTvBg(0);
                    mInstallView.setPicBg(bytes, bitmap);
                }
            });
        }
        setRealText(text);
    }

    /**
     * When enabled, HTML is parsed first; a set line height then wraps the result, e.g.
     * mLineHeight 20 with mScaleFactor 1.5 gives a 30px line height.
     */
    public void setRealText(String text) {
        CharSequence spanned = text;
        if (mSupportHtmlStyle) {
            spanned = Html.fromHtml(text);
        }
        if (!Float.isNaN(mLineHeight)) {
            if (mSpannableStringBuilder == null) {
                // One builder is created lazily and reused on later calls.
                mSpannableStringBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            mSpannableStringBuilder.setContent(spanned, mLineHeight * mScaleFactor);
            mInstallView.setText(mSpannableStringBuilder);
        } else {
            mInstallView.setText(spanned);
        }
    }

    /**
     * Float RP values handle only text size and line height, converted with rp2px instead of
     * dp2px.
     */
    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) {
            return true;
        }

        if (-1003668786 == key) { // textSize
            mTextSize = rp2px(value);
        } else if (-515807685 == key) { // line height
            mLineHeight = rp2px(value);
        } else {
            return false;
        }

        return true;
    }

    /**
     * The int form also accepts max width and max height.
     */
    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) {
            return true;
        }

        if (-1003668786 == key) { // textSize
            mTextSize = rp2px(value);
        } else if (400381634 == key) { // max width
            mMaxWidth = rp2px(value);
        } else if (-906066005 == key) { // max height
            mMaxHeight = rp2px(value);
        } else if (-515807685 == key) { // line height
            mLineHeight = rp2px(value);
        } else {
            return false;
        }

        return true;
    }
}
