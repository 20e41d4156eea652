/*
 * Callback contract through which dynamic ad views report shake, click and slide gestures, each
 * with the target view, the auto-download flag and, for click and slide, the click area and touch
 * coordinates.
 */
package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.model.ShakeData;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface DynamicInteractionListener {
    int DIRECTION_UP = 1;
    int DIRECTION_RIGHT = 1;

    void onShake(ViewBase view, ShakeData shakeData, boolean autoDownload);
    void onClick(ViewBase viewBase, boolean autoDownload, String clickArea, int type, int absX, int absY, int relX);
    /**
     * DynamicSlideManager passes slideDirection 1 for slide types 1 and 2, and -1 for other types.
     */
    void onSlide(ViewBase viewBase, boolean autoDownload, String clickArea, int slideDirection, double maxDis, int absX, int absY, int relX, int relY);
}
