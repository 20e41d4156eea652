/* Stand-in for the Kuaishou ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.kwad.sdk.api;


/** Entry of the SDK. The stand-in's loader answers every request with an error: it has no ad network. */
public class KsAdSDK {
    /** Version of this stand-in. */
    public static final String VERSION = "0.0.0";

    /** Error code the stand-in answers with: no ad source is reachable. */
    public static final int ERROR_NO_NETWORK = 40003;

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            if (listener != null) {
                listener.onError(ERROR_NO_NETWORK, "no ad source");
            }
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            if (listener != null) {
                listener.onError(ERROR_NO_NETWORK, "no ad source");
            }
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            if (listener != null) {
                listener.onError(ERROR_NO_NETWORK, "no ad source");
            }
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            if (listener != null) {
                listener.onError(ERROR_NO_NETWORK, "no ad source");
            }
        }
    };

    public static String getSDKVersion() {
        return VERSION;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
