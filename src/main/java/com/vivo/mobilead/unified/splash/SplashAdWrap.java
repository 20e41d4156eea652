/*
 * Splash wrapper that keeps the listener it is given. After the base class handles successful
 * material, it shows the skip control whenever a splash view exists.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.SplashAdView;

public class SplashAdWrap extends BaseSplashAdWrap {

    private static final String TAG = null;

    public SplashAdWrap(final Activity activity, AdParams adParams, UnifiedVivoSplashAdListener splashAdListener) {
        super(activity, adParams);
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData item) {
        super.onMaterialSuccess(item);
        // The field is copied to a local variable so the null check and the call use the same
        // reference.
        SplashAdView splashAdView = this.splashAdView;
        if(splashAdView != null) {
            splashAdView.showSkipView();
        }
    }

}
