/* Stand-in for the Kuaishou ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.kwad.sdk.api;

import android.app.Activity;

/** A loaded interstitial ad. */
public interface KsInterstitialAd {
    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
