/*
 * Builds an animated interactive ad layer for an AdItem whose animation file is already in the
 * disk cache, and wraps it in a tinted container that turns touches into taps or slides. The
 * constructor runs setupAdView only in that case; otherwise adView and containerLayout stay null
 * and isStaticView reports true. The container's touch listener feeds touch points to the
 * AdClickHandler set through setInteractionTracker. It then compares the press-to-release distance
 * with clickThreshold to choose between the click callback and the AdClickReporter, which is also
 * handed to AdShakeController for shake-enabled items. Callers add getContainerLayout() to their
 * own hierarchy and detach it with removeContainer.
 */
package com.vivo.mobilead.unified.base.view.interaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdShakeParams;
import com.vivo.ad.model.AdViewSize;
import com.vivo.ad.view.AdContainerLayout;
import com.vivo.ad.view.AdShakeController;
import com.vivo.ad.view.AnimationAdView;
import com.vivo.ad.view.ShakeManager;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.click.AdClickHandler;
import com.vivo.mobilead.unified.base.view.click.AdClickReporter;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;

public class AdViewBuilder {

    public Context context;

    /**
     * The AnimationAdView when setup got that far, otherwise null; it is the view passed to
     * clickCallback on a tap.
     */
    public View adView;

    /**
     * 点击回调
     */
    public ClickListener clickCallback;

    /**
     * Receives slide reports from the touch listener and is also passed to the binder and the
     * shake controller.
     */
    private AdClickReporter viewCallback;

    /**
     * 摇一摇
     */
    private ShakeManager shakeManager;

    /**
     * While true the touch listener returns false without handling anything; the value it has when
     * the shake controller is built is also passed to AdShakeController.
     */
    private boolean shakeEnabled;

    private AdShakeController shakeController;

    /**
     * Collects the touch points of each gesture and supplies the bid price; with no tracker,
     * slides are dropped and getBidPrice returns 0.
     */
    private AdClickHandler interactionTracker;

    /**
     * 点击空间
     */
    private AdContainerLayout containerLayout;

    /**
     * 点击阈值
     */
    private double clickThreshold;

    private AdItem adItem;

    public AdViewBuilder(Context context, AdModel model, int adType, ClickListener clickListener, AdItem item, AdClickReporter cb) {
        this.context = context;
        this.clickCallback = clickListener;
        this.viewCallback = cb;
        if (item != null) {
            this.adItem = item;
            // Both conditions are needed: a non-animation item, or an animation not yet cached,
            // builds nothing and leaves the builder without a view.
            if (item.isAnimationAd() && DiskCache.getInstance().containsData(item.getAnimationUrl())) {
                setupAdView(item, model);
            }
        }
    }


    public boolean isStaticView() {
        // Also true when no animated view was built, because null is never an instance of
        // AnimationAdView.
        return !(adView instanceof AnimationAdView);
    }

    public void removeContainer() {
        if (containerLayout == null) {
            return;
        }
        // Detaches the container only if it is still a child of its parent; any exception during
        // removal is ignored.
        try {
            ViewParent vp = containerLayout.getParent();
            if (vp instanceof ViewGroup) {
                ViewGroup viewGroup =  (ViewGroup) vp;
                if (viewGroup.indexOfChild(containerLayout) >= 0) {
                    viewGroup.removeView(containerLayout);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setInteractionTracker(AdClickHandler tracker) {
        interactionTracker = tracker;
    }

    public double getBidPrice() {
        // Returns 0 instead of asking the tracker when the tracker, the stored item or the context
        // is missing.
        if (interactionTracker != null && adItem != null && context != null) {
            return interactionTracker.getBidPrice(adItem);
        }
        return 0;
    }

    public double getShakeSpeed() {
        if (shakeManager != null) {
            return shakeManager.getSpeed();
        }
        return 0d;
    }

    public double getShakeStrength() {
        if (shakeManager != null) {
            return shakeManager.getStrength();
        }
        return 0d;
    }

    public RelativeLayout getContainerLayout() {
        return containerLayout;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupAdView(final AdItem item, AdModel model) {
        // Any exception in this setup is swallowed and leaves the fields as far as they got, for
        // example adView created while containerLayout still has no layout params.
        try {
            adView = new AnimationAdView(context);
            adView.setId(ViewLocationUtil.generateId());
            containerLayout = new AdContainerLayout(context);
            AdViewBuilderBinder.bind(viewCallback, item, context, this);
            AnimationAdView view = (AnimationAdView) adView;
            view.setAnimation(DiskCache.getInstance().getDataPath(context, item.getAnimationUrl()), item.getAnimationUrl());
            // 设置播放方式
            if (item.getInteractionType() == 7) {
                // Interaction type 7 plays the animation once; every other type loops.
                view.loop(false);
            } else {
                view.loop(true);
            }

            TextDelegate textDelegate = new TextDelegate(view);
            view.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            // The press-to-release distance, in raw pixels, that still counts as a tap is 5 for
            // interaction type 9 and 24 for all other types.
            if (item.getInteractionType() == 9) {
                clickThreshold = 5;
            } else {
                clickThreshold = 24;
            }

            // 设置点击区域的配置
            AdViewSize adViewSize = item.getViewSize();
            AdViewSize ca = item.getContainerSize();
            AdShakeParams adShakeParams = item.getShakeParams();

            float width = DisplayUtils.getScreenWidth(context);

            float height = DisplayUtils.getScreenHeight(context);
            float dpi = DisplayUtils.getDensity(context);

            // The screen size and density go into the size objects before their widths, heights
            // and margins are read below for the layout params.
            adViewSize.setScreenWidth(width);
            ca.setScreenHeight(height);
            ca.setDensity(dpi);
            if (adShakeParams != null) {
                adShakeParams.setScreenWidth(width);
            }
            view.setType(item.getInteractionType());

            containerLayout.setOnTouchListener(new View.OnTouchListener() {

                public float downRawX;

                public float downRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the press unconsumed, so this listener does not get
                    // the rest of that gesture.
                    if (shakeEnabled) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();

                        if (interactionTracker != null) {
                            // Each press starts a fresh gesture: the tracker is cleared and the
                            // down point becomes its first sample.
                            interactionTracker.reset();
                            interactionTracker.addTouchPoint(new Pair<>(downRawX, downRawY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float eventRawX = event.getRawX();
                        float eventRawY = event.getRawY();

                        if (interactionTracker != null) {
                            interactionTracker.addTouchPoint(new Pair<>(eventRawX, eventRawY));
                        }

                        // Straight-line distance from press to release: down at (100, 200) and up
                        // at (103, 204) gives 5, a tap for every type, while up at (100, 230)
                        // gives 30, a slide for every type.
                        double dis = Math.sqrt(Math.pow(eventRawX - downRawX, 2.0)
                                + Math.pow(eventRawY - downRawY, 2.0));
                        if (dis <= clickThreshold) {
                            // 点击组件
                            if (!item.isClickEnabled()) {
                                // A tap on an item with clicks disabled is still consumed but is
                                // reported nowhere.
                                return true;
                            }
                            float x = event.getX();
                            float y = event.getY();
                            if (clickCallback != null) {
                                ClickInfo clickInfo = new ClickInfo().setRawX((int) event.getRawX())
                                        .setRawY((int) event.getRawY()).setX((int) x).setY((int) y)
                                        .setClicked(true).setSourceType(ClickSourceType.Source.CLICK).setView(v);
                                clickCallback.onClick(adView, clickInfo);
                            }
                        } else if (item.isSlideEnabled()) {
                            // 点击广告
                            if (interactionTracker == null) {
                                // A release past the threshold is reported only for a
                                // slide-enabled item, with a tracker present and a bid price the
                                // tracker accepts; otherwise it is consumed silently.
                                return true;
                            }

                            double bidPrice = interactionTracker.getBidPrice(item);
                            if (!interactionTracker.isBidPriceValid(bidPrice)) {
                                return true;
                            }

                            // Trigger type 1 marks interaction types 1 and 2; all other types
                            // report -1.
                            int type = -1;
                            if (item.getInteractionType() == 1 || item.getInteractionType() == 2) {
                                type = 1;
                            }

                            if (viewCallback != null) {
                                ClickInfo clickInfo = new ClickInfo().setTriggerType(type).setBidPrice(bidPrice)
                                        .setRawX((int) event.getRawX()).setRawY((int) event.getRawY()).setX((int) event.getX()).setY((int) event.getY()).setView(v);
                                viewCallback.reportClick(v, clickInfo);
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        if (interactionTracker != null) {
                            interactionTracker.addTouchPoint(new Pair<>(rawX, rawY));
                        }
                    }
                    // Consuming every event, the press included, keeps the move and release events
                    // coming to this listener.
                    return true;
                }
            });

            // Custom shake parameters are applied only when the item carries them; without them
            // only the interaction type is set, and the controller is attached to both the manager
            // and the animated view.
            if (item.isShakeEnabled()) {
                shakeManager = new ShakeManager(context);
                shakeManager.setInteractionType(item.getInteractionType());
                if (adShakeParams != null) {
                    shakeManager.setAcceleration(adShakeParams.getAcceleration());
                    shakeManager.setAngle(adShakeParams.getAngle());
                    shakeManager.setDuration(adShakeParams.getDuration());
                    shakeManager.setShakeCount(adShakeParams.getShakeCount());
                    shakeManager.setInterval(adShakeParams.getInterval());
                    shakeManager.setSensitivity(adShakeParams.getSensitivity());
                    shakeManager.setCustomParams(true);
                }
                shakeController = new AdShakeController(context, shakeManager, view, viewCallback, null, null, shakeEnabled);
                shakeManager.setController(shakeController);
                view.setShakeManager(shakeManager);
            }
            // The animation uses the item's view size and is centred inside the container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    adViewSize.getWidth(), adViewSize.getHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(params);
            model.setInteractive(true);
            containerLayout.setId(View.generateViewId());
            containerLayout.setBackgroundColor(Color.BLACK);
            // 透明度百分比转换为 0~255
            containerLayout.getBackground().mutate().setAlpha((int) (2.55 * item.getBackgroundAlpha()));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ca.getLayoutWidth(), ca.getLayoutHeight());
            // Position 1 centres the container horizontally; any other value pins it to the
            // bottom-left, and both cases then apply the container's left and bottom margins.
            if (item.getPosition() == 1) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            layoutParams.leftMargin = (int) ca.getLeftMargin();
            layoutParams.bottomMargin = (int) ca.getBottomMargin();
            containerLayout.setLayoutParams(layoutParams);
            containerLayout.addView(adView);
        } catch (Exception ignored) {}
    }
}
