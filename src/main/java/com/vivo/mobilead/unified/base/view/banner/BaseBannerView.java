package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.util.AdFieldUtil;

/**
 * A banner drawn from an AdModel: keeps where it was touched (downX/Y, upX/Y) for the click report and hands
 * clicks, widget clicks, close and "rendered" to its AdViewCallback.
 */
public abstract class BaseBannerView extends RelativeLayout {

    /** What the banner reports to the ad that owns it. */
    public interface AdViewCallback {
        void onAdClick(AdModel adModel, ClickInfo clickInfo);

        void onWidgetClick(AdModel adModel, ClickInfo clickInfo);

        void onClose();

        void onRendered(View view, AdModel adModel);
    }

    protected AdViewCallback adViewCallback;
    protected String sourceAppend;
    protected View markView;
    protected View extraInfo;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BaseBannerView(Context context) {
        this(context, null);
    }

    public BaseBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void render(AdModel adModel, int showEffectType);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public void setAdViewCallback(AdViewCallback callback) {
        this.adViewCallback = callback;
    }

    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }

    /** The ad's description, or its title where it has none. */
    protected String getDescription(AdModel adModel) {
        String description = AdFieldUtil.getDescription(adModel);
        return TextUtils.isEmpty(description) ? AdFieldUtil.getTitle(adModel) : description;
    }

    protected void notifyRendered(View view, AdModel adModel) {
        if (adViewCallback != null) {
            adViewCallback.onRendered(view, adModel);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) ev.getRawX();
            upY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
