/* Stand-in for an outside ad SDK that is not here: only the members this project calls. No ad network is reached. */
package com.qq.e.ads.nativ;

/** A GDT native ad: its pattern (image, video, ...) and picture size. */
public interface NativeUnifiedADData {
    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();
}
