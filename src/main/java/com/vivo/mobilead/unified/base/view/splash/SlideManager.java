/*
 * Detects slide gestures on a splash ad. When the ad's active button is a slide type,
 * addSlideLayerIfNeed lays a full-size touch layer over the content. It pairs a SlideManager with
 * a SplashTouchSlideManagerListener and hands the manager to the VivoActionViewManager. Touch
 * points enter through addCoordinateArray, which keeps only those inside the configured slide area
 * that move the required way from the first point. getCurrentMaxSlideDistance measures the
 * farthest qualifying point from that first point, and isSlideDistanceReached compares the result
 * with the threshold. The first stored point remains the origin until clearCoordinateArray empties
 * the list.
 */
package com.vivo.mobilead.unified.base.view.splash;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AreaSize;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.mobilead.unified.base.view.SplashTouchSlideManagerListener;
import com.vivo.mobilead.unified.base.view.area.AnimationFrameLayout;
import com.vivo.mobilead.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideManager implements ISlideManager {
    /**
     * Default threshold in pixels, which applies unless a trigger threshold replaces it.
     */
    public static final double MIN_SLIDE_LENGTH_PX = 200;
    /**
     * Accepted touch points. Index 0 is the gesture origin, used both for direction filtering and
     * for distance measurement.
     */
    private List<Pair<Float, Float>> mCoordinateArray = new ArrayList<>();
    private View mSlideAreaView;
    private double distanceThreshold = MIN_SLIDE_LENGTH_PX;
    private ADItemData mADItemData;

    public SlideManager(View slideAreaView, ADItemData adItemData) {
        mSlideAreaView = slideAreaView;
        mADItemData = adItemData;
    }

    /**
     * Returns the id of the slide layer in contentContainer. The id is unchanged when no layer is
     * needed; otherwise the layer with the old id is removed and the new layer gets a freshly
     * generated id. Callers must store the returned id and pass it back, or layers pile up.
     */
    public static int addSlideLayerIfNeed(InteractionListener interactionListener, int slideViewId, ADItemData adItemData, Context context, RelativeLayout contentContainer, VivoActionViewManager actionViewManager) {
        if (adItemData == null) {
            return slideViewId;
        }
        if (context == null) {
            return slideViewId;
        }
        ActiveButton activeButton = adItemData.getActiveButton();
        if (activeButton == null || !activeButton.isSlideType() || actionViewManager.isDefaultActionView()) {
            return slideViewId;
        }
        // -1 means there is no earlier layer. Any other id names a previous layer, which is
        // removed before its replacement is added.
        if (slideViewId != -1) {
            View slideView = contentContainer.findViewById(slideViewId);
            if (slideView != null) {
                contentContainer.removeView(slideView);
            }
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        View slideView = new AnimationFrameLayout(context);
        slideViewId = View.generateViewId();
        slideView.setId(slideViewId);
        ISlideManager slideManager = new SlideManager(slideView, adItemData);
        SplashTouchSlideManagerListener splashTouchSlideManagerListener = new SplashTouchSlideManagerListener(context, adItemData, slideManager);
        TriggerThreshold triggerThreshold = activeButton.getTriggerThreshold();
        // Without a trigger threshold, the 200 px default applies.
        if (triggerThreshold != null) {
            slideManager.setDistanceThreshold(triggerThreshold.getConvertedDistance());
        }
        slideView.setOnTouchListener(splashTouchSlideManagerListener);
        splashTouchSlideManagerListener.setSplashInteractionListener(interactionListener);
        slideView.setLayoutParams(layoutParams);
        // Added last, so the layer sits above the existing children and receives touches before
        // them.
        contentContainer.addView(slideView);
        actionViewManager.setSlideManager(slideManager);
        return slideViewId;
    }

    @Override
    public void addCoordinateArray(Pair<Float, Float> point) {
        if (mSlideAreaView == null) {
            return;
        }

        if (point == null || point.first == null || point.second == null) {
            return;
        }

        if (mADItemData == null) {
            return;
        }

        ActiveButton activeButton = mADItemData.getActiveButton();
        if (activeButton == null) {
            return;
        }

        // Type 1 only accepts upward movement, type 2 only rightward movement
        if (!mCoordinateArray.isEmpty()) {
            // Each point is compared with the origin, not with the previous point. For type 1 with
            // the origin at y=500, a point at y=520 is dropped and y=480 is kept. The first point
            // is never direction-checked, and other button types skip this filter.
            Pair<Float, Float> firstPair = mCoordinateArray.get(0);
            if (firstPair != null && firstPair.first != null && firstPair.second != null) {
                if (activeButton.getType() == 1) {
                    if (point.second > firstPair.second) {
                        return;
                    }
                } else if (activeButton.getType() == 2) {
                    if (point.first < firstPair.first) {
                        return;
                    }
                }
            }
        }

        AreaSize buttonAreaSize = activeButton.getButtonArea();
        AreaSize slideAreaSize = activeButton.getSlideArea();
        if (buttonAreaSize == null || slideAreaSize == null) {
            return;
        }
        int[] location = new int[2];
        mSlideAreaView.getLocationOnScreen(location);
        float x = point.first;
        float y = point.second;
        // A slide-area width or height of -1 turns off the area check, so any point that passed
        // the direction test is kept.
        if (MathUtils.floatEquals(slideAreaSize.getHeight(), -1) || MathUtils.floatEquals(slideAreaSize.getWidth(), -1)) {
            mCoordinateArray.add(point);
            return;
        }
        // The vertical position of the slide area is measured up from the bottom of the view. With
        // the view at screen y 0, view height 2000, posY 100 and area height 300, only y from 1600
        // to 1900 is kept, both ends inclusive.
        if (y < location[1] + mSlideAreaView.getHeight() - slideAreaSize.getConvertedPosY() - slideAreaSize.getConvertedHeight()) {
            return;
        }
        if (y > location[1] + mSlideAreaView.getHeight() - slideAreaSize.getConvertedPosY()) {
            return;
        }
        // Horizontally the area starts posX from the view's left edge and spans its width. Points
        // must use the same screen coordinates that getLocationOnScreen reports.
        if (x < location[0] + slideAreaSize.getConvertedPosX()) {
            return;
        }
        if (x > location[0] + slideAreaSize.getConvertedPosX() + slideAreaSize.getConvertedWidth()) {
            return;
        }
        mCoordinateArray.add(point);
    }

    @Override
    public void clearCoordinateArray() {
        mCoordinateArray.clear();
    }

    /**
     * Returns the longest straight-line distance from the origin to any later point lying strictly
     * beyond it in the button's direction; other button types count every point. With fewer than
     * two points the result is 0. For type 1, origin (100, 500) and point (130, 460) give sqrt(900
     * + 1600) = 50.
     */
    @Override
    public double getCurrentMaxSlideDistance(ActiveButton activeButton) {
        double maxSlideLength = 0;
        if (!mCoordinateArray.isEmpty()) {
            float startX = mCoordinateArray.get(0).first;
            float startY = mCoordinateArray.get(0).second;
            for (int i = 1; i < mCoordinateArray.size(); i++) {
                Pair<Float, Float> currentPoint = mCoordinateArray.get(i);
                float currentX = currentPoint.first;
                float currentY = currentPoint.second;
                if (activeButton.getType() == 1) {
                    if (currentY >= startY) {
                        continue;
                    }
                } else if (activeButton.getType() == 2) {
                    if (currentX <= startX) {
                        continue;
                    }
                }

                double currentLength = Math.sqrt(Math.pow(currentX - startX, 2) + Math.pow(currentY - startY, 2));
                if (currentLength > maxSlideLength) {
                    maxSlideLength = currentLength;
                }
            }
        }
        return maxSlideLength;
    }

    /**
     * Inclusive comparison: a distance exactly equal to the threshold counts as reached. With the
     * default of 200, a slide of 50 does not.
     */
    @Override
    public boolean isSlideDistanceReached(double distance) {
        return distance >= distanceThreshold;
    }

    @Override
    public void setDistanceThreshold(double distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }
}
