package com.vivo.mobilead.unified.base.j;

import com.vivo.ad.model.AdClickInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface SlideListener {

    void onSlideTrigger(ViewBase viewBase, boolean shouldTriggerClick, String key, int who, double time, int distanceX, int distanceY, int orientation, int start);

    void onSlideFinished(ViewBase viewBase, AdClickInfo adClickInfo, boolean contain);

    void onSlideRelease(ViewBase viewBase, boolean shouldTriggerClick, String key, int who, int from, int distanceX, int distanceY);
}
