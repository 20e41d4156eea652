/*
 * Shows a single floating icon ad in an Activity and rotates it with fresh ads. A load goes
 * through the base class into materialLoad, which fetches the icon image and then calls
 * onMaterialSuccess or onMaterialFailed. Each success shifts currentItemData into lastItemData. An
 * exposure of a new item reports the previous one as closed and schedules refreshRunnable on the
 * main thread. That runnable reloads with isRefresh set, so later results update the popup instead
 * of calling onAdReady. The static lastCloseTime and isShowing fields are shared by every
 * instance, so one icon's close or exposure affects showAd in all of them.
 */
package com.vivo.mobilead.unified.icon;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.unified.base.view.FloatIconPopupWindow;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class BaseFloatIconAdWrap extends BaseAdWrap {

    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, 19);

    /**
     * 最小监听间隔
     */
    public final static int MIN_MONITOR_INTERVAL = 5;

    /**
     * Receives ready, show, click, close and failure callbacks; every use is null-checked except
     * in ErrorHelper calls, whose handling is not shown here.
     */
    private UnifiedVivoFloatIconAdListener floaticonListener;
    private FloatIconPopupWindow popupWindow;
    private String iconUrl;
    /**
     * False until refreshRunnable first fires, then stays true until teardown. It decides whether
     * load results go to the listener as ready or failed, or are applied to the popup or retried
     * through loop().
     */
    private boolean isRefresh = false;
    /**
     * Set only by onDestory. Once set, callbacks and the refresh loop stop doing work, and showAd
     * and destroy() return early.
     */
    private boolean destroy = false;
    /**
     * True while the feedback dialog from closeListener is on screen, so rotation does not swap
     * the ad under it.
     */
    private boolean showFeedback = false;

    //当前轮播的广告
    private ADItemData currentItemData;
    //上一轮广告
    private ADItemData lastItemData;

    //轮播刷新间隔（秒）
    private int currentInterval = MIN_MONITOR_INTERVAL;
    /**
     * Epoch milliseconds of the last user close by any instance; showAd compares it with the icon
     * show interval setting.
     */
    private static volatile long lastCloseTime;
    /**
     * Static, so while any instance has an exposed icon, showAd in every instance returns without
     * showing; only onDestory clears it.
     */
    private static volatile boolean isShowing = false;

    public BaseFloatIconAdWrap(Context context, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(context, adParams);
        floaticonListener = listener;
    }

    /**
     * Registered for the current item on exposure and click. It only acts when the wrapped context
     * is an Activity, because the jump handler needs one.
     */
    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            if (BaseFloatIconAdWrap.this.context instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(data, adItemData, (Activity) BaseFloatIconAdWrap.this.context);
            }
        }
    };

    /**
     * Each tick either stops (destroyed), waits (popup missing, unfocused or feedback dialog
     * open), or starts a refresh load. Waiting resets the interval to the 5 second minimum and
     * reschedules through loop().
     */
    private Runnable refreshRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (destroy) {
                VADLog.d(ByteStringDecoder.decode(new byte[]{}, 33), ByteStringDecoder.decode(new byte[]{}, 241));
                return;
            }
            if (popupWindow == null || !popupWindow.hasFocus() || showFeedback) {
                currentInterval = MIN_MONITOR_INTERVAL;
                loop();
                return;
            }
            isRefresh = true;
            loadAd();
        }
    };

    /**
     * 关闭按钮点击
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentItemData.getFeedbacks() != null && currentItemData.getFeedbacks().size() > 0) {
                new FeedBackDialog.Builder(context)
                        .setSourceAppend(adParams.getSourceAppend())
                        .setAdItemData(currentItemData)
                        .setDismissListener(dismissListener)
                        .setShowListener(showListener)
                        .setFeedbackListener(new FeedBackDialog.FeedbackListener() {
                            @Override
                            public void onFeedback(String feedBack) {
                                closeAd(currentItemData);
                            }
                        }).showFeedback();
            } else {
                closeAd(currentItemData);
            }
        }
    };

    /**
     * Marks the analysis as a button click before handing it to onAdClick; a click with no current
     * item or analysis is ignored.
     */
    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (currentItemData == null || analysis == null) {
                return;
            }
            analysis.setBtnClick(true);
            onAdClick(currentItemData, analysis);
        }
    };

    /**
     * Runs only the first time an item is exposed, going by its report-show flag. It moves the
     * previous item's app store notify handling to global, registers the current one, reports the
     * show, reports lastItemData closed with code 11 and arms the next rotation.
     */
    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            isShowing = true;
            if (!currentItemData.getADMarkInfo().isReportShow()) {
                PartAppStoreNofityHandler.part2Global(lastItemData);
                PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                onAdExposure(currentItemData);
                reportClose(lastItemData, 11);
                loop();
            }
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            showFeedback = false;
        }
    };

    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            showFeedback = true;
        }
    };

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public boolean materialLoad(long timeout) {
        adItemData.getADMarkInfo().setRenderType(3);
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        if (TextUtils.isEmpty(iconUrl)) {
            onFailed(new AdError(40219, ByteStringDecoder.decode(new byte[]{}, 247), reqId, adItemData.getToken(), adItemData.getShowPriority()));
            return false;
        }
        this.iconUrl = iconUrl;
        // Records whether the icon was already in the material cache before fetching it.
        adItemData.setFromCache(MaterialHelper.from().isMaterialDownload(this.iconUrl));
        ViewUtils.fetchADMarkLogo(adItemData, null);
        ViewUtils.fetchImage(adItemData, this.iconUrl, timeout, new RequestTaskUtil.ADMarkLogoLoadListener() {
            @Override
            public void onFail(AdError error) {
                onMaterialFailed(error);
            }

            @Override
            public void onSuccess() {
                onMaterialSuccess(adItemData);
            }
        });
        return true;
    }

    //请求
    @Override
    public void loadAd() {
        loadAd(1, 3);
    }

    /**
     * Removing the pending callback first keeps at most one refresh queued. The delay is
     * currentInterval seconds, for example 5 × 1000 = 5000 ms.
     */
    private void loop() {
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(refreshRunnable, currentInterval * 1000);
    }

    /**
     * 点击
     */
    public void onAdClick(ADItemData adItemData, Analysis mRequestAnalysis) {
        // Registers notify handling for the field adItemData, which is not always the same object
        // as the parameter.
        PartAppStoreNofityHandler.register(this.adItemData, appStoreNotifyCallback);
        mRequestAnalysis
                .setSourceAppend(adParams.getSourceAppend())
                .setAutoDownload(false)
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(0)
                .setRenderType(renderType);

        // The jump runs whatever the listener state, but reporting and the listener callback
        // happen only with both a listener and an item; the -999 values fill the unused exposure
        // bounds.
        int responseCode = JumpUtil.dealClick(context, adItemData, mRequestAnalysis);
        if (floaticonListener != null && adItemData != null) {
            mRequestAnalysis.setClickResponse(responseCode);
            ReportUtil.reportAdClick(adItemData, mRequestAnalysis);
            ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, mRequestAnalysis.rawX, mRequestAnalysis.rawY, mRequestAnalysis.x, mRequestAnalysis.y, -999, -999, -999, -999, adParams.getSourceAppend(), mRequestAnalysis.triggerAction);
            floaticonListener.onAdClick();
        }
    }

    /**
     * 曝光
     */
    public void onAdExposure(ADItemData mADItemData) {

        // Bounds come from the popup's on-screen rectangle and stay 0 when there is no popup.
        // onAdShow fires only if the item's report-show flag is still unset.
        if (floaticonListener != null && mADItemData != null) {
            int leftBounds = 0;
            int topBounds = 0;
            int rightBounds = 0;
            int bottomBounds = 0;


            if (popupWindow != null) {
                Rect rect = popupWindow.getBounds();
                leftBounds = rect.left;
                topBounds = rect.top;
                rightBounds = rect.right;
                bottomBounds = rect.bottom;
            }


            if (!mADItemData.getADMarkInfo().isReportShow()) {
                floaticonListener.onAdShow();
            }

            ReportUtil.reportAdShow(mADItemData, leftBounds, topBounds, rightBounds, bottomBounds, getReportAdType(), adParams.getSourceAppend(), 0);
            ReportUtil.reportAdThirdPartyEvent(mADItemData, Constants.AdEventType.SHOW, -999, -999, -999, -999, leftBounds, topBounds, rightBounds, bottomBounds, adParams.getSourceAppend(), null);
            AppStoreBroadcast.send();
        }
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 9);
    }

    /**
     * 关闭
     */
    private void closeAd(ADItemData adItemData) {
        // Setting this before teardown makes showAd in every instance refuse until the configured
        // interval has passed.
        lastCloseTime = System.currentTimeMillis();
        if (floaticonListener != null) {
            floaticonListener.onAdClose();
        }
        reportClose(adItemData, 10);
        onDestory();
    }

    /**
     * 释放销毁
     */
    @Override
    public void destroy() {
        // Reports close code 12 only once; after a user close or an earlier destroy, nothing is
        // reported again.
        if (!destroy) {
            reportClose(currentItemData, 12);
            onDestory();
        }
    }

    /**
     * Dismisses the popup and clears the shared isShowing flag. It also drops any queued refresh
     * so refreshRunnable cannot restart a load after teardown.
     */
    private void onDestory() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.forceDismiss();
        }
        destroy = true;
        popupWindow = null;
        isRefresh = false;
        isShowing = false;
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    public void showAd(Activity activity) {
        showAd(activity, -1, -1);
    }

    /**
     * Width and height are passed straight to FloatIconPopupWindow; the one-argument overload
     * passes -1 for both. It refuses silently with no ready item, after teardown, while any icon
     * is showing, or without an icon URL.
     */
    public void showAd(Activity activity, int width, int height) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if(currentItemData == null || destroy || isShowing || TextUtils.isEmpty(iconUrl)){
            return;
        }


        //按链接后缀决定是否经图片加载器加载
        boolean useImageLoader = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(ByteStringDecoder.decode(new byte[]{}, 71));
        Bitmap image = null;
        if (!useImageLoader) {
            // For URLs without the suffix, the icon must already be in the material cache; a cache
            // miss ends with error 40219.
            image = MaterialHelper.from().getBitmap(iconUrl);
        }

        if (image == null && !useImageLoader) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(40219, ByteStringDecoder.decode(new byte[]{}, 57)));
            return;
        }

        long now = System.currentTimeMillis();
        // Whole seconds since the last close by any instance. For example, a close 30,000 ms ago
        // gives 30, and with a configured interval of 60, showAd fails with 402125.
        long interval = (now - lastCloseTime)/1000;
        if (interval < FPSetting.getInstance().getIconShowInterval()) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(402125, ByteStringDecoder.decode(new byte[]{}, 163)));
            return;
        }
        FloatIconPopupWindow popupWindow = new FloatIconPopupWindow(activity, width, height);
        this.popupWindow = popupWindow;
        if (!useImageLoader) {
            popupWindow.showFloatIcon(currentItemData, image, null, null,
                    closeListener,
                    onADWidgetClickListener, exposureListener);
        } else {
            // image is always null on this branch, so the loaded bytes and file carry the picture.
            final Bitmap imageTemp = image;
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(com.vivo.mobilead.model.VivoAdError error) {
                    super.onFail(error);
                    ErrorHelper.floaticonError(floaticonListener, new VivoAdError(40219, StringDecoder.decode(new byte[]{}, 183)));
                }

                @Override
                public void onSuccess(String url, byte[] bytes, File file) {
                    super.onSuccess(url, bytes, file);
                    final byte[] gifBytes = bytes;
                    final File gifFile = file;
                    // The image loader callback may not run on the UI thread, so the popup is
                    // updated through the main handler.
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            BaseFloatIconAdWrap.this.popupWindow.showFloatIcon(currentItemData, imageTemp, gifBytes, gifFile,
                                    closeListener,
                                    onADWidgetClickListener, exposureListener);
                        }
                    });
                }
            });

        }
    }

    @Override
    public void callbackBidPriceError() {
        // do nothing
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        // After teardown, failures are dropped. A first load reports to the listener; a failed
        // refresh only schedules another try after the current interval.
        if (destroy) {
            return;
        }

        if (!isRefresh) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            loop();
        }
    }

    @Override
    public void onMaterialFailed(@NonNull AdError error) {
        super.onMaterialFailed(error);
        if (destroy) {
            return;
        }

        if (!isRefresh) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            loop();
        }
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData adItemData) {
        super.onMaterialSuccess(adItemData);
        if (destroy) {
            return;
        }
        lastItemData = currentItemData;
        currentItemData = adItemData;
        // The next rotation delay comes from the new item's config, in seconds, replacing the 5
        // second default.
        currentInterval = currentItemData.getAdConfig().getIconRequestInterval();

        if (isRefresh) {
            refreshIcon();
        } else {
            // Only the first successful load stamps the ready time and calls onAdReady; rotations
            // go to refreshIcon instead.
            currentItemData.setAdReadyTime(System.currentTimeMillis());
            if (floaticonListener != null) {
                floaticonListener.onAdReady();
            }
        }
    }

    /**
     * Does nothing if the popup is gone. A cache miss or a loader failure leaves the old icon in
     * place, because neither path reports an error.
     */
    private void refreshIcon() {
        if (popupWindow == null) {
            return;
        }
        boolean useImageLoader = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(ByteStringDecoder.decode(new byte[]{}, 9));
        if (!useImageLoader) {
            Bitmap image = MaterialHelper.from().getBitmap(iconUrl);
            if (image != null) {
                popupWindow.refreshFloatIcon(currentItemData, image, null, null);
            }
        } else {
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, byte[] bytes, File file) {
                    super.onSuccess(url, bytes, file);
                    final byte[] gifBytes = bytes;
                    final File gifFile = file;
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            popupWindow.refreshFloatIcon(currentItemData, null, gifBytes, gifFile);
                        }
                    });
                }
            });
        }
    }

    /**
     * 关闭上报
     * 11、轮播位变化
     * 10、用户点击（或主动关闭）
     * 12、系统销毁（App根据自己生命周期销毁）
     */
    private void reportClose(ADItemData adItemData, int closeValue) {
        // The item's report-close flag makes each item's close be reported once, whichever path
        // calls this first; items without mark info are skipped.
        if (adItemData != null && adItemData.getADMarkInfo() != null && !adItemData.getADMarkInfo().isReportClose()) {
            adItemData.getADMarkInfo().setReportClose(true);
            ReportUtil.reportAdClosed(adItemData, adParams.getSourceAppend(), getReportAdType(), -1, -1, closeValue);
        }
    }
}
