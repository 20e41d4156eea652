/*
 * Draws a looping pulse indicator: a pill-shaped center with a label, two fill pills that grow and
 * fade behind it, and three small ring images on the right. The constructor only creates and adds
 * the child views. Sizes and animators wait for the first measure pass where both width and height
 * are exact, which calls layoutAndAnimate once. setFillColor and setCenterColor recolor the pills,
 * and detaching cancels and drops every animator.
 */
package com.elredor;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.sdk.bridge.core.util.DensityUtil;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.widget.RoundedImageView;
import com.fy.cjyxlm.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class PulseLoadingView extends RelativeLayout {
    private RoundedImageView primaryFill;
    private RoundedImageView secondaryFill;
    private RoundedImageView centerFill;
    private TextView label;
    private ImageView firstCircle;
    private ImageView secondCircle;
    private ImageView thirdCircle;
    /**
     * Height and width come from the latest EXACTLY measure spec. Both stay 0 until such a spec
     * arrives, and while either is 0 onMeasure lays nothing out.
     */
    private int viewHeight;

    private int viewWidth;
    /**
     * Set when the first layout runs and never reset, so layoutAndAnimate runs at most once per
     * instance, even after a detach has cleared the animators.
     */
    private boolean sizeInitialized;

    public PulseLoadingView(Context c) {
        this(c, null);
    }

    public PulseLoadingView(Context c, AttributeSet s) {
        this(c, s, 0);
    }

    public PulseLoadingView(Context c, AttributeSet attrs, int d) {
        super(c, attrs, d);
        initViews();
    }

    /**
     * Holds the five sets made by layoutAndAnimate, two pulses and three rings. All are started
     * there and cancelled on detach.
     */
    private List<AnimatorSet> animators = new ArrayList<>();

    /**
     * Makes the ring a d/5 square pinned right and centered vertically, then queues its animator
     * with a travel distance. Example with viewWidth 600, ringSize 300, d 60 and t 10 px: size 12,
     * rightMargin (600-150)/2-15 = 210, distance 210-150-10 = 50.
     */
    private void positionRing(ImageView ring, long delay, int ringSize, int d) {
        int t = DensityUtil.dpToPx(getContext(), 10.0F);
        int sz = d / 5;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sz, sz);
        params.rightMargin = (viewWidth - ringSize / 2) / 2 - d / 4;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ring.setLayoutParams(params);

        animators.add(createRingAnimator(ring, delay, params.rightMargin - (viewWidth - ringSize) / 2 - t));
    }

    /**
     * Gives v the pill size, centered, with a corner radius of half its height so the ends are
     * fully round. It relies on initViews having added v, so getLayoutParams is already a
     * RelativeLayout.LayoutParams.
     */
    private void centerAndSize(RoundedImageView v, int ringSize, int d) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
        p.width = ringSize;
        p.height = d;
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        v.setLayoutParams(p);
        v.setRadius(d / 2);
    }

    private void initViews() {
        primaryFill = new RoundedImageView(getContext());
        secondaryFill = new RoundedImageView(getContext());
        centerFill = new RoundedImageView(getContext());
        label = new TextView(getContext());
        firstCircle = new ImageView(getContext());
        secondCircle = new ImageView(getContext());
        thirdCircle = new ImageView(getContext());

        // Add order sets drawing order: the two fills are drawn first, the center pill above them,
        // then the label and the rings on top.
        addView(primaryFill);
        addView(secondaryFill);
        addView(centerFill);
        addView(label);
        addView(firstCircle);
        addView(secondCircle);
        addView(thirdCircle);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.eau);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(getContext(), 9.0F));
    }

    /**
     * 侧边小图的循环动画
     */
    private AnimatorSet createRingAnimator(final View iv, long delay, final int distance) {
        AnimatorSet set = new AnimatorSet();
        final float duration = 2000;

        // pd is one thirtieth of distance, and rd spreads 29 of those over the first 35 keyframes,
        // so frame 34 sits near 28.2 pd. Frames 35 to 39 then step by pd/5 from distance-pd up to
        // exactly distance. With distance 50: frame 34 ≈ 46.95, frame 35 ≈ 48.67, and the last
        // frame is 50.
        float pd = distance / 30f;
        float rd = pd * 29 / 35;

        float[] d1 = new float[40];
        for (int i = 0; i < 35; i++) {
            d1[i] = rd * i;
        }
        int j = 1;
        for (int i = 35; i < 40; i++) {
            d1[i] = distance - pd + (pd / 5) * j++;
        }

        ObjectAnimator v1 = ObjectAnimator.ofFloat(iv, XorDecoder.decodeXor(new byte[] {}, 50), d1);

        // The 40 values match the 40 offsets. They rise from 0 to 1 over the first ten steps, hold
        // at 1 for six keyframes, then drop by 1/24 per step back to 0.
        ObjectAnimator v2 = ObjectAnimator.ofFloat(iv, StringDecoder.decodeString(new byte[] {}, 130),
            0.0f, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f,
            0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f, 0.20833334f,
            0.16666667f, 0.125f, 0.083333336f, 0.041666668f, 0.0f);

        // -1 is ValueAnimator.INFINITE, so each child loops forever and the set never ends. The
        // start delay applies only before the first cycle.
        v1.setRepeatCount(-1);
        v2.setRepeatCount(-1);
        set.setDuration((long) duration);
        set.setStartDelay(delay);

        set.play(v1).with(v2);
        return set;
    }

    /**
     * The second fill starts 1000 ms late, which is half of its 2000 ms cycle, so the two pulses
     * alternate. The rings are staggered by 400 ms so they trail each other.
     */
    private void layoutAndAnimate(int ringSize, int d) {
        centerAndSize(centerFill, ringSize, d);
        centerAndSize(primaryFill, ringSize, d);
        animators.add(createPulseAnimator(primaryFill, 0, ringSize, d));

        centerAndSize(secondaryFill, ringSize, d);
        animators.add(createPulseAnimator(secondaryFill, 1000, ringSize, d));

        RelativeLayout.LayoutParams p =
            (RelativeLayout.LayoutParams) label.getLayoutParams();
        p.height = d;
        p.width = ringSize;
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        label.setLayoutParams(p);

        firstCircle.setImageResource(R.drawable.e6g);
        secondCircle.setImageResource(R.drawable.e6g);
        thirdCircle.setImageResource(R.drawable.e6g);

        positionRing(firstCircle, 0, ringSize, d);
        positionRing(secondCircle, 400, ringSize, d);
        positionRing(thirdCircle, 800, ringSize, d);

        for (AnimatorSet set : animators) {
            set.start();
        }
    }

    /**
     * 填充视图的循环动画
     */
    private AnimatorSet createPulseAnimator(final RoundedImageView iv, long delay, int ringSize, int d) {
        AnimatorSet set = new AnimatorSet();
        final float duration = 2000;

        // w is two thirds of the height left around the pill, using integer division, and both
        // scales grow the fill by w. Example with viewHeight 90, d 60 and ringSize 300: w = 20,
        // scaleX ≈ 1.067, scaleY ≈ 1.333. The middle keyframe covers two thirds of that growth.
        float w = (viewHeight - d) * 2 / 3;

        float scaleX = ((ringSize + w) * 1f / ringSize);
        float scaleY = ((d + w) * 1f / d);

        ObjectAnimator v1 = ObjectAnimator.ofFloat(
                iv, XorDecoder.decodeXor(new byte[] {}, 191), 1.0f, (scaleX - 1) * 2 / 3 + 1, scaleX);

        ObjectAnimator v2 = ObjectAnimator.ofFloat(
                iv, StringDecoder.decodeString(new byte[] {}, 65), 1.0f, (scaleY - 1) * 2 / 3 + 1, scaleY);

        ObjectAnimator v3 = ObjectAnimator.ofFloat(
                iv, XorDecoder.decodeXor(new byte[] {}, 140), 1.0f, 0.7f, 0.0f);

        v1.setRepeatCount(-1);
        v2.setRepeatCount(-1);
        v3.setRepeatCount(-1);

        set.setDuration((long) duration);
        set.setStartDelay(delay);
        set.play(v1).with(v2).with(v3);
        return set;
    }

    public TextView getLabel() {
        return label;
    }

    /**
     * Both fills share one ColorDrawable, and the center pill is colored separately.
     */
    public void setFillColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        primaryFill.setImageDrawable(drawable);
        secondaryFill.setImageDrawable(drawable);
    }

    public void setCenterColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        centerFill.setImageDrawable(drawable);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception from cancelling is swallowed, so detaching goes on after the super call.
        try {
            for (AnimatorSet set : animators) {
                set.cancel();
            }
            animators.clear();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are read from the specs, and only EXACTLY modes are kept, so a wrap_content side
        // never triggers layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthTargetSize;
        widthTargetSize = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            viewWidth = widthTargetSize;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (!sizeInitialized && viewWidth > 0 && viewHeight > 0) {
            sizeInitialized = true;
            // The pill is two thirds of the height and five times that wide, capped at four fifths
            // of the width. Example: 600×90 gives d = 60 and ringSize = min(300, 480) = 300, while
            // 300×90 gives min(300, 240) = 240.
            int d = viewHeight * 2  / 3;
            int ringSize = d * 5;
            ringSize = Math.min(ringSize, viewWidth * 4 / 5);
            layoutAndAnimate(ringSize, d);
        }
    }
}
