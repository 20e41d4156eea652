/* Stand-in for the Kuaishou ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A loaded splash ad. */
public interface KsSplashScreenAd {
    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
