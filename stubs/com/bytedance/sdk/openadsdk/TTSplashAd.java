/* Stand-in for the Pangle (bytedance) ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded splash ad. */
public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
