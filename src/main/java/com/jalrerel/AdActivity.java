/*
 * Shows a native ad, chosen by an integer id from the launching intent, with a 15-second countdown
 * before a close button appears. onCreate reads the id, fetches the ad data from NativeAdProxy and
 * wraps it in NativeImageAdView. It then gives that view a host callback, which puts the ad view
 * into one container and the card layout into another. startAdTimer runs the countdown, shows the
 * close button after 15000 ms, and sets the click that releases the ad, tells AdManager it closed
 * and finishes the activity.
 */
package com.jalrerel;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import ads.core.AdManager;
import adlib.sdk.ads.core.AdViewHost;
import ads.core.NativeAdProxy;
import app.ui.card.Card;
import app.ad.splash.NativeImageAdView;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.countdown.view.CountdownCircleView;
import com.fy.cjyxlm.vivo.R;

public class AdActivity extends Activity {
    public static final String TAG = AdActivity.class.getSimpleName();

    public NativeImageAdView adManager;
    public LinearLayout adContainer;
    public LinearLayout secondaryContainer;
    public CountdownCircleView countdownView;
    public ImageView closeButton;
    public Card adInfo;
    /**
     * Id of the ad to show; -1 means the intent carried no id.
     */
    public int adId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logDebug(TAG, StringDecoder.decode(new byte[]{}, 194));
        setContentView(R.layout.xox);

        adId = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 201), -1);
        // With no id there is nothing to look up, so the activity ends before any views are bound
        // or timers start.
        if (adId == -1) {
            LogUtil.logDebug(TAG, XorDecoder.decode(new byte[]{}, 243));
            finish();
            return;
        }
        // The cast expects the proxy to hold a Card for this id.
        adInfo = (Card) NativeAdProxy.getInstance().getNativeData(adId);
        adManager = new NativeImageAdView(this, adInfo);
        adContainer = findViewById(R.id.ad_container);
        secondaryContainer = findViewById(R.id.tl8);
        countdownView = findViewById(R.id.sjm);
        closeButton = findViewById(R.id.hky); // Close button

        adManager.show(new AdViewHost() {
            @Override
            public Activity getActivity() {
                return AdActivity.this;
            }


            @Override
            public void addADView(View addView, String tag) {
                ViewGroup.LayoutParams layoutParams = addView.getLayoutParams();
                // A view with no layout params gets match-parent params so the ad fills the
                // container in both directions.
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }

                addView.setLayoutParams(layoutParams);
                // Both containers are cleared first, so repeated addADView calls replace views
                // instead of stacking them.
                adContainer.removeAllViews();
                adContainer.addView(addView);
                secondaryContainer.removeAllViews();
                secondaryContainer.addView(adManager.getCardLayout());
            }
        });

        // Start the 15-second countdown
        startAdTimer();
    }

    // Back navigation is disabled while the ad is shown
    @Override
    public void onBackPressed() {
    }

    /**
     * Must run after the views are bound in onCreate, since it uses countdownView and closeButton
     * directly.
     */
    public final void startAdTimer() {
        // Start the timer for 15 seconds
        HandlerHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15000);

        countdownView.setVisibility(View.VISIBLE);
        // Posting queues the start on the view, so it runs after onCreate has returned.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                // Duration is in milliseconds and the count is in seconds; both match the 15000 ms
                // delay that reveals the close button.
                countdownView.setDuration(15000);
                countdownView.startCountdown(15);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // adManager is set to null after a successful close, so a later click does
                    // nothing.
                    if (adManager != null) {
                        adManager.release(0);
                        AdManager.sharedInstance().getAdItem(adId).notifyClosed();
                        adManager = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
