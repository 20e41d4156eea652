package com.vivo.ad.view;

import android.content.Context;

import com.vivo.mobilead.util.VADLog;

import java.io.FileNotFoundException;

/**
 * The lottie view of an interaction ad, playing an animation file that was downloaded before.
 */
public class AdLottieView extends CustomLottieAnimationView {
    public AdLottieView(Context context) {
        super(context);
    }

    /** Loads the animation from the local file; the url tells its kind (json or zip). */
    public void loadAnimation(String localPath, String url) {
        try {
            setAnimationFromLocal(localPath, url);
        } catch (FileNotFoundException e) {
            VADLog.e(AdLottieView.class.getSimpleName(), e.getMessage() + "");
        }
    }
}
