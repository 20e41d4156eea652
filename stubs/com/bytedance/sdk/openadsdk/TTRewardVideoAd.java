/* Stand-in for the Pangle (bytedance) ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A loaded reward video ad. */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMessage);

        void onSkippedVideo();
    }
}
