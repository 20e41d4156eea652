/*
 * Basic interstitial wrapper that keeps the caller's listener in the inherited
 * interstitialListener field.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

public class InterstitialAdWrap extends BaseInterstitialAdWrap {

    public InterstitialAdWrap(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        interstitialListener = listener;
    }
}
