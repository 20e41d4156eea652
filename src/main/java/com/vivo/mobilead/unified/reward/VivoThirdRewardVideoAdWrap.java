/*
 * Wraps a VIVO-source bid for the reward video bidding flow. handleBidResponse passes the item to
 * doVivoAdLoad. Results go to rewardVideoAdListener when it is set and otherwise reach the extend
 * callback as a ResponseBean. When the ad is marked ready and FPSetting's video flag is on,
 * preLoadVideo caches the video through VideoProxyManager. CustomCacheLister reports preload
 * timing once and runs dealCache on the UI thread when the cache reaches 100 percent, and destroy
 * shuts the proxy for the same URL.
 */
package com.vivo.mobilead.unified.reward;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.CacheListener;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.io.File;
import java.lang.ref.WeakReference;

public class VivoThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {

    private static final String TAG = null;
    /**
     * Set by CustomCacheLister so that dealCache is queued at most once per wrap.
     */
    private boolean isCacheNotify;
    /**
     * Stays null when the item has no video; destroy also passes it to the proxy.
     */
    private String mVideoUrl;
    /**
     * Start of the preload, used to compute elapsed time in onSourceInfo.
     */
    private long mStartTime;

    public VivoThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData itemData, long cacheTime) {
        doVivoAdLoad(itemData, cacheTime);
    }

    @Override
    public void notifyFailed(@NonNull AdError adError) {
        // In the union bidding flow the listener is set only on the winner, so before that point
        // failures go to the extend callback instead.
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            ResponseBean response = new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.VIVO)
                    .setSuccess(false)
                    .setId(adError.getADID())
                    .setToken(adError.getToken())
                    .setShowPriority(adError.getShowPriority())
                    .setCode(adError.getErrorCode())
                    .setError(adError.getErrorMsg());
            notifyExtend(response);
        }
    }

    @Override
    public void notifySuccess() {
        // With no item, no success notice is sent at all.
        if (adItemData == null) {
            return;
        }
        // Unlike the failure bean, this one carries the request id.
        ResponseBean response = new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true)
                .setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID());
        notifyExtend(response);
    }

    @Override
    public void notifyAdReady() {
        super.notifyAdReady();
        //判断是否开启了视频预缓存策略
        if (FPSetting.getInstance().getVideoOptFlag()) {
            preLoadVideo();//预缓存策略
        }
    }


    public void preLoadVideo() {
        // adItemData must already be set; it is read without a null check.
        Video video = adItemData.getVideo();
        mVideoUrl = null;
        if (null != video) {
            mVideoUrl = video.getVideoUrl();
        }

        if (getDynamicInfo() != null) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 102), ByteStringDecoder.decode(new byte[]{}, 247));
            return;//有动态化配置时，不使用预缓存策略
        }

        // Preload runs only when getNetType returns 100; every other value skips it.
        if (NetUtils.getNetType(context) != 100) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 3), ByteStringDecoder.decode(new byte[]{}, 190));
            return;
        }

        mStartTime = System.currentTimeMillis();
        // The listener holds only a weak reference, so pending cache callbacks do not keep this
        // wrap alive.
        VideoProxyManager.from().loadVideo(mVideoUrl, new CustomCacheLister(this));
    }

    /**
     * 缓存监听回调
     */
    public static class CustomCacheLister implements CacheListener {
        private WeakReference<VivoThirdRewardVideoAdWrap> wrapRef;
        /**
         * Limits the preload report to one per listener.
         */
        private boolean isReportVideoPreload;

        public CustomCacheLister(VivoThirdRewardVideoAdWrap wrap) {
            this.wrapRef = new WeakReference<>(wrap);
        }

        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 95), String.format(ByteStringDecoder.decode(new byte[]{}, 103),
                    percentsAvailable, file, url));
            VivoThirdRewardVideoAdWrap wrap = wrapRef.get();
            // All four must hold: the wrap is still reachable, the cache is full, a media listener
            // exists and no notice was sent. The flag is set before posting so that repeated 100
            // percent callbacks queue nothing more.
            if (null != wrap && percentsAvailable == 100 && null != wrap.mediaListener && !wrap.isCacheNotify) {
                wrap.isCacheNotify = true;
                WorkerThread.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (wrap != null) {
                            wrap.dealCache();
                        }
                    }
                });
            }

        }

        @Override
        public void onSourceInfo(SourceInfo sourceInfo) {
            // Only the first non-null source info is reported.
            if (sourceInfo != null && !isReportVideoPreload) {
                isReportVideoPreload = true;
                VivoThirdRewardVideoAdWrap wrap = wrapRef.get();
                if (wrap != null) {
                    // Elapsed time is now minus mStartTime; a preload started at 1000 ms whose
                    // info arrives at 1450 ms reports 450.
                    ReportUtil.reportVideoPreload(wrap.adItemData, wrap.getReportAdType(), wrap.adItemData.getToken(), wrap.adItemData.getPositionId(), wrap.adItemData.getRequestID(), System.currentTimeMillis() - wrap.mStartTime, sourceInfo.time, sourceInfo.length);
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // mVideoUrl is null if no preload was ever started.
        VideoProxyManager.from().shutdown(mVideoUrl);//关闭指定的缓存代理
    }
}
