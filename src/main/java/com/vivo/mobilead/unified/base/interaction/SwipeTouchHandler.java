package com.vivo.mobilead.unified.base.interaction;

import android.util.Pair;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.j.SwipeTouchListener;

/**
 * The swipe detector of a lottie interaction view: {@link SwipeTouchListener} under the names that view uses.
 */
public class SwipeTouchHandler extends SwipeTouchListener {

    public SwipeTouchHandler(ViewBase slideView, View touchView, AdModel adModel) {
        super(slideView, touchView, adModel);
    }

    /**
     * Forgets the points of the last gesture.
     */
    public void reset() {
        clearPoints();
    }

    public void addPoint(Pair<Float, Float> point) {
        recordPoint(point);
    }

    /**
     * Longest distance moved in the slide's direction.
     */
    public double getDegree() {
        return maxDeviation();
    }

    public boolean isValidDegree(double degree) {
        return exceedsThreshold(degree);
    }
}
