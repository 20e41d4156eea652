/*
 * Backs an interactive ad button element in the virtual-view framework with a Lottie animation
 * view, turning shake, slide and tap gestures into callbacks on a DynamicInteractionListener.
 * Layout attributes arrive through the setAttribute overloads and are matched against ids resolved
 * once in the constructor. Expression values are handed to the view cache instead of being stored.
 * onParseValueFinished then packs the stored values into an ActiveButton with a TriggerThreshold,
 * starts a one-time background request for the button's style and, for shake types, builds a
 * ShakeManager. setAnimationRes comes after parsing: it loads the local animation, installs touch
 * handling and wires the slide view, so it relies on the state built in the earlier step.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AreaSize;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.CustomLottieAnimationView;
import com.vivo.ad.view.ShakeListenerImpl;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.ActiveButtonStyleRequest;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.dynamic.DynamicSlideManager;
import com.vivo.mobilead.unified.base.dynamic.util.DynamicStyleUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * The wrapped CustomLottieAnimationView is the native view, and the gesture helpers and listener
 * kept here feed its touch and shake handling.
 */
public class NAnim extends NativeViewBase {
    public static final String TAG = null;
    private CustomLottieAnimationView mAnimationView;
    /**
     * Attribute ids looked up once per instance; each setAttribute call compares its key against
     * these to pick the field to store.
     */
    private int mAnimTypeId, mUrlId, mAngleSamplingIntervalId,
            mSpeedSamplingIntervalId, mSpeedThresholdId,
            mAngleThresholdId, mDistanceId, mClickZoneId,
            mAngleBackId, mSpeedBackId;

    /**
     * Stays -1 until the layout supplies a type, and the ActiveButton type checks interpret it.
     */
    private int mAnimType = -1;
    /**
     * Defaults apply when the layout omits the attribute; both sampling intervals start at 500 and
     * are copied into the TriggerThreshold.
     */
    private long mAngleSamplingInterval = 500;
    private long mSpeedSamplingInterval = 500;
    private float mSpeedThreshold = 10f;
    private float mAngleThreshold = 15f;
    private float mDistance = 10f;
    private float mAngleBack = 5f;
    private float mSpeedBack = 5f;
    /**
     * Null unless the layout gives a click zone; when null, taps anywhere on the view count as
     * clicks.
     */
    private AreaSize mClickZone;

    private ADItemData mADItemData;

    private ActiveButton mActiveButton;
    private DynamicInteractionListener mInteractionListener;

    private ShakeManager mShakeManager;
    private DynamicSlideManager mSlideManager;
    private String mUrl;

    /**
     * Guards the style request so it is started at most once per instance, even if parsing
     * finishes again.
     */
    private boolean mDownloaded;

    /**
     * The animation view is created first and assigned as the native view, so the base class
     * measures and lays it out.
     */
    public NAnim(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mAnimationView = new CustomLottieAnimationView(context.forViewConstruction());
        __mNative = mAnimationView;
        StringLoader loader = context.getStringLoader();

        // Each id comes from the string loader without being added, so the key must already be
        // known to the loaded template to match later.
        mAnimTypeId = loader.getStringId(ByteStringDecoder.decode(new byte[]{}, 225), false);
        mUrlId = loader.getStringId(ByteStringDecoder.decode(new byte[]{}, 62), false);
        mAngleSamplingIntervalId = loader.getStringId(ByteStringDecoder.decode(new byte[]{}, 8), false);
        mSpeedSamplingIntervalId = loader.getStringId(StringDecoder.decode(new byte[]{}, 37), false);
        mSpeedThresholdId = loader.getStringId(ByteStringDecoder.decode(new byte[]{}, 88), false);
        mAngleThresholdId = loader.getStringId(ByteStringDecoder.decode(new byte[]{}, 91), false);
        mDistanceId = loader.getStringId(StringDecoder.decode(new byte[]{}, 117), false);
        mClickZoneId = loader.getStringId(ByteStringDecoder.decode(new byte[]{}, 71), false);
        mAngleBackId = loader.getStringId(StringDecoder.decode(new byte[]{}, 182), false);
        mSpeedBackId = loader.getStringId(ByteStringDecoder.decode(new byte[]{}, 226), false);
    }

    /**
     * Registered with the framework under VIEW_ID so templates naming that id get an NAnim
     * instance.
     */
    public static class Builder implements ViewBase.IBuilder {

        public static final int VIEW_ID = 8006;

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NAnim(context, cache);
        }
    }

    /**
     * Integer attributes go to the base class first; only keys it did not handle are checked here,
     * and unknown keys return false so the caller can try elsewhere.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean isHandled = super.setAttribute(key, value);

        if (!isHandled) {
            isHandled = true;
            if (key == mAnimTypeId) {
                mAnimType = value;
            } else if (key == mAngleSamplingIntervalId) {
                mAngleSamplingInterval = value;
            } else if (key == mSpeedSamplingIntervalId) {
                mSpeedSamplingInterval = value;
            } else {
                isHandled = false;
            }
        }

        return isHandled;
    }

    /**
     * Float values for thresholds and back values are stored as given, while the distance is
     * converted from dp to pixels here.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean isHandled = super.setAttribute(key, value);
        if (!isHandled) {
            isHandled = true;
            if (key == mSpeedThresholdId) {
                mSpeedThreshold = value;
            } else if (key == mAngleThresholdId) {
                mAngleThreshold = value;
            } else if (key == mDistanceId) {
                // Example: a density of 2 makes a dp distance of 12 become 24 pixels in this
                // field.
                mDistance = Utils.dp2px(value);
            } else if (key == mSpeedBackId) {
                mSpeedBack = value;
            } else if (key == mAngleBackId) {
                mAngleBack = value;
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    /**
     * String values that are expressions are registered with the view cache for later evaluation;
     * plain strings are ignored except for the URL and click zone.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        boolean isHandled = super.setAttribute(key, value);
        if (!isHandled) {
            isHandled = true;
            if (key == mAnimTypeId) {
                // Tag 0 is used for fields set by the int overload, 1 for float fields and 2 for
                // the URL string.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAnimTypeId, value, 0);
                }
            } else if (key == mUrlId) {
                // A literal URL is stored directly, while an expression URL is resolved later
                // through the cache.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mUrlId, value, 2);
                } else {
                    mUrl = value;
                }
            } else if (key == mAngleSamplingIntervalId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAngleSamplingIntervalId, value, 0);
                }
            } else if (key == mSpeedSamplingIntervalId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSpeedSamplingIntervalId, value, 0);
                }
            } else if (key == mSpeedThresholdId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSpeedThresholdId, value, 1);
                }
            } else if (key == mAngleThresholdId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAngleThresholdId, value, 1);
                }
            } else if (key == mClickZoneId) {
                // The zone text is parsed into an AreaSize through DynamicStyleUtil; scaling
                // happens only later in onParseValueFinished.
                mClickZone = toAreaZone(value);
                return false;
            } else if (key == mAngleBackId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAngleBackId, value, 1);
                }
            } else if (key == mSpeedBackId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSpeedBackId, value, 1);
                }
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    /**
     * Responsive-pixel values affect only the distance, converted by rp2px; other keys fall back
     * to the base result.
     */
    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean isHandled = super.setRPAttribute(key, value);
        if (!isHandled && key == mDistanceId) {
            mDistance = rp2px(value);
            return true;
        }
        return isHandled;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean isHandled = super.setRPAttribute(key, value);
        if (!isHandled && key == mDistanceId) {
            mDistance = rp2px(value);
            return true;
        }
        return isHandled;
    }

    /**
     * Pixel values are taken as-is for the distance, with no density conversion.
     */
    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean isHandled = super.setPXAttribute(key, value);
        if (!isHandled && key == mDistanceId) {
            mDistance = value;
            return true;
        }
        return isHandled;
    }

    private AreaSize toAreaZone(String value) {
        return DynamicStyleUtil.toAreaSize(mContext, value);
    }

    private int getAnimType() {
        return mAnimType;
    }

    /**
     * These three checks all delegate to ActiveButton using the current mAnimType, so they change
     * if the type is set again.
     */
    public boolean isShakeType() {
        return ActiveButton.isShakeType(mAnimType);
    }

    public boolean isSlideType() {
        return ActiveButton.isSlideType(mAnimType);
    }

    public boolean isHandType() {
        return ActiveButton.isHandType(mAnimType);
    }

    /**
     * Runs after all attributes are parsed and rebuilds mActiveButton from the current fields each
     * time, so later calls replace earlier settings.
     */
    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        ActiveButton activeButton = new ActiveButton();
        activeButton.setType(mAnimType);
        activeButton.setUrl(mUrl);
        // The click zone is scaled by mScaleFactor before being attached, and the touch handler
        // compares taps against its converted values.
        if (mClickZone != null) {
            mClickZone.setModules(mScaleFactor);
            activeButton.setClickArea(mClickZone);
        }

        // The thresholds carry mScaleFactor as their modulus; the shake manager below reads the
        // converted speed from this object.
        TriggerThreshold triggerThreshold = new TriggerThreshold();
        triggerThreshold.setModulus(mScaleFactor);
        triggerThreshold.setAngle(mAngleThreshold);
        triggerThreshold.setAngleSamplingInterval(mAngleSamplingInterval);
        triggerThreshold.setSpeed(mSpeedThreshold);
        triggerThreshold.setSpeedSamplingInterval(mSpeedSamplingInterval);
        triggerThreshold.setDistance(mDistance);
        triggerThreshold.setAngleBack(mAngleBack);
        triggerThreshold.setSpeedBack(mSpeedBack);
        activeButton.setTriggerThreshold(triggerThreshold);
        mActiveButton = activeButton;

        // The flag is set before the task is queued, so a second call never queues another
        // request.
        if (!mDownloaded) {
            mDownloaded = true;
            WorkerThread.runOnWorkerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reads the field when the task runs, so it uses whichever button the latest
                    // parse produced.
                    final ActiveButton activeButton = mActiveButton;
                    if (activeButton == null) {
                        return;
                    }
                    final String url = activeButton.getUrl();
                    // A request is made only for a non-empty URL that MaterialHelper does not
                    // report as already downloaded.
                    boolean isLottie = activeButton != null && !TextUtils.isEmpty(url) && !MaterialHelper.from().isActionButtonDownload(url);
                    if (isLottie) {
                        ActiveButtonStyleRequest buttonStyleRequest = new ActiveButtonStyleRequest(url, null);
                        AdHttpExecutor httpExecutor = new AdHttpExecutor(buttonStyleRequest);
                        try {
                            httpExecutor.doRequest();
                        } catch (DataLoadError dataLoadError) {

                        }
                    }
                }
            });
        }

        // Passes the type to the animation view before any shake manager is attached.
        mAnimationView.setType(activeButton.getType());

        // Only shake types get a ShakeManager; getMaxAngle and getMaxSpeed return 0 otherwise.
        if (isShakeType()) {
            mShakeManager = new ShakeManager(mContext.forViewConstruction());
            mShakeManager.setAngleSamplingInterval(triggerThreshold.getAngleSamplingInterval());
            mShakeManager.setSpeedSamplingInterval(triggerThreshold.getSpeedSamplingInterval());
            mShakeManager.setSpeedThreshold(triggerThreshold.getConvertedSpeed());
            mShakeManager.setAngleThreshold(triggerThreshold.getAngle());
            mShakeManager.setBackAngleThreshold(triggerThreshold.getAngleBack());
            mShakeManager.setBackSpeedThreshold(triggerThreshold.getSpeedBack());
            mAnimationView.setShakeManager(mShakeManager);
        }
    }

    /**
     * These three calls simply forward to the wrapped animation view.
     */
    public void pauseAnimation() {
        mAnimationView.pauseAnimation();
    }

    public void release() {
        mAnimationView.release();
    }

    public void resumeAnimation() {
        mAnimationView.resumeAnimation();
    }

    /**
     * Returns 0 until setAnimationRes has created a slide manager.
     */
    public double getMaxSlideDistance() {
        if (mSlideManager != null) {
            return mSlideManager.getCurrentMaxSlideDistance();
        }
        return 0;
    }

    public int getMaxAngle() {
        if (mShakeManager != null) {
            return (int) mShakeManager.getMaxAngle();
        }
        return 0;
    }

    public int getMaxSpeed() {
        if (mShakeManager != null) {
            return (int) mShakeManager.getMaxSpeed();
        }
        return 0;
    }

    /**
     * Used by the tap branch of the touch handler; when it is false, taps are consumed without a
     * callback.
     */
    public boolean allowClick() {
        return ActiveButton.allowClick(mAnimType);
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Must follow onParseValueFinished and setInteractionListener, since it reads mActiveButton
     * and mShakeManager and hands the current listener to the shake and slide helpers.
     */
    public void setAnimationRes(final ADItemData adItemData, final ViewBase slideBase) {
        try {
            mADItemData = adItemData;
            // The data is stored before the null check, so a null argument clears the previous
            // item and leaves the view unwired.
            if (adItemData == null) {
                return;
            }
            // Loads the animation from the locally cached file found for mUrl rather than from the
            // network.
            final String path = MaterialHelper.from().getActiveButtonPath(mContext.forViewConstruction(), mUrl);
            mAnimationView.setAnimationFromLocal(path, mUrl);
            // Type 7 plays once; every other type, including a missing button, loops.
            if (mActiveButton != null && mActiveButton.getType() == 7) {
                mAnimationView.loop(false);
            } else {
                mAnimationView.loop(true);
            }

            // Shake events go through ShakeListenerImpl, which gets this view, the animation view
            // and the listener held at this moment.
            if (mShakeManager != null) {
                mShakeManager.setOnShakeListener(new ShakeListenerImpl(mContext.forViewConstruction(), mShakeManager, mAnimationView, null, this, mInteractionListener, false));
            }
            TextDelegate textDelegate = new TextDelegate(mAnimationView);
            mAnimationView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            // The handler records the press position and feeds every point to the slide manager,
            // then on release picks slide or tap by how far the finger moved.
            mAnimationView.setOnTouchListener(new View.OnTouchListener() {
                public float startRawX;
                public float startRawY;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    // Type 5, and type 3 unless the ad type is 2, return false so the touch passes
                    // to other handlers.
                    if ((getAnimType() == 5) || (getAnimType() == 3 && adItemData.getAdType() != 2)) {
                        return false;
                    }

                    // A new press resets the slide manager's stored points and starts them with
                    // the press point.
                    if (motionEvent.getAction() == motionEvent.ACTION_DOWN) {
                        //记录按下x,y坐标
                        startRawX = motionEvent.getRawX();
                        startRawY = motionEvent.getRawY();

                        if (mSlideManager != null) {
                            mSlideManager.clearCoordinateArray();
                            mSlideManager.addCoordinateArray(new Pair<>(startRawX, startRawY));
                        }
                    }
                    if (motionEvent.getAction() == motionEvent.ACTION_UP) {
                        //获取抬起x，y坐标
                        final float rawX = motionEvent.getRawX();
                        final float rawY = motionEvent.getRawY();
                        if (mSlideManager != null) {
                            mSlideManager.addCoordinateArray(new Pair<>(rawX, rawY));
                        }

                        //计算滑动偏移量
                        final double linearDistance = Math.sqrt(Math.pow((rawX - startRawX), 2) + Math.pow((rawY - startRawY), 2));

                        // Straight-line distance in raw pixels decides the gesture; for example,
                        // down at (100,200) and up at (118,224) gives sqrt(18²+24²)=30, above 24,
                        // so it counts as a slide.
                        if (linearDistance > 24.0) {
                            // A long move on a non-slide type is consumed with no callback.
                            if (!isSlideType()) {
                                return true;
                            }
                            //滑动事件
                            if (mSlideManager != null) {
                                final double distance = mSlideManager.getCurrentMaxSlideDistance();
                                // The slide fires only when the slide manager judges the largest
                                // recorded distance enough, not the straight-line distance above.
                                if (mSlideManager.isSlideDistanceReached(distance)) {

                                    int direction = -1;
                                    if (getAnimType() == 1) {
                                        direction = 1;
                                    } else if (getAnimType() == 2) {
                                        direction = 1;
                                    }
                                    // The listener is read from the field at release time, so a
                                    // listener set after wiring still receives slides and clicks.
                                    if (mInteractionListener != null) {
                                        mInteractionListener.onSlide(NAnim.this, isAutoDL(), DynamicStyleUtil.getClickArea(NAnim.this), direction, distance, (int) motionEvent.getRawX(), (int) motionEvent.getRawY(), (int) motionEvent.getX(), (int) motionEvent.getY());
                                    }
                                }
                            }
                        } else {
                            // Moves of 24 pixels or less are treated as taps.
                            if (!allowClick()) {
                                return true;
                            }
                            //x,y坐标在点击区域内
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            // The tap must lie inside both the converted zone and the measured
                            // view bounds; for example, a zone at y 10 with height 40 accepts y
                            // from 10 to 50.
                            if (mClickZone != null) {
                                if (y < mClickZone.getConvertedPosY() ||
                                        y > (float) getComMeasuredHeight() ||
                                        y > mClickZone.getConvertedPosY() + mClickZone.getConvertedHeight() ||
                                        x < mClickZone.getConvertedPosX() ||
                                        x > (float) getComMeasuredWidth() ||
                                        x > mClickZone.getConvertedPosX() + mClickZone.getConvertedWidth()) {
                                    return true;
                                }
                            }

                            if (mInteractionListener != null) {
                                mInteractionListener.onClick(NAnim.this, isAutoDL(), DynamicStyleUtil.getClickArea(NAnim.this), (int) motionEvent.getRawX(), (int) motionEvent.getRawY(), (int) motionEvent.getX(), (int) motionEvent.getY());
                            }
                        }

                    } else if (motionEvent.getAction() == motionEvent.ACTION_MOVE) {
                        // Move points are added only when a slide manager exists, for its
                        // maximum-distance calculation.
                        float rawX = motionEvent.getRawX();
                        float rawY = motionEvent.getRawY();
                        if (mSlideManager != null) {
                            mSlideManager.addCoordinateArray(new Pair<>(rawX, rawY));
                        }
                    }

                    // Every handled action is consumed so the animation view does not also process
                    // it.
                    return true;
                }
            });

            // A slide type needs a separate slide view; its touches go to DynamicSlideManager, and
            // without that view this element gets visibility 2.
            if (isSlideType()) {
                if (slideBase != null) {
                    final View slideView = slideBase.getNativeView();
                    DynamicSlideManager slideManager = new DynamicSlideManager(this, slideView, adItemData);
                    slideManager.setAutoDownload(isAutoDL());
                    slideManager.setClickArea(DynamicStyleUtil.getClickArea(this));
                    slideManager.setType(mAnimType);

                    if (mActiveButton != null) {
                        TriggerThreshold threshold = mActiveButton.getTriggerThreshold();
                        if (threshold != null) {
                            // The distance threshold is multiplied by mScaleFactor again here
                            // before going to the slide manager.
                            slideManager.setDistanceThreshold(threshold.getDistance() * mScaleFactor);
                        }
                    }
                    if (slideView != null) {
                        slideView.setOnTouchListener(slideManager);
                    }
                    slideManager.setInteractionListener(mInteractionListener);
                    mSlideManager = slideManager;
                } else {
                    this.setVisibility(2);
                }
            }
            // When this element is not a slide type, the given slide view gets visibility 2.
            if (!isSlideType() && slideBase != null) {
                slideBase.setVisibility(2);
            }
            // Marks the ad item only after every wiring step succeeds.
            adItemData.setNewActiveButton(true);
        } catch (Exception e) {
            // Any exception during setup gives both this view and the slide view visibility 2.
            if (slideBase != null) {
                slideBase.setVisibility(2);
            }
            this.setVisibility(2);
        }
    }

    /**
     * Stores the callback target; setAnimationRes passes this value to the shake and slide helpers
     * when it runs.
     */
    public void setInteractionListener(DynamicInteractionListener interactionListener) {
        mInteractionListener = interactionListener;
    }
}
