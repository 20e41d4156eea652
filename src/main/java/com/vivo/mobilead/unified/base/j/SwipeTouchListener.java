/*
 * Detects a swipe on an anchor view and reports it to a SlideListener. onTouch feeds every touch
 * position to recordPoint. recordPoint keeps only points inside the anchor that lie on the allowed
 * side of the first kept point. On release, maxDeviation measures how far the kept points reach
 * from that first point, and exceedsThreshold compares the result with minDistance. Without a
 * callback nothing is reported, and the direction decides both the filtering and whether a slide
 * counts.
 */
package com.vivo.mobilead.unified.base.j;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.SlideDirection;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * Threshold for the farthest kept point's distance from the first kept point. The straight
     * start-to-end check in onTouch uses its own fixed 200 regardless of this value.
     */
    private double minDistance = 200.0f;
    /**
     * Direction 1 keeps only upward movement and 2 only rightward movement in recordPoint and
     * maxDeviation. Other values filter nothing there.
     */
    private int direction;

    /**
     * Kept touch points in screen coordinates. Index 0 is the origin that later points are
     * compared with.
     */
    private List<Pair<Float, Float>> points = new ArrayList<>();

    /**
     * Raw position of ACTION_DOWN. It is kept even when that point lies outside the anchor view
     * and is therefore not recorded.
     */
    private float startX = 0.0f;
    private float startY = 0.0f;

    private View anchorView;

    private ViewBase baseView;

    private boolean shouldReport;
    private SlideListener callback;
    private String key;

    public SwipeTouchListener(ViewBase slideView, View touchView, AdModel adModel) {
        this.baseView = slideView;
        this.anchorView = touchView;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public int getDirection() {
        return direction;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true on ACTION_DOWN is what makes the view deliver the later MOVE and UP
        // events to this listener.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            startX = motionEvent.getRawX();
            startY = motionEvent.getRawY();
            // Each gesture starts from an empty list, so the down point, if inside the anchor,
            // becomes the origin.
            clearPoints();
            recordPoint(new Pair<>(startX, startY));
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            float endX = motionEvent.getRawX();
            float endY = motionEvent.getRawY();
            recordPoint(new Pair<>(endX, endY));
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float endX = motionEvent.getRawX();
            float endY = motionEvent.getRawY();
            recordPoint(new Pair<>(endX, endY));

            // Straight-line distance from down to up. For example, down (500, 1000) and up (500,
            // 700) give 300, which passes the 200 check.
            double distance = Math.sqrt(Math.pow((endX - startX), 2) + Math.pow((endY - startY), 2));
            if (distance >= 200.0) {
                if (SlideDirection.isSupported(direction)) {
                    double maxDeviation = maxDeviation();

                    if (exceedsThreshold(maxDeviation)) {
                        int dir;
                        // Directions 1 and 2 both report 1; every other supported direction
                        // reports -1.
                        if (direction == 1 || direction == 2) {
                            dir = 1;
                        } else {
                            dir = -1;
                        }

                        // Reports the maximum deviation along with the raw screen position and the
                        // view-local position of the release.
                        if (callback != null) {
                            callback.onViewSlide(baseView, shouldReport, key, dir, maxDeviation, (int) motionEvent.getRawX(), (int) motionEvent.getRawY(), (int) motionEvent.getX(), (int) motionEvent.getY());
                        }
                    }
                }
            }
            return true;
        }
        return true;
    }

    public void setCallback(SlideListener callback) {
        this.callback = callback;
    }

    /**
     * Uses the first kept point as origin. If the down point fell outside the anchor, the first
     * accepted move point takes that role. For example, origin (100, 800) and a kept point (100,
     * 500) with direction 1 give 300.
     */
    public double maxDeviation() {
        if (points.isEmpty()) return 0.0;
        float x1 = points.get(0).first;
        float y1 = points.get(0).second;
        double max = 0.0;
        for (int i = 1; i < points.size(); ++i) {
            float x2 = points.get(i).first;
            float y2 = points.get(i).second;
            // only points that moved in the slide direction count
            if (direction == 1 && y2 >= y1) continue;
            else if (direction == 2 && x2 <= x1) continue;
            double dist = Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
            if (dist > max) {
                max = dist;
            }
        }
        return max;
    }

    public boolean exceedsThreshold(double offset) {
        return offset >= minDistance;
    }

    public void clearPoints() {
        points.clear();
    }

    public void recordPoint(Pair<Float, Float> coord) {
        if (anchorView == null) {
            return;
        }

        if (coord == null || coord.first == null || coord.second == null) return;

        // The direction check compares with the first kept point, not the previous one. A finger
        // can therefore move back as long as it stays past the origin.
        if (!points.isEmpty()) {
            Pair<Float, Float> point = points.get(0);

            if (point != null && point.first != null && point.second != null) {
                if (getDirection() == 1) {
                    if (coord.second > point.second) {
                        return;
                    }
                } else if (getDirection() == 2) {
                    if (coord.first < point.first) {
                        return;
                    }
                }
            }
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Edges count as inside, so a point exactly on the anchor's top or bottom edge is kept.
        boolean y = (coord.second < location[1]) || (coord.second > location[1] + anchorView.getHeight());
        boolean x = (coord.first < location[0]) || (coord.first > location[0] + anchorView.getWidth());

        // 不在范围内
        if (y || x) {
            return;
        }

        points.add(coord);
    }

    /**
     * Passed unchanged to onViewSlide as shouldTriggerClick.
     */
    public void setShouldReport(boolean shouldReport) {
        this.shouldReport = shouldReport;
    }

    /**
     * Passed to onViewSlide as key.
     */
    public void setTag(String tag) {
        this.key = tag;
    }
}
