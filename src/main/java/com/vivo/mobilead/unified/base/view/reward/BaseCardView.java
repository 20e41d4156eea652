/*
 * Abstract RelativeLayout base for reward-ad card views: subclasses implement ad setup, lifecycle,
 * surface and listener hooks, and the base manages an optional corner ad view. Only the
 * three-argument constructor stores context and calls onInit. The one-argument constructor leaves
 * the public context field null and skips onInit.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.corner.CornerAdView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.DisplayUtils;

public abstract class BaseCardView extends RelativeLayout {

    private CornerAdView cornerView;

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // onInit runs inside the superclass constructor, before subclass field initializers run,
        // so overrides cannot rely on subclass fields being set.
        onInit();
    }

    public BaseCardView(Context context) {
        super(context);
    }

    /**
     * Set only by the three-argument constructor.
     */
    public Context context;

    public abstract void setupAd(AdModel adModel, BackUrlInfo backUrlInfo, String tag, int scaleType, int actionType);

    public abstract void onInit();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResumed();

    public abstract void onSurfaceReady();

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);


    /**
     * Creates the corner view lazily on the first call with isCorner true, binding it to that
     * call's adModel and clickListener. Later calls only toggle visibility and never rebind, even
     * when given a different ad or listener.
     */
    public void updateCornerView(AdModel adModel, boolean isCorner, ClickListener clickListener) {
        if (isCorner) {
            if (cornerView == null) {
                if (getContext() != null) {
                    Context context = getContext();
                    cornerView = new CornerAdView(getContext());
                    cornerView.bindAd(adModel, context);
                    RelativeLayout.LayoutParams cornerLayoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, // 宽度包裹内容
                            LayoutParams.WRAP_CONTENT // 高度包裹内容
                    );

                    // 添加右对齐约束
                    cornerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cornerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // 根据 adModel 中的 styleType 判断底部距离
                    if (adModel != null && adModel.getStyleInfo() != null && adModel.getStyleInfo().getStyleType() == 2) {
                        cornerLayoutParams.bottomMargin = DisplayUtils.dpToPxOffset(context, 86);
                    } else {
                        cornerLayoutParams.bottomMargin = DisplayUtils.dpToPxOffset(context, 126);
                    }

                    cornerView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    addView(cornerView, cornerLayoutParams);

                    cornerView.setDownloadListener(clickListener);
                }
            }
            if (cornerView != null && cornerView.getVisibility() != VISIBLE) {
                cornerView.setVisibility(VISIBLE);
            }
        } else {
            if (cornerView != null && cornerView.getVisibility() != GONE) {
                cornerView.setVisibility(GONE);
            }
        }
    }
}
