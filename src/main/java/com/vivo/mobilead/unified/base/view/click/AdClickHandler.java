package com.vivo.mobilead.unified.base.view.click;

import android.util.Pair;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows one touch on an interactive ad (from down to up) as SlideManager does for the splash: what a slide is
 * worth is the farthest the finger got from where it went down; it counts from SlideManager's minimum length on.
 */
public class AdClickHandler {
    private final List<Pair<Float, Float>> points = new ArrayList<>();

    public void reset() {
        points.clear();
    }

    public void addTouchPoint(Pair<Float, Float> point) {
        if (point != null && point.first != null && point.second != null) {
            points.add(point);
        }
    }

    /** @return the farthest distance from the first touch, or 0 where the ad takes no slides */
    public double getBidPrice(AdItem item) {
        if (item == null || !item.isSlideEnabled() || points.isEmpty()) {
            return 0;
        }
        Pair<Float, Float> start = points.get(0);
        double max = 0;
        for (Pair<Float, Float> point : points) {
            max = Math.max(max, Math.hypot(point.first - start.first, point.second - start.second));
        }
        return max;
    }

    public boolean isBidPriceValid(double bidPrice) {
        return bidPrice >= SlideManager.MIN_SLIDE_LENGTH_PX;
    }
}
