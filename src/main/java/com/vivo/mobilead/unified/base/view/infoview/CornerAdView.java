/*
 * Builds a small horizontal ad badge: a fixed-size icon beside a framed two-line text label, both
 * with bitmap backgrounds loaded through BitmapUtil. bindAdInfo uses the AdModel to decide whether
 * the label shows the video description or is hidden. A tap on the whole view becomes a ClickInfo
 * for the listener set by setDownloadListener. onTouchEvent records the release point first, so
 * the click handler, which runs from the superclass touch handling, reports where the finger left
 * the screen.
 */
package com.vivo.mobilead.unified.base.view.infoview;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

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

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdPackageInfo;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;

public class CornerAdView extends LinearLayout implements S4View {

    private TextView descriptionView;

    private ClickListener downloadListener;

    private ViewGroup textContainer;

    private ImageView iconView;

    /**
     * Raw screen and view-local coordinates of the last ACTION_UP, kept for the ClickInfo built on
     * a tap; they stay 0 until the first touch ends.
     */
    private float touchRawX;

    private float touchRawY;

    private float touchX;

    private float touchY;
    private String reservedText = XorDecoder.decodeXor(new byte[]{}, 77);
    private String spareText = XorDecoder.decodeXor(new byte[]{}, 182);
    private String backupText = StringDecoder.decodeString(new byte[]{}, 185);

    public CornerAdView(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the three-argument constructor first, so the click listener exists before the
     * children are added; the icon, frame and label are built here and not by the three-argument
     * constructor itself.
     */
    public CornerAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);

        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(),
                BitmapUtil.getBitmap(context, StringDecoder.decodeString(new byte[]{}, 60))));
        // The icon is fixed at 52 by 60 dp; the text frame beside it shares the 60 dp height and
        // is only as wide as its text plus the 6 dp right padding.
        LayoutParams layoutParams = new LayoutParams(DisplayUtils.dp2px(context, 52), DisplayUtils.dp2px(context, 60));
        addView(iconView, layoutParams);

        textContainer = new FrameLayout(context);
        textContainer.setPadding(0, 0, DisplayUtils.dip2px(context, 6), 0);
        textContainer.setBackground(new BitmapDrawable(context.getResources(),
                BitmapUtil.getBitmap(context, StringDecoder.decodeString(new byte[]{}, 199))));
        addView(textContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(context, 60)));

        descriptionView = new TextView(context);
        descriptionView.setTextColor(ColorUtils.parseColor(XorDecoder.decodeXor(new byte[]{}, 128)));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descriptionView.setGravity(Gravity.CENTER_VERTICAL);
        // A 36 dip maximum width and exactly two lines keep the label inside the badge; longer
        // descriptions wrap, and text past the second line is not shown.
        descriptionView.setMaxWidth(DisplayUtils.dip2px(context, 36));
        descriptionView.setLines(2);
        FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tParams.gravity = Gravity.CENTER;
        ((FrameLayout) textContainer).addView(descriptionView, tParams);
    }

    public CornerAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downloadListener != null) {
                    ClickInfo info = ClickInfo.create((int) touchRawX, (int) touchRawY, (int) touchX, (int) touchY, true, ClickSourceType.Source.CLICK).setView(view);
                    downloadListener.onClick(view, info);
                }
            }
        });
    }


    public void bindAdInfo(AdModel model, Context context) {
        // A non-vivo device, a null model and an empty description all end the same way, with both
        // the frame and its text hidden; nothing here sets them visible again, so a view hidden by
        // one call stays hidden after later calls.
        if (!SystemUtils.isVivoPhone()) {
            textContainer.setVisibility(GONE);
            descriptionView.setVisibility(GONE);
            return;
        }
        if (model == null) {
            textContainer.setVisibility(GONE);
            descriptionView.setVisibility(GONE);
            return;
        }
        boolean isInstalled = false;
        // Installation is only checked for ordinary app ads, so quick-app and appointment ads keep
        // isInstalled false; missing package info checks the empty package name.
        if (!model.isQuickApp() && !model.isAppointment()) {
            AdPackageInfo info = model.getPackageInfo();
            String url = info == null ? "" : info.getPackageName();
            isInstalled = AdJumpUtil.isAppInstalled(context, url);
        }
        String templateAd = "";
        // The description is used only for an uninstalled app that is not a quick app, appointment
        // or web ad, with video info that is non-null and passes AdFieldUtil.isValid; for example,
        // an installed app leaves templateAd empty and the label is hidden.
        if (!isInstalled && !model.isQuickApp() && !model.isAppointment() && !model.isWebAd()) {
            AdVideoInfo vi = model.getVideoInfo();
            if (AdFieldUtil.isValid(vi) && vi != null) {
                templateAd = vi.getDescription();
            }
        }
        if (!TextUtils.isEmpty(templateAd)) {
            descriptionView.setText(templateAd);
        } else {
            textContainer.setVisibility(GONE);
            descriptionView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates must be stored before calling super, because super.onTouchEvent handles
        // ACTION_UP by performing the click, which reads these fields.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setDownloadListener(ClickListener listener) {
        this.downloadListener = listener;
    }

    public void setScaleType(ImageView.ScaleType type) {
        iconView.setScaleType(type);
    }
}
