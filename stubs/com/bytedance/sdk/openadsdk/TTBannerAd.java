/* Stand-in for the Pangle (bytedance) ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.bytedance.sdk.openadsdk;

/** A loaded banner ad (the older, non express banner). */
public interface TTBannerAd {
}
