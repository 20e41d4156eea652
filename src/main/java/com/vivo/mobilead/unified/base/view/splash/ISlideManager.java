/*
 * Contract for tracking a slide gesture: record or clear touch points, measure the longest
 * qualifying slide, and compare it with a settable threshold.
 */
package com.vivo.mobilead.unified.base.view.splash;

import android.util.Pair;

import com.vivo.ad.model.ActiveButton;

public interface ISlideManager {
    void addCoordinateArray(Pair<Float, Float> point);

    void clearCoordinateArray();

    double getCurrentMaxSlideDistance(ActiveButton activeButton);

    boolean isSlideDistanceReached(double distance);

    void setDistanceThreshold(double distanceThreshold);
}
