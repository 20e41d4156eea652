package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.IRewardAdView;
import com.vivo.mobilead.unified.base.view.reward.RewardAdFactory;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import java.io.Serializable;

/**
 * Screen of a reward video ad, started by {@link BaseRewardVideoAdWrap#showAd(Activity)}: it reads the ad from the
 * intent under the same keys the wrap wrote, takes the listeners kept for the request and shows the reward view
 * that {@link RewardAdFactory} picks for the ad.
 */
public class RewardVideoActivity extends Activity {

    private IRewardAdView adView;
    private String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        Serializable item = intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, 83));
        String sourceAppend = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 157));
        Serializable backUrl = intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, 120));
        requestId = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 134));
        if (!(item instanceof ADItemData)) {
            RequestLimit.from().setPlaying(false);
            finish();
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        adView = RewardAdFactory.getAdView(this, (ADItemData) item,
                backUrl instanceof BackUrlInfo ? (BackUrlInfo) backUrl : null, sourceAppend,
                metrics.widthPixels, metrics.heightPixels,
                RewardVideoCallbackManager.from().getDynamicInfo(requestId));
        if (adView == null) {
            RequestLimit.from().setPlaying(false);
            finish();
            return;
        }
        adView.setRewardVideoAdListener(RewardVideoCallbackManager.from().getRewardVideoCallback(requestId));
        adView.setMediaListener(RewardVideoCallbackManager.from().getMediaListener(requestId));
        setContentView(adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        if (adView != null) {
            adView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        RequestLimit.from().setPlaying(false);
        if (requestId != null) {
            RewardVideoCallbackManager.from().clear(requestId);
        }
    }
}
