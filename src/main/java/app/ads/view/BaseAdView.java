/*
 * Abstract FrameLayout base for ad views, driven by an AdData whose host becomes actionButton. The
 * constructor calls setupViews only when that host exists. show checks actionButton and the view's
 * parent, then hands off to the subclass's showAd. A click schedules a delayed native close by the
 * host's id, and close runs the full level-1 cleanup. Cleanup cancels the animation, detaches the
 * view, notifies the close listener, reports or closes through the host, and then drops every
 * shared reference.
 */
package app.ads.view;

import ad.banner.view.AdViewListener;
import ad.banner.view.CloseListener;
import ads.core.AdInfo;
import ads.core.AdViewHost2;
import ads.core.NativeAdProxy;
import app.ad.view.AdData;
import sdk.ads.core.view.binder.ViewActionBinder;
import app.util.Logger;
import app.util.MainThread;
import app.util.toast.ViewUtil;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdView extends FrameLayout implements AdViewListener {

    public List<AdData> items;
    public List<AdInfo> actions;

    public boolean destroyed;

    public Animator animator;

    /*
     * 广告内容装载容器
     * 方便删除
     */
    public List<View> childViews = new ArrayList<>();
    public AdData adData;
    /**
     * Taken from adData.getHost(); null means the view cannot be shown and cleanup skips all host
     * reporting.
     */
    public AdInfo actionButton;
    public Bitmap bitmap;
    public CloseListener listener;

    public ViewActionBinder sessionInfo;

    public BaseAdView(@NonNull Context context, AdData adData) {
        this(context, null, adData);
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    public abstract void setupViews();

    public abstract void bindSession(ViewActionBinder session);

    public abstract void handleRequest(AdViewHost2 config);

    public abstract void bindData(AdViewHost2 config, String placement);

    public abstract void setBackground(Bitmap resource);

    public abstract void addContentView(View view);

    public abstract boolean isReady();

    public abstract String getPlacement();

    public abstract void showAd(AdViewHost2 config);

    @Override
    public void show(AdViewHost2 config) {
        // Without a host there is nothing to show or track, so the call only logs.
        if(actionButton == null){
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 156));
            return;
        }

        // A parent means the view is already attached; adding it again would fail, so the call
        // only logs and tracks an event instead.
        if(getParent() != null){
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 165), ByteStringDecoder.decode(new byte[]{}, 102)+this);
            actionButton.track(ByteStringDecoder.decode(new byte[]{}, 85),ByteStringDecoder.decode(new byte[]{}, 75),"","");
            return;
        }

        showAd(config);
    }

    @Override
    public void onClick() {

        // Runs 500 ms later on the main thread and reads actionButton when it runs, so a cleanup
        // in that gap leaves it null and no close is sent.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (BaseAdView.this.actionButton != null) {
                        NativeAdProxy.getInstance().closeNativeAdById(BaseAdView.this.actionButton.getId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.error(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 68) + e);
                }
            }
        }, 500);


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The AttributeSet-only form passes 0 as the default style attribute.
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdData adData) {
        this(context, attrs, 0, adData);

    }

    /**
     * setupViews is called here, during the superclass constructor chain, so a subclass's own
     * field initializers have not yet run when its setupViews executes.
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdData adData) {
        super(context, attrs, defStyleAttr);
        this.adData = adData;

        // If the host is null, adData is still stored but actionButton stays null and no views are
        // set up.
        if (adData != null && adData.getHost() != null) {
            this.adData = adData;
            actionButton = adData.getHost();

            setupViews();
        }

    }


    @Override
    public void close() {
        // Level 1 is the only level that also notifies, reports and clears references.
        cleanup(1);
    }

    /**
     * Any level other than 1 runs only steps 1 to 3, so listeners and the host stay attached.
     */
    public void cleanup(int level) {
        // 1. 中断动画
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 221), ByteStringDecoder.decode(new byte[]{}, 149), e);
        }


        // 2.移除所有子视图
        try {
            removeAllViews();
            // 从父视图移除自己
            ViewUtil.detach(this);
            childViews.clear();
        } catch (Exception e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 200), e);
        }

        // 3. 清空图片引用
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }

        // 4、清理回调和监听器
        if (level == 1) {
            try {
                if (listener != null) {
                    listener.onClose();
                }
                // 5. 处理操作按钮并结束
                if (actionButton != null) {
                    // An id of -1 means there is no native ad to close, so the CLOSE, DISMISS and
                    // FINISH events are reported directly in that order.
                    if(actionButton.getId() != -1){
                        actionButton.close();
                    }else{
                        AdInfo.reportEvent(actionButton.buildUrl(StringDecoder.decode(new byte[]{}, 54)), AdInfo.AdEventType.CLOSE,actionButton.getParams());
                        AdInfo.reportEvent(actionButton.buildUrl(StringDecoder.decode(new byte[]{}, 72)), AdInfo.AdEventType.DISMISS,actionButton.getParams());
                        AdInfo.reportEvent(actionButton.buildUrl(ByteStringDecoder.decode(new byte[]{}, 91)), AdInfo.AdEventType.FINISH,actionButton.getParams());
                    }
                    // Destroy runs after either path, so the host is torn down whether it was
                    // closed or only reported.
                    actionButton.destroy();

                }

            } catch (Exception e) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 132), ByteStringDecoder.decode(new byte[]{}, 111), e);
            }


            // This block has its own try so references are still cleared if the listener or the
            // host throws above; if release throws, the later fields stay set.
            try {
                AdData adResource = adData;
                if (adResource != null) {
                    adResource.release();

                    adData = null;
                }
                listener = null;


                sessionInfo = null;
                actionButton = null;

            } catch (Exception e) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 3), e);
            }
        }
    }

}
