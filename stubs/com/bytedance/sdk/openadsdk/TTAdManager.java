/* Stand-in for the Pangle (bytedance) ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry of the SDK: makes the loaders of ads. */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    String getSDKVersion();
}
