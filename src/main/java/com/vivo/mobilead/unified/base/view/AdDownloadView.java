package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The action button of an ad (download / open / detail): shows the ad's button text, follows the download's
 * progress (ApkDownloadTask calls setInstallText) and reports a click with where it was touched.
 */
public class AdDownloadView extends TextView implements View.OnClickListener {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;

    protected ClickListener clickListener;
    protected int rawX;
    protected int rawY;
    protected int touchX;
    protected int touchY;
    protected int state = STATE_NORMAL;
    protected AdModel adModel;
    private int buttonColor = Color.parseColor("#3B7CFF");
    private boolean scrollClickEnable = true;
    private float downY;

    public AdDownloadView(Context context) {
        this(context, null);
    }

    public AdDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    /** White text on a rounded, filled button. */
    public void applyDefaultStyle() {
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int padH = DensityUtils.dip2px(getContext(), 12);
        int padV = DensityUtils.dip2px(getContext(), 6);
        setPadding(padH, padV, padH, padV);
        refreshLayout();
    }

    /** The default style in bold, for the smaller buttons of the feed views. */
    public void applyStyle() {
        applyDefaultStyle();
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /** Draws the background for the current state and size. */
    public void refreshLayout() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtils.dip2px(getContext(), 16));
        background.setColor(state == STATE_PRESSED ? darker(buttonColor) : buttonColor);
        setBackground(background);
    }

    public void setText(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        String color = AdFieldUtil.getButtonColor(adModel);
        if (!TextUtils.isEmpty(color)) {
            try {
                buttonColor = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // keep the default colour
            }
        }
        setText(AdFieldUtil.getButtonText(getContext(), adModel));
        refreshLayout();
    }

    public void bind(AdModel adModel, int state) {
        this.state = state;
        setText(adModel);
    }

    /** Text from the download's progress (downloading, install, open...). */
    public void setInstallText(String text) {
        setText(text);
    }

    public void reset() {
        state = STATE_NORMAL;
        setText("");
    }

    public void refresh() {
        if (adModel != null) {
            setText(adModel);
        } else {
            refreshLayout();
        }
    }

    public void updateState(int state) {
        this.state = state;
        refreshLayout();
    }

    public void setOnAWClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /** Whether a touch that moved (a list being scrolled) still counts as a click; true by default. */
    public void setScrollClcikEnable(boolean enable) {
        this.scrollClickEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (Math.abs(touchY - downY) > 1 && !scrollClickEnable) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, ClickInfo.create(rawX, rawY, touchX, touchY, true, ClickTrigger.CLICK));
        }
    }

    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }
}
