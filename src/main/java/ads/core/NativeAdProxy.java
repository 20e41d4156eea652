/*
 * Lazily creates a singleton that wraps a NativeAdManager and passes each ad operation on to it.
 * If construction fails, nativeApi stays null, and each forwarding method then does nothing and
 * returns false or null where it has a result. Each forwarded call is wrapped in a Throwable
 * catch, so errors from the manager never reach callers. Some paths print the stack trace and
 * others discard it silently.
 */
package ads.core;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import ads.nativead.view.NativeAdManager;
import app.assetcache.LogUtil;
import app.ui.card.ActionListener;

public class NativeAdProxy {
    public static String TAG = "NativeDispachProxy";
    public static NativeAdProxy instance = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public NativeAdManager nativeApi = null;

    /**
     * Only Exception is caught, so a failing manager constructor leaves nativeApi null instead of
     * making getInstance throw.
     */
    public NativeAdProxy() {
        try {
            nativeApi = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean openAd(ActionListener actionListener,AdViewHost2 execute) {
        if (nativeApi != null) {
            try {
                // The result comes straight from the manager; false covers both a missing manager
                // and any thrown error.
                return nativeApi.openEmbeddedAd(actionListener,execute);
            } catch (Throwable e) {
            }
        }
        return false;
    }

    public Object getNativeData(int adId) {
        if (nativeApi != null) {
            try {
                return nativeApi.getNativeDataById(adId);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public boolean closeAd(AdInfo info) {
        if (nativeApi != null) {
            try {
                return nativeApi.closeEmbeddedAd(info);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void closeNativeAd(String url) {
        if (nativeApi != null) {
            try {
                nativeApi.closeNativeAD(url);
            } catch (Throwable e) {
            }
        }
    }

    public void removeNativeData(int adId) {
        // The debug message is logged before forwarding, even when the manager is absent.
        LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 103));
        if (nativeApi != null) {
            try {
                nativeApi.removeNativeData(adId);
            } catch (Throwable e) {
            }
        }
    }

    public void sendEvent(int id) {
        if (nativeApi != null) {
            try {
                // Forwards the id with a fixed second argument of 1 and no payload.
                nativeApi.eventCallBack(id, 1, null);
            } catch (Throwable e) {
            }
        }
    }
    public  void putNativeData(      int adId,
                                     Object nativeData){
        if (nativeApi != null) {
            try {
                nativeApi.putNativeData( adId,
                 nativeData);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAdById(int adId) {
        if (nativeApi != null) {
            try {
                nativeApi.closeNativeAdById(adId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public boolean dispatchAd(AdInfo adInfo, AdViewHost2 parent) {
        if (nativeApi != null) {
            try {
                nativeApi.dispatchNativeAd(adInfo, parent);
            } catch (Throwable e) {
                // The error message is appended to a decoded prefix and logged under TAG before
                // the stack trace is printed.
                LogUtil.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 21) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }
}
