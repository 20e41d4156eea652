/*
 * Keeps process-wide registries that map an ad parameter string to the interstitial, reward-video
 * or media listener and the ad model registered under it, so later code handling the same ad can
 * look them up by that key. The concurrent maps let puts, gets and removals happen from different
 * threads. Puts with an empty key or a null value are ignored, gets with an empty key return null,
 * and removeListeners clears the key from all four maps together.
 */
package com.vivo.mobilead.cache4;

import android.text.TextUtils;

import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.concurrent.ConcurrentHashMap;

public class AdListenerManager {

    private ConcurrentHashMap<String, UnifiedVivoInterstitialAdListener> interstitialListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, MediaListener> mediaListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, UnifiedVivoRewardVideoAdListener> rewardVideoListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, AdModel2> adModels = new ConcurrentHashMap<>();

    private AdListenerManager() {

    }

    /**
     * The holder's static field is built when the holder class is first initialized, which happens
     * on the first getInstance call, and JVM class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final AdListenerManager instance = new AdListenerManager();

        public static AdListenerManager getInstance() {
            return instance;
        }
    }

    public static AdListenerManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void putInterstitialListener(String adParam, UnifiedVivoInterstitialAdListener listener) {
        // ConcurrentHashMap rejects null keys and values, so this guard keeps a bad argument from
        // throwing; a second put under the same key replaces the earlier listener.
        if (TextUtils.isEmpty(adParam) || listener == null) return;
        interstitialListeners.put(adParam, listener);
    }

    public UnifiedVivoInterstitialAdListener getInterstitialListener(String adParam) {
        if (TextUtils.isEmpty(adParam)
                ) return null;
        // Returns null when no listener was registered for the key or it has already been removed.
        return interstitialListeners.get(adParam);
    }

    public void putRewardVideoListener(String adParam, UnifiedVivoRewardVideoAdListener listener) {
        if (TextUtils.isEmpty(adParam) || listener == null) return;
        rewardVideoListeners.put(adParam, listener);
    }

    public UnifiedVivoRewardVideoAdListener getRewardVideoListener(String adParam) {
        if (TextUtils.isEmpty(adParam)
                ) return null;
        return rewardVideoListeners.get(adParam);
    }

    public void putMediaListener(String adParam, MediaListener listener) {
        if (TextUtils.isEmpty(adParam) || listener == null) return;
        mediaListeners.put(adParam, listener);
    }

    public MediaListener getMediaListener(String adParam) {
        if (TextUtils.isEmpty(adParam)
                ) return null;
        return mediaListeners.get(adParam);
    }

    public void putAdModel(String adParams, AdModel2 adModel) {
        if (TextUtils.isEmpty(adParams) || adModel == null) {
            return;
        }
        adModels.put(adParams, adModel);
    }

    public AdModel2 getAdModel(String adParams) {
        if (TextUtils.isEmpty(adParams)) {
            return null;
        }
        return adModels.get(adParams);
    }

    /**
     * Entries are never removed on their own; each key stays in every map until this is called
     * with it.
     */
    public void removeListeners(String adParam) {
        if (TextUtils.isEmpty(adParam)
                ) return;
        interstitialListeners.remove(adParam);
        mediaListeners.remove(adParam);
        rewardVideoListeners.remove(adParam);
        adModels.remove(adParam);
    }

}
