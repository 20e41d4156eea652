/*
 * Builds a full-screen splash ad view on top of AdBaseView. setupViews inflates one of two
 * layouts, fills in the title, body text, call-to-action label and this app's name, version and
 * icon, and wires up clicks. The creative arrives later, either as a bitmap through renderBitmap
 * or as a view through addContent; both place it in adContainer with buttonBar at the bottom
 * right. trackEvent starts a four-second CountDownTimer whose ticks update countdownText and whose
 * finish calls close, which cancels the timer before the base close. setupViews must run first,
 * because the later calls use the adContainer, buttonBar and contentView it assigns.
 */
package app.ad.splash;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import ad.banner.view.AdBaseView;
import app.assetcache.LogUtil;
import app.image.load.ImageLoader;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import ads.core.AdInfo;
import ads.core.AdViewHost2;
import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;
import com.adview.AdContainer;
import com.elredor.PulseLoadingView;

public class SplashAdView extends AdBaseView {
    /**
     * These fields are assigned in setupViews and stay null until then, so renderBitmap,
     * addContent and bindClickListeners would throw a NullPointerException if called earlier.
     */
    public AdContainer adContainer;
    public TextView countdownText;
    public ViewGroup contentView;
    public LinearLayout buttonBar;
    /**
     * Created in setupViews but started only from trackEvent; it runs for 4000 ms with a tick
     * every 100 ms and is cancelled by close.
     */
    public CountDownTimer closeTimer;
    public SplashAdView(Context context, Card card) {
        super(context, card);
    }

    @Override
    public void renderBitmap(Bitmap bitmap) {
        // A null bitmap counts as a failed load and nothing is added to the container. The failure
        // goes to adSession.reportLoadFailure while the session state is not -1, and otherwise to
        // AdInfo.reportEvent as a FAILED event with the session params.
        if (bitmap == null) {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 62), StringDecoder.decodeString(new byte[]{}, 238));
            if (adSession.getState() != -1) {
                adSession.reportLoadFailure(StringDecoder.decodeString(new byte[]{}, 168), "");
            } else {
                AdInfo.reportEvent(adSession.buildUrl(XorDecoder.decodeXor(new byte[]{}, 7)), AdInfo.AdEventType.FAILED,
                        adSession.getParams());
            }
            closed = false;
        } else {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageBitmap(bitmap);
            view.setId(R.id.chw);
            // Example: a 600x300 bitmap keeps the match-parent size and sets the container ratio
            // to 600/300 = 2.0. A 120x300 bitmap is shown at exactly 120x300 pixels and, being
            // taller than wide, leaves the ratio unchanged.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 自适应高宽比
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // 图片宽或高小于150时按原尺寸显示
            if (width < 150 || height < 150) {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            if (width > height) {
                adContainer.setAspectRatio(1.0f * width / height);
            }
            adContainer.addView(view, layoutParams);
            // 按钮栏放在右下角
            FrameLayout.LayoutParams buttonBarLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonBarLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // buttonBar is one view shared by this method and addContent; Android's
            // ViewGroup.addView throws IllegalStateException when the child already has a parent,
            // so each path expects buttonBar to be unattached.
            adContainer.addView(buttonBar, buttonBarLayoutParams);
            addFooter(buttonBar);
        }
    }

    @Override
    public void setupViews() {
        // The configured value is used only to pick a layout: 0 selects R.layout.hpj and container
        // layout type 0, while any other value selects R.layout.pan and layout type 1.
        int splashAdType = AppConfig.getInstance().getSplashDuration();
        if (splashAdType == 0) {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.hpj, null);
        } else {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pan, null);
        }
        TextView title = (TextView) contentView.findViewById(R.id.title_text);
        countdownText = (TextView) contentView.findViewById(R.id.t3w);
        adContainer = (AdContainer) contentView.findViewById(R.id.eok);
        TextView tv_custom = (TextView) contentView.findViewById(R.id.q2q);
        PulseLoadingView splashViewContainer = (PulseLoadingView) contentView.findViewById(R.id.tg);
        // The label gets the id R.id.elo here so the builder below can refer to it by that id.
        splashViewContainer.getLabel().setId(R.id.elo); // 修改label id
        buttonBar = new LinearLayout(getContext());
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setId(R.id.ngn);
        // The builder is given five view ids, including the label and buttonBar ids assigned just
        // above, so those assignments must come first; the result is kept in adData.
        CardHolder.Builder builder = new CardHolder.Builder(contentView);
        builder.setMarginStart(R.id.elo);
        builder.setPaddingBottom(R.id.title_text);
        builder.setPaddingStart(R.id.q2q);
        builder.setPaddingTop(R.id.eok);
        builder.setMarginTop(R.id.ngn);
        adData = builder;
        if (splashAdType == 0) {
            adContainer.setLayoutType(0);
        } else {
            adContainer.setLayoutType(1);
        }
        closeTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 3500 ms left, seconds is 3 and the text shows 4; with 900 ms left
                // it shows 1. The seconds < 4 check skips a tick that reports the full 4000 ms,
                // which would otherwise show 5.
                long seconds = millisUntilFinished / 1000;
                if (getCountdownText(SplashAdView.this) != null && seconds < 4) {
                    getCountdownText(SplashAdView.this).setVisibility(VISIBLE);
                    getCountdownText(SplashAdView.this).setText(StringDecoder.decodeString(new byte[]{}, 151) + (seconds + 1) + StringDecoder.decodeString(new byte[]{}, 155));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown runs out the ad closes through close, which also cancels this
                // timer.
                close();
            }
        };
        // The view R.id.nin gets a white background with no padding or margins before it joins
        // views; its layout params must be FrameLayout params or the cast throws
        // ClassCastException.
        View ctrl = contentView.findViewById(R.id.nin);
        ctrl.setBackgroundColor(Color.WHITE);
        ctrl.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ctrl.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        ctrl.setLayoutParams(layoutParams);
        views.add(ctrl);
        // With no adItem, setup stops here: texts, colors, listeners and app info are skipped, and
        // contentView is never added to this view.
        if (adItem == null) {
            return;
        }
        if (splashViewContainer != null) {
            splashViewContainer.setCenterColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 220)));
            splashViewContainer.setFillColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 59)));
        }
        String content;
        // Missing body text becomes an empty string, while a missing title or caption falls back
        // to a fixed built-in string.
        if (!TextUtils.isEmpty(adItem.getText())) {
            content = adItem.getText();
        } else {
            content = "";
        }

        String finalTitle;
        if (!TextUtils.isEmpty(adItem.getTitle())) {
            finalTitle = adItem.getTitle();
        } else {
            finalTitle = StringDecoder.decodeString(new byte[]{}, 196);
        }

        String action;
        if (!TextUtils.isEmpty(adItem.getCaption())) {
            action = adItem.getCaption();
        } else {
            action = StringDecoder.decodeString(new byte[]{}, 206);
        }
        if (title != null && !TextUtils.isEmpty(finalTitle)) {
            title.setText(finalTitle);
        }
        // tv_custom shows the body text, or the title when the body is empty, and keeps its layout
        // visibility when both are empty.
        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(finalTitle)) {
            String finalContent;
            if (TextUtils.isEmpty(content)) {
                finalContent = finalTitle;
            } else {
                finalContent = content;
            }
            tv_custom.setVisibility(VISIBLE);
            tv_custom.setText(finalContent);
        }
        views.add(adContainer);
        views.add(splashViewContainer);
        splashViewContainer.getLabel().setText(action);
        getConfig();
        // 设置监听
        bindClickListeners(splashViewContainer);
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 247), StringDecoder.decodeString(new byte[]{}, 155));
        FrameLayout.LayoutParams mLlBottom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // contentView is attached last, filling this view, after all of its children, texts and
        // listeners are set.
        addView(contentView, mLlBottom);
    }


    public final void showAdImage(AdContainer adContainer, Bitmap bitmap) {
        // With a bitmap, the image and a full-size klg overlay are added; the overlay is added
        // second, so it draws above the image.
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            adContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imageDownloadingView = new ImageView(getContext());
            imageDownloadingView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageDownloadingView.setImageResource(R.drawable.klg);
            adContainer.addView(imageDownloadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap, resolveText supplies the image URL; when it is empty, nothing is
            // added to the container.
            String imageUrl = resolveText();
            if (!TextUtils.isEmpty(imageUrl)) {
                // 先放空图片，加载完成后再设置
                ImageView mAppLogoImage = createImageView(getContext(), null);
                // An empty placeholder is added now and receives the bitmap when loadImage reports
                // it, so its position below the overlay is fixed before the download finishes.
                adContainer.addView(mAppLogoImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView mAdLogoImage = new ImageView(getContext());
                mAdLogoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                mAdLogoImage.setImageResource(R.drawable.klg);
                adContainer.addView(mAdLogoImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // The image is set only when adSession, read through getAdListener, is
                        // non-null and the bitmap is non-null. The other cases only log, and
                        // onError also only logs, leaving the placeholder empty.
                        if (getAdListener(SplashAdView.this) == null) {
                            LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 106),
                                    StringDecoder.decodeString(new byte[]{}, 226));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 95),
                                    StringDecoder.decodeString(new byte[]{}, 28));
                            return;
                        }
                        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 235),
                                StringDecoder.decodeString(new byte[]{}, 114));
                        mAppLogoImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String errorMessage) {
                        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 79),
                                StringDecoder.decodeString(new byte[]{}, 195) + errorMessage);
                    }
                });
            }
        }
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 21), StringDecoder.decodeString(new byte[]{}, 255));
    }

    /**
     * 广告尺寸
     */
    @Override
    public boolean isReady() {
        // Only sets match-parent, centered layout params on this view, and always returns true.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }


    @Override
    public void trackEvent(AdViewHost2 showing, String eventName) {
        // The base tracking runs first, and only then does the countdown start, so the four
        // seconds are counted from this event.
        super.trackEvent(showing, eventName);
        if (closeTimer != null) {
            closeTimer.start();
        }
    }


    @Override
    public void close() {
        // The timer is cancelled before the base close, so onFinish cannot call close again once
        // the view has been closed.
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        super.close();
    }

    public final void bindClickListeners(PulseLoadingView splashViewContainer) {
        // An empty click listener makes the root view consume taps, so touches on the splash
        // outside its own controls do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the countdown text closes the ad early, which also cancels the timer.
        countdownText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashAdView.this.close();
            }
        });
        // 点击跳转
        bindTitle(splashViewContainer.getLabel());
    }

    @Override
    public String getAdUnitId() {
        return StringDecoder.decodeString(new byte[]{}, 248);
    }

    /**
     * These static accessors let the anonymous timer and image callback classes read the fields of
     * a given instance.
     */
    public static TextView getCountdownText(SplashAdView splashAdView) {
        return splashAdView.countdownText;
    }

    /**
     * Returns adSession; the image callback uses it to check that the session still exists.
     */
    public static AdInfo getAdListener(SplashAdView splashAdView) {
        return splashAdView.adSession;
    }

    public final void getConfig() {
        TextView tvAppName = contentView.findViewById(R.id.app_name);
        TextView tvVersionName = contentView.findViewById(R.id.app_version);
        ImageView imageView = contentView.findViewById(R.id.app_icon);
        // Reads this app's own package info with flags 0. Only NameNotFoundException is caught; it
        // is printed and leaves the three views unchanged.
        try {
            //1.获取PackageManager
            PackageManager packageManager = getContext().getPackageManager();

            //2.通过PackageManager获取PackageInfo
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);

            //3.获取ApplicationInfo(info)
            ApplicationInfo info = packageInfo.applicationInfo;

            //4.获取应用程序的名字
            int labelRes = info.labelRes;
            // labelRes is the resource id of the application label; it is 0 when the label is a
            // literal string, and then getString throws Resources.NotFoundException, which this
            // catch does not handle.
            String name = getContext().getResources().getString(labelRes);
            tvAppName.setText(name);

            //5.获取应用程序的版本名称
            String versionName = packageInfo.versionName;
            tvVersionName.setText(versionName);

            //6.获取icon
            Drawable drawable = info.loadIcon(packageManager);
            imageView.setImageDrawable(drawable);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addContent(View content) {
        FrameLayout.LayoutParams mLlBottom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlBottom.gravity = Gravity.CENTER;
        float mAdWidth = 4;
        float mAdHeight = 3;
        // 4 / 3 gives a fixed ratio of about 1.333, whatever size the content view has.
        adContainer.setAspectRatio(mAdWidth / mAdHeight);
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 186), StringDecoder.decodeString(new byte[]{}, 11) + mAdWidth / mAdHeight);
        // A null bitmap makes showAdImage add the URL placeholder and overlay first, so the
        // content view added next draws above both.
        showAdImage(adContainer, null);
        adContainer.addView(content, mLlBottom);
        // 按钮栏放在右下角
        FrameLayout.LayoutParams buttonBarLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonBarLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(buttonBar, buttonBarLayoutParams);
        addFooter(buttonBar);
    }


}
