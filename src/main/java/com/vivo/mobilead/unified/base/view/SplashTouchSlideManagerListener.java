/*
 * Records a finger path through an ISlideManager and, on release, reports a slide to an
 * InteractionListener. ACTION_DOWN resets the path and stores the start point, ACTION_MOVE appends
 * points, and ACTION_UP appends the end point, then checks the straight-line distance, the button
 * type and the manager's own distance rule. setSplashInteractionListener has to be called before a
 * qualifying release reaches onSlide.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.view.splash.ISlideManager;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;

public class SplashTouchSlideManagerListener implements View.OnTouchListener {
    public static final double DEFAULT_MIN_TOUCH_SLOP = 24.0d;
    public static final String TAG = null;
    private ADItemData mADItemData;
    private Context mContext;
    private InteractionListener mInteractionListener;
    private ISlideManager mSlideManager;
    private float x1 = 0.0f;
    private float y1 = 0.0f;

    public SplashTouchSlideManagerListener(Context context, ADItemData adItemData, ISlideManager slideManager) {
        this.mContext = context;
        this.mADItemData = adItemData;
        this.mSlideManager = slideManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every path returns true, so the touch is consumed even when the listener cannot act on
        // it.
        if (this.mContext == null) {
            return true;
        }
        ISlideManager iSlideManager = this.mSlideManager;
        if (iSlideManager == null) {
            return true;
        }
        ADItemData aDItemData = this.mADItemData;
        if (aDItemData == null) {
            return true;
        }
        ActiveButton activeButton = aDItemData.getActiveButton();
        if (activeButton == null) {
            return true;
        }
        // Raw screen coordinates keep the start and end points comparable even if the view moves
        // during the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.x1 = event.getRawX();
            this.y1 = event.getRawY();
            this.mSlideManager.clearCoordinateArray();
            this.mSlideManager.addCoordinateArray(new Pair(Float.valueOf(this.x1), Float.valueOf(this.y1)));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            iSlideManager.addCoordinateArray(new Pair(Float.valueOf(event.getRawX()), Float.valueOf(event.getRawY())));
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        } else {
            float x2 = event.getRawX();
            float y2 = event.getRawY();
            this.mSlideManager.addCoordinateArray(new Pair(Float.valueOf(x2), Float.valueOf(y2)));
            // The 200-pixel threshold is a Euclidean distance. Example: start (100,100) and end
            // (220,260) give dx=120 and dy=160, so sqrt(14400+25600)=200, which passes.
            if (Math.sqrt(Math.pow((double) (x2 - this.x1), 2.0d) + Math.pow((double) (y2 - this.y1), 2.0d)) >= 200.0d) {
                if (!activeButton.isSlideType()) {
                    return true;
                }
                // The manager computes the distance from the stored path and the button. The
                // direction stays -1 unless the button type is 1 or 2, which gives 1.
                double slideDistance = this.mSlideManager.getCurrentMaxSlideDistance(activeButton);
                int direction = -1;
                if (this.mSlideManager.isSlideDistanceReached(slideDistance)) {
                    if (activeButton.getType() == 1 || activeButton.getType() == 2) {
                        direction = 1;
                    }
                    Analysis analysis = new Analysis();
                    // Any Throwable from the chained setters is swallowed, so onSlide still fires
                    // with whatever fields were set before the failure.
                    try {
                        analysis.setDirection(direction).setDistance(slideDistance).setRawX((int) event.getRawX()).setRawY((int) event.getRawY()).setX((int) event.getX()).setY((int) event.getY()).setArea(NativeManager.from().getArea(v)).setStoreParam(NativeManager.from().handlerJump(v));
                    } catch (Throwable th) {
                    }
                    this.mInteractionListener.onSlide(v, analysis);
                }
            }
        }
        return true;
    }

    /**
     * Replaces any earlier listener; onSlide is called on whichever listener is set at release
     * time.
     */
    public void setSplashInteractionListener(InteractionListener listener) {
        this.mInteractionListener = listener;
    }
}
