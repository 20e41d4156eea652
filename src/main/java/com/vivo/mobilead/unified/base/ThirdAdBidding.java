/*
 * Single callback taking an ad item and a long bound named max.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.ADItemData;

public interface ThirdAdBidding {
    void handleBidResponse(ADItemData itemData, long max);
}
