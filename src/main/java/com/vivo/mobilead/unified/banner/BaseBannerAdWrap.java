/*
 * Loads a banner ad, picks and renders a banner view for it, reports its exposure, clicks and
 * closes, and reloads it on a timer. When ad material arrives, onMaterialSuccess creates the view
 * once, renders the ad, and either hands the view to the listener (first load) or reports the
 * replaced ad as closed (refresh). Attaching the view installs pre-draw and focus listeners. The
 * first draw where the view is shown reports exposure, checks the container's shape and posts
 * loopAdRunnable on the main-thread handler. That runnable calls loadAd only while the view is
 * visible and its window has focus, which starts the cycle again. Closing or feedback ends in
 * destroy, which detaches the listeners and cancels the timer.
 */
package com.vivo.mobilead.unified.banner;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;
import com.vivo.mobilead.unified.base.view.BannerAdView;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView1080480;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView33;
import com.vivo.mobilead.unified.base.view.banner.BaseBannerAdView;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * <p>banner包装类</p>
 */
public class BaseBannerAdWrap extends BaseAdWrap {

    private static final String TAG = BaseBannerAdWrap.class.getSimpleName();
    /**
     * Besides matching AdConfig.getBannerStyle, 0 is also the "shape matches" result of
     * calculateContainer.
     */
    private static final int SOURCE_STYLE = 0;
    private static final int NEW_STYLE = 1;

    public Activity activity;
    public UnifiedVivoBannerAdListener bannerAdListener;
    public BaseBannerAdView bannerAdView;
    /**
     * Makes exposure fire once per rendered ad; onMaterialSuccess and destroy reset it.
     */
    private boolean isShow = false;
    private ADItemData currentADItemData;
    /**
     * The ad shown before the latest refresh: its close is reported with reason 5, and its
     * app-store registration is moved to global on the next exposure.
     */
    private ADItemData lastADItemData;
    /**
     * Set only by destroy; once true, the refresh loop stops at its next run.
     */
    private boolean isClose = false;
    /**
     * False until the loop first calls loadAd; from then on, load results no longer reach the
     * listener, and it never goes back to false except in destroy.
     */
    private boolean isRefresh = false;
    private int rootWidth;
    private int rootHeight;
    /**
     * Default height over default width of the banner view, set once when the view is created; for
     * example, 600x100 gives 0.1667.
     */
    private float ratio;
    /**
     * Holds milliseconds despite its name: the delay before the next loop run, starting at the
     * global setting.
     */
    private long currentIntervalSeconds = FPSetting.getInstance().getBannerRefreshSeconds() * 1000;
    /**
     * Milliseconds between refreshes while the banner is visible; it can only be raised above the
     * global setting, never lowered.
     */
    private int refreshInterval = FPSetting.getInstance().getBannerRefreshSeconds() * 1000;
    private static final int MIN_MONITOR_INTERVAL = 5;   // 最小定时检查/拉取广告的间隔（单位：秒）

    /**
     * Starts true, so the loop may refresh before any focus event has been seen.
     */
    private boolean hasFocus = true;


    public BaseBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
        // Keeps the larger interval: with a global 30 s, a request of 45 s gives 45000 ms, and a
        // request of 10 s leaves 30000 ms. The first loop delay still uses the global value.
        if (adParams.getRefreshIntervalSeconds() * 1000 > refreshInterval) {
            refreshInterval = adParams.getRefreshIntervalSeconds() * 1000;
        }
    }

    private ViewTreeObserver.OnPreDrawListener onPreDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Acts only on the first draw in which the view is really shown; later draws
                    // just return true so drawing goes on.
                    if (bannerAdView.isShown() && !isShow) {
                        isShow = true;
                        PartAppStoreNofityHandler.part2Global(lastADItemData);
                        // adItemData is the base class's field; the current ad is registered so
                        // app-store notices can trigger handlerJump.
                        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                        onAdExposure(currentADItemData, bannerAdView);
                        // Without an AdConfig, the shape check is skipped but the refresh loop
                        // still starts.
                        AdConfig adConfig = currentADItemData.getAdConfig();
                        if (adConfig != null) {
                            int bannerStyle = adConfig.getBannerStyle();
                            if (bannerStyle == NEW_STYLE) {
                                // 计算点击区域位置
                                bannerAdView.calculatePosition();
                            }
                            bannerZoom((ViewGroup) bannerAdView.getParent(), bannerStyle);
                        }
                        // Started after every exposure; because startLooper removes a pending run
                        // first, repeated exposures never stack timers.
                        startLooper();
                    }
                    return true;
                }
            };

    private void bannerZoom(@NonNull ViewGroup viewGroup, int bannerStyle) {
        // 1 means the container differs but is within range, so new-style banners zoom only in
        // portrait. 2 means it is badly off, so new style logs an error and every style reports a
        // container error.
        int value = calculateContainer(viewGroup);
        if (value == 1) {
            if (bannerStyle == NEW_STYLE && isPortrait()) {
                bannerAdView.zoomView();
            }
        } else if (value == 2) {
            if (bannerStyle == NEW_STYLE) {
                VOpenLog.e(TAG, ByteStringDecoder.decodeBytes(new byte[]{}, 141));
            }
            ReportUtil.reportContainerError(currentADItemData, 1
                    , adParams.getSourceAppend());
        }
    }

    /**
    * 根据容器形状判断容器是否异常
    * @param viewGroup 容器
    * @return 0:相似 1:不相似  2:容器严重异常
    */
    private int calculateContainer(ViewGroup viewGroup) {
        // Checks are made in order: no usable coordinates gives 1, a zero side gives 0, a ratio
        // off by more than 7% gives 2, a side off by more than half gives 2, any other size
        // difference gives 1, and an exact match gives 0. For a default of 600x100, a 720x120
        // container has the same ratio and side gaps of 0.17, so it returns 1. A 600x150 container
        // has ratio 0.25, and |0.25-0.1667|/0.25 = 0.33 > 0.07, so it returns 2.
        int[] rightBottom = DeviceInfo.getRightBottom(viewGroup);
        int[] leftTop = DeviceInfo.getLeftTop(viewGroup);
        if (null == leftTop || leftTop.length <= 1 || null == rightBottom || rightBottom.length <= 1) {
            return 1;
        }

        int currentWidth = Math.abs(leftTop[0] - rightBottom[0]);
        int currentHeight = Math.abs(leftTop[1] - rightBottom[1]);
        if (currentHeight == 0 || currentWidth == 0) {
            return SOURCE_STYLE;
        }

        float currentRatio = currentHeight / (float) currentWidth;
        if (currentRatio != 0 && Math.abs(currentRatio - ratio) / currentRatio > 0.07) {
            return 2;
        }

        // Each gap is divided by the container's own side, not the default one.
        float widthRatio = Math.abs(currentWidth - rootWidth) / (float) currentWidth;
        float heightRatio = Math.abs(currentHeight - rootHeight) / (float) currentHeight;
        if (widthRatio > 0.5 || heightRatio > 0.5) {
            return 2;
        }

        if (rootWidth != currentWidth || rootHeight != currentHeight) {
            return 1;
        }

        return SOURCE_STYLE;
    }

    private boolean isPortrait() {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void startLooper() {
        // Removing first keeps at most one pending loopAdRunnable; the delay is
        // currentIntervalSeconds milliseconds.
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(loopAdRunnable);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(loopAdRunnable, currentIntervalSeconds);
    }

    /**
     * Added once, when the view is created; attaching wires up focus tracking and exposure
     * detection.
     */
    private View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            bannerAdView.getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);
            bannerAdView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Also removes itself, so if the view is attached again, no listeners are added back.
            bannerAdView.removeOnAttachStateChangeListener(this);
            bannerAdView.getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
            bannerAdView.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        }
    };

    private BannerClickListener bannerClickListener = new BannerClickListener() {
        @Override
        public void onBgClick(ADItemData adItemData, Analysis analysis) {
            // The compliance check uses the current ad, not the argument; button clicks skip this
            // check.
            if (!AdClickComplianceUtil.isAreaClickable(currentADItemData)) {
                return;
            }

            if (adItemData != null && analysis != null) {
                // Clicks carry no motion data, so speed and angle are zeroed and later copied into
                // ShakeData as zero.
                analysis.setBtnClick(false).setSpeed(0.0d)
                        .setAngle(0.0d);
                onAdClick(adItemData, analysis);
            }
        }

        @Override
        public void onBtnClick(ADItemData adItemData, Analysis analysis) {
            if (adItemData != null && analysis != null) {
                analysis.setBtnClick(true).setSpeed(0.0d)
                        .setAngle(0.0d);
                onAdClick(adItemData, analysis);
            }
        }

        @Override
        public void onCloseClick() {
            onAdClose(currentADItemData);
            // onAdClose already calls destroy; a second call finds bannerAdView null and only
            // repeats the flag, timer and global steps.
            destroy();
        }

        @Override
        public void onFeedbackClick() {
            new FeedBackDialog.Builder(context)
                    .setSourceAppend(adParams.getSourceAppend())
                    .setAdItemData(currentADItemData).setFeedbackListener(
                    new FeedBackDialog.FeedbackListener() {
                        @Override
                        public void onFeedback(String id) {
                            // The ad is closed only when feedback is submitted, not when the
                            // dialog just opens.
                            onAdClose(currentADItemData);
                        }
                    }).showFeedback();
        }
    };

    private void onAdClose(ADItemData adItemData) {
        // Close reason 4 is reported once per ad after the listener hears of it, and then the
        // banner is torn down.
        if (bannerAdListener != null) {
            bannerAdListener.onAdClose();
        }
        closeReport(adItemData, 4);
        destroy();
    }

    private ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            BaseBannerAdWrap.this.hasFocus = hasFocus;
        }
    };

    /**
     * Either refreshes now and leaves the next run to the next exposure or failure, or checks
     * again in 5000 ms. The fast 5-second retry is kept until the view is visible and focused.
     */
    private Runnable loopAdRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (isClose) {
                return;
            }

            if (CommonHelper.isViewVisible(context, bannerAdView) && hasFocus) {
                // After the first refresh, later cycles use refreshInterval instead of the global
                // value.
                currentIntervalSeconds = refreshInterval;
                isRefresh = true;
                loadAd();
            } else {
                currentIntervalSeconds = MIN_MONITOR_INTERVAL * 1000;
                startLooper();
            }
        }
    };

    public void notifySuccess() {
        // The ready time is recorded even when no listener is set.
        setAdReadyTime(System.currentTimeMillis());
        if (bannerAdListener != null) {
            // The view is wrapped in a new RelativeLayout; this happens only on the first load,
            // since refreshes reuse the view already in place.
            RelativeLayout rlAd = new RelativeLayout(context);
            rlAd.addView(bannerAdView);
            bannerAdListener.onAdReady(
                    rlAd
            );
        }
    }

    public void notifyFailed(@NonNull AdError error) {
        if (bannerAdListener != null) {
            bannerAdListener.onAdFailed(
                    new VivoAdError(error.getErrorCode(), error.getErrorMsg())
            );
        }
    }

    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
            // Jumps are handled only when the context is an Activity; otherwise the notice is
            // dropped.
            if (context instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(appStoreNotifyData, currentADItemData, (Activity) context);
            }
        }
    };

    @Override
    public void destroy() {
        isShow = false;
        // Setting this flag stops a loop run that is already queued, even if removeCallbacks below
        // comes too late.
        isClose = true;
        isRefresh = false;
        if (null != bannerAdView) {
            bannerAdView.removeOnAttachStateChangeListener(onAttachStateChangeListener);
            bannerAdView.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            bannerAdView.getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
            bannerAdView.setBannerClickListener(null);
            // The view is hidden and released; a later onMaterialSuccess would build a new one.
            bannerAdView.setVisibility(View.GONE);
            bannerAdView = null;
        }
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(loopAdRunnable);
        // Moves the current ad's app-store registration to global handling now that the banner is
        // gone.
        PartAppStoreNofityHandler.part2Global(currentADItemData);
    }

    @Override
    public boolean materialLoad(long timeout) {
        // Fetches the ad-mark logo before the base class loads the material.
        ViewUtils.fetchADMarkLogo(adItemData, null);
        return super.materialLoad(timeout);
    }

    @Override
    public int getAdType() {
        return 3;
    }

    public void setBannerAdListener(UnifiedVivoBannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        // A failed first load goes to the listener; a failed refresh stays silent and tries again
        // after refreshInterval.
        if (!isRefresh) {
            notifyFailed(error);
        } else {
            startLooper();
        }
    }

    @Override
    public String getReportAdType() {
        return ByteStringDecoder.decodeBytes(new byte[]{}, 175);
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData adItemData) {
        super.onMaterialSuccess(adItemData);
        lastADItemData = currentADItemData;
        currentADItemData = adItemData;
        // Clearing the flag lets the next shown draw count as a new exposure.
        isShow = false;
        if (null == bannerAdView) {
            // The view class is chosen only once, from the first ad's render style (32, 33 or
            // other); later ads reuse that view whatever their style.
            if(adItemData.getRenderStyle() == 32){
                bannerAdView = new BannerAdView1080480(context);
            }else if(adItemData.getRenderStyle() == 33){
                bannerAdView = new BannerAdView33(context);
            }else{
                bannerAdView = new BannerAdView(context, true);
            }

            rootWidth = bannerAdView.getDefaultWidth();
            rootHeight = bannerAdView.getDefaultHeight();
            // Stores the default size that calculateContainer compares the real container against.
            ratio = rootHeight / (float) rootWidth;
            bannerAdView.setSourceAppend(adParams.getSourceAppend());
            bannerAdView.addOnAttachStateChangeListener(onAttachStateChangeListener);
            bannerAdView.setBannerClickListener(bannerClickListener);
        }
        bannerAdView.render(currentADItemData, ColorUtil.parseColor(
                StringDecoder.decode(new byte[]{}, 248)));
        if (!isRefresh) {
            notifySuccess();
        } else {
            // On refresh, the replaced ad is reported closed with reason 5 instead of notifying
            // the listener.
            closeReport(lastADItemData, 5);
        }
    }

    private void closeReport(ADItemData adItemData, int closeReason) {
        // The ADMarkInfo flag makes each ad's close report once; an ad without mark info is never
        // reported.
        if (adItemData != null && adItemData.getADMarkInfo() != null) {
            if (!adItemData.getADMarkInfo().isReportClose()) {
                adItemData.getADMarkInfo().setReportClose(true);
                ReportUtil.reportAdClosed(adItemData, adParams.getSourceAppend(), getReportAdType(), -1, -1, closeReason);
            }
        }
    }

    @Override
    public void callbackBidPriceError() {

    }

    public void onAdClick(ADItemData adItemData, Analysis analysis) {
        // The clicked ad is registered for app-store notices before the jump, so handlerJump can
        // act on the result.
        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
        analysis.setSourceAppend(adParams.getSourceAppend())
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(1)
                .setRenderType(renderType);
        // The jump runs even without a listener, but reports and the callback happen only when a
        // listener is set.
        int clickResponse = JumpUtil.dealClick(context, adItemData, analysis);
        if (bannerAdListener != null && adItemData != null) {
            ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
            shakeData.setSensorAngle(analysis.angle);
            shakeData.setSensorSpeed(analysis.speed);
            // The click response from dealClick is stored so the click report carries the jump
            // outcome.
            analysis.setClickResponse(clickResponse);
            ReportUtil.reportAdClick(adItemData, analysis);
            ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK,
                    analysis.rawX, analysis.rawY, analysis.x, analysis.y, shakeData, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.triggerAction);
            bannerAdListener.onAdClick();
        }
    }

    public void onAdExposure(ADItemData adItemData, View exposureView) {
        // Nothing is reported without a listener, so exposure counts rely on the listener being
        // set.
        if (bannerAdListener != null && adItemData != null && exposureView != null) {

            int rectLeftTopX = 0;
            int rectLeftTopY = 0;
            int rectRightBottomX = 0;
            int rectRightBottomY = 0;
            int[] leftTop = DeviceInfo.getLeftTop(exposureView);
            int[] rightBottom = DeviceInfo.getRightBottom(exposureView);
            // If either coordinate array is too short, all four rectangle values stay 0.
            if (leftTop.length > 1 && rightBottom.length > 1) {
                //广告遮罩坐标
                rectLeftTopX = leftTop[0];
                rectLeftTopY = leftTop[1];

                rectRightBottomX = rightBottom[0];
                rectRightBottomY = rightBottom[1];
            }

            ReportUtil.reportAdShow(adItemData, rectLeftTopX, rectLeftTopY,
                    rectRightBottomX, rectRightBottomY, getReportAdType(), adParams.getSourceAppend(),
                    1);
            //事件上报
            ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW,
                    -999, -999, -999, -999, rectLeftTopX, rectLeftTopY, rectRightBottomX, rectRightBottomY, adParams.getSourceAppend(), null);

            bannerAdListener.onAdShow();
            // Sent after the listener is told, once per exposure.
            AppStoreBroadcast.send();
        }
    }
}
