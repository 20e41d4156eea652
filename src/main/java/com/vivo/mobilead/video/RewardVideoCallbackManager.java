/*
 * A process-wide registry that ties one token to up to four objects for an ad session: an
 * interstitial listener, a reward-video listener, a MediaListener and a DynamicInfo. Producers
 * store them with the put methods, consumers fetch them by the same token, and clear drops all
 * four together. Concurrent maps let different threads register and read; a put for an existing
 * token replaces the earlier entry. Empty or null tokens are ignored on write and answered with
 * null on read.
 */
package com.vivo.mobilead.video;

import android.text.TextUtils;

import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.concurrent.ConcurrentHashMap;

public class RewardVideoCallbackManager {

    private ConcurrentHashMap<String, UnifiedVivoInterstitialAdListener> interstitialListeners;
    private ConcurrentHashMap<String, MediaListener> mediaListeners;
    private ConcurrentHashMap<String, UnifiedVivoRewardVideoAdListener> rewardVideoAdListeners;
    private ConcurrentHashMap<String, DynamicInfo> dynamicInfos;

    public static class RewardVideoCallbackManagerHolder {
        /**
         * Holder idiom: the instance is created on the first from() call, made thread-safe by
         * class initialization.
         */
        private static final RewardVideoCallbackManager INSTANCE = new RewardVideoCallbackManager();

        private RewardVideoCallbackManagerHolder() {
        }
    }

    public static RewardVideoCallbackManager from() {
        return RewardVideoCallbackManagerHolder.INSTANCE;
    }

    private RewardVideoCallbackManager() {
        interstitialListeners = new ConcurrentHashMap<>();
        mediaListeners = new ConcurrentHashMap<>();
        rewardVideoAdListeners = new ConcurrentHashMap<>();
        dynamicInfos = new ConcurrentHashMap<>();
    }

    //插入激励视频回调接口
    public void putRewardVideoCallBack(String token, UnifiedVivoRewardVideoAdListener callback) {
        // ConcurrentHashMap rejects null keys and values, so these are skipped. A skipped put
        // leaves any earlier listener under that token in place.
        if (!TextUtils.isEmpty(token) && callback != null) {
            rewardVideoAdListeners.put(token, callback);
        }
    }

    //插入插屏回调接口
    public void putInterstitialCallBack(String token, UnifiedVivoInterstitialAdListener callback) {
        if (!TextUtils.isEmpty(token) && callback != null) {
            interstitialListeners.put(token, callback);
        }
    }

    //插入MediaListener
    public void putMediaListener(String token, MediaListener listener) {
        if (!TextUtils.isEmpty(token) && listener != null) {
            mediaListeners.put(token, listener);
        }
    }

    //插入DynamicInfo
    public void putDynamicInfo(String token, DynamicInfo dynamicInfo) {
        if (!TextUtils.isEmpty(token) && dynamicInfo != null) {
            dynamicInfos.put(token, dynamicInfo);
        }
    }

    //移除
    public void clear(String token) {
        // Without a clear call, the entries stay reachable from the singleton for the life of the
        // process.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        interstitialListeners.remove(token);
        mediaListeners.remove(token);
        rewardVideoAdListeners.remove(token);
        dynamicInfos.remove(token);
    }

    //获取DynamicInfo
    public DynamicInfo getDynamicInfo(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        // Returns null for an unknown token as well as for an empty one, so callers cannot tell
        // the two cases apart.
        return dynamicInfos.get(token);
    }

    //获取插屏监听
    public UnifiedVivoInterstitialAdListener getInterstitialCallback(String token) {
        if (!TextUtils.isEmpty(token)) {
            return interstitialListeners.get(token);
        }
        return null;
    }

    //获取MediaListener
    public MediaListener getMediaListener(String token) {
        if (!TextUtils.isEmpty(token)) {
            return mediaListeners.get(token);
        }
        return null;
    }

    //获取rewardVideoCallback
    public UnifiedVivoRewardVideoAdListener getRewardVideoCallback(String token) {
        if (!TextUtils.isEmpty(token)) {
            return rewardVideoAdListeners.get(token);
        }
        return null;
    }

}
