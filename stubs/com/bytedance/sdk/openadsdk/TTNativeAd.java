/* Stand-in for an outside ad SDK that is not here: only the members this project calls. No ad network is reached. */
package com.bytedance.sdk.openadsdk;

/** A Pangle native ad. */
public interface TTNativeAd {
    /** How its material shows: small, large or group image, video, vertical image or video. */
    int getImageMode();
}
