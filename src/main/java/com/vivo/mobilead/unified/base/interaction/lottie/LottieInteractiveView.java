/*
 * Shows a Lottie animation inside a virtual-view template and turns taps, swipes and shakes on it
 * into callbacks on a SlideListener. Template attributes arrive through the setAttribute,
 * setPXAttribute and setRPAttribute overloads, which match them against string ids resolved in the
 * constructor. onParseValueFinished packs the collected values into a LottieConfig, starts a
 * one-time background download of the animation source when the disk cache lacks it, and builds a
 * ShakeManager for shake types. bindView runs afterwards: it loads the animation from the cache
 * path, installs a touch listener on it and, for click types, a SwipeTouchHandler on a sibling
 * view. The integer interaction type decides looping, which touches count and whether shaking is
 * set up.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FrameSize;
import com.vivo.ad.model.InteractionParams;
import com.vivo.ad.model.LottieConfig;
import com.vivo.ad.view.AdLottieView;
import com.vivo.ad.view.ShakeClickHandler;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.ad.model.ShakeData;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.request.BooleanRequest;
import com.vivo.mobilead.request.HttpRequestTask;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.interaction.SwipeTouchHandler;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.j.SlideListener;
import com.vivo.mobilead.unified.base.j.d.VafUtils;
import com.vivo.mobilead.util.TaskExecutor2;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

public class LottieInteractiveView extends NativeViewBase {
    /**
     * Stays -1 until the template sets it; LottieConfig helpers classify it, and the touch code
     * also compares it with 1, 2, 3, 5 and 7.
     */
    private int type = -1; //交互类型
    private String source;
    /**
     * These defaults apply when the template leaves an attribute out; all of them are copied into
     * InteractionParams in onParseValueFinished.
     */
    private long durationIn = 500L;
    private long durationOut = 500L;
    private float offsetA = 10.0F;
    private float offsetB = 15.0F;
    private float radius = 10.0F;
    private float shakeThreshold = 5.0F;
    private float shakeScale = 5.0F;
    /**
     * Frame parsed from a string attribute; once scaled, it limits where a tap counts in
     * bindView's touch listener.
     */
    private FrameSize adExtra;
    /**
     * Only created for shake types, so for other types shakeAction and shakeSensor do nothing.
     */
    private ShakeManager shakeManager;

    /**
     * Loader ids for the attribute names, filled once in the constructor so each setter compares
     * ints rather than strings.
     */
    private int typeId;
    private int sourceId;
    private int durationInId;
    private int durationOutId;
    private int offsetAId;
    private int offsetBId;
    private int radiusId;
    private int shakeThresholdId;
    private int shakeScaleId;
    private int adExtraId;
    private AdLottieView lottieView;

    public LottieInteractiveView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);

        lottieView = new AdLottieView(context.forViewConstruction());
        // Hands the animation view to the base class as this element's native view.
        this.__mNative = lottieView;

        StringLoader sLoader = context.getStringLoader();
        // Each attribute name is looked up once here; a key that matches none of these ids falls
        // back to the base class result in the setters.
        typeId = sLoader.getStringId(XorDecoder.decode(new byte[]{}, 98), false);
        sourceId = sLoader.getStringId(XorDecoder.decode(new byte[]{}, 126), false);
        durationInId = sLoader.getStringId(XorDecoder.decode(new byte[]{}, 181), false);
        durationOutId = sLoader.getStringId(XorDecoder.decode(new byte[]{}, 84), false);
        offsetAId = sLoader.getStringId(XorDecoder.decode(new byte[]{}, 83), false);
        offsetBId = sLoader.getStringId(StringDecoder.decode(new byte[]{}, 246), false);
        radiusId = sLoader.getStringId(StringDecoder.decode(new byte[]{}, 10), false);
        adExtraId = sLoader.getStringId(StringDecoder.decode(new byte[]{}, 177), false);
        shakeThresholdId = sLoader.getStringId(StringDecoder.decode(new byte[]{}, 1), false);
        shakeScaleId = sLoader.getStringId(StringDecoder.decode(new byte[]{}, 74), false);

    }

    /**
     * Keeps the download below to one submission even if parsing finishes more than once.
     */
    private boolean loaded = false;

    @Override
    public void onParseValueFinished(float parseResult) {
        super.onParseValueFinished(parseResult);
        // A new config is built on every call from whatever the fields hold at that moment.
        LottieConfig adModel = new LottieConfig();
        adModel.setType(type);
        adModel.setSource(source);
        FrameSize adExtra = this.adExtra;
        if(adExtra != null){
            // applyScale changes the stored FrameSize object itself, so later reads through
            // getAdExtra see the scaled values.
            adExtra.applyScale(mScaleFactor);
            adModel.setFrameSize(adExtra);
        }
        InteractionParams paramStyleFeed = new InteractionParams();
        paramStyleFeed.setScaleFactor(mScaleFactor);
        paramStyleFeed.setOffsetB(offsetB);
        paramStyleFeed.setDurationIn(durationIn);
        paramStyleFeed.setOffsetA(offsetA);
        paramStyleFeed.setDurationOut(durationOut);
        paramStyleFeed.setRadius(radius);
        paramStyleFeed.setShakeThreshold(shakeThreshold);
        paramStyleFeed.setShakeScale(shakeScale);
        adModel.setParams(paramStyleFeed);
        // Published before the task is submitted, because the background task reads the config
        // through getAdModel rather than the local variable.
        this.adModel = adModel;
        if(!loaded){
            loaded = true;
            TaskExecutor2.submit(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    LottieConfig adModel = getAdModel(LottieInteractiveView.this);
                    if(adModel == null){
                        return;
                    }
                    String source = adModel.getSource();
                    // A download is needed only for a non-empty source that DiskCache does not
                    // already hold.
                    boolean needDownload = adModel != null && !TextUtils.isEmpty(source);
                    if(needDownload){
                        needDownload = !DiskCache.getInstance().containsData(source);

                    }
                    if(needDownload){
                        BooleanRequest btr = new BooleanRequest(source, null);
                        HttpRequestTask task = new HttpRequestTask(btr);
                        try {
                            // Runs inside the worker task; a RequestException is caught and
                            // ignored, leaving the cache as it was.
                            task.execute();
                        } catch (RequestException e) {

                        }
                    }
                }
            });

        }
        // Passes the type to the animation view.
        lottieView.setType(adModel.getType());
        // Shake settings come from the InteractionParams getters; none of them is set above, so
        // they hold whatever InteractionParams supplies by itself.
        if (isShake()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setSensitivity(paramStyleFeed.getSensitivity());
            shakeManager.setAngle(paramStyleFeed.getAngle());
            shakeManager.setDetectInterval(paramStyleFeed.getDetectInterval());
            shakeManager.setMinAcceleration(paramStyleFeed.getMinAcceleration());
            shakeManager.setMaxAcceleration(paramStyleFeed.getMaxAcceleration());
            shakeManager.setShakeDuration(paramStyleFeed.getShakeDuration());
            lottieView.setShakeManager(shakeManager);
        }
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        // Each setter lets the base class claim the key first; only unclaimed keys are checked
        // here, and an unknown key returns false.
        boolean result = super.setPXAttribute(key, value);
        if (!result) {
            if (key == radiusId) {
                // Pixel values are stored as given.
                radius = value;

                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == radiusId) {
                // RP units go through rp2px before they are stored.
                radius = rp2px(value);

                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == radiusId) {
                radius = rp2px(value);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            // Integer form of the attributes; type and both durations are taken as plain numbers.
            if (key == typeId) {
                type = value;
                result = true;
            } else if (key == durationInId) {
                durationIn = value;
                result = true;
            } else if (key == durationOutId) {
                durationOut = value;
                result = true;
            }
        }
        return result;
    }

    private int getTypeValue(){
        return type;
    }

    public boolean isClickAd() {
        // The three type tests all delegate to LottieConfig, so adding a type means changing its
        // classification there.
        return LottieConfig.isClickAdType(type);
    }

    public boolean isAutoPlay() {
        return LottieConfig.isAutoPlayType(type);
    }

    public boolean isShake() {
        return LottieConfig.isShakeType(type);
    }


    private SlideListener clickListener;

    public void setClickListener(SlideListener clickListener) {
        this.clickListener = clickListener;
    }


    //摇一摇入口
    public int shakeAction() {
        if (shakeManager != null) {
            shakeManager.performShake();
        }
        return 0;
    }

    /**
     * Reads the swipe angle from touchHandler, not from the shake manager; it is 0 until bindView
     * installs a handler.
     */
    public double getShakeValue() {
        if (touchHandler != null) {
            return touchHandler.getDegree();
        }
        return 0;
    }

    //摇一摇入口
    public int shakeSensor() {
        // Starts the shake manager's sensor and returns 0 whatever happens.
        if (shakeManager != null) {
            shakeManager.startSensor();
        }
        return 0;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // A string that Utils.isEL accepts is stored in mViewCache for later evaluation, with a
        // last argument of 0 for type and durations, 1 for the float attributes and 2 for source.
        // Other plain strings are accepted but not kept, except for source and adExtra.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == typeId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, typeId, value, 0);
                }
                result = true;
            } else if (key == sourceId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, sourceId, value, 2);
                } else {
                    source = value;
                }
                result = true;
            } else if (key == durationInId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, durationInId, value, 0);
                }
                result = true;
            } else if (key == durationOutId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, durationOutId, value, 0);
                }
                result = true;
            } else if (key == offsetAId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, offsetAId, value, 1);
                }
                result = true;
            } else if (key == offsetBId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, offsetBId, value, 1);
                }
                result = true;
            } else if (key == adExtraId) {
                // The frame string is parsed by VafUtils; result is not changed in this branch.
                adExtra = loadExtraModel(value);
            } else if (key == shakeThresholdId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, shakeThresholdId, value, 1);
                }
                result = true;
            } else if (key == shakeScaleId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, shakeScaleId, value, 1);
                }
                result = true;
            }
        }
        return result;
    }

    private FrameSize loadExtraModel(String data) {
        return VafUtils.parseFrameSize(mContext, data);
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == offsetAId) {
                offsetA = value;
                result = true;
            } else if (key == offsetBId) {
                offsetB = value;
                result = true;
            } else if (key == radiusId) {
                // A float radius is treated as dp and converted with dp2px, unlike the int form,
                // which stores pixels directly.
                radius = Utils.dp2px(value);

                result = true;
            } else if (key == shakeThresholdId) {
                shakeThreshold = value;
                result = true;
            } else if (key == shakeScaleId) {
                shakeScale = value;
                result = true;
            }
        }
        return result;
    }

    /**
     * bindView expects onParseValueFinished to have run, since it reads this.adModel and
     * shakeManager; a null AdModel returns before anything is bound.
     */
    public void bindView(final AdModel adModel, ViewBase vafSip) {
        if (adModel == null) {
            return;
        }
        try {
            // The animation is loaded from the disk cache path for source, with source passed as
            // well.
            lottieView.loadAnimation(DiskCache.getInstance().getDataPath(mContext.forViewConstruction(), source), source);
            LottieConfig config = this.adModel;
            // Type 7 plays once and every other type loops; with no config yet, the animation
            // loops.
            if (config != null && config.getType() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }
            if (shakeManager != null) {
                // The wrapper turns a shake into onViewTrigger; it is null when no click listener
                // was set, so setClickListener has to come before bindView for shakes to report.
                shakeManager.setClickHandler(new ShakeClickHandler(mContext.forViewConstruction(), shakeManager,
                        lottieView, null, this, shakeListener(clickListener),false));
            }
            TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);//cache文本标签

            // downX and downY persist between events, so the UP branch measures from the most
            // recent DOWN.
            lottieView.setOnTouchListener(new View.OnTouchListener() {
                public float downX;
                public float downY;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Type 5, and type 3 unless the ad style is 2, return false so the touch
                    // passes on to other handlers.
                    if (getType(LottieInteractiveView.this) == 5) {
                        return false;
                    } else if (getType(LottieInteractiveView.this) == 3 && adModel.getAdStyle() != 2){
                        return false;
                    }
                    // DOWN clears the swipe handler's path and starts a new one at the raw touch
                    // point.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (touchHandler != null) {
                            touchHandler.reset();
                            touchHandler.addPoint(new Pair<Float, Float>(downX, downY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (touchHandler != null) {
                            touchHandler.addPoint(new Pair<Float, Float>(upX, upY));
                        }
                        // Raw screen coordinates are used. For example, DOWN at (100,100) and UP
                        // at (120,115) gives sqrt(400+225)=25, which counts as a slide, while UP
                        // at (110,110) gives about 14.1, which counts as a tap.
                        double distance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                        // 移动距离超过24视为滑动，否则视为点击
                        if (distance > 24) {
                            // Slides are reported only for click-ad types; otherwise the event is
                            // consumed with no callback.
                            if (!isClickAd()) {
                                return true;
                            }
                            if (touchHandler != null) {
                                double degree = touchHandler.getDegree();
                                if (touchHandler.isValidDegree(degree)) {
                                    // Types 1 and 2 report a direction of 1; any other type
                                    // reports -1.
                                    int interact = getType(LottieInteractiveView.this) == 1 ? 1
                                            : getType(LottieInteractiveView.this) == 2 ? 1 : -1;
                                    if (null != clickListener) {
                                        clickListener.onViewSlide(
                                                LottieInteractiveView.this,
                                                isAutoDL(),
                                                VafUtils.getActionParamValue(LottieInteractiveView.this),
                                                interact,
                                                degree,
                                                (int) event.getRawX(),
                                                (int) event.getRawY(),
                                                (int) event.getX(),
                                                (int) event.getY());
                                    }
                                    // When there is no handler or the angle is not valid, control
                                    // falls through to the final return true without a callback.
                                    return true;
                                }
                            }
                        } else {
                            // Taps are reported only for auto-play types.
                            if (!isAutoPlay()) {
                                return true;
                            }
                            // A tap must fall inside the scaled frame and inside the measured
                            // size. With top 20 and height 50, y=80 is rejected and y=40 is
                            // accepted if the measured height is at least 40.
                            if (getAdExtra(LottieInteractiveView.this) != null) {
                                float x = event.getX();
                                float y = event.getY();
                                if (y < getAdExtra(LottieInteractiveView.this).getTop() ||
                                        y > getComMeasuredHeight() ||
                                        y > (getAdExtra(LottieInteractiveView.this).getTop() + getAdExtra(LottieInteractiveView.this).getHeight()) ||
                                        x < getAdExtra(LottieInteractiveView.this).getLeft() ||
                                        x > getComMeasuredWidth() ||
                                        x > (getAdExtra(LottieInteractiveView.this).getLeft() + getAdExtra(LottieInteractiveView.this).getWidth())
                                ) {
                                    return true;
                                }
                            }
                            if (null != clickListener) {
                                clickListener.onViewClick(
                                        LottieInteractiveView.this,
                                        isAutoDL(),
                                        VafUtils.getActionParamValue(LottieInteractiveView.this),
                                        (int) event.getRawX(),
                                        (int) event.getRawY(),
                                        (int) event.getX(),
                                        (int) event.getY());
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // MOVE points are added to the path so getDegree can compute the swipe
                        // angle on UP.
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        // 处理滑动事件

                        if (touchHandler != null) {
                            touchHandler.addPoint(new Pair<Float, Float>(moveX, moveY));
                        }
                    }
                    return true;
                }
            });
            // touchHandler is assigned here, after the listener above is created; the listener
            // reads it only when a touch happens, so both views share the same handler.
            if (isClickAd()) {
                if (vafSip != null) {
                    View realV = vafSip.getNativeView();
                    SwipeTouchHandler swipe = new SwipeTouchHandler(
                            this, realV, adModel);
                    swipe.setShouldReport(isAutoDL());
                    swipe.setTag(VafUtils.getActionParamValue(this));
                    swipe.setDirection(type);
                    if (config != null) {
                        InteractionParams data = config.getParams();
                        if (data != null) {
                            float mindist = data.getMinSlideDistance();
                            // The minimum slide distance is scaled like the other sizes; for
                            // example, 30 with a scale factor of 2 becomes 60.
                            swipe.setMinDistance(mindist * this.mScaleFactor);
                        }
                    }
                    if (realV != null){
                        realV.setOnTouchListener(swipe);
                    }
                    swipe.setCallback(this.clickListener);
                    touchHandler = swipe;
                } else {
                    // Without a sibling view, a click type has nothing to take swipes, so this
                    // element gets the same setVisibility(2) as on failure.
                    setVisibility(2);
                }
            }
            // Non-click types do not use the sibling view, so it gets setVisibility(2).
            if (!isClickAd() && vafSip != null) {
                vafSip.setVisibility(2);
            }
            // Reached only when every step above completed without an exception.
            adModel.setRenderSuccess(true);
        } catch (Exception e) {
            // On any exception both views get setVisibility(2) and render success is never set.
            if (vafSip != null) {
                vafSip.setVisibility(2);
            }
            setVisibility(2);
        }
    }
    private LottieConfig adModel;
    private SwipeTouchHandler touchHandler;

    /**
     * These static accessors let the anonymous listener and task classes read private state
     * through an explicit view argument.
     */
    public static LottieConfig getAdModel(LottieInteractiveView view){
        return view.adModel;
    }

    public static int getType(LottieInteractiveView view){
        return view.getTypeValue();
    }

    /**
     * A shake on the view reaches the slide listener as a trigger of the view.
     */
    private static DynamicInteractionListener shakeListener(final SlideListener listener) {
        if (listener == null) {
            return null;
        }
        return new DynamicInteractionListener() {
            @Override
            public void onShake(ViewBase view, ShakeData shakeData, boolean autoDownload) {
                // The ShakeData is dropped; the listener receives null in its place along with the
                // auto-download flag.
                listener.onViewTrigger(view, null, autoDownload);
            }

            @Override
            public void onClick(ViewBase viewBase, boolean autoDownload, String clickArea, int absX, int absY, int relX, int relY) {
                listener.onViewClick(viewBase, autoDownload, clickArea, absX, absY, relX, relY);
            }

            @Override
            public void onSlide(ViewBase viewBase, boolean autoDownload, String clickArea, int slideDirection, double maxDis,
                                int absX, int absY, int relX, int relY) {
                listener.onViewSlide(viewBase, autoDownload, clickArea, slideDirection, maxDis, absX, absY, relX, relY);
            }
        };
    }

    public static SwipeTouchHandler getTouchHandler(LottieInteractiveView view){
        return view.touchHandler;
    }

    public static SlideListener getClickListener(LottieInteractiveView view){
        return view.clickListener;
    }

    public static FrameSize getAdExtra(LottieInteractiveView view){
        return view.adExtra;
    }

    public String getSource() {
        return source;
    }

    /**
     * pause, release and resume pass straight through to the animation view.
     */
    public void pause() {
        lottieView.pauseAnimation();
    }

    public void release() {
        lottieView.release();
    }

    public void resume() {
        lottieView.resumeAnimation();
    }


    /**
     * Creates a new instance on each build call for the view framework's builder interface.
     */
    public static class ViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new LottieInteractiveView(vafContext, viewCache);
        }
    }


}
