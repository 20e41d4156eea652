/*
 * Builds a full-screen ad panel for a RelativeLayout: a white mask, an AdWebView, an ad tag view
 * and a close button. The constructor creates all four views once, with their layout params.
 * Callers then attach them to a parent with attachViews and take them off with detachViews.
 * Loading, resume, pause, callbacks and destroy are passed on to the web view. The close button's
 * click handler and the tag's content are set from outside.
 */
package com.vivo.mobilead.unified.base.view.h5panel;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DisplayUtils;

public class H5AdPanel {

    /**
     * Created in the constructor and never reassigned, so loadAd and setWebCallback can use it
     * without a null check.
     */
    private AdWebView webView;
    private View mask;
    private TextView closeButton;
    /**
     * Label text for the close button, applied once in initViews.
     */
    private String buttonText =
            XorDecoder.decodeXor(new byte[]{},
                    105);

    public H5AdPanel(Context context) {
        initViews(context);
    }

    /**
     * Only builds and styles the views; nothing is added to a parent here. Every params object is
     * a RelativeLayout.LayoutParams, so the alignment rules only take effect when the parent
     * passed to attachViews is a RelativeLayout.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams relativeParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        mask = new View(context);
        mask.setBackgroundColor(Color.WHITE);
        mask.setLayoutParams(relativeParams);

        RelativeLayout.LayoutParams webParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new AdWebView(context);
        webView.setLayoutParams(webParams);

        closeButton = new TextView(context);
        // Close button background: a rectangle with a 1px stroke and 12.67dp rounded corners.
        GradientDrawable s = new GradientDrawable();
        s.setShape(GradientDrawable.RECTANGLE);
        s.setColor(Color.parseColor(StringDecoder.decodeString(new byte[]{},
                145)));
        s.setStroke(1, Color.parseColor(StringDecoder.decodeString(
                new byte[]{},
                211)));
        s.setCornerRadius(DisplayUtils.dpToPxRounded(context, 12.67f));
        closeButton.setText(buttonText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 47)));
        closeButton.setBackground(s);
        // A fixed 54.67dp by 25.33dp button, pinned to the parent's top-right corner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPxRounded(context, 54.67f),
                DisplayUtils.dpToPxRounded(context, 25.33f));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // When getOrientation reports 1, the right margin is 20dp; any other value gives 24.66dp.
        if (DisplayUtils.getOrientation(context) == 1) {
            params.rightMargin = DisplayUtils.dpToPxRounded(context, 20);
        } else {
            //横屏竖屏右侧边距不一样
            params.rightMargin = DisplayUtils.dpToPxRounded(context, 24.66f);
        }

        params.topMargin = DisplayUtils.dpToPx(context, 19.33f);
        closeButton.setLayoutParams(params);

        // Ad tag in the top-left corner, 20dp in and 25dp down, on a 3dp-rounded background with
        // white size-10 text.
        tagView = new AdTagView(context);
        s = new GradientDrawable();
        s.setShape(GradientDrawable.RECTANGLE);
        s.setColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 136)));
        s.setStroke(1, Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 82)));
        s.setCornerRadius(DisplayUtils.dpToPxRounded(context, 3));
        tagView.setTagBackground(s);
        tagView.setTagTextStyle(10, Color.WHITE);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DisplayUtils.dpToPx(context, 20.0f);
        params.topMargin = DisplayUtils.dpToPx(context, 25.0f);
        tagView.setLayoutParams(params);
    }

    /**
     * Checks only whether the web view is a direct child of this parent, not whether it is
     * visible.
     */
    public boolean isWebViewAttached(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }
        return webView != null && parent.indexOfChild(webView) >= 0;
    }

    public void resume() {
        if (webView != null) {
            webView.resume();
        }
    }

    public void pause() {
        if (webView != null) {
            webView.pause();
        }
    }


    /**
     * Turns on smart H5 mode before forwarding, so the web view is already in that mode when it
     * loads this ad.
     */
    public void loadAd(AdModel adModel, String h5Params, BackUrlInfo backUrlInfo, int type,
                       int showCountDownView) {
        webView.setSmartH5(true);
        webView.loadAd(adModel, h5Params, backUrlInfo, type, showCountDownView);
    }


    public void setFrom(int type) {
        if (webView != null) {
            webView.setFrom(type);
        }
    }

    /**
     * Adds only the views that are missing, so repeated calls never add duplicates. Views added
     * later draw on top, so the mask sits under the web view, and the tag and close button sit
     * above both.
     */
    public void attachViews(RelativeLayout parent, boolean showCloseButton) {
        if (parent == null) {
            return;
        }
        if (parent.indexOfChild(mask) < 0) {
            parent.addView(mask);
        }
        // The preload flag is reset and the start URL loaded only when the web view is newly
        // added. Re-attaching to the same parent does not reload the page.
        if (parent.indexOfChild(webView) < 0) {
            parent.addView(webView);
            webView.setPreloadFlag(0);
            webView.loadStartUrl();
        }
        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }
        // Calling again with false removes a close button added by an earlier call.
        if (showCloseButton) {
            if (parent.indexOfChild(closeButton) < 0) {
                parent.addView(closeButton);
            }
        } else {
            if (parent.indexOfChild(closeButton) >= 0) {
                parent.removeView(closeButton);
            }
        }
    }

    /**
     * removeView does nothing for a view that is not a child, so this works after a partial
     * attach.
     */
    public void detachViews(RelativeLayout parent) {
        if (parent == null) {
            return;
        }

        parent.removeView(mask);
        parent.removeView(webView);
        parent.removeView(tagView);
        parent.removeView(closeButton);
    }

    public void setWebCallback(WebCallback webCallback) {
        webView.setWebCallback(webCallback);
    }

    /**
     * The tag image is read from the disk cache by its URL, not downloaded here.
     */
    public void setTagInfo(String imgUrl, String logoUrl, String adTag) {
        if (tagView != null) {
            tagView.setTagContent(DiskCache.getInstance().getBitmap(imgUrl), logoUrl, adTag, false);
        }
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(closeClickListener);
        }
    }

    /**
     * Releases only the web view; the views stay in any parent until detachViews removes them.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    private AdTagView tagView;
}
