/*
 * Turns loaded native express ad data into a rendered view and relays that view's events to the
 * app's listener. materialLoad checks the materials, starts the style and material fetches on
 * worker threads, and hands this class's listeners to NativeAdTemplateFactory once the data is
 * ready. Worker-thread results are posted to the UI thread. The render callback either publishes a
 * VivoNativeExpressView through onAdReady or reports a failure. The exposure, click and close
 * listeners send reports and forward each event. Only onRender sets nativeExpressView and
 * expressViewWrap, and the later listeners read both.
 */
package com.vivo.mobilead.unified.nativead;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialRequestTask;
import com.vivo.mobilead.unified.base.StyleRequestTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.nativeexpress.BaseNativeExpressView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.DetachedListener;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseNativeExpressAdWrap extends BaseAdWrap {
    public static final String TAG = null;
    /**
     * App-facing wrapper around nativeExpressView; every app callback receives it, and it stays
     * null until a render succeeds.
     */
    private VivoNativeExpressView expressViewWrap ;
    private BaseNativeExpressView nativeExpressView;
    public UnifiedVivoNativeExpressAdListener nativeExpressListener;
    /**
     * Makes the bid price error callback fire at most once per wrapper, however many exposures
     * follow.
     */
    private boolean isCalledBiddingErrorExposure;
    public BaseNativeExpressAdWrap(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener nativeExpressListener) {
        super(context, adParams);
        this.nativeExpressListener = nativeExpressListener;

    }

    @Override
    public void loadAd() {
        loadAd(1,1,-1,false);
    }

    private InteractionListener interactionListener = new InteractionListener() {

        @Override
        public void onShake(Analysis analysis) {


        }

        @Override
        public void onSlide(View view, Analysis analysis) {
            // A slide is handled exactly like a click and goes through the same compliance check,
            // jump and reports.
            onADWidgetItemClickListener.onClick(view,analysis);
        }
    };
    private OnADWidgetItemClickListener onADWidgetItemClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            if (adItemData != null  && analysis !=null) {
                // When the click counts as an area click, the method returns here, so nothing is
                // reported and the app's onAdClick is not called either.
                if (AdClickComplianceUtil.isAreaClickView(analysis,adItemData)) {
                    return;
                }
                // The callback is registered before the jump, so store notifications raised by the
                // jump reach appStoreNotifyCallback.
                PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                // A click that comes from a FiveElementLinearLayoutView is reported as a
                // dynamic-view click.
                boolean dynamicView = view instanceof FiveElementLinearLayoutView;
                analysis.setAutoDownload(false).setSourceAppend(adParams.getSourceAppend()).
                        setAdType(getReportAdType()).
                        setBackUrlInfo(adParams.getBackUrlInfo()).setInterfaceVersion(0).setRenderType(renderType);
                // The jump's result code is stored on the analysis before reporting, so the click
                // report carries it.
                int clickResponse = JumpUtil.dealClick(context, adItemData, analysis);
                boolean defaultHorizontal = nativeExpressView != null && nativeExpressView.isSlideClick();
                analysis.setClickResponse(clickResponse);
                ReportUtil.reportAdClick(adItemData,analysis,null,
                        dynamicView, defaultHorizontal,analysis.dynamicClickArea,analysis.dynamicMaterialType);
                // The four -999 values after the click coordinates fill the exposure-bounds slots,
                // which a click doesn't have.
                ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK,
                        analysis.rawX, analysis.rawY, analysis.x, analysis.y,null,-999,-999,-999,-999,
                        adParams.getSourceAppend(),analysis.triggerAction);
            }
            // Reached even when adItemData or analysis is null, so the app still hears about the
            // click in that case.
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdClick(expressViewWrap);
            }
        }
    };

    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {

        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
            // The jump needs an Activity; with any other context the notification is ignored.
            if (context instanceof Activity){
                PartAppStoreNofityHandler.handlerJump(appStoreNotifyData, adItemData, (Activity) context);
            }
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The reportClose flag on the mark info means the close is reported only once per ad
            // item, even after repeated taps.
            if (adItemData != null && adItemData.getADMarkInfo()!=null && !adItemData.getADMarkInfo().isReportClose()){
                adItemData.getADMarkInfo().setReportClose(true);
                ReportUtil.reportAdClosed(adItemData,adParams.getSourceAppend(),
                        getReportAdType(),-1,-1
                ,13);
            }
            nativeExpressView.destroy();
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdClose(expressViewWrap);

            }
        }
    };

    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            // With bid mode 2, a failed price check triggers callbackBidPriceError, but only when
            // a listener exists and the error hasn't been sent before.
            if(adItemData != null && adItemData.getBidMode() ==2) {
                if(!checkBidPrice(adItemData, biddingPrice) && !isCalledBiddingErrorExposure) {
                    if (nativeExpressListener != null) {
                        isCalledBiddingErrorExposure = true;
                        callbackBidPriceError();
                    }
                }
            }
            // Sent on every exposure, including when adItemData is null.
            reportBiddingResult(adItemData,1,biddingPrice,0);
            // The bounds stay at 0 when no view has rendered.
            int top = 0;
            int left = 0;
            int bottom = 0;
            int right = 0;
            if(adItemData != null) {
                if(nativeExpressView != null) {
                    Rect bounds = nativeExpressView.getBounds();
                    left = bounds.left;
                    top = bounds.top;
                    right = bounds.right;
                    bottom = bounds.bottom;
                    // A failed exposure-area check with threshold 95 adds a container error
                    // report; the show report below is still sent.
                    if (!ViewUtils.checkExposureArea(nativeExpressView, 95)) {
                        ReportUtil.reportContainerError(adItemData, 1, adParams.getSourceAppend());
                    }
                }
                ReportUtil.reportAdShow(adItemData, left, top, right, bottom,getReportAdType(),adParams.getSourceAppend(),0);
                // The -999 values fill the click-coordinate slots, which an exposure doesn't have.
                ReportUtil.reportAdThirdPartyEvent(adItemData,Constants.AdEventType.SHOW,
                        -999,-999,-999,-999,
                        left, top, right, bottom,adParams.getSourceAppend(),null);
                if (nativeExpressListener != null) {
                    nativeExpressListener.onAdShow(expressViewWrap);
                }
                AppStoreBroadcast.send();
            }
        }
    };

    private BaseNativeExpressView.RenderCallcack renderCallcack = new BaseNativeExpressView.RenderCallcack() {
        @Override
        public void onRender(BaseNativeExpressView view) {
            // With no listener the render result is dropped: the view isn't kept and neither
            // success nor failure is reported.
            if (nativeExpressListener != null) {
                if (view != null) {
                    nativeExpressView = view;
                    nativeExpressView.setBiddingImpl(BaseNativeExpressAdWrap.this);
                    expressViewWrap = new VivoNativeExpressView(context,nativeExpressView);
                    nativeExpressListener.onAdReady(expressViewWrap);
                    notifyAdSuccess();
                }else{
                    // The token and price come from the current ad data so the failure report can
                    // carry them; without ad data they stay as an empty string and null.
                    String currentToken = "";
                    int[] currentPrice = null;
                    ADItemData currAdData = adItemData;
                    if (currAdData != null) {
                        currentToken = currAdData.getToken();
                        currentPrice = currAdData.getShowPriority();
                    }
                    VivoAdError vivoError = new VivoAdError(402126,
                            StringDecoder.decode(new byte[]{}, 209));
                    // The failure goes to both the base-class bookkeeping and the app's
                    // onAdFailed.
                    notifyAdFailed(new AdError(vivoError.getCode(),vivoError.getMsg(), null,
                            currentToken, currentPrice));
                    notifyError(vivoError);
                }
            }
        }
    };


    /**
     * Material counts as present when there is a video URL, or else a non-empty list of file URLs;
     * for example, no video and an empty file list returns false.
     */
    private boolean checkMaterial(ADItemData adItemData) {
        if (adItemData == null) {
            return false;
        }

        if (adItemData.getVideo() != null && !TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
            return true;
        }

        if (adItemData.getAdMaterial() == null
                || adItemData.getAdMaterial().getFileUrls() == null
                || adItemData.getAdMaterial().getFileUrls().isEmpty()) {
            return false;
        }

        return true;
    }

    private void notifyError(VivoAdError vivoError) {
        if (nativeExpressListener != null) {
            nativeExpressListener.onAdFailed(vivoError);
        }
    }

    private DetachedListener detachedListener = new DetachedListener() {
        @Override
        public void onDetach() {
            // Paired with the register call in the click path and runs when the view is detached.
            PartAppStoreNofityHandler.part2Global(adItemData);
        }
    };

    @Override
    public boolean materialLoad(final long enableTime) {
        // Stored so that onMaterialSuccess waits for dynamic info with the same time limit.
        this.enableTime = enableTime;
        downloadActiveView();
        // Dereferences adItemData before checkMaterial runs, so adItemData must be non-null here.
        adItemData.getADMarkInfo().setRenderType(1);
        if (!checkMaterial(adItemData)) {
            // 本次请求没有返回任何物料
            onFailed(new AdError(40219, ByteStringDecoder.decode(new byte[]{}, 231), reqId,
                    adItemData.getToken(), adItemData.getShowPriority()));
            return false;
        }
        // Image URLs are collected only when there is no video URL, so a video ad leaves the list
        // empty; an exception while reading the materials also leaves it empty.
        final List<String> materialUrls = new ArrayList<>();
        try {
            if (adItemData.getVideo() == null
                    || TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
                materialUrls.addAll(adItemData.getAdMaterial().getFileUrls());
            }
        } catch (Exception ignored) {
        }
        // The style request is sent only when style data exists and the API level is above 22;
        // otherwise styleFuture keeps whatever value it already had.
        if (adItemData.getStyleData() != null && Build.VERSION.SDK_INT > 22) {
            styleFuture = WorkerThread.
                    submitOnExecutor(StyleRequestTask.build().setAdItemData(adItemData)
                            .setOrientation(DensityUtils.getOrientation(context)));
        }
        // Empty-list path: waits for dynamic info on the calling thread, then builds the template
        // when the ad mark logo fetch ends, whether it succeeds or fails. The icon is fetched in
        // the background with a fixed 10 s timeout and no callback.
        if (materialUrls.isEmpty()) {
            final DynamicInfo finalDynamicInfo = waitDynamicInfo(false,styleFuture,enableTime,materialLoadStart);

            ViewUtils.fetchADMarkLogo(adItemData, new RequestTaskUtil.ADMarkLogoLoadListener() {
                @Override
                public void onFail(AdError adError) {
                    NativeAdTemplateFactory.getNativeAdTemplate(context, adItemData, adParams, closeListener,
                            onADWidgetItemClickListener,
                            exposureListener, renderCallcack,interactionListener,finalDynamicInfo,detachedListener);
                }

                @Override
                public void onSuccess() {
                    NativeAdTemplateFactory.getNativeAdTemplate(context, adItemData, adParams, closeListener,
                            onADWidgetItemClickListener,
                            exposureListener, renderCallcack,interactionListener,finalDynamicInfo,detachedListener);
                }
            });
            List<String> urlList = new ArrayList<>();
            String iconUrl = AdDataUtil.getIconUrl(adItemData);
            if (!TextUtils.isEmpty(iconUrl)) {
                urlList.add(iconUrl);
            }
            WorkerThread.runOnExecutor(MaterialRequestTask.build().setRequestMdTimeout(10 * 1000L)
                    .setAdItemData(adItemData).setMaterialUrls(urlList)
            );
        } else {
            // Image path: this class is the request callback, so the template is built in
            // onMaterialSuccess, and the callback is asked to arrive on the UI thread only when
            // there is no style data.
            ViewUtils.fetchADMarkLogo(adItemData, null);
            WorkerThread.runOnExecutor(MaterialRequestTask.build().setAdItemData(adItemData)
                    .setRequestMdTimeout(enableTime)
                    .setMaterialUrls(materialUrls)
                    .setUiThreadCallback(adItemData.getStyleData() == null ? true : false)
                    .setRequestCallback(this)
            );
        }
        // Returning true means loading has started; the only false return has already reported the
        // failure through onFailed.
        return true;
    }

    @Override
    public void onFailed(final @NonNull AdError error) {
        // Posted to the UI thread, so the base bookkeeping and the app's onAdFailed run on the
        // main thread whichever thread reported the failure.
        SafeRunnable runnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                BaseNativeExpressAdWrap.super.onFailed(error);
                notifyError(new VivoAdError(error.getErrorCode(),error.getErrorMsg()));
            }
        };
        MainHandlerManager.getInstance().runOnUIThread(runnable);
    }

    @Override
    public void onMaterialFailed(final @NonNull AdError error) {
        SafeRunnable runnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                BaseNativeExpressAdWrap.super.onMaterialFailed(error);
            }
        };
        MainHandlerManager.getInstance().runOnUIThread(runnable);
    }

    @Override
    public void onMaterialSuccess(final @NonNull ADItemData adItemData) {
        SafeRunnable runnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Passes the field rather than the parameter.
                BaseNativeExpressAdWrap.super.onMaterialSuccess(BaseNativeExpressAdWrap.this.adItemData);
            }
        };
        MainHandlerManager.getInstance().runOnUIThread(runnable);
        // waitDynamicInfo runs on the thread that delivered this callback; only the template build
        // after it is posted to the UI thread.
        final DynamicInfo dynamicInfo = waitDynamicInfo(false,styleFuture,enableTime,materialLoadStart);
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                NativeAdTemplateFactory.getNativeAdTemplate(context, BaseNativeExpressAdWrap.this.adItemData, adParams,
                        closeListener,
                        onADWidgetItemClickListener,
                        exposureListener, renderCallcack,interactionListener,dynamicInfo,detachedListener);
            }
        });

    }

    public void loadAd(HashMap<String, String> map) {
        // Uses the same fixed load arguments as loadAd() and adds the caller's map.
        loadAd(1,1,-1,false,map);
    }
 
    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 207);
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public void callbackBidPriceError() {
        // Does nothing when no listener is set.
        if (nativeExpressListener != null) {
            nativeExpressListener.onAdFailed(new VivoAdError(402136,
                    StringDecoder.decode(new byte[]{}, 137)));
        }
    }
}
