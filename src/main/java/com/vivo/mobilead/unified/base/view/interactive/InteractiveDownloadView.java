/*
 * Horizontal ad widget with an image tile and a framed two-line label; a tap on the widget calls
 * the download listener with the coordinates of the last finger lift. onTouchEvent stores the
 * ACTION_UP coordinates before the base View handles the gesture. The click handler installed in
 * the three-argument constructor then reads them into an Analysis. After construction,
 * showOrHideTextView decides whether the label shows install text from the ad config or the label
 * frame is hidden.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;

public class InteractiveDownloadView extends LinearLayout implements S4View {

    /**
     * Receives taps; while null, clicks are ignored.
     */
    private OnADWidgetItemClickListener onClickListener;
    private ImageView mImageView;
    /**
     * Screen (raw) and view-local coordinates of the most recent ACTION_UP; they stay zero until
     * the first lift.
     */
    private float rawX;
    private float rawY;
    private float x;
    private float y;

    /**
     * Frame that holds the label and draws its background; it is hidden together with mTextView.
     */
    private ViewGroup mTvLayout;
    private TextView mTextView;

    private String firstPreset = StringDecoder.decode(new byte[]{}, 45);
    private String secondPreset = StringDecoder.decode(new byte[]{}, 176);
    private String thirdPreset = ByteStringDecoder.decode(new byte[]{}, 229);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are saved before super.onTouchEvent because the base class triggers the
        // click on ACTION_UP, and the click handler reads these fields.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            x = event.getX();
            y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public InteractiveDownloadView(Context context) {
        this(context, null);
    }

    /**
     * Builds the child views after the three-argument constructor has installed the click handler;
     * the one-argument constructor also reaches this one.
     */
    public InteractiveDownloadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(LinearLayout.HORIZONTAL);

        mImageView = new ImageView(context);
        mImageView.setBackground(new BitmapDrawable(context.getResources(), AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{}, 136))));
        // The image is fixed at 52 x 60 dp, and the label frame added below shares the 60 dp
        // height.
        LayoutParams imageParam = new LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 60));
        addView(mImageView, imageParam);

        FrameLayout vg = new FrameLayout(context);
        vg.setPadding(0, 0, DensityUtils.dip2px(context, 6f), 0);
        mTvLayout = vg;

        vg.setBackground(new BitmapDrawable(context.getResources(), AssetsTool.getBitmap(context, ByteStringDecoder.decode(new byte[]{}, 99))));

        LayoutParams frontParam = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60));
        addView(vg, frontParam);

        mTextView = new TextView(context);
        mTextView.setTextColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 178)));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        // With a 36 dp maximum width and exactly two lines, longer install text wraps onto a
        // second line and anything beyond that is cut off; the frame's width follows the label.
        mTextView.setMaxWidth(DensityUtils.dip2px(context, 36f));
        mTextView.setLines(2);
        FrameLayout.LayoutParams tvParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParam.gravity = Gravity.CENTER;
        vg.addView(mTextView, tvParam);
    }

    public InteractiveDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Float coordinates are truncated to int, so a rawX of 120.7 becomes 120; the
                    // true flag and the CLICK action are fixed.
                    Analysis analysis = Analysis.defaultInit((int) rawX, (int) rawY, (int) x, (int) y, true, Constants.TriggerAction.CLICK).setNative(v);
                    onClickListener.onClick(v, analysis);
                }
            }
        });
    }

    public void setDownloadListener(OnADWidgetItemClickListener l) {
        this.onClickListener = l;
    }

    public void setScaleType(ImageView.ScaleType type) {
        mImageView.setScaleType(type);
    }

    public void showOrHideTextView(ADItemData adItemData, Context context) {
        boolean isInstalled = false;
        // The label can show only on vivo phones with a non-null ad item; every other path hides
        // both the frame and the text view.
        if (SystemUtils.isVivoPhone()) {
            if (adItemData != null) {
                // Web and rpk ads skip the install check and count as not installed; a missing app
                // info gives an empty package name.
                if (!adItemData.isWebAd() && !adItemData.isRpkAd()) {
                    AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
                    String packageName = (appAdInfo == null) ? "" : appAdInfo.getAppPackage();
                    isInstalled = CommonHelper.isAppInstalled(context, packageName);
                }
                String text = "";
                // Install text is used only when the app is not installed, the ad is not a web,
                // rpk or appointment ad, and the config passes AdItemDataUtil.isVivo.
                if (!isInstalled && !adItemData.isWebAd() && !adItemData.isRpkAd() && !adItemData.isAppointmentAd()) {
                    if (AdItemDataUtil.isVivo(adItemData.getAdConfig())) {
                        AdConfig adConfig = adItemData.getAdConfig();
                        if (adConfig != null) {
                            text = adConfig.getInstallText();
                        }
                    }
                }

                // An empty or null install text hides the label; this method only ever hides it
                // and never makes it visible again.
                if (!TextUtils.isEmpty(text)) {
                    mTextView.setText(text);
                } else {
                    mTvLayout.setVisibility(GONE);
                    mTextView.setVisibility(View.GONE);
                }
            } else {
                mTvLayout.setVisibility(GONE);
                mTextView.setVisibility(View.GONE);
            }
        } else {
            mTvLayout.setVisibility(GONE);
            mTextView.setVisibility(View.GONE);
        }
    }
}
