/* Stand-in for an outside ad SDK that is not here: only the members this project calls. No ad network is reached. */
package com.kwad.sdk.api;

import java.util.List;

/** A Kuaishou native ad: its material type (video, single or group image) and sizes. */
public interface KsNativeAd {
    int getMaterialType();

    int getVideoWidth();

    int getVideoHeight();

    List<KsImage> getImageList();
}
