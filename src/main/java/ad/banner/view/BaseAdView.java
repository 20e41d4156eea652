/*
 * Abstract frame layout that wraps one card's ad session and leaves rendering, loading and
 * tracking to subclasses. The constructor takes the session from the card and builds the views.
 * show loads only when a session exists and the view has no parent. release tears down the
 * animation and views, and for mode 1 also closes the session and drops the card. onClick posts a
 * deferred task that closes the native ad for the current session id.
 */
package ad.banner.view;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import ads.core.AdInfo;
import ads.core.AdViewHost2;
import ads.core.NativeAdProxy;
import sdk.core.base.common.ui.OrientationUtil;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;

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

    /**
     * The card given at construction; it is released and set to null when release is called with
     * 1.
     */
    public Card adItem;
    public List<Card> cards;
    public List<AdInfo> sessions;
    public AdInfo adSession;
    public Bitmap bitmap;
    public CloseListener closeListener;
    public boolean closed;
    public Animator animator;
    public CardHolder.Builder adData;
    /**
     * Child views tracked for subclasses; release empties this list.
     */
    public List<View> views = new ArrayList<>();

    public BaseAdView(@NonNull Context context, Card item) {
        this(context, null, item);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, Card item) {
        this(context, attrs, 0, item);
    }

    /**
     * adItem is kept even when the card has no ad item, but then adSession stays null, setupViews
     * is not called and show returns without loading. setupViews runs inside this superclass
     * constructor, so subclass field initializers have not run yet when it executes. A card whose
     * ad item is not an AdInfo makes the cast throw.
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, Card item) {
        super(context, attrs, defStyleAttr);
        this.adItem = item;
        if (item != null && item.getAdItem() != null) {
            this.adItem = item;
            adSession = (AdInfo) item.getAdItem();
            setupViews();
        }
    }

    public abstract void renderBitmap(Bitmap bitmap);

    public abstract void setupViews();

    /**
     * Called by show only once a session exists and the view has no parent.
     */
    public abstract void onLoad(AdViewHost2 host);

    public abstract void onFail(AdViewHost2 host);

    public abstract String getAdUnitId();

    public abstract boolean isReady();

    public abstract void trackEvent(AdViewHost2 host, String eventName);

    public abstract void addContent(View view);

    public abstract void onResult(CardHolder item);

    /**
     * Closing is release with mode 1, the full teardown.
     */
    @Override
    public void close() {
        release(1);
    }

    @Override
    public void show(AdViewHost2 host) {
        // With no session, for example when the card had no ad item, there is nothing to load, so
        // show only logs.
        if (adSession == null) {
            LogUtil.logDebugMessage(StringDecoder.decode(new byte[]{}, 95),
                    XorDecoder.decode(new byte[]{}, 219));
            return;
        }
        // A view that already has a parent is treated as shown: the session tracks an event and
        // onLoad is skipped, so the view is not loaded a second time.
        if (getParent() != null) {
            LogUtil.logDebugMessage(StringDecoder.decode(new byte[]{}, 116),
                    XorDecoder.decode(new byte[]{}, 210) + this);
            adSession.track(StringDecoder.decode(new byte[]{}, 139),
                    XorDecoder.decode(new byte[]{}, 236), "", "");
            return;
        }
        onLoad(host);
    }

    /**
     * Stops the animation and clears the views; a value of 1 also closes the ad
     * and drops all references.
     */
    public void release(int from) {
        // Each stage sits in its own try block so an exception in one still lets the later stages
        // run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decode(new byte[]{}, 133),
                    XorDecoder.decode(new byte[]{}, 43), e);
        }
        try {
            removeAllViews();
            OrientationUtil.unregister(this);
            views.clear();
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decode(new byte[]{}, 65),
                    StringDecoder.decode(new byte[]{}, 22), e);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        // Values other than 1 stop here, leaving the session, card and listener in place.
        if (from == 1) {
            try {
                // The listener is told before the session is closed and before the listener
                // reference is cleared below.
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (adSession != null) {
                    // An id of -1 skips close() in favour of the direct reports; destroy runs in
                    // both branches.
                    if (adSession.getId() != -1) {
                        adSession.close();
                    } else {
                        // Without an id the close events are reported directly.
                        AdInfo.reportEvent(adSession.buildUrl(XorDecoder.decode(new byte[]{}, 70)),
                                AdInfo.AdEventType.CLOSE, adSession.getParams());
                        AdInfo.reportEvent(adSession.buildUrl(StringDecoder.decode(new byte[]{}, 32)),
                                AdInfo.AdEventType.DISMISS, adSession.getParams());
                        AdInfo.reportEvent(adSession.buildUrl(StringDecoder.decode(new byte[]{}, 14)),
                                AdInfo.AdEventType.FINISH, adSession.getParams());
                    }
                    adSession.destroy();
                }
            } catch (Exception e) {
                LogUtil.logError(XorDecoder.decode(new byte[]{}, 32),
                        StringDecoder.decode(new byte[]{}, 150), e);
            }
            // References are dropped only after the session is torn down, so a later show just
            // logs and a pending onClick task finds adSession null and closes nothing.
            try {
                if (adItem != null) {
                    adItem.release();
                    adItem = null;
                }
                closeListener = null;
                adData = null;
                adSession = null;
            } catch (Exception e) {
                LogUtil.logError(StringDecoder.decode(new byte[]{}, 248),
                        StringDecoder.decode(new byte[]{}, 225), e);
            }
        }
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick() {
        // The task is posted with a 500L delay argument and reads adSession when it runs, so a
        // release(1) in between leaves nothing to close.
        HandlerHelper.postDelayed2(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adSession != null) {
                        NativeAdProxy.getInstance().closeNativeAdById(adSession.getId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 217),
                            XorDecoder.decode(new byte[]{}, 14) + e);
                }
            }
        }, 500L);
    }
}
