/*
 * Loads vivo native ads for each AdInfo and wraps card views in a VivoNativeAdContainer so the SDK
 * can register them. It also controls playback of one tracked video view. loadAD may hold back the
 * first load until 3 s after SDK init; loadNativeAD then starts an asynchronous VivoNativeAd load
 * with a NativeAdLoadListener bound to this holder. registerView is reached later through
 * ContainerReadyListener. Per-ad state sits in sparse arrays keyed by ad id, while the video
 * fields are shared by all ads, so a newer video ad replaces the earlier one.
 */
package ad.floaticon;

import ads.core.AdInfo;
import ads.core.AdManager;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.ad.view.binder.VivoAdInitializer;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;
import sdk.core.base.common.ui.OrientationUtil;
import app.reporting.AppController;
import app.ui.card.Card;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fy.cjyxlm.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeAdHolder {
    private static final String TAG = null;

    /**
     * Set during registerView's first layout pass from the class name of the container's first
     * child; when true, onResume starts the video without pausing it first.
     */
    public boolean isQQVideo;
    /**
     * Cards keyed by ad id; entries are removed on dismiss and in clearTimeOutAd.
     */
    SparseArray<Card> mNativeBeans = new SparseArray<>();
    SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Activity captured in registerView; only its resume triggers onResume.
     */
    private Activity currentActivity;
    /**
     * Filled only for video cards that have a video view.
     */
    private SparseArray<AdInfo> msgParams = new SparseArray<>();
    /**
     * Single slot, so registering another video ad overwrites the previous reference.
     */
    private NativeVideoView tVideoView;
    /**
     * Only the first loadAD call is checked against the SDK init time.
     */
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;

    /**
     * Each holder registers its own lifecycle callback on the application; only the resume hook
     * does anything.
     */
    public NativeAdHolder() {
        AppController.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Compared by identity so that resuming any other activity leaves the video alone;
                // the field is null until registerView succeeds.
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * The card's tag must hold the NativeResponse; without it the error is reported through adInfo
     * and nothing is wrapped.
     */
    final void registerView(ViewGroup pendingView, List<View> clickableViews, AdInfo adInfo, ViewGroup.LayoutParams params, Card card) {
        NativeResponse nativeResponse = (NativeResponse) card.getTag();
        if (nativeResponse == null) {
            adInfo.notifyError(StringDecoder.decode(new byte[]{}, 224),
                    XorDecoder.decode(new byte[]{}, 212), "", "");
            return;
        }
        // Stored before any view work so the resume filter matches the activity showing this ad.
        currentActivity = AdManager.sharedInstance().getCurrentActivity();
        VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(AppController.getInstance().getApplication());
        ViewGroup adContainer = (ViewGroup) pendingView.getParent();
        // With a parent, the container takes pendingView's place at the same params and
        // pendingView moves inside it; with no parent, pendingView's children move into the
        // container, which is then added to pendingView.
        if (adContainer != null) {
            if (params == null) {
                params = pendingView.getLayoutParams();
            }
            // A view may have only one parent, so it must be detached here before it can be added
            // to the container below.
            adContainer.removeView(pendingView);
            adContainer.addView(vivoNativeAdContainer, params);
            vivoNativeAdContainer.addView(pendingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // No parent: move the children into the ad container and put it inside the view
            List<View> childViews = new ArrayList<>();
            List<ViewGroup.LayoutParams> childParams = new ArrayList<>();
            // Children and their params are copied out first, because removing them while indexing
            // into pendingView would shift the indexes.
            for (int i = 0; i < pendingView.getChildCount(); i++) {
                childViews.add(pendingView.getChildAt(i));
                childParams.add(pendingView.getChildAt(i).getLayoutParams());
            }
            // Each child is moved on its own; a failed move is logged and the loop goes on with
            // the rest.
            for (int i = 0; i < childViews.size(); i++) {
                try {
                    View remove = childViews.get(i);
                    pendingView.removeView(remove);
                    vivoNativeAdContainer.addView(remove, childParams.get(i));
                } catch (Exception e) {
                    LogUtil.logDebugMessage(XorDecoder.decode(new byte[]{}, 184),
                            XorDecoder.decode(new byte[]{}, 82) + e.getMessage());

                }
            }
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayout.gravity = Gravity.CENTER;
            pendingView.addView(vivoNativeAdContainer, frameLayout);
        }
        if (card.getAdType() == XorDecoder.decode(new byte[]{}, 210)) {
            NativeVideoView videoView = (NativeVideoView) card.getView();
            if (videoView != null) {
                tVideoView = videoView;
                // One-shot listener: it removes itself on the first layout, so the class check
                // runs only once per registration.
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View img = vivoNativeAdContainer.findViewById(R.id.gm3);
                        // The flag is left unchanged when the container is empty or the R.id.gm3
                        // view is not found.
                        if (!(vivoNativeAdContainer.getChildCount() <= 0 || img == null)) {
                            ViewGroup parent = (ViewGroup) vivoNativeAdContainer.getChildAt(0);
                            if (parent.getClass().getName().contains(StringDecoder.decode(new byte[]{}, 156))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                msgParams.put(adInfo.getId(), adInfo);
                // For video cards the video view is passed to the SDK as a third argument; the
                // other paths register the container only.
                nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer, videoView);
            } else {
                nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            }

        } else {
            nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
        }
    }

    /**
     * Forgets every trace of an ad whose load timed out.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        int adId = adInfo.getId();
        mNativeBeans.remove(adId);
        msgParams.remove(adId);
        // The view must be read before mNativeViews.remove below, because afterwards the lookup
        // would return null.
        OrientationUtil.removeFromParent(mNativeViews.get(adId));
        mNativeViews.remove(adInfo.getId());
    }

    /**
     * adInfo is not used; the shared video is paused, released and nulled, so onPause and onResume
     * no longer touch it.
     */
    public void closeMsg(AdInfo adInfo) {
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 180), XorDecoder.decode(new byte[]{}, 143));

        }
        isQQVideo = false;
    }

    public void loadAD(AdInfo adInfo) {
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 226), XorDecoder.decode(new byte[]{}, 165) + adInfo.getId() + XorDecoder.decode(new byte[]{}, 40) + adInfo.getName());

        if (isFirstTime) {
            LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 196), XorDecoder.decode(new byte[]{}, 98));
            isFirstTime = false;
            // Too soon after SDK init: wait until 3 s have passed
            long timeOffset = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            if (timeOffset < 3000 && timeOffset > 0) {
                HandlerHelper.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 255));
                        loadNativeAD(adInfo);
                    }
                }, 3000 - timeOffset);
                return;
            }
        }
        loadNativeAD(adInfo);
    }

    /**
     * Returns early when the ad's parameter matches the decoded value; otherwise it builds params
     * from the position id, and the load result arrives later on the NativeAdLoadListener.
     */
    public void loadNativeAD(AdInfo adInfo) {
        String adc = adInfo.getParam(StringDecoder.decode(new byte[]{}, 150));
        if (TextUtils.equals(adc, StringDecoder.decode(new byte[]{}, 246))) {
            return;
        }
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 217), XorDecoder.decode(new byte[]{}, 113) + adInfo.getId() + StringDecoder.decode(new byte[]{}, 28) + adInfo.getName());
        NativeAdParams.Builder builder = new NativeAdParams.Builder(adInfo.getPositionId());
        VivoNativeAd vivoNativeAd = new VivoNativeAd(AppController.getInstance().getActivity(), builder.build(), new NativeAdLoadListener(this, adInfo));
        vivoNativeAd.loadAd();
    }

    /**
     * Releases the tracked video and clears the flag; the reference itself is kept.
     */
    public void onDestroy() {
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            LogUtil.logInfo(XorDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 191));
            tVideoView.pause();
        }
    }

    public void onResume() {
        if (tVideoView != null) {
            LogUtil.logInfo(XorDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 7) + isQQVideo);
            try {
                // Non-QQ videos are paused before start; for QQ videos start is called directly.
                // Any failure is printed rather than thrown.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
