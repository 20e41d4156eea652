/*
 * Drives the closing stage of a reward ad built from a dynamic layout tree: attach looks up its
 * end-screen elements by name and wires the close touch handling, setData stores the ad and starts
 * an optional background blur of the video preview, and the render methods fill tag, rating,
 * download count and button from the stored ad. The stage then switches between a web page
 * (showWeb) and a poster card (showEndCard). The poster uses the blurred bitmap if the blur has
 * finished. attach must run before the other calls, and setData before renderWeb, renderAdBtn,
 * showEndCard and renderRatingAndDownloadNum. Every element field may stay null if the layout
 * lacks it, so each use is null-checked.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.dynamic.view.NInstall;
import com.vivo.mobilead.unified.base.dynamic.view.NRating;
import com.vivo.mobilead.unified.base.dynamic.view.NWeb;
import com.vivo.mobilead.unified.base.view.reward.DynamicRewardAdView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

public class RewardEndManager {

    public static final String TAG = null;
    /**
     * Written by the blur callback after setData and read by showEndCard; it stays null until the
     * blur completes, so an early showEndCard falls back to the unblurred image.
     */
    private Bitmap blurBitmapGlobal;

    private Context mContext;
    private ADItemData mAdItemData;

    private ViewBase mEndLay;
    private ViewBase mEndCardLay;

    private NWeb mNWeb;

    private NativeImage mTag2Image;
    private NativeText mTagText2NText;
    public NativeText mClose2NText;
    private NInstall mAdBtn2;
    private NRating mRating2;
    private NativeText mRatingNum2NText;
    private NativeText mDownloadNum2NText;
    private NativeImage mdownloadIcon2NImage;
    private ViewBase mRatingDivider2ViewBase;

    private boolean mIsInteract;

    private BackUrlInfo backUrlInfo;
    private String sourceAppend;
    private String adReportType;
    private int interfaceVersion;
    private int renderType;
    private boolean mSmartH5;

    public RewardEndManager(Context context) {
        mContext = context;
    }


    /**
     * Every lookup is optional: an element that is missing or of the wrong type leaves its field
     * null, and later methods skip it. A null root leaves the whole manager without elements.
     */
    public void attach(final DynamicRewardAdView rewardAdView, ViewBase rootViewBase) {
        if (rootViewBase == null) {
            return;
        }
        mEndLay = rootViewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 145));
        mEndCardLay = rootViewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 129));
        if (mEndLay != null) {
            mEndLay.setVisibility(0);
        }
        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(0);
        }

        ViewBase flash = rootViewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 79));
        if (flash instanceof NWeb) {
            mNWeb = (NWeb) flash;
        }


        ViewBase tagLay = rootViewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 180));
        if (tagLay != null) {
            ViewBase tagTextView = tagLay.findViewBaseByName(StringDecoder.decode(new byte[]{}, 66));
            if (tagTextView instanceof NativeText) {
                mTagText2NText = (NativeText) tagTextView;
            }

            ViewBase tagIv = tagLay.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 147));
            if (tagIv instanceof NativeImage) {
                mTag2Image = (NativeImage) tagIv;
            }

            // This element is set to 2 here and never shown again by this class.
            ViewBase tagBackground = tagLay.findViewBaseByName(StringDecoder.decode(new byte[]{}, 60));
            if (tagBackground != null) {
                tagBackground.setVisibility(2);
            }
        }


        final ViewBase endCloseTv = rootViewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 73));
        if (endCloseTv instanceof NativeText) {
            mClose2NText = (NativeText) endCloseTv;
            final NativeText close2NText = (NativeText) endCloseTv;

            View view = close2NText.getNativeView();
            if (view != null) {
                // Returning the handler flag on ACTION_DOWN decides whether Android delivers the
                // rest of the gesture; returning false there means ACTION_UP never arrives and the
                // close is not triggered.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean handler = false;
                        // Either clickable flag is enough, so a close that is visible but not yet
                        // clickable swallows no touches.
                        if (close2NText.isClickable() || close2NText.isClick2()) {
                            handler = true;
                        }

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            return handler;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (handler) {
                                if (rewardAdView != null) {
                                    rewardAdView.endClose();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }

            // Text from the layout wins; the decoded default is applied only when the element came
            // with no text.
            if (com.vivo.advv.TextUtils.isEmpty(close2NText.getText())) {
                close2NText.setText(ByteStringDecoder.decode(new byte[]{}, 205));
            }
        }


        ViewBase installView = rootViewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 49));
        if (installView instanceof NInstall) {
            mAdBtn2 = (NInstall) installView;
        }


        //评分控件
        ViewBase ratingView = rootViewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 111));
        if (ratingView instanceof NRating) {
            mRating2 = (NRating) ratingView;
        }


        //评分数值
        ViewBase ratingNumView = rootViewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 129));
        if (ratingNumView instanceof NativeText) {
            mRatingNum2NText = (NativeText) ratingNumView;
        }

        //下载量
        ViewBase downloadNumView = rootViewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 175));
        if (downloadNumView instanceof NativeText) {
            mDownloadNum2NText = (NativeText) downloadNumView;
        }

        //下载量icon
        ViewBase downloadIconView = rootViewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 204));
        if (downloadIconView instanceof NativeImage) {
            mdownloadIcon2NImage = (NativeImage) downloadIconView;
        }

        //评分和下载量的分割线
        mRatingDivider2ViewBase = rootViewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 208));
    }

    /**
     * Stores everything renderWeb later forwards to the web element, so renderWeb sees only the
     * values from the most recent setData. adItemData must be non-null because its report type is
     * read at once.
     */
    public void setData(ADItemData adItemData, String sourceAppend, BackUrlInfo backUrlInfo, int interfaceVersion, int renderType) {
        mAdItemData = adItemData;
        mAdItemData = adItemData;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.adReportType = mAdItemData.getAdReportType();
        this.interfaceVersion = interfaceVersion;
        this.renderType = renderType;
        // Starting the blur here gives it time to finish before showEndCard needs the result.
        preLoadFastBlur();
    }

    private void preLoadFastBlur() {
        // Ads that carry render HTML get no blur, so their poster falls back to the plain preview
        // or asset image.
        if (!TextUtils.isEmpty(mAdItemData.getRenderHtml())) {
            return;
        }
        preLoadFastBlurImg(mAdItemData);
    }

    private void preLoadFastBlurImg(final ADItemData adItemData) {
        int adStyle = adItemData.getAdStyle();
        Video video = adItemData.getVideo();
        if (video == null) {
            return;
        }
        String previewImgUrl = video.getPreviewImgUrl();
        // Only these three ad styles get a blur; for any other style blurBitmapGlobal stays null.
        if (adStyle == 2 || adStyle == 8 || adStyle == 12) {
            // The switch picks between an asynchronous download with a callback and a synchronous
            // read from MaterialHelper, which may return null if the image is not cached.
            // fastBlurInner ignores a null bitmap.
            if (adItemData.getImageLoaderSwitch()) {
                VivoImageloader.get().loadImage(previewImgUrl, new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {
                        fastBlurInner(bitmap);
                    }
                });
            } else {
                fastBlurInner(MaterialHelper.from().getBitmap(previewImgUrl));
            }
        }
    }

    /**
     * Blurs only when the image and screen orientations differ. For example, on a portrait screen
     * a 720x1280 preview (width < height) is left alone, while a 1280x720 one is blurred. A square
     * image counts as mismatched in both orientations and is blurred.
     */
    private void fastBlurInner(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (mAdItemData.getNormalAppInfo() == null) {
                return;
            }
            // A direction of 0 turns off blurring for this app.
            if (mAdItemData.getNormalAppInfo().getDirection() == 0) {
                return;
            }
            //图片方向与屏幕方向一致时不做模糊
            boolean size;
            if (DeviceInfo.isLandscape(mContext)) {
                size = bitmap.getWidth() > bitmap.getHeight();
            } else {
                size = bitmap.getWidth() < bitmap.getHeight();
            }

            if (size) {
                return;
            }
            Fastblur.fastBlur(bitmap, 1f, 20, new Fastblur.FastBlurListener() {

                @Override
                public void onError() {
                    VADLog.e(ByteStringDecoder.decode(new byte[]{}, 12), ByteStringDecoder.decode(new byte[]{}, 127));
                }

                @Override
                public void onReady(Bitmap bitmap) {
                    // A result that arrives after the hosting Activity has begun finishing is
                    // dropped rather than kept in the field.
                    if (isFinish(mContext)) {
                        return;
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        blurBitmapGlobal = bitmap;
                    }
                }
            });
        }
    }

    /**
     * Non-Activity contexts are treated as never finishing, so blur results are always kept for
     * them.
     */
    private boolean isFinish(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * With app info, fills rating, score text, download count and icon. Without it, hides all five
     * rating and download elements, including the divider between them.
     */
    public void renderRatingAndDownloadNum(Context context) {
        if (mAdItemData == null) {
            return;
        }

        NormalAppInfo appInfo = mAdItemData.getNormalAppInfo();
        if (appInfo != null) {
            // The score is clamped to the range 4 to 5: 3.2 becomes 4.0, 5.6 becomes 5.0 and 4.3
            // is kept. The text then reads "4.0", "5.0" or "4.3".
            float score = 4f;
            if (appInfo != null) {
                score = appInfo.getScore();
                if (score < 4f) {
                    score = 4f;
                }
                if (score > 5f) {
                    score = 5f;
                }
            }

            //评分控件
            if (mRating2 != null) {
                mRating2.setRating(score);
            }

            // Like the close text, the score, download count and icon are filled only when the
            // layout left them empty.
            if (mRatingNum2NText != null && com.vivo.advv.TextUtils.isEmpty(mRatingNum2NText.getText())) {
                mRatingNum2NText.setText("" + score);

            }

            if (mDownloadNum2NText != null && com.vivo.advv.TextUtils.isEmpty(mDownloadNum2NText.getText())) {
                String downloadCount = appInfo.getDownloadCount();
                // An empty download count leaves the text element empty but still visible.
                if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                    mDownloadNum2NText.setText(downloadCount + ByteStringDecoder.decode(new byte[]{}, 6));
                }
            }

            if (mdownloadIcon2NImage != null && com.vivo.advv.TextUtils.isEmpty(mdownloadIcon2NImage.getSrc())) {
                Drawable drawable = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 168));
                mdownloadIcon2NImage.setImageDrawable(drawable, true);
            }

        } else {
            if (mRating2 != null) {
                mRating2.setVisibility(2);
            }

            if (mRatingNum2NText != null) {
                mRatingNum2NText.setVisibility(2);
            }

            if (mRatingDivider2ViewBase != null) {
                mRatingDivider2ViewBase.setVisibility(2);
            }

            if (mDownloadNum2NText != null) {
                mDownloadNum2NText.setVisibility(2);
            }

            if (mdownloadIcon2NImage != null) {
                mdownloadIcon2NImage.setVisibility(2);
            }
        }
    }

    /**
     * A null icon hides the icon element. An empty tag text keeps whatever text the layout
     * supplied.
     */
    public void renderTag(String tagText, Bitmap tagIconBitmap) {
        if (tagIconBitmap != null) {
            if (mTag2Image != null) {
                mTag2Image.setBitmap(tagIconBitmap);
            }
        } else {
            if (mTag2Image != null) {
                mTag2Image.setVisibility(2);
            }
        }
        if (mTagText2NText != null && !TextUtils.isEmpty(tagText)) {
            mTagText2NText.setText(tagText);
        }
    }

    public void renderAdBtn() {
        if (mAdBtn2 != null) {
            // Passes the whole ad item, so the button derives its label from the ad data. It needs
            // setData to have run.
            mAdBtn2.setText(mAdItemData);
        }
    }

    /**
     * Sets the end layout and the web element to 1 and the poster card to 2, the reverse of
     * showEndCard for the card and web.
     */
    public void showWeb() {
        if (mEndLay != null) {
            mEndLay.setVisibility(1);
        }

        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(2);
        }

        if (mNWeb != null) {
            mNWeb.setVisibility(1);
            // Preload flag 0 and the display notification tell the web element that its page is
            // now actually on screen.
            mNWeb.setPreloadFlag(0);
            mNWeb.notifyPageDisplay();
        }
    }


    /**
     * True after showWeb or showEndCard set the end layout to 1; false after hide, and always
     * false when attach found no end layout.
     */
    public boolean isEndShown() {
        return mEndLay != null && mEndLay.getVisibility() == 1;
    }

    public void renderWeb() {
        if (mNWeb != null) {
            mNWeb.setData(mAdItemData, sourceAppend, backUrlInfo, interfaceVersion, renderType);
        }
    }

    /**
     * The value is kept in a field but only the copy forwarded to the web element affects
     * behaviour here; with no web element the call just stores the flag.
     */
    public void setInteract(boolean b) {
        mIsInteract = b;
        if (mNWeb != null) {
            mNWeb.setInteract(b);
        }
    }

    public void setSmartH5(boolean b) {
        mSmartH5 = b;
        if (mNWeb != null) {
            mNWeb.setSmartH5(b);
        }
    }

    public void setMute(boolean b) {
        if (mNWeb != null) {
            mNWeb.setMute(b);
        }
    }

    /**
     * Fills the poster background. The blurred bitmap comes first, then the cached preview image,
     * then a bundled asset. mAdItemData must be set, since its video is read without a null check.
     */
    public void showEndCard() {
        if (mEndLay != null) {
            mEndLay.setVisibility(1);
        }

        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(1);
        }

        if (mNWeb != null) {
            mNWeb.setVisibility(2);
        }

        //填充大海报
        Video video = mAdItemData.getVideo();
        String previewImageUrl = "";
        if (video != null) {
            previewImageUrl = video.getPreviewImgUrl();
        }

        Paint paint = null;
        Bitmap bitmap = null;
        if (blurBitmapGlobal != null && !blurBitmapGlobal.isRecycled()) {
            bitmap = blurBitmapGlobal;
        } else {
            // The cache read is skipped for an empty URL, so a missing video goes straight to the
            // asset fallback.
            bitmap = TextUtils.isEmpty(previewImageUrl) ? null : MaterialHelper.from().getBitmap(previewImageUrl);
            if (bitmap == null) {
                bitmap = AssetsTool.getBitmap(mContext, ByteStringDecoder.decode(new byte[]{}, 28));
            }
        }

        // The image is tiled when its orientation does not match the screen, otherwise it is drawn
        // as a single background. Examples: a 720x1280 image on a landscape screen (height >=
        // width) is tiled, and a 1280x720 image on a portrait screen is tiled. A square image is
        // tiled on either orientation.
        if (bitmap != null) {
            //图片方向与屏幕方向不一致时平铺显示
            if (DeviceInfo.isLandscape(mContext)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }

            // A shader paint and a plain background are alternatives: exactly one of the two
            // setters is called.
            if (mEndCardLay != null) {
                if (paint != null) {
                    mEndCardLay.setShaderPaint(paint);
                } else {
                    mEndCardLay.setBackgroundImg(bitmap);
                }
            }
        }
    }

    public void setFrom(int from) {
        if (mNWeb != null) {
            mNWeb.setFrom(from);
        }
    }

    /**
     * Has effect only if attach found a web element; otherwise the callback is dropped and never
     * invoked.
     */
    public void setRewardWebViewCallback(RewardWebViewCallback webViewCallback) {
        if (mNWeb != null) {
            mNWeb.setWebCallback(webViewCallback);
        }
    }

    /**
     * Sets the close text to 1, the same value isCloseShown tests for, so the two stay consistent.
     */
    public void showClose() {
        if (mClose2NText != null) {
            mClose2NText.setVisibility(1);
        }
    }

    public void hideClose() {
        if (mClose2NText != null) {
            mClose2NText.setVisibility(2);
        }
    }


    public boolean isCloseShown() {
        return mClose2NText != null && mClose2NText.getVisibility() == 1;
    }


    /**
     * Releases only the web element; the blurred bitmap and other element references stay held by
     * this object.
     */
    public void destroy() {
        if (mNWeb != null) {
            mNWeb.destroy();
        }
    }

    /**
     * Hides only the end layout; the close text, poster card and web element keep their own states
     * for the next show call.
     */
    public void hide() {
        if (mEndLay != null) {
            mEndLay.setVisibility(2);
        }
    }

    /**
     * pause and resume are forwarded to the web element only and do nothing when attach found
     * none.
     */
    public void pause() {
        if (mNWeb != null) {
            mNWeb.pause();
        }
    }

    public void resume() {
        if (mNWeb != null) {
            mNWeb.resume();
        }
    }

}
