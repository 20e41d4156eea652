package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.InteractionConfig;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The swipe-up guide of a dialog ad: it shows the hint, follows the finger on the views it is
 * attached to, and fires the interaction when the finger went up far enough.
 */
public class ExtraViewHelper implements View.OnTouchListener {
    private static final float DEFAULT_DISTANCE_DP = 10f;

    private final Context context;
    private final AdModel adModel;
    private final ClickListener clickListener;
    private final InteractionListener interactionListener;
    private float downX;
    private float downY;
    private float upX;
    private float upY;

    public ExtraViewHelper(Context context, AdModel adModel, ClickListener clickListener, InteractionListener interactionListener) {
        this.context = context;
        this.adModel = adModel;
        this.clickListener = clickListener;
        this.interactionListener = interactionListener;
    }

    public View createView() {
        TextView hint = new TextView(context);
        hint.setText(R.string.swipe_hint);
        hint.setTextColor(Color.WHITE);
        hint.setShadowLayer(2f, 0f, 1f, Color.BLACK);
        hint.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hint.setLayoutParams(lp);
        hint.setOnTouchListener(this);
        return hint;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public double getDownX() {
        return downX;
    }

    public double getDownY() {
        return downY;
    }

    public double getUpX() {
        return upX;
    }

    /** The swipe distance in px that fires the interaction. */
    public float getDistanceThreshold() {
        InteractionConfig config = adModel == null || adModel.getAdConfig() == null ? null : adModel.getAdConfig().getInteractionConfig();
        float dp = config == null || config.getDistanceThreshold() <= 0 ? DEFAULT_DISTANCE_DP : config.getDistanceThreshold();
        return DensityUtils.dip2px(context, dp);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();
                if (downY - upY >= getDistanceThreshold() && interactionListener != null) {
                    interactionListener.onViewTrigger(view, new ClickInfo().setView(view));
                }
                return true;
            default:
                return true;
        }
    }
}
