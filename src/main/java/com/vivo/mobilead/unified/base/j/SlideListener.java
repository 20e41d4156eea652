/*
 * Callback contract through which touch handling reports slide, trigger and click gestures on a
 * virtual view.
 */
package com.vivo.mobilead.unified.base.j;

import com.vivo.ad.model.AdClickInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface SlideListener {

    /**
     * SwipeTouchListener passes ±1 as who, the maximum deviation as time, raw screen coordinates
     * as distanceX/Y and view-local coordinates as orientation/start.
     */
    void onViewSlide(ViewBase viewBase, boolean shouldTriggerClick, String key, int who, double time, int distanceX, int distanceY, int orientation, int start);

    void onViewTrigger(ViewBase viewBase, AdClickInfo adClickInfo, boolean contain);

    void onViewClick(ViewBase viewBase, boolean shouldTriggerClick, String key, int distanceX, int distanceY, int orientation, int start);
}
