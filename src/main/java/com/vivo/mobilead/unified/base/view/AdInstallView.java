/*
 * A TextView that acts as an ad call-to-action button. It sizes itself from one of four presets
 * and takes its text, colors and background from ad data. Taps are forwarded with their touch
 * coordinates to an OnADWidgetItemClickListener, and the app download is registered with
 * AdDownloadManager. onDraw layers three optional effects: a text gradient that mValueAnimator
 * slides by moving mTranslateX, a commercial icon clipped to a rounded rectangle at the right
 * edge, and a light bitmap that mFlashLightAnim sweeps across the button. The effects start when
 * the view is attached or becomes visible and stop when it is detached or hidden;
 * renderDeployClickView sets isDeploy, which changes how setInstallText colors the button.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

public class AdInstallView extends TextView implements View.OnClickListener {
    /**
     * Length of one cycle of mValueAnimator; each repeat advances the gradient by mDelta, so with
     * the default delta of 15 it moves about 15 px every 50 ms, roughly 300 px per second.
     */
    private static final long TIME_INTERNAL = 50L;     // 50ms
    /**
     * Alpha of the gradient's middle stop; 120 of 255 gives a band at about 47% opacity of the
     * text color.
     */
    private static final int MIN_ALPHA = 120;          // 透明度(取值范围 0 到 255)
    // mPaint用于绘制效果
    private Paint mPaint;
    //流光渐变色
    private LinearGradient mLinearGradient;
    /**
     * Reused on every draw to shift the gradient horizontally by mTranslateX without rebuilding
     * the shader.
     */
    private Matrix mGradientMatrix;
    //记录当前的流光渐变色以及跟随文字变动,首次为当前文字颜色
    private int mCurrentColor;
    //view宽高
    private int mViewWidth = 0;
    //当前平移距离
    private int mTranslateX = 0;
    //是否动效
    private boolean mAnimating = false;

    public AdInstallView(Context context) {
        this(context, null);
    }

    public AdInstallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The view registers itself as its own click listener, so taps reach onClick below; any
     * outside setOnClickListener call would replace it.
     */
    public AdInstallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        this.setGravity(Gravity.CENTER);
    }

    /**
     * 对外不可比调用setTextSize，以免改变Textview本身显示的字体大小
     *
     * @param size
     */
    @Override
    public void setTextSize(float size) {
        // Treats the value as dip instead of TextView's default sp, so the system font scale does
        // not enlarge the button text.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        if (mPaint != null) {
            mPaint.setTextSize(size);
            invalidate();
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        // mPaint stays null until the first onDraw assigns it, so before that only TextView's own
        // size changes.
        super.setTextSize(unit, size);
        if (mPaint != null) {
            mPaint.setTextSize(DensityUtils.dip2px(getContext(), size));
            invalidate();
        }
    }

    /**
     * Preset ids stored in mMode by the setBtn* methods and compared in renderDeployClickView,
     * where any value other than SMALL, MIDDLE or BIG falls through to the BIGGER defaults.
     */
    public static final int SMALL = 0;
    public static final int MIDDLE = 1;
    public static final int BIG = 2;
    public static final int BIGGER = 3;
    /**
     * 流光的间隔
     */
    private int mDelta = 15;
    /**
     * 是否需要流光
     */
    private boolean mShouldStart = false;
    /**
     * 按钮动效 0无 1呼吸 2流光
     */
    private int mBtnAnim = -1;
    /**
     * 记录大、中、小按钮
     *
     * @Link SMALL,MIDDLE,BIG
     */
    private int mMode = SMALL;
    /**
     * mValueAnimator ticks the text gradient, mScaleAnim drives the breathing scale and
     * mFlashLightAnim drives the light sweep; each is created lazily on first start and then
     * reused.
     */
    private ValueAnimator mValueAnimator;
    private ValueAnimator mScaleAnim;
    private ValueAnimator mFlashLightAnim;

    /**
     * 按钮文本
     */
    private String mText;
    private String mDownloadUrl;
    private String mPkgName;
    /**
     * Background that renderView uses when the deploy info gives no background color; it is only
     * assigned when btnInfo.isMiss() is true.
     */
    private Drawable mDefDrawable;
    /**
     * 商业标志类型
     */
    private int mECommercialType = 0;
    /**
     * Set true once renderDeployClickView finds deploy info, which makes setInstallText keep the
     * deploy colors; setText(ADItemData) resets it to false.
     */
    private boolean isDeploy;
    /**
     * Raw icon passed to setECommercialType; onDraw scales it once into mCommercialIconBitmap.
     */
    private Bitmap mCommercialIconTempBitmap;
    private Bitmap mCommercialIconBitmap;
    private Path mCommercialIconRoundPath;
    private RectF mCommercialIconRoundRectF;
    /**
     * While true, every onDraw rescales the commercial icon to the current view height.
     */
    private boolean isRefreshECommercial;

    /**
     * The old kind is stopped before mBtnAnim changes, because stopBtnAnim only looks at the
     * current value and would otherwise leave the previous animator running. If the view is not
     * attached, the start is a no-op and onAttachedToWindow retries it.
     */
    public void setBtnAnim(int btnAnim) {
        if (btnAnim != this.mBtnAnim) {
            stopBtnAnim();
        }
        this.mBtnAnim = btnAnim;
        startBtnAnim();
    }

    /**
     * Only 1 (breathing) and 2 (light sweep) do anything; the initial -1, 0 and any other value
     * start nothing.
     */
    public void startBtnAnim(){
        if (mBtnAnim == 1) {
            startBreathAnim();
        }else if (mBtnAnim == 2){
            startFlashLightAnim();
        }
    }

    public void stopBtnAnim(){
        if (mBtnAnim == 1) {
            stopBreathAnim();
        }else if (mBtnAnim == 2){
            stopFlashLightAnim();
        }
    }

    /**
     * Unlike stopBtnAnim, this cancels and drops both animators whatever mBtnAnim is, so the next
     * start builds new ones.
     */
    private void clearBtnAnim() {
        if (mScaleAnim != null) {
            mScaleAnim.cancel();
            mScaleAnim = null;
        }
        if (mFlashLightAnim != null) {
            mFlashLightAnim.cancel();
            mFlashLightAnim = null;
        }
    }

    //向上向下按钮呼吸动效
    private void startBreathAnim() {
        // Animating a detached view is skipped; onAttachedToWindow calls startBtnAnim again.
        if (!isAttachedToWindow()) {
            return;
        }
        if (mScaleAnim == null) {
            // Scales between 1 and 0.9 and reverses each 1000 ms, so one shrink-and-grow cycle
            // takes 2 s.
            mScaleAnim = ValueAnimator.ofFloat(1f, 0.9f);
            mScaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mScaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            mScaleAnim.setRepeatMode(ValueAnimator.REVERSE);
            mScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    // The pivot is set on every frame to the current center (half of width and
                    // height via >> 1), so the button shrinks toward its middle even after a
                    // resize.
                    setPivotX(getWidth() >> 1);
                    setPivotY(getHeight() >> 1);
                    setScaleX(alpha);
                    setScaleY(alpha);
                }
            });
            mScaleAnim.setDuration(1000);
        }
        // The isRunning guard keeps repeated calls from the attach and visibility callbacks from
        // restarting the cycle.
        if (!mScaleAnim.isRunning()){
            mScaleAnim.start();
            setScaleX(0.9f);
            setScaleY(0.9f);
        }
    }

    private void stopBreathAnim() {
        // The animator object is kept after cancel, so a later startBreathAnim reuses it.
        if (mScaleAnim != null && mScaleAnim.isStarted()) {
            mScaleAnim.cancel();
        }
    }

    //按钮流光实现
    private Bitmap mLightBitmap;
    /**
     * Right edge of the light bitmap in view pixels; the animator moves it from 0 to view width
     * plus bitmap width.
     */
    private int mLightTranslationX;
    private RectF mRoundRectF;
    private Path mRoundPath;
    /**
     * Scales the asset by height/assetHeight plus 0.4 on both axes, so the light is taller than
     * the button and onDraw centers it vertically. For example, a 50 px asset on a 100 px button
     * gives a factor of 2.4 and a height of 120 px, with 10 px hanging over at top and bottom. It
     * needs a laid-out view with a nonzero height.
     */
    private void initLightBitmap(){
        Bitmap bitmap = AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 177));
        int height = this.getHeight();
        float widthAdaptiveScale = height / (float) bitmap.getHeight();
        float btnWidthAdaptiveScale = widthAdaptiveScale+0.4f;//btn光效宽高比

        int scaledWidth = (int) (bitmap.getWidth() * btnWidthAdaptiveScale);
        int scaleHeight = (int) (bitmap.getHeight() * btnWidthAdaptiveScale);
        mLightBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaleHeight, true);
    }

    private void startFlashLightAnim() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (mFlashLightAnim == null) {
            // Three keyframes are spaced evenly: the value holds at 0 for the first half and then
            // rises to 1. With 2000 ms and a linear interpolator, the light stays hidden for 1 s
            // and then sweeps for 1 s.
            mFlashLightAnim = ValueAnimator.ofFloat(0,0,1f);
            mFlashLightAnim.setInterpolator(new LinearInterpolator());
            mFlashLightAnim.setRepeatMode(ValueAnimator.RESTART);
            mFlashLightAnim.setRepeatCount(ValueAnimator.INFINITE);
            mFlashLightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    if (mLightBitmap!=null){
                        float alpha = (float) animation.getAnimatedValue();
                        // Example: with a 300 px view and a 120 px light, a value of 0.5 gives
                        // 210, and onDraw draws the light at x = 90. At 0 it sits fully off the
                        // left edge, and at 1 it starts exactly at the right edge.
                        int i = (int) ((getWidth() + mLightBitmap.getWidth()) * alpha);
                        // Redraws only when the pixel position changes, which skips redraws during
                        // the hold at 0.
                        if (i!=mLightTranslationX){
                            mLightTranslationX = i;
                            invalidate();
                        }
                    }
                }
            });
            mFlashLightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The bitmap is built here only once the view has a width; otherwise onDraw
                    // builds it on a later frame.
                    if (mLightBitmap==null && getWidth()>0){
                        initLightBitmap();
                    }
                }
            });
            mFlashLightAnim.setDuration(2000);
        }
        if (!mFlashLightAnim.isRunning()){
            mFlashLightAnim.start();
        }
    }

    private void stopFlashLightAnim() {
        if (mFlashLightAnim != null && mFlashLightAnim.isStarted()) {
            mFlashLightAnim.cancel();
        }
    }

    /**
     * The gradient runs from x = -mViewWidth to 0, solid text color at both ends and translucent
     * in the middle. CLAMP paints the solid color outside that span, so only the moving band
     * shows. It is rebuilt whenever the width or text color changes.
     */
    private void initGradient() {
        mCurrentColor = getCurrentTextColor();
        // 透明
        int minAlphaColor = Color.argb(MIN_ALPHA, Color.red(mCurrentColor), Color.green(mCurrentColor), Color.blue(mCurrentColor));
        mLinearGradient = new LinearGradient(-mViewWidth, 0, 0, 0, new int[]{mCurrentColor, minAlphaColor, mCurrentColor},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        mGradientMatrix = new Matrix();
    }

    private void startViewAnim() {
        initGradient();
        //controls how many pixels per frame
        //循环流转
        if (mValueAnimator == null) {
            // The int values are never read; the animator serves only as a 50 ms repeating ticker
            // whose onAnimationRepeat steps the gradient.
            mValueAnimator = ValueAnimator.ofInt(1, 100);
            mValueAnimator.setDuration(TIME_INTERNAL);
            mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mValueAnimator.setRepeatCount(-1); // 设置无线循环
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // Guards the modulo below, which would throw on a zero width before
                    // onSizeChanged has stored one.
                    if (mViewWidth != 0) {
                        mTranslateX += mDelta;
                        // Wrapping at twice the width lets the band enter from the left, cross the
                        // text and leave before restarting. For example, with a 200 px width and
                        // delta 15, the 27th step gives 405 % 400 = 5.
                        mTranslateX = mTranslateX % (mViewWidth * 2);
                        invalidate();
                    }
                }
            });

        }
        if (!mValueAnimator.isRunning()){
            // mAnimating is what onDraw checks before applying the shader.
            mAnimating = true;
            mValueAnimator.start();
        }
    }

    /**
     * Acts only while the ticker runs. It clears the paint shader so the text returns to its plain
     * color, and clearAnimation cancels any view Animation.
     */
    private void stopAnim() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mAnimating = false;
            clearAnimation();
            mValueAnimator.cancel();
            if (mPaint != null) {
                mPaint.setShader(null);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mPaint is the TextView's own text paint, so the shader set below changes how the text
        // itself is filled.
        mPaint = getPaint();
        //draw anim
        if (mShouldStart && mGradientMatrix != null && mAnimating) {
            // The text color changed after the gradient was built, so it is rebuilt to keep the
            // band matching the text.
            if (mCurrentColor != getCurrentTextColor()) {
                initGradient();
            }
            mGradientMatrix.setTranslate(mTranslateX, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            mPaint.setShader(mLinearGradient);
        } else {
            mPaint.setShader(null);
        }
        //draw commercial icon
        if (mCommercialIconTempBitmap != null && mCommercialIconBitmap == null) {
            mCommercialIconBitmap = ADECommerceMarkUtils.imageScale(mCommercialIconTempBitmap, DensityUtils.dp2px(getContext(), 59.66f), DensityUtils.dp2px(getContext(), 41.34f));
            ADECommerceMarkUtils.equalsRecycleBitmap(mCommercialIconBitmap, mCommercialIconTempBitmap);
        }

        if (isRefreshECommercial && mCommercialIconBitmap!=null) {
            // The factor makes the icon exactly as tall as the view and keeps its aspect ratio.
            // For example, an 83 px tall, 120 px wide icon in a 100 px view becomes about 144 by
            // 100 px. Once it matches the height, later passes use a factor of 1.
            float mBitmapScaleSize = (float) getHeight() / mCommercialIconBitmap.getHeight();
            Bitmap bitmap = ADECommerceMarkUtils.imageScale(mCommercialIconBitmap, mCommercialIconBitmap.getWidth() * mBitmapScaleSize, mCommercialIconBitmap.getHeight() * mBitmapScaleSize);
            ADECommerceMarkUtils.equalsRecycleBitmap(bitmap, mCommercialIconBitmap);
            mCommercialIconBitmap = bitmap;
        }

        if (mCommercialIconBitmap != null) {
            int width = mCommercialIconBitmap.getWidth();

            if (mCommercialIconRoundRectF == null) {
                mCommercialIconRoundRectF = new RectF();
            }
            mCommercialIconRoundRectF.set(0, 0, getWidth(), getHeight());
            if (mCommercialIconRoundPath == null) {
                mCommercialIconRoundPath = new Path();
            }
            mCommercialIconRoundPath.reset();
            // The corner radius is half the icon width. The clip stays in force for the rest of
            // onDraw, so the light bitmap drawn below is clipped by it as well.
            mCommercialIconRoundPath.addRoundRect(mCommercialIconRoundRectF, width>>1, width>>1, Path.Direction.CW);
            canvas.clipPath(mCommercialIconRoundPath);
            // Right-aligned and top-aligned inside the view.
            canvas.drawBitmap(mCommercialIconBitmap, getWidth() - width, 0f, null);
        }
        //draw btnLight
        if(mLightBitmap==null && mFlashLightAnim!=null && mFlashLightAnim.isStarted()){
            initLightBitmap();
        }
        if(mLightBitmap != null){
            //绘制圆角
            if (mRoundRectF == null) {
                mRoundRectF = new RectF();
            }
            mRoundRectF.set(0, 0, getWidth(), getHeight());
            if (mRoundPath == null) {
                mRoundPath = new Path();
            }
            mRoundPath.reset();
            // A radius of half the height gives a pill outline, so the light never shows outside
            // the rounded button.
            mRoundPath.addRoundRect(mRoundRectF, getHeight()>>1, getHeight()>>1, Path.Direction.CW);
            canvas.clipPath(mRoundPath);

            // The y offset of -(lightHeight - viewHeight)/2 centers the taller light vertically; x
            // places the light's right edge at mLightTranslationX.
            canvas.drawBitmap(mLightBitmap, mLightTranslationX - mLightBitmap.getWidth(), -((mLightBitmap.getHeight() - getHeight())>>1), null);
        }
    }

    //x，y轴相对于按钮坐标轴方位
    public int mX, mY;
    //x,y轴相对于整个屏幕坐标轴的方位
    public int mRawX, mRawY;

    /**
     * Ad data from setText(ADItemData). addDownload, onClick, setBtnBackground and the color
     * checks in renderDeployClickView read it.
     */
    public ADItemData mAdItemData;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is stored only when there is text; otherwise mViewWidth keeps its old value,
        // and while it is 0 the gradient ticker never moves.
        if (getMeasuredWidth() > 0 && getText().length() > 0) {
            mViewWidth = getMeasuredWidth();
            initGradient();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the effects that onDetachedFromWindow stopped.
        if (mShouldStart) {
            startViewAnim();
        }
        startBtnAnim();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
        stopBtnAnim();
        // Unregisters this view from AdDownloadManager under the package name last stored by
        // addDownload.
        AdDownloadManager.from().removeDownload(mPkgName, this);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Called when this view's or an ancestor's visibility changes, so hidden buttons stop both
        // the gradient and the button animation.
        if (isVisible && mShouldStart) {
            startViewAnim();
        } else {
            stopAnim();
        }
        if (isVisible) {
            startBtnAnim();
        }else{
            stopBtnAnim();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(StringDecoder.decode(new byte[]{}, 219), Log.getStackTraceString(new Throwable()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Remembered so ACTION_UP can measure how far the finger moved.
                mDownY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Stored before super.onTouchEvent handles the release, so onClick builds its
                // Analysis from this touch.
                mRawX = (int) event.getRawX();
                Log.d(StringDecoder.decode(new byte[]{}, 34), String.valueOf(mRawX));
                mRawY = (int) event.getRawY();
                Log.d(ByteStringDecoder.decode(new byte[]{}, 161), String.valueOf(mRawY));
                mX = (int) event.getX();
                Log.d(ByteStringDecoder.decode(new byte[]{}, 107), String.valueOf(mX));
                mY = (int) event.getY();
                Log.d(StringDecoder.decode(new byte[]{}, 0), String.valueOf(mY));
                //当滑动距离大于1时代表是用户正在滑动列表，不应该执行跳转
                if (Math.abs(mY - mDownY) > 1 && !mIsScrollClick) {
                    Log.d(ByteStringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 122));
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 重写onClickListener，对外只抛出有用的方法，对于不用的不进行抛出
     */
    public OnADWidgetItemClickListener mListener;
    private float mDownY;
    /**
     * Default true: taps that drag still count as clicks until setScrollClcikEnable(false).
     */
    private boolean mIsScrollClick = true;

    @Override
    public void onClick(View v) {
        Log.i(ByteStringDecoder.decode(new byte[]{}, 228), Log.getStackTraceString(new Throwable()));
        // Without a listener, a click neither registers a download nor reports anything.
        if (mListener != null) {
            addDownload(mAdItemData);
            com.vivo.mobilead.model.Analysis analysis = new com.vivo.mobilead.model.Analysis()
                    .setRawX(mRawX)
                    .setRawY(mRawY)
                    .setX(mX)
                    .setY(mY)
                    .setBtnClick(true)
                    .setBtnClickArea(1).setTriggerAction(Constants.TriggerAction.CLICK);
            mListener.onClick(v, analysis);
        }

    }

    public void addDownload(ADItemData itemData) {
        if (itemData == null) return;
        AdConfig adConfig = itemData.getAdConfig();
        // Because && binds before ||, this is true when the config exists and allows transferred
        // download, or when the SystemUtils device check returns false.
        if (adConfig != null && adConfig.isTransDld() || !SystemUtils.isVivoPhone()) {
            NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
            if (normalAppInfo != null) {
                mDownloadUrl = normalAppInfo.getDownloadUrl();
                mPkgName = normalAppInfo.getAppPackage();
                // Both the URL and the package are required; mPkgName is stored even when the URL
                // is empty, and later removeDownload calls use it.
                if (!TextUtils.isEmpty(mDownloadUrl) && !TextUtils.isEmpty(mPkgName)) {
                    AdDownloadManager.from().addDownload(this, itemData);
                }
            }
        }
    }

    /**
     * Full teardown: it also discards both button animators, so a later start creates fresh ones.
     */
    public void clear() {
        AdDownloadManager.from().removeDownload(mPkgName, this);
        stopAnim();
        clearBtnAnim();
    }

    /**
     * mRadius is stored before setBtnBackground because the background drawables read it. Width
     * and height are converted from dp, and the text is limited to one ellipsized line of maxEms.
     */
    private void setBtn(Context context, float textSize, float width, float height, int maxEms, float mRadius) {
        if (context == null) {
            return;
        }
        this.mRadius = mRadius;
        setBtnBackground();
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxEms(maxEms);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        int widthPx = DensityUtils.dip2px(context, width);
        setWidth(widthPx);
        int heightPx = DensityUtils.dip2px(context, height);
        setHeight(heightPx);

    }

    /**
     * 特大号按钮样式
     */
    public void setBtnBigger() {
        // 18 dp text in a 206.67 by 41.33 dp button, up to 8 ems, radius 30; the other presets
        // follow the same argument order.
        mMode = BIGGER;
        setBtn(getContext(), 18, 206.67f, 41.33f, 8, 30);
    }

    /**
     * 大号按钮样式
     */
    public void setBtnBig() {
        mMode = BIG;
        setBtn(getContext(), 17, 133.33f, 33.33f, 4, 30);
    }

    /**
     * 中号按钮
     */
    public void setBtnMiddle() {
        mMode = MIDDLE;
        setBtn(getContext(), 15, 103.33f, 33.33f, 4, 16.67f);
    }

    /**
     * 小号按钮
     */
    public void setBtnSmall() {
        mMode = SMALL;
        setBtn(getContext(), 12, 77.33f, 25.67f, 4, 13);
    }

    /**
     * 是否开启滑动点击事件  默认true,开启
     *
     * @param scrollable
     */
    public void setScrollClcikEnable(boolean scrollable) {
        mIsScrollClick = scrollable;
    }

    /**
     * 设置btn的流光
     * true 有流光效果,false没有流光效果
     * 默认没有流光
     *
     * @param shouldStart
     */
    public void startAnimation(boolean shouldStart) {
        // The flag is kept so the attach and visibility callbacks know whether to restart the
        // gradient.
        mShouldStart = shouldStart;
        if (mShouldStart) {
            startViewAnim();
        } else {
            stopAnim();
        }
    }

    /**
     * 设置btn的滚动速度
     * 默认是15
     *
     * @param delta
     */
    public void setDelta(int delta) {
        mDelta = delta;
    }

    /**
     * 设置按钮文字
     *
     * @param mText
     */
    public void setInstallText(String mText) {
        this.mText = mText;
        Context context = getContext();
        // Deploy buttons keep the colors renderView set. Otherwise the text color comes from
        // comparing the text with two fixed labels, and the background is recomputed from the new
        // mText.
        if (isDeploy) {
            setText(this.mText);
        } else {
            setTextColor(Color.parseColor(!StringDecoder.decode(new byte[]{}, 54).equals(this.mText) && !StringDecoder.decode(new byte[]{}, 240).equals(this.mText) ? ByteStringDecoder.decode(new byte[]{}, 46) : ByteStringDecoder.decode(new byte[]{}, 118)));
            setBtnBackground();
            setText(this.mText);
        }
        // Only one fixed label turns the gradient on; any other text stops it.
        if (ByteStringDecoder.decode(new byte[]{}, 109).equals(mText)) {
            startAnimation(true);
        } else {
            startAnimation(false);
        }
    }

    public void setOnAWClickListener(OnADWidgetItemClickListener listener) {
        this.mListener = listener;
    }

    public void setText(ADItemData adData) {
        if (adData == null) {
            return;
        }
        // mText is set before setBtnBackground, which depends on it, and setBtnAnim runs last so
        // the animation matches the new data.
        isDeploy = false;
        mAdItemData = adData;
        mText = AdItemDataUtil.getBtnText(getContext(), adData);
        // One color is used only when the ad gives no button color and the text equals one of two
        // fixed labels; every other case gets the second color.
        setTextColor(Color.parseColor(TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData)) && (StringDecoder.decode(new byte[]{}, 140).equals(mText) || StringDecoder.decode(new byte[]{}, 142).equals(mText)) ? ByteStringDecoder.decode(new byte[]{}, 168) : ByteStringDecoder.decode(new byte[]{}, 137)));
        setBtnBackground();
        setText(mText);
        addDownload(mAdItemData);
        setBtnAnim(AdItemDataUtil.getBtnAnim(mAdItemData));
    }

    private void setBtnBackground() {
        // An ad-provided color wins and gives a single drawable with mRadius. Otherwise one of two
        // pressed/normal color pairs is chosen by comparing mText with two labels. mRadius is 0
        // until a setBtn* preset has run.
        setBackground(!TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData)) ? DynamicUtil.createDrawableByColor(getContext(), mRadius, AdItemDataUtil.getBtnColor(mAdItemData)) : !StringDecoder.decode(new byte[]{}, 83).equals(mText) && !ByteStringDecoder.decode(new byte[]{}, 71).equals(mText) ? DynamicUtil.createStateListDrawable(getContext(), mRadius, ByteStringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 50)) : DynamicUtil.createStateListDrawable(getContext(), mRadius, ByteStringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 197)));
    }

    /**
     * Type 0 ignores the bitmap and leaves any earlier icon in place.
     */
    public void setECommercialType(int type, Bitmap bitmap) {
        this.mECommercialType = type;
        if (mECommercialType == 0) {
            return;
        }
        mCommercialIconTempBitmap = bitmap;
    }

    public void setRefreshECommercial(boolean isRefreshECommercial) {
        this.isRefreshECommercial = isRefreshECommercial;
    }

    private float mRadius;

    public int getMode() {
        return mMode;
    }

    /**
     * 设置按钮样式
     *
     * @param adItemData
     * @param mode
     */

    public void renderDeployClickView(ADItemData adItemData, int mode) {
        // adItemData must be non-null, and without deploy info nothing changes. When isMiss(),
        // preset sizes are filled in per mode; the last argument of getDeployBtnBackground differs
        // by mode. The color check reads mAdItemData and mText from the last setText call, not the
        // argument.
        DeployClickBtnInfo.DeployBtnInfo btnInfo = adItemData.getDeployClickBtn();
        if (btnInfo != null) {
            isDeploy = true;
            if (btnInfo.isMiss()) {
                String colorHex = ByteStringDecoder.decode(new byte[]{}, 124);
                if (TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData)) && (StringDecoder.decode(new byte[]{}, 170).equals(mText) || ByteStringDecoder.decode(new byte[]{}, 134).equals(mText))) {
                    colorHex = StringDecoder.decode(new byte[]{}, 132);
                }
                if (mode == SMALL) {
                    btnInfo.setDefault(77, 25, 12, colorHex);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), adItemData, AdItemDataUtil.getBtnText(getContext(), adItemData), 13);
                } else if (mode == MIDDLE) {
                    btnInfo.setDefault(103, 33, 15, colorHex);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), adItemData, AdItemDataUtil.getBtnText(getContext(), adItemData), 16);
                } else if (mode == BIG) {
                    btnInfo.setDefault(133, 33, 17, colorHex);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), adItemData, AdItemDataUtil.getBtnText(getContext(), adItemData), 30);
                } else {
                    btnInfo.setDefault(206, 41, 18, colorHex);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), adItemData, AdItemDataUtil.getBtnText(getContext(), adItemData), 30);
                }
            }
            renderView(adItemData, btnInfo);
        }
    }

    /**
     * Same as the preset overload but with caller-given size, text size and default drawable.
     * renderView runs even without deploy info, and then only sets the text.
     */
    public void renderDeployClickView(ADItemData adItemData, int width, int height, float textSize, String defaultBgClor, Drawable defBgDrawable) {
        DeployClickBtnInfo.DeployBtnInfo btnInfo = adItemData.getDeployClickBtn();
        if (btnInfo != null) {
            isDeploy = true;
            if (btnInfo.isMiss()) {
                btnInfo.setDefault(width, height, textSize, TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData)) && (StringDecoder.decode(new byte[]{}, 210).equals(mText) || ByteStringDecoder.decode(new byte[]{}, 159).equals(mText)) ? ByteStringDecoder.decode(new byte[]{}, 238) : StringDecoder.decode(new byte[]{}, 23));
                mDefDrawable = defBgDrawable;
            }
        }
        renderView(adItemData, btnInfo);
    }

    private void renderView(ADItemData adItemData, DeployClickBtnInfo.DeployBtnInfo btnInfo) {
        // An empty deploy text falls back to the standard button text.
        String text = AdItemDataUtil.getDeployText(getContext(), adItemData, btnInfo);
        setText(TextUtils.isEmpty(text) ? AdItemDataUtil.getBtnText(getContext(), adItemData) : text);
        if (btnInfo == null) {
            return;
        }
        int width = btnInfo.getWidth(getContext());
        int height = btnInfo.getHeight(getContext());
        // Existing params get the new size. Only RelativeLayout params also get CENTER_IN_PARENT
        // and are passed to setLayoutParams; other types are changed in place.
        if (getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = width;
            lp.height = height;
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) lp;
                btnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                setLayoutParams(btnLp);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(layoutParams);
        }
        // Goes through the overridden setTextSize(int, float), which also resizes mPaint once it
        // exists.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, btnInfo.getFontSize());
        setTextColor(ColorUtil.parseColor(btnInfo.getFontColor()));
        String btnBgColor = btnInfo.getBgColor();
        // Without a deploy background color, mDefDrawable is used as stored by the last isMiss
        // branch.
        if (TextUtils.isEmpty(btnBgColor)) {
            setBackground(mDefDrawable);
        } else {
            setBackground(DynamicUtil.createDrawableByColor(getContext(), mRadius, btnBgColor));
        }
    }

}
