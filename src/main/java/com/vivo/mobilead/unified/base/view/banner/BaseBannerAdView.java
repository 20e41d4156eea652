package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.feedback.UnifiedFeedBackDialog;
import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;

/**
 * A banner ad's view as BaseBannerAdWrap drives it: sized by getDefaultWidth/Height, rendered from the ad's data,
 * reporting clicks to a BannerClickListener, with the ad's feedback tag (setFeedBackView) in a corner.
 */
public abstract class BaseBannerAdView extends RelativeLayout {
    protected BannerClickListener mBannerClickListener;
    protected FrameLayout feedBackView;
    protected String mSourceAppend;
    /** Where the finger left the banner last, on the screen (raw) and in the banner. */
    protected int rawX;
    protected int rawY;
    protected int x;
    protected int y;

    public BaseBannerAdView(Context context) {
        this(context, null);
    }

    public BaseBannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public abstract void render(ADItemData adItemData, int gifRoundWithOverlayColor);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /** Fills the width of the banner's container (the new banner style in portrait). */
    public void zoomView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getDefaultHeight()));
    }

    /** Places the ad tag and close button after where the banner lies on the screen; by default they stay put. */
    public void calculatePosition() {
        requestLayout();
    }

    /** The ad's summary, or its title where it has none. */
    protected String getSummary(ADItemData adItemData) {
        AdMaterial material = adItemData == null ? null : adItemData.getAdMaterial();
        if (material == null) {
            return "";
        }
        return TextUtils.isEmpty(material.getSummary()) ? material.getTitle() : material.getSummary();
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.mBannerClickListener = bannerClickListener;
    }

    public void setSourceAppend(String sourceAppend) {
        this.mSourceAppend = sourceAppend;
    }

    /**
     * Adds the ad's feedback tag to the container; a reason the user sends goes to the listener's onFeedbackClick.
     */
    public UnifiedFeedBackView setFeedBackView(ViewGroup parentContainer, ADItemData adItemData) {
        UnifiedFeedBackView view = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), adItemData, mSourceAppend)
                .setFeedbackListener(new UnifiedFeedBackDialog.FeedbackListener() {
                    @Override
                    public void onFeedback(String id, boolean isDislikeFeedback) {
                        if (mBannerClickListener != null) {
                            mBannerClickListener.onFeedbackClick();
                        }
                    }
                }).getView();
        feedBackView = view;
        if (parentContainer != null) {
            parentContainer.addView(view);
        }
        return view;
    }
}
