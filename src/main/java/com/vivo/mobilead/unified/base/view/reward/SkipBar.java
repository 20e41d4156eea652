/*
 * Horizontal countdown strip with three children in order: a countdown text, a thin divider and a
 * close text. The divider and close text start hidden; setCountdown and setCountText fill and
 * reveal the countdown, while the show methods and setClose switch the close text and divider.
 * setCountdownFormat and showCloseWithDivider turn the divider on only when the other text is
 * already visible, whereas showAll forces every child on. Clicks on the close text are relayed to
 * whatever listener setCloseListener stored last.
 */
package com.vivo.mobilead.unified.base.view.reward;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;

public class SkipBar extends LinearLayout {

    private TextView countText;
    private TextView closeView;
    private View divider;

    /**
     * Read at click time, so it may be set or replaced after the view is built; while null, close
     * clicks do nothing.
     */
    private View.OnClickListener closeListener;

    public SkipBar(Context context) {
        this(context, null);
    }

    public SkipBar(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkipBar(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called once from the constructor chain; the add order at the end fixes the left-to-right
     * layout.
     */
    private void initView(final Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 108)));
        setGravity(Gravity.CENTER_VERTICAL);
        countText = new TextView(context);

        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countText.setTextColor(Color.WHITE);
        countText.setIncludeFontPadding(false);

        divider = new View(context);
        // The divider is 1 dp by 12 dp with 8 dp of space on each side.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 1), DisplayUtils.dpToPx(context, 12));

        dividerParams.leftMargin = DisplayUtils.dpToPx(context, 8);
        dividerParams.rightMargin = DisplayUtils.dpToPx(context, 8);
        divider.setBackgroundColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 207)));
        divider.setVisibility(GONE);

        closeView = new TextView(context);

        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeView.setTextColor(Color.WHITE);

        // Going through the field lets setCloseListener take effect without registering a new
        // click listener.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeListener != null){
                    closeListener.onClick(v);
                }
            }
        });
        closeView.setId(ViewLocationUtil.generateViewId());
        closeView.setText(XorDecoder.decodeXor(new byte[]{}, 85));
        closeView.setVisibility(GONE);

        RelativeLayout.LayoutParams ll_close_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_close_params.rightMargin = DisplayUtils.dpToPx(context, 23);
        ll_close_params.topMargin = DisplayUtils.dpToPx(context, 27);
        ll_close_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Only the divider gets explicit params; the two texts take LinearLayout's default
        // wrap-content params.
        addView(countText);
        addView(divider, dividerParams);
        addView(closeView);
    }

    public void setCountdown(int duration, int time) {
        // Delegates with a fixed format string.
        setCountdownFormat(duration, time, XorDecoder.decodeXor(new byte[]{}, 214));
    }

    public void setCountdownFormat(int duration, int time, String format) {
        // Shows the remaining count duration - time through format, for example duration 30 and
        // time 12 give 18; a negative argument leaves the strip unchanged, while time above
        // duration passes a negative count to format.
        if (duration < 0 || time < 0) {
            return;
        }

        String content = String.format(format, duration - time);

        setCountText(content);
        if (closeView.getVisibility() == VISIBLE) {
            //移除按钮可见时，显示分隔线
            if (divider.getVisibility() != VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    public void setCountText(String content) {
        // A null string is ignored; otherwise both the countdown and the whole strip are made
        // visible, so the first update reveals a strip that was hidden.
        if (content == null) {
            return;
        }
        if (countText != null) {
            if (countText.getVisibility() != VISIBLE) {
                countText.setVisibility(VISIBLE);
            }
            countText.setText(content);
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public boolean isCloseVisible() {
        return closeView != null && closeView.getVisibility() == VISIBLE;
    }

    /**
     * 只显示跳过文本
     */
    public void showCloseOnly() {
        // Each child is touched only when its visibility differs from the target, avoiding
        // redundant setVisibility calls.
        if(countText != null && countText.getVisibility() != GONE){
            countText.setVisibility(GONE);
        }
        if(divider != null && divider.getVisibility() != GONE){
            divider.setVisibility(GONE);
        }
        if(closeView != null && closeView.getVisibility() != VISIBLE){
            closeView.setVisibility(VISIBLE);
        }
    }

    /**
     * 展示跳过文本，分隔线
     */
    public void showCloseWithDivider() {
        if(closeView != null && closeView.getVisibility() != VISIBLE){
            closeView.setVisibility(VISIBLE);
        }
        if(countText != null && countText.getVisibility() == VISIBLE){//当倒计时文本展示出来时，分隔线显示
            if(divider != null && divider.getVisibility() != VISIBLE){
                divider.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 跳过与分割线同时显示
     */
    public void showAll() {
        // Unlike showCloseWithDivider, the divider is shown whether or not the countdown was
        // visible before, since the countdown is revealed first.
        if(countText != null && countText.getVisibility() != VISIBLE){
            countText.setVisibility(VISIBLE);
        }
        if(divider != null && divider.getVisibility() != VISIBLE){
            divider.setVisibility(VISIBLE);
        }
        if(closeView != null && closeView.getVisibility() != VISIBLE){
            closeView.setVisibility(VISIBLE);
        }
    }

    public void setClose(int visibility) {
        // Acts only on a change; showing the close text also undoes an earlier
        // setCloseEnable(false) and sets it enabled, while hiding it leaves the click state as is.
        if (closeView != null && closeView.getVisibility() != visibility) {
            closeView.setVisibility(visibility);
            if(visibility == VISIBLE){//当移除按钮展示出来的时候，可点击
                closeView.setClickable(true);
                closeView.setEnabled(true);
            }
        }
    }

    public void setCloseEnable(boolean enable) {
        // Changes only clickability, not the enabled state.
        closeView.setClickable(enable);
    }

    public void setCloseListener(View.OnClickListener closeListener){
        this.closeListener = closeListener;
    }

    public void setTextColor(String backUrl) {
        // The string is parsed once by ColorUtils and the same colour goes to both texts and the
        // divider background.
        int color = ColorUtils.parseColor(backUrl);
        countText.setTextColor(color);
        closeView.setTextColor(color);
        divider.setBackgroundColor(color);
    }
}
