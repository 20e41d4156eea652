/*
 * Tracks a touch gesture over a slide area view and reports it as a slide to a
 * DynamicInteractionListener once it is long enough. onTouch clears the recorded points on
 * ACTION_DOWN and passes each down, move and up point to addCoordinateArray. That method keeps
 * only points inside the area's on-screen bounds and, for type 1 or 2, not behind the first kept
 * point. On ACTION_UP the gesture must first span at least 200 px from down to up and have a type
 * accepted by ActiveButton.isSlideType. Only then is the largest distance from the first point
 * compared with the threshold, so type, threshold and listener should be set before touches
 * arrive.
 */
package com.vivo.mobilead.unified.base.dynamic;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

public class DynamicSlideManager implements View.OnTouchListener {
    /**
     * Default for distanceThreshold, and also the fixed minimum straight-line length in raw pixels
     * that onTouch checks between the down and up points.
     */
    public static final double MIN_SLIDE_LENGTH_PX = 200;
    private ViewBase mViewBase;
    /**
     * Type 1 accepts only movement upward (smaller y) and type 2 only rightward (larger x); other
     * values are not direction filtered.
     */
    private int mType;
    private String mClickArea;
    private boolean mAutoDownload;

    private double distanceThreshold = MIN_SLIDE_LENGTH_PX;
    private View mSlideAreaView;
    /**
     * Raw screen points kept since the last ACTION_DOWN; index 0 is the reference for direction
     * filtering and distance.
     */
    private List<Pair<Float, Float>> mCoordinateArray = new ArrayList<>();
    private DynamicInteractionListener mInteractionListener;
    /**
     * Raw coordinates of the last ACTION_DOWN, used only for the straight down-to-up length check.
     */
    private float x1 = 0;
    private float y1 = 0;
    private ADItemData mADItemData;

    public DynamicSlideManager(ViewBase viewBase, View slideAreaView, ADItemData adItemData) {
        mViewBase = viewBase;
        mSlideAreaView = slideAreaView;
        mADItemData = adItemData;
    }

    public void addCoordinateArray(Pair<Float, Float> pair) {
        // Without a slide area there are no bounds to test, so every point is dropped.
        if(mSlideAreaView == null) {
            return;
        }
        if(pair == null || pair.first == null || pair.second == null) {
            return;
        }
        // Direction filter against the first kept point: type 1 drops a point lower on screen,
        // type 2 drops one further left, and equal values pass.
        if(!mCoordinateArray.isEmpty()) {
            Pair<Float, Float> pairTmp = mCoordinateArray.get(0);
            if (pairTmp != null &&  pairTmp.first != null && pairTmp.second != null) {
                if(getType() == 1) {
                    if(pair.second > pairTmp.second) {
                        return;
                    }
                }else if(getType() == 2){
                    if(pair.first < pairTmp.first) {
                        return;
                    }
                }
            }
        }
        // Bounds are inclusive on every edge; for a view at (100, 500) sized 300x200, y from 500
        // to 700 and x from 100 to 400 are accepted.
        int[] area = new int[2];
        mSlideAreaView.getLocationOnScreen(area);
        int areaX = area[0];
        int areaY = area[1];
        float volX = pair.first;
        float volY = pair.second;
        if(volY < areaY || volY > (areaY + mSlideAreaView.getHeight()) || volX < areaX || volX > (areaX + mSlideAreaView.getWidth())) {
            return;
        }
        mCoordinateArray.add(pair);
    }

    public void clearCoordinateArray() {
        mCoordinateArray.clear();
    }

    /**
     * Returns the largest Euclidean distance from the first point to any later point moving in the
     * type's direction, or 0 with fewer than two points; e.g. start (100, 800) and point (130,
     * 760) under type 1 give sqrt(900 + 1600) = 50.
     */
    public double getCurrentMaxSlideDistance() {
        if(mCoordinateArray.isEmpty()) {
            return 0;
        }
        float x1 = mCoordinateArray.get(0).first;
        float y1 = mCoordinateArray.get(0).second;
        double maxSlideDistance = 0;
        for(int i = 1; i < mCoordinateArray.size(); i++) {
            Pair<Float, Float> pair = mCoordinateArray.get(i);
            float x2 = pair.first;
            float y2 = pair.second;

            double v;
            if (mType == 1) {
                //如果有新坐标的y值比y1小，说明滑动的向上变化了，否就是返回。
                if (y2 >= y1) {
                    continue;
                }
                v = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
            } else if (mType == 2) {
                //如果新坐标的x值不大于x1，说明没有向右滑动，跳过。
                if (x2 <= x1) {
                    continue;
                }
                v = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
            }else {
                //其他类型不限方向，直接计算距离
                v = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
            }
            if(v > maxSlideDistance) {
                maxSlideDistance = v;
            }
        }
        return maxSlideDistance;
    }

    public int getType() {
        return mType;
    }

    /**
     * The threshold is inclusive: a distance equal to distanceThreshold counts as reached.
     */
    public boolean isSlideDistanceReached(double maxSlideDistance) {
        if(maxSlideDistance >= distanceThreshold) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every action, so the rest of the gesture keeps coming to this
        // listener.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getRawX();
            y1 = event.getRawY();
            // Clearing first makes the down point index 0, the start for later checks, provided it
            // lies inside the area.
            clearCoordinateArray();
            addCoordinateArray(new Pair<>(x1, y1));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x2 = event.getRawX();
            float y2 = event.getRawY();
            addCoordinateArray(new Pair<>(x2, y2));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float x2 = event.getRawX();
            float y2 = event.getRawY();
            addCoordinateArray(new Pair<>(x2, y2));

            // Uses the down and up points directly, not the recorded list; (100, 800) to (100,
            // 650) is 150, so nothing is reported even when the threshold is set below 200.
            double v = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
            if(v < MIN_SLIDE_LENGTH_PX) {
                return true;
            }
            
            if (!ActiveButton.isSlideType(mType)) {
                return true;
            }

            double currentMaxSlideDistance = getCurrentMaxSlideDistance();
            if(isSlideDistanceReached(currentMaxSlideDistance)) {
                int directType = -1;
                if(mType == 1 || mType == 2) {
                    directType = 1;
                }
                if(mInteractionListener != null) {
                    // Sends the up point's raw screen coordinates, then its coordinates relative
                    // to the touched view.
                    mInteractionListener.onSlide(mViewBase, mAutoDownload, mClickArea, directType, currentMaxSlideDistance, (int)event.getRawX(), (int) event.getRawY(), (int)event.getX(), (int) event.getY());
                }
            }
            return true;
        }
        
        return true;
    }

    public void setAutoDownload(boolean autoDownload) {
        mAutoDownload = autoDownload;
    }

    public void setClickArea(String clickArea) {
        mClickArea = clickArea;
    }

    public void setDistanceThreshold(double distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    public void setInteractionListener(DynamicInteractionListener interactionListener) {
        mInteractionListener = interactionListener;
    }

    public void setType(int type) {
        mType = type;
    }
}
