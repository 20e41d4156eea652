/*
 * A horizontal strip that shows a reward countdown text, a thin divider and a close text, in that
 * order from left to right. The show methods and updateReward switch these three children between
 * visible and gone in fixed combinations. Clicks on the close text pass through a fixed internal
 * handler to the listener that setCloseListener last stored, so that listener can be swapped or
 * cleared at any time.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

public class RewardClose extends LinearLayout {

    private TextView tvReward;
    private TextView tvClose;
    private View dividerView;
    /**
     * Read at click time by the close text's handler; null means close clicks are ignored.
     */
    private OnClickListener onClickListener;
    private static final String AD_TAG_BG_COLOR = null;

    public RewardClose(Context context) {
        this(context, null);
    }

    public RewardClose(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardClose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors chain here, so every construction path builds the children
        // exactly once.
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 246)));
        setGravity(Gravity.CENTER_VERTICAL);

        tvReward = new TextView(context);
        tvReward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
        tvReward.setTextColor(Color.WHITE);
        tvReward.setIncludeFontPadding(false);
        dividerView = new View(context);
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(context, 1)
                , DensityUtils.dip2px(context, 12));
        layoutParams.leftMargin = DensityUtils.dip2px(context, 8);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 8);
        dividerView.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 186)));
        // Divider and close text start GONE, so a new strip shows only the reward text until a
        // show method or updateReward changes it.
        dividerView.setVisibility(GONE);

        tvClose = new TextView(context);
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
        tvClose.setTextColor(Color.WHITE);
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored listener is looked up on each click, so setting it before or after
                // construction both work.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        tvClose.setId(ViewUtils.generateViewId());
        tvClose.setText(StringDecoder.decode(new byte[]{}, 232));
        tvClose.setVisibility(GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dip2px(context, 23);
        params.topMargin = DensityUtils.dip2px(context, 27);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Adding order sets the left-to-right order: reward, divider, close. Only the divider gets
        // explicit params, 1dp wide by 12dp tall with 8dp margins on each side.
        addView(tvReward);
        addView(dividerView, layoutParams);
        addView(tvClose);
    }

    public boolean isCloseShown(){
        // True only while the close text is VISIBLE; INVISIBLE and GONE both count as not shown.
        return tvClose != null && tvClose.getVisibility() == VISIBLE;
    }

    public void setClose(int visibleType) {
        // Acts only when the visibility actually changes. Making the close text VISIBLE also
        // restores clickable and enabled, undoing an earlier setCloseEnable(false). If it is
        // already visible, the call does nothing and a disabled close stays unclickable.
        if (tvClose != null && tvClose.getVisibility() != visibleType) {
            tvClose.setVisibility(visibleType);
            if (visibleType == VISIBLE) {
                tvClose.setClickable(true);
                tvClose.setEnabled(true);
            }
        }
    }

    public void setCloseEnable(boolean enable) {
        // Changes only clickability, not the enabled state. tvClose is assigned in initView, so it
        // is non-null after construction.
        tvClose.setClickable(enable);
    }

    public void setCloseListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void setTextColor(String color) {
        // One parsed color goes to both texts and the divider, so the divider always matches the
        // text.
        int textColor = ColorUtil.parseColor(color);
        tvReward.setTextColor(textColor);
        tvClose.setTextColor(textColor);
        dividerView.setBackgroundColor(textColor);
    }

    /**
     * Close only: reward and divider are hidden.
     */
    public void showClose() {
        if (tvReward != null && tvReward.getVisibility() != GONE) {
            tvReward.setVisibility(GONE);
        }
        if (dividerView != null && dividerView.getVisibility() != GONE) {
            dividerView.setVisibility(GONE);
        }
        if (tvClose != null && tvClose.getVisibility() != VISIBLE) {
            tvClose.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows close without hiding the reward text. The divider appears only when the reward is
     * visible, so there is never a lone divider beside close.
     */
    public void showJustClose() {
        if (tvClose != null && tvClose.getVisibility() != VISIBLE) {
            tvClose.setVisibility(VISIBLE);
        }
        if (tvReward != null && tvReward.getVisibility() == VISIBLE) {
            if (dividerView != null && dividerView.getVisibility() != VISIBLE) {
                dividerView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Reward only: divider and close are hidden.
     */
    public void showReward() {
        if (tvReward != null && tvReward.getVisibility() != VISIBLE) {
            tvReward.setVisibility(VISIBLE);
        }
        if (dividerView != null && dividerView.getVisibility() != GONE) {
            dividerView.setVisibility(GONE);
        }
        if (tvClose != null && tvClose.getVisibility() != GONE) {
            tvClose.setVisibility(GONE);
        }
    }

    /**
     * All three visible, with the divider separating reward and close.
     */
    public void showRewardAndClose() {
        if (tvReward != null && tvReward.getVisibility() != VISIBLE) {
            tvReward.setVisibility(VISIBLE);
        }
        if (dividerView != null && dividerView.getVisibility() != VISIBLE) {
            dividerView.setVisibility(VISIBLE);
        }
        if (tvClose != null && tvClose.getVisibility() != VISIBLE) {
            tvClose.setVisibility(VISIBLE);
        }
    }


    public void updateReward(int duration, int progress) {
        // A negative duration or progress leaves the strip unchanged.
        if (duration < 0 || progress < 0) {
            return;
        }
        if (tvReward != null) {
            if (tvReward.getVisibility() != VISIBLE) {
                tvReward.setVisibility(VISIBLE);
            }
            // The number shown is the remaining count, duration minus progress, placed between two
            // decoded strings. For example, duration 30 and progress 12 shows 18.
            tvReward.setText(ByteStringDecoder.decode(new byte[]{}, 238) + (duration - progress) + ByteStringDecoder.decode(new byte[]{}, 159));
        }

        // The reward text was just made visible, so if close is also showing, the divider is
        // turned on to keep the two apart.
        if (tvClose.getVisibility() == VISIBLE) {
            if (dividerView.getVisibility() != VISIBLE) {
                dividerView.setVisibility(VISIBLE);
            }
        }
    }
}
