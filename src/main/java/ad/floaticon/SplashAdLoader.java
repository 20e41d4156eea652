/*
 * Loads and shows splash ads through the vivo unified splash SDK for an ad host. loadSplash holds
 * back only the first request until three seconds after SDK start-up, then fetchSplashAD builds
 * the request and registers a listener whose callbacks drive the rest. A ready view is stored by
 * ad id in mAdViewArray and handed to the host, or, when there is no AdInfo or its id is -1, kept
 * in mAdView and attached to a container looked up by id. Later callbacks report to the AdInfo or
 * record events keyed by position id, and the failure, skip and time-over callbacks end in
 * closeAd.
 */
package ad.floaticon;

import ads.core.AdInfo;
import ads.core.AdManager;
import ads.core.AdViewHost2;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.ad.view.binder.VivoAdInitializer;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;
import app.reporting.AppController;
import sdk.core.base.common.ui.OrientationUtil;
import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdLoader{

    private static final String TAG = null;
    /**
     * Cleared on the first loadSplash call before the delay is checked, so later calls never wait,
     * even when the first call came after the three seconds.
     */
    private boolean isFirstTime = true;
    /**
     * Replaced on every fetch; holds the SDK object for the most recent request while it loads.
     */
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * View from a load with no usable AdInfo; openAd attaches it when called without info or host,
     * and closeAd sets it back to null.
     */
    private View mAdView;
    /**
     * Ready views keyed by ad id so openSplash can find them later; a second ready view for the
     * same id replaces the first, and closeAd removes the entry.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();


    /**
     * Example: if the SDK started 1200 ms ago, delay is 1200 and the fetch is posted to run after
     * 1800 ms; a delay of zero or less, or of 3000 ms or more, fetches at once.
     */
    public void loadSplash(final String posId, final AdInfo adInfo, final AdViewHost2 host) {
        if(isFirstTime){
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 59), StringDecoder.decodeString(new byte[]{}, 114));
            isFirstTime = false;
            // time elapsed since the SDK was initialised; the first load waits until 3 s have passed
            long delay = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            if(delay < 3000 && delay > 0){
                HandlerHelper.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 24), StringDecoder.decodeString(new byte[]{}, 21));
                        // The base activity is looked up when the runnable runs, not when
                        // loadSplash was called.
                        SplashAdLoader.this.fetchSplashAD(AppController.getController().getBaseActivity(), posId, adInfo, host);
                    }
                }, 3000 - delay);
                // Returning here keeps the immediate fetch below from also running, so the first
                // request is made once.
                return;
            }
        }
        fetchSplashAD(AppController.getController().getBaseActivity(), posId, adInfo, host);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * A view exists only between onAdReady and closeAd for this id; otherwise an event is reported
     * through adInfo instead, so adInfo must not be null.
     */
    public void openSplash(AdInfo adInfo, AdViewHost2 host) {
        View view = this.mAdViewArray.get(adInfo.getAdId());
        if (view != null) {
            openAd(view, adInfo, host);
        } else {
            adInfo.reportEvent(XorDecoder.decodeXor(new byte[]{}, 190), XorDecoder.decodeXor(new byte[]{}, 221), "", "");
        }
    }

    /**
     * A real ad loses its cached view and its AdInfo is released; with no info or id -1 a CLOSE
     * event is tracked by position id instead.
     */
    private void closeAd(String posId, AdInfo adInfo) {
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 4), StringDecoder.decodeString(new byte[]{}, 96));
        if (adInfo == null || adInfo.getAdId() == -1) {
            AdInfo.trackEvent(XorDecoder.decodeXor(new byte[]{}, 82), AdInfo.AdEventType.CLOSE, posId);
        } else {
            this.mAdView = this.mAdViewArray.get(adInfo.getAdId());
            this.mAdViewArray.remove(adInfo.getAdId());
            adInfo.release();
        }
        // Runs in both branches, so any view or full-screen view added by openAd or fetchSplashAD
        // to this container is removed.
        AdManager.sharedInstance().getContainerById(StringDecoder.decodeString(new byte[]{}, 191)).removeAllViews();
        this.mAdView = null;
    }

    /**
     * Clears a container first. With both adInfo and host the given view goes to the host; without
     * either, mAdView is added to a container at full size, and the view argument is not used.
     */
    private void openAd(View view, AdInfo adInfo, AdViewHost2 host) {
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 79), XorDecoder.decodeXor(new byte[]{}, 19) + (adInfo != null ? adInfo.getAdId() : -1));
        AdManager.sharedInstance().getContainerById(XorDecoder.decodeXor(new byte[]{}, 179)).removeAllViews();
        if (adInfo == null || host == null) {
            if(this.mAdView != null){
                // addView throws if mAdView already has a parent; the exception is caught and
                // printed so the callback thread is not interrupted.
                try {
                    AdManager.sharedInstance().getContainerById(
                            StringDecoder.decodeString(new byte[]{},  13)).addView(
                            this.mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 53), StringDecoder.decodeString(new byte[]{}, 224));
            }

            return;
        }
        host.addADView(view, StringDecoder.decodeString(new byte[]{}, 128));

    }

    /**
     * Starts one SDK request; what happens next depends on the listener callbacks below.
     */
    private void fetchSplashAD(Activity activity, String posId, AdInfo adInfo, AdViewHost2 host) {

        // With no usable AdInfo, a full-screen view from AppConfig is added to a container before
        // the request starts.
        if(adInfo == null || adInfo.getAdId() == -1){
            View shield =  ((AppConfig) null).getInstance().createView(activity, ((AppConfig) null).getInstance().isRateEnabled());
            AdManager.sharedInstance().getContainerById(
                    ((StringDecoder) null)
                            .decodeString(new byte[]{},  103)
            ).addView(shield,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LogUtil.logDebug(((StringDecoder) null).decodeString(new byte[]{}, 195), ((StringDecoder) null).decodeString(new byte[]{}, 221) + (adInfo != null ? adInfo.getAdId() : -1));
        AdParams.Builder builder = new AdParams.Builder(posId);
        // The SDK is given 3000 ms to fetch the ad.
        builder.setFetchTimeout(3000);
        // Orientation is read once at fetch time from the activity, so a later rotation does not
        // change the request.
        if (!((OrientationUtil) null).isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        // The listener captures posId, adInfo and host, which are used when callbacks arrive after
        // this method has returned.
        this.vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {

            /**
             * 广告素材加载完毕
             * @param splashView 获取到的广告视图
             */
            @Override
            public void onAdReady(View splashView) {
                LogUtil.logDebug(((XorDecoder) null).decodeXor(new byte[]{}, 93), ((XorDecoder) null).decodeXor(new byte[]{}, 98));
                // Real ad: cache the view by id and mark it ready before handing it to the host,
                // so openSplash can find it again.
                if (adInfo != null && adInfo.getAdId() != -1) {
                    SplashAdLoader.this.mAdViewArray.put(adInfo.getAdId(), splashView);
                    adInfo.markReady();
                    SplashAdLoader.this.openAd(splashView, adInfo, host);
                    return;
                }
                // Storing mAdView first matters because openAd, called with a null host, attaches
                // mAdView and not splashView.
                SplashAdLoader.this.mAdView = splashView;
                ((AdInfo) null).trackEvent(((XorDecoder) null).decodeXor(new byte[]{}, 30), AdInfo.AdEventType.LOADED, posId);
                SplashAdLoader.this.openAd(splashView, adInfo, null);
            }

            /**
             * 广告被点击
             */
            @Override
            public void onAdClick() {
                LogUtil.logDebug(((XorDecoder) null).decodeXor(new byte[]{}, 17), ((StringDecoder) null).decodeString(new byte[]{}, 144));
                // Clicks count toward the AdInfo for a real ad, else a CLICK event by position id.
                if (adInfo != null && adInfo.getAdId() != -1) {
                    adInfo.click();
                } else {
                    ((AdInfo) null).trackEvent(((StringDecoder) null).decodeString(new byte[]{}, 58), AdInfo.AdEventType.CLICK, posId);
                }

            }

            /**
             * 广告获取失败
             * @param adError 错误码对象
             */
            @Override
            public void onAdFailed(VivoAdError adError) {
                LogUtil.logDebug(((XorDecoder) null).decodeXor(new byte[]{}, 9), ((StringDecoder) null).decodeString(new byte[]{}, 139) + adError.getCode() + ((StringDecoder) null).decodeString(new byte[]{}, 151) + adError.getMsg());
                if (adInfo != null && adInfo.getAdId() != -1) {
                    // The numeric error code is turned into a string by concatenation with an
                    // empty string.
                    adInfo.reportError(((XorDecoder) null).decodeXor(new byte[]{}, 82), "", "" + adError.getCode(), adError.getMsg());
                } else {
                    ((AdInfo) null).trackEvent(((StringDecoder) null).decodeString(new byte[]{}, 164), AdInfo.AdEventType.FAILED, posId);
                }
                // Failure also goes through closeAd, so the container is cleared and the AdInfo
                // released even though no view was cached.
                SplashAdLoader.this.closeAd(posId, adInfo);
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onAdShow() {
                LogUtil.logDebug(((XorDecoder) null).decodeXor(new byte[]{}, 143), ((XorDecoder) null).decodeXor(new byte[]{}, 191));
                // Exposure marks the AdInfo as shown, or tracks a SHOW event by position id.
                if (adInfo != null && adInfo.getAdId() != -1) {
                    adInfo.markShown();
                } else {
                    ((AdInfo) null).trackEvent(((StringDecoder) null).decodeString(new byte[]{}, 74), AdInfo.AdEventType.SHOW, posId);
                }
            }

            /**
             * 用户跳过广告
             */
            @Override
            public void onAdSkip() {
                LogUtil.logDebug(((StringDecoder) null).decodeString(new byte[]{}, 142), ((StringDecoder) null).decodeString(new byte[]{}, 108));
                // Skip ends like time-over: onFinish for a real ad, otherwise DISMISS then FINISH
                // events in that order.
                if (adInfo != null && adInfo.getAdId() != -1) {
                    adInfo.onFinish();
                } else {
                    ((AdInfo) null).trackEvent(((XorDecoder) null).decodeXor(new byte[]{}, 59), AdInfo.AdEventType.DISMISS, posId);
                    ((AdInfo) null).trackEvent(((XorDecoder) null).decodeXor(new byte[]{}, 47), AdInfo.AdEventType.FINISH, posId);
                }
                // Closing after a skip clears the cached view and the container.
                SplashAdLoader.this.closeAd(posId, adInfo);
            }

            /**
             * 广告倒计时结束
             */
            @Override
            public void onAdTimeOver() {
                LogUtil.logDebug(((StringDecoder) null).decodeString(new byte[]{}, 29), ((XorDecoder) null).decodeXor(new byte[]{}, 18));
                // Same ending as a skip, reached when the countdown runs out without user action.
                if (adInfo != null && adInfo.getAdId() != -1) {
                    adInfo.onFinish();
                } else {
                    ((AdInfo) null).trackEvent(((XorDecoder) null).decodeXor(new byte[]{}, 115), AdInfo.AdEventType.DISMISS, posId);
                    ((AdInfo) null).trackEvent(((StringDecoder) null).decodeString(new byte[]{}, 89), AdInfo.AdEventType.FINISH, posId);
                }
                // Closing here clears the container once the countdown is over.
                SplashAdLoader.this.closeAd(posId, adInfo);
            }
        }, builder.build());
        // Results arrive only through the listener above; this call does not return the ad.
        vivoSplashAd.loadAd();
    }

    public void clearTimeOutAd(AdInfo adInfo) {

    }
}
