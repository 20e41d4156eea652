package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.util.decode.ByteStringDecoder;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.video.InterstitalVideoAdView;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import java.io.Serializable;

/**
 * Screen of an interstitial video ad, started by {@link BaseInterstitialAdWrap#showVideoAd(Activity)}: it reads
 * the ad from the intent under the same keys the wrap wrote, takes the listeners kept for the request and
 * plays the ad in an {@link InterstitalVideoAdView}.
 */
public class InterstitialVideoActivity extends Activity {

    private InterstitalVideoAdView adView;
    private String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        Serializable item = intent.getSerializableExtra(ByteStringDecoder.decode(new byte[0], 26));
        String sourceAppend = intent.getStringExtra(ByteStringDecoder.decode(new byte[0], 213));
        String reportAdType = intent.getStringExtra(ByteStringDecoder.decode(new byte[0], 113));
        Serializable backUrl = intent.getSerializableExtra(ByteStringDecoder.decode(new byte[0], 214));
        requestId = intent.getStringExtra(ByteStringDecoder.decode(new byte[0], 192));
        if (!(item instanceof ADItemData)) {
            finish();
            return;
        }
        UnifiedVivoInterstitialAdListener listener = RewardVideoCallbackManager.from().getInterstitialCallback(requestId);
        MediaListener mediaListener = RewardVideoCallbackManager.from().getMediaListener(requestId);
        adView = new InterstitalVideoAdView(this, (ADItemData) item, sourceAppend, reportAdType,
                backUrl instanceof BackUrlInfo ? (BackUrlInfo) backUrl : null, 1, listener, mediaListener);
        setContentView(adView.getVideoView());
        adView.startVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (adView == null || !adView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.onRelease();
        }
        if (requestId != null) {
            RewardVideoCallbackManager.from().clear(requestId);
        }
    }
}
