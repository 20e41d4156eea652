/*
 * Wraps the base reward video ad so that an exception while showing is reported to the listener as
 * an ad failure instead of being thrown.
 */
package com.vivo.mobilead.unified.reward;

import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class RewardVideoAdWrap extends BaseRewardVideoAdWrap {

    public RewardVideoAdWrap(final Context context, AdParams adParams,
                             UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        super(context, adParams);
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            super.showAd(activity);
        } catch (Exception e) {
            // Resets the shared playing flag so it does not stay set for 30 seconds after a show
            // that never started.
            RequestLimit.from().setPlaying(false);
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(402129, ByteStringDecoder.decode(new byte[]{}, 0xdd)));
            }
        }
    }
}
