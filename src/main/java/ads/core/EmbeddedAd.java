/*
 * Holds one ad slot that binds at most one AdInfo and passes lifecycle events to an optional
 * callback. load binds an item once and reports whether an ad is bound. loadIfEmpty binds without
 * the one-time guard. attach stamps the item with the slot's url, a url derived through NativeApi,
 * and state 1. release unregisters the slot from AdController, sets the ad's state to 0 and drops
 * both the ad and the callback, so later events reach no one.
 */
package ads.core;

import com.eltevel.NativeApi;

public class EmbeddedAd {
    public AdInfo ad;
    public AdCallback callback = null;
    public String url = "";
    public int adId = -1;

    public interface AdCallback {
        public void addListener(ReportPayload reportPayload);

        public void removeListener(ReportPayload reportPayload);

        public void onLoadResult(boolean status);

        public void onLoaded();

        public void onShow();

        public void onClose();

        public void onRecycle();

        public void onReset();
    }

    public EmbeddedAd() {
        ad = null;
    }

    public void addListener(ReportPayload reportPayload) {
        if (callback != null) {
            callback.addListener(reportPayload);
        }
    }

    public boolean loaded = false;

    public void load(AdInfo item) {
        // The loaded flag lets load run only once, and release does not clear it, so a released
        // slot ignores any further load calls.
        if (loaded) return;
        loaded = true;
        if (item != null &&  ad == null) {
            attach(item);
            if (callback != null) callback.onLoaded();
        }
        // Reports false when item was null and nothing was bound before; an ad bound earlier still
        // reports true.
        if (callback != null) {
            callback.onLoadResult(ad != null);
        }

    }

    public void show() {
        if (callback != null) {
            callback.onShow();
        }
    }

    public void close() {
        if (callback != null) {
            callback.onClose();
        }
        // onClose is sent before disposing, because release clears the callback.
        dispose();
    }

    public void release() {
        AdController.getInstance3().removeAdSlot(this);
        if (ad != null) {
            ad.setState(0);
        }
        ad = null;
        callback = null;
    }

    public AdInfo getAd() {
        return ad;
    }

    public void reset() {
        if (callback != null) {
            callback.onReset();
        }
    }

    public void loadIfEmpty(AdInfo item) {
        if (ad == null) {
            if(item != null) {
                attach(item);
                if (callback != null) callback.onLoaded();
            }

        }
    }

    public void dispose() {
        release();
    }

    public void removeListener(ReportPayload reportPayload) {
        if (callback != null) {
            callback.removeListener(reportPayload);
        }
    }

    public String getUrl() {
        return NativeApi.kShJjkSjgdq(url);
    }

    public void attach(AdInfo item) {
        if(ad == null){
            ad = item;
            ad.setResolvedUrl(getUrl());
            ad.setUrl(url);
            ad.setState(1);
        }
    }

    public int getAdId() {
        return adId;
    }

    public void destroy() {
        if (callback != null) {
            callback.onRecycle();
        }
    }
}
