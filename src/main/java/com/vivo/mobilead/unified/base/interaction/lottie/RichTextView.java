/*
 * Text view node whose content and background depend on the ad being shown. The typed setAttribute
 * overloads store values, or put expression strings into mViewCache with a type code.
 * onParseValueFinished then applies sizes, corner radii, colour, paint flags, line limits and
 * gravity to the NativeTextImpl and renders the text through setRealText, optionally as HTML and
 * with a fixed line height. bindAd later picks one of four configured texts by material type and
 * loads an image or colour background. It also writes that choice into the text field, so a later
 * parse pass renders the same string.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.image.load.ImageLoader;
import com.vivo.mobilead.util.image.load.callback.ImageLoadCallback;

import java.io.File;

/**
 * 富文本控件
 */
public class RichTextView extends NativeViewBase {

    /**
     * Uniform corner radius already converted to px by dp2px or rp2px; onParseValueFinished
     * multiplies it by mScaleFactor once more.
     */
    private int borderRadius;

    /**
     * ARGB opaque black until a colour attribute overrides it.
     */
    private int textColor = 0xFF000000;
    /**
     * Bit set read in onParseValueFinished: 1 fake bold, 2 bold-italic typeface, 4 underline, 8
     * strike-through.
     */
    private int textStyle;
    private String text;
    private boolean htmlEnabled = false;
    private float lineSpacingMult = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * NaN means no fixed line height; any number makes setRealText use the line-height spannable
     * builder.
     */
    private float lineHeight = Float.NaN;
    /**
     * Integer.MAX_VALUE marks an unset limit; maxWidth and maxHeight are applied only when set and
     * only if maxEms is -1.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * -1 marks unset; maxLines is used only when positive and ellipsizeIndex only when
     * non-negative.
     */
    private int maxEms = -1;
    private int maxLines = -1;
    private int ellipsizeIndex = -1;
    
    /**
     * Runtime ids from the StringLoader, so setAttribute checks them with if-chains after the
     * fixed numeric keys.
     */
    private int textKey;
    private int actionKey;
    private int bgKey;
    private int imageKey;

    /**
     * Ids for the four per-material-type texts that bindAd chooses between.
     */
    private int type1Key;
    private int type2Key;
    private int type3Key;//视频素材
    private int type4Key;

    private NativeTextImpl nativeText;

    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, looked up in onParseValueFinished.
     */
    public int scaleType = 1;
    /**
     * Background colour from the bgKey integer attribute; 0 means unset and bindAd substitutes a
     * default.
     */
    private int tvBg;
    /**
     * Literal value of the textKey attribute; bindAd loads it as an image URL for the background
     * rather than showing it as text.
     */
    private String textSource;
    private String textForType1;
    private String textForType2;
    private String textForType3;
    private String textForType4;

    public RichTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The NativeTextImpl becomes __mNative, the Android view that every later setting is
        // applied to.
        nativeText = new NativeTextImpl(context.forViewConstruction());
        this.__mNative = nativeText;

        StringLoader sLoader = context.getStringLoader();
        textKey = sLoader.getStringId(XorDecoder.decodeXor(new byte[]{}, 160), false);
        actionKey = sLoader.getStringId(StringDecoder.decodeString(new byte[]{}, 98), false);
        bgKey = sLoader.getStringId(XorDecoder.decodeXor(new byte[]{}, 37), false);
        imageKey = sLoader.getStringId(StringDecoder.decodeString(new byte[]{}, 240), false);

        type1Key = sLoader.getStringId(StringDecoder.decodeString(new byte[]{}, 195), false);
        type2Key = sLoader.getStringId(StringDecoder.decodeString(new byte[]{}, 120), false);
        type3Key = sLoader.getStringId(XorDecoder.decodeXor(new byte[]{}, 193), false);
        type4Key = sLoader.getStringId(StringDecoder.decodeString(new byte[]{}, 54), false);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        // Right-to-left layouts flip the virtual gravity bits before they are converted to Android
        // gravity below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        //如果设置了最大字数，就按最大字数来，否则就是最大宽高
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                // The stored px value is scaled again by the template factor, e.g. 100 px at
                // mScaleFactor 1.5 becomes 150, truncated to int.
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        nativeText.setRadius(0, borderRadius * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));

        nativeText.setTextColor(textColor);
        //设置相关属性
        int style = Paint.ANTI_ALIAS_FLAG;
        if ((textStyle & 1) != 0) {
            style |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((textStyle & 8) != 0) {
            style |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textStyle & 4) != 0) {
            style |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(style);

        // Bit 2 replaces the typeface with BOLD_ITALIC rather than adding a paint flag.
        if ((textStyle & 2) != 0) {
            nativeText.applyTypeface(null, Typeface.BOLD_ITALIC);
        }

        if (this.maxLines > 0) {
            nativeText.setLines(this.maxLines);
        }
        if (ellipsizeIndex >= 0) {
            // The index is used as an ordinal of TextUtils.TruncateAt, e.g. 2 selects END.
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        // mGravity使用虚拟视图自身的位标志，这里转换为Android的Gravity
        int gravity = this.mGravity;
        int g2 = Gravity.NO_GRAVITY;
        // Horizontal bits are tried in the order left, right, centre and only the first match is
        // used; e.g. 0x24 (4|0x20) becomes CENTER_HORIZONTAL plus CENTER_VERTICAL.
        if ((gravity & 1) != 0) {
            g2 |= Gravity.LEFT;
        } else if ((gravity & 2) != 0) {
            g2 |= Gravity.RIGHT;
        } else if ((gravity & 4) != 0) {
            g2 |= Gravity.CENTER_HORIZONTAL;
        }

        // Vertical bits follow the same first-match order: top, bottom, then centre.
        if ((gravity & 8) != 0) {
            g2 |= Gravity.TOP;
        } else if ((gravity & 0x10) != 0) {
            g2 |= Gravity.BOTTOM;
        } else if ((gravity & 0x20) != 0) {
            g2 |= Gravity.CENTER_VERTICAL;
        }

        nativeText.setGravity(g2);
        nativeText.applyLineSpacing(lineSpacingExtra, lineSpacingMult);
        // Null or empty text is rendered as an empty string, so setRealText never receives null.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // The float overload covers the HTML, spacing, line height and radius keys of the int
        // overload; the radius is rounded before dp2px.
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (506010071 == key) {
            // Any positive value enables HTML; zero or negative disables it.
            htmlEnabled = value > 0;
        } else if (-667362093 == key) {
            lineSpacingMult = value;
        } else if (-1118334530 == key) {
            lineSpacingExtra = value;
        } else if (-515807685 == key) {
            lineHeight = Utils.dp2px(value);
        } else if (-1003668786 == key) {
            borderRadius = Utils.dp2px(Math.round(value));
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Expression values (Utils.isEL) go to mViewCache with a type code for later evaluation;
        // literals are stored in fields, while the radius, colour, style and line-height keys are
        // always cached.
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (3556653 == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, 3556653, value, 2);
            } else {
                this.text = value;
            }
        } else if (-675792745 == key) {

        } else if (-1003668786 == key) {
            mViewCache.put(this, -1003668786, value, 1);
        } else if (-1063571914 == key) {
            mViewCache.put(this, -1063571914, value, 3);
        } else if (-1048634236 == key) {
            mViewCache.put(this, -1048634236, value, 8);
        } else if (-515807685 == key) {
            mViewCache.put(this, -515807685, value, 1);
        } else if (textKey == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.textSource = value;
            }
        } else if (actionKey == key) {
            // For the action key only expression values are cached; a literal is accepted and
            // returns true without being stored.
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            }
        } else if (bgKey == key) {
            mViewCache.put(this, key, value, 3);
        } else if (imageKey == key) {
            mViewCache.put(this, key, value, 3);
        } else if (type1Key == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.textForType1 = value;
            }
        } else if (type2Key == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.textForType2 = value;
            }
        } else if (type3Key == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.textForType3 = value;
            }
        } else if (type4Key == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                this.textForType4 = value;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (-1063571914 == key) {
            textColor = value;
        } else if (-1048634236 == key) {
            textStyle = value;
        } else if (102977279 == key) {
            maxLines = value;
        } else if (1554823821 == key) {
            ellipsizeIndex = value;
        } else if (506010071 == key) {
            htmlEnabled = (value > 0);
        } else if (-667362093 == key) {
            lineSpacingMult = value;
        } else if (-1118334530 == key) {
            lineSpacingExtra = value;
        } else if (390232059 == key) {
            // This key goes straight to the native view, unlike maxLines, which waits for
            // onParseValueFinished and then calls setLines.
            nativeText.setMaxLines(value);
        } else if (-515807685 == key) {
            lineHeight = Utils.dp2px(value);
        } else if (-1003668786 == key) {
            borderRadius = Utils.dp2px(value);
        } else if (400381634 == key) {
            // Limits are converted from dp here and scaled again by mScaleFactor in
            // onParseValueFinished.
            maxWidth = Utils.dp2px(value);
        } else if (-906066005 == key) {
            maxHeight = Utils.dp2px(value);
        } else if (-1081163577 == key) {
            maxEms = value;
        } else if (-1877911644 == key) {
            scaleType = value;
        } else if (bgKey == key) {
            tvBg = value;
        } else if (imageKey == key) {
        } else {
            return false;
        }
        return true;
    }


    @Override
    public boolean setRPAttribute(int key, int value) {
        // rp2px variants of the size keys; they write the same fields as the dp setters, so
        // whichever setter runs last wins.
        if (super.setRPAttribute(key, value)) {
            return true;
        }

        if (-515807685 == key) {
            lineHeight = rp2px(value);
        } else if (-1003668786 == key) {
            borderRadius = rp2px(value);
        } else if (400381634 == key) {
            maxWidth = rp2px(value);
        } else if (-906066005 == key) {
            maxHeight = rp2px(value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        if (super.setRPAttribute(key, value)) {
            return true;
        }

        if (-515807685 == key) {
            lineHeight = rp2px(value);
        } else if (-1003668786 == key) {
            borderRadius = rp2px(value);
        } else {
            return false;
        }
        return true;
    }

    public static class RichTextViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new RichTextView(context, viewCache);
        }

    }

    /**
     * HTML is parsed only when enabled. With a fixed lineHeight, one
     * VVLineHeightSpannableStringBuilder is created lazily and reused, carrying lineHeight times
     * mScaleFactor, e.g. 20 px at scale 2 gives 40.
     */
    public void setRealText(String text) {
        Spanned htmlText = null;
        if (htmlEnabled) {
            htmlText = Html.fromHtml(text);
        }
        CharSequence finalText = htmlEnabled ? htmlText : text;

        if (!Float.isNaN(lineHeight)) {
            if (spannableText == null) {
                spannableText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableText.setContent(finalText, lineHeight * mScaleFactor);
            nativeText.setText(spannableText);
        } else {
            nativeText.setText(finalText);
        }
    }

    /**
     * Stays null until setRealText first runs with a line height, then is reused on every later
     * call.
     */
    public NativeText.VVLineHeightSpannableStringBuilder spannableText;

    /**
     * 绑定广告数据，adModel可能为null
     */
    public void bindAd(AdModel adModel) {
        if (null == adModel) {
            return;
        }

        VafContext vafContext = mContext;
        if (null == vafContext) {
            return;
        }

        Context context = vafContext.forViewConstruction();
        if (null == context) {
            return;
        }

        //确认此文本的类型
        int viewType = AdFieldUtil.getMaterialType(context, adModel);
        String resultStr = "";
        // Types 1, 2 and 4 map directly to their texts; any type outside 1 to 4 leaves an empty
        // string, which clears the shown text.
        if (1 == viewType) {
            resultStr = textForType1;
        } else if (2 == viewType) {
            resultStr = textForType2;
        } else if (3 == viewType) {
            AdVideoInfo videoInfo = adModel.getVideoInfo();
            // 视频信息有效且有描述时优先展示描述，否则使用配置的文本
            if (AdFieldUtil.hasVideo(videoInfo)) {
                if (null != videoInfo) {
                    String desc = videoInfo.getDescription();
                    if (!TextUtils.isEmpty(desc)) {
                        resultStr = desc;
                    }
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(resultStr)) {
                resultStr = textForType3;
            }
        } else if (4 == viewType) {
            resultStr = textForType4;
        }

        // Also stored in text, so a later onParseValueFinished renders the same string.
        text = resultStr;

        String finalAdMark = textSource;
        int finalTvBg = tvBg;
        // Zero means no bgKey colour was given, so a default colour is parsed instead.
        if (0 == finalTvBg) {
            finalTvBg = ColorUtils.parseColor(XorDecoder.decodeXor(new byte[]{}, 235));
        }
        // Without a URL the colour background is applied at once; with one, the colour is applied
        // only if the image load fails.
        if (com.vivo.advv.TextUtils.isEmpty(finalAdMark)) {
            nativeText.setTvBg(finalTvBg);
        } else {
            // Copied into a local that is never reassigned, because finalTvBg is reassigned and so
            // cannot be captured by the anonymous callback.
            int realTvBg = finalTvBg;
            ImageLoader.getInstance().load(finalAdMark, new ImageLoadCallback() {

                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    nativeText.setTvBg(realTvBg);
                }

                @Override
                public void onBitmapLoaded(String s, Bitmap bitmap) {
                    super.onBitmapLoaded(s, bitmap);
                    // Colour is reset to 0 before the image background is set; the data callback
                    // below does the same with the raw bytes and file.
                    nativeText.setTvBg(0);
                    nativeText.setPicBg(bitmap);
                }

                @Override
                public void onDataLoaded(String s, byte[] bytes, File file) {
                    super.onDataLoaded(s, bytes, file);
                    nativeText.setTvBg(0);
                    nativeText.setPicBgData(bytes, file);
                }
            });
        }

        // Text is rendered immediately without waiting for the image load, so the callbacks change
        // only the background.
        setRealText(resultStr);
    }

}
