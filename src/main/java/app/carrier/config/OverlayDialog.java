/*
 * Builds a full-screen, transparent dialog from layout resources looked up by name at runtime,
 * then sizes its body, bottom image and close icon in code according to screen orientation.
 * initViews runs from the constructor and resolves every resource id. It reads a stored layoutMode
 * that picks which of two inner layouts sits below the other, and installs fixed click handlers on
 * the close icon and both buttons. Those handlers read the listener fields only when clicked, so
 * the setters take effect whenever they are called after construction. The primary and secondary
 * setters also show or hide their button.
 */
package app.carrier.config;

import app.assetcache.LogUtil;
import app.assetcache.PrefsUtil;
import sdk.core.base.common.ui.DensityUtil2;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class OverlayDialog extends Dialog {
    /**
     * Read from preferences in initViews with default 0; 0 puts secondLayout below firstLayout, 1
     * does the reverse, and any other value keeps the inflated layout's own arrangement.
     */
    public int layoutMode;
    /**
     * Ids are kept so the below rules in initViews can anchor one inner layout to the other.
     */
    public int firstLayoutId;
    public int secondLayoutId;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;


    public LinearLayout bodyLayout;
    public ImageView bottomImage;
    public View primaryButton;
    public View secondaryButton;
    public ImageView closeIcon;

    /**
     * Null means no callback: the installed click handler checks for null before calling, and the
     * setter hides the button when given null.
     */
    public View.OnClickListener primaryClickListener = null;

    public View.OnClickListener secondaryClickListener = null;

    /**
     * Runs before the close icon dismisses the dialog; the dismissal happens whether or not this
     * is set.
     */
    public View.OnClickListener closeClickListener = null;

    public OverlayDialog(Context context) {
        super(context);
        // All lookups and layout happen here, so the views exist before any setter can touch them.
        initViews(context);
    }

    /**
     * Static accessors that the anonymous handlers in initViews use to read the current listener
     * at click time rather than a value captured at construction.
     */
    public static View.OnClickListener getCloseClickListener(OverlayDialog dialog) {
        // 直接返回指定实例的字段
        return dialog.closeClickListener;
    }

    public static View.OnClickListener getPrimaryClickListener(OverlayDialog dialog) {
        return dialog.primaryClickListener;
    }


    public static View.OnClickListener getSecondaryClickListener(OverlayDialog dialog) {
        return dialog.secondaryClickListener;
    }

    public void setPrimaryClickListener(View.OnClickListener listener) {
        // Requires initViews to have found the primary button; a null listener hides it with GONE
        // so it takes no space, and a non-null one shows it.
        primaryButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        primaryClickListener = listener;
    }

    public void initViews(Context context) {
        // Each id is resolved by name and type inside the app's own package through getIdentifier,
        // not through generated R constants.
        int layoutId = context.getResources().getIdentifier(
                XorDecoder.decodeXor(new byte[]{}, 80),
                XorDecoder.decodeXor(new byte[]{}, 210),
                context.getPackageName());
        // When nothing is stored, the mode falls back to 0, which selects the first-layout-on-top
        // arrangement below.
        this.layoutMode = PrefsUtil.getInt(XorDecoder.decodeXor(new byte[]{}, 82), StringDecoder.decodeString(new byte[]{}, 82), 0);
        if (layoutId != -1) {
            RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            int bodyLayoutId = context.getResources().getIdentifier(
                    XorDecoder.decodeXor(new byte[]{}, 137),
                    StringDecoder.decodeString(new byte[]{}, 133),
                    context.getPackageName());
            int bottomImageId = context.getResources().getIdentifier(
                    XorDecoder.decodeXor(new byte[]{}, 176),
                    XorDecoder.decodeXor(new byte[]{}, 119),
                    context.getPackageName());
            this.bodyLayout = (LinearLayout) rootLayout.findViewById(bodyLayoutId);
            this.bottomImage = (ImageView) rootLayout.findViewById(bottomImageId);
            int primaryButtonId = context.getResources().getIdentifier(
                    XorDecoder.decodeXor(new byte[]{}, 24),
                    StringDecoder.decodeString(new byte[]{}, 166),
                    context.getPackageName());
            this.primaryButton = rootLayout.findViewById(primaryButtonId);

            int secondaryButtonId = context.getResources().getIdentifier(
                    StringDecoder.decodeString(new byte[]{}, 144),
                    XorDecoder.decodeXor(new byte[]{}, 87),
                    context.getPackageName());
            this.secondaryButton = rootLayout.findViewById(secondaryButtonId);

            int closeBtnId = context.getResources().getIdentifier(
                    XorDecoder.decodeXor(new byte[]{}, 9),
                    XorDecoder.decodeXor(new byte[]{}, 165),
                    context.getPackageName());
            this.closeIcon = (ImageView) rootLayout.findViewById(closeBtnId);
            this.firstLayoutId = getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 185),
                    XorDecoder.decodeXor(new byte[]{}, 45),
                    getContext().getPackageName());
            this.secondLayoutId = getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 228),
                    XorDecoder.decodeXor(new byte[]{}, 219),
                    getContext().getPackageName());

            this.firstLayout = (LinearLayout)rootLayout.findViewById(this.firstLayoutId);
            this.secondLayout = (LinearLayout)rootLayout.findViewById(this.secondLayoutId);
            // Rule 3 is RelativeLayout.BELOW, and each arrangement leaves a 20dp gap; the new
            // params replace whatever rules the XML gave the moved view.
            if (this.layoutMode == 0) {
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                viewParams.addRule(3, this.firstLayoutId);
                viewParams.topMargin = DensityUtil2.dp2px(context, 20.0F);
                this.secondLayout.setLayoutParams(viewParams);
            } else if (this.layoutMode == 1) {
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                viewParams.addRule(3, this.secondLayoutId);
                viewParams.topMargin = DensityUtil2.dp2px(context, 20.0F);
                this.firstLayout.setLayoutParams(viewParams);
            }


            // 关闭图标：播放淡入动画，回调后关闭对话框
            this.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fade starts on the icon but is not awaited, so the listener runs and
                    // dismiss follows straight away.
                    ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();

                    if (OverlayDialog.getCloseClickListener(OverlayDialog.this) != null)
                        OverlayDialog.getCloseClickListener(OverlayDialog.this).onClick(v);
                    OverlayDialog.this.dismiss();
                }
            });

            this.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OverlayDialog.getPrimaryClickListener(OverlayDialog.this) != null)
                        OverlayDialog.getPrimaryClickListener(OverlayDialog.this).onClick(v);
                }
            });

//            执行第二按钮对应的点击事件。
            this.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OverlayDialog.getSecondaryClickListener(OverlayDialog.this) != null)
                        OverlayDialog.getSecondaryClickListener(OverlayDialog.this).onClick(v);
                }
            });

            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The default display's metrics give the full screen size, and comparing width with
            // height picks landscape or portrait sizing.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            int bottomHeight = DensityUtil2.dp2px(context, 60.0F);
            int viewHeight = DensityUtil2.dp2px(context, 340.0F);
            String logMessage = XorDecoder.decodeXor(new byte[]{}, 205) + viewHeight + StringDecoder.decodeString(new byte[]{}, 79) + screenWidth + XorDecoder.decodeXor(new byte[]{}, 177) + screenHeight;
            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 149), logMessage);
            // Example: on a 1920x900 screen where dp2px gives 1020 for 340dp and 180 for 60dp,
            // screenHeight stays 900 because 1020 exceeds it. viewHeight then becomes 720, and the
            // body is 720 wide by 720 minus 10dp tall.
            if (screenWidth > screenHeight) {
                // 横屏时以屏幕高度和 340dp 中较小者为基准
                if (viewHeight <= screenHeight)
                    screenHeight = viewHeight;
                // From here on, screenHeight holds the smaller of the screen height and 340dp, and
                // it also sets the bottom image width below.
                viewHeight = screenHeight - bottomHeight;
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(viewHeight, viewHeight - DensityUtil2.dp2px(context, 10.0F));
                viewParams.bottomMargin = -1 * bottomHeight;
                // Rule 13 is CENTER_IN_PARENT, and the body carries a negative bottom margin equal
                // to bottomHeight.
                viewParams.addRule(13);
                this.bodyLayout.setLayoutParams(viewParams);
                logMessage = XorDecoder.decodeXor(new byte[]{}, 12) + screenHeight;
                LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 119), logMessage);
                logMessage = XorDecoder.decodeXor(new byte[]{}, 100) + bottomHeight;
                LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{}, 60), logMessage);
                int iconMargin = DensityUtil2.dp2px(context, 70.0F);
                // The bottom image is the capped height less 70dp per side, so 900 minus twice
                // 70dp in the example. Rule 2 is ABOVE the body and 14 is CENTER_HORIZONTAL, and
                // the -34dp bottom margin lets it overlap the body's top edge.
                viewParams = new RelativeLayout.LayoutParams(screenHeight - iconMargin * 2, bottomHeight);
                viewParams.bottomMargin = DensityUtil2.dp2px(context, -34.0F);
                viewParams.topMargin = DensityUtil2.dp2px(context, 10.0F);
                viewParams.addRule(2, bodyLayoutId);
                viewParams.addRule(14);
                this.bottomImage.setLayoutParams(viewParams);
                int iconSize = DensityUtil2.dp2px(context, 40.0F);
                // The close icon is repositioned only in landscape, where it becomes a 40dp
                // square. Rule 1 is RIGHT_OF the bottom image, with a 10dp left and 18dp top
                // offset; in portrait it keeps its XML placement.
                viewParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                viewParams.addRule(1, bottomImageId);
                viewParams.leftMargin = DensityUtil2.dp2px(context, 10.0F);
                viewParams.topMargin = DensityUtil2.dp2px(context, 18.0F);
                this.closeIcon.setLayoutParams(viewParams);
            } else {
                // In portrait the body spans the width less 30dp per side, is 340dp tall and
                // centred; dialogWidth holds the side margin, not a width.
                int dialogWidth = DensityUtil2.dp2px(context, 30.0F);
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
                viewParams.rightMargin = dialogWidth;
                viewParams.leftMargin = dialogWidth;
                viewParams.addRule(13);
                this.bodyLayout.setLayoutParams(viewParams);
                dialogWidth = DensityUtil2.dp2px(context, 70.0F);
                viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight);
                viewParams.rightMargin = dialogWidth;
                viewParams.leftMargin = dialogWidth;
                // The bottom image sits above the body, 70dp in from each side, and the -22dp
                // bottom margin makes it overlap the body's top edge by 22dp.
                viewParams.bottomMargin = DensityUtil2.dp2px(context, -22.0F);
                viewParams.addRule(2, bodyLayoutId);
                viewParams.addRule(14);
                this.bottomImage.setLayoutParams(viewParams);
            }
            // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, or
            // Android throws.
            requestWindowFeature(1);
            setContentView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window window = getWindow();

            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND. Clearing it, together with zero dim, zero decor
                // padding, a transparent background and a MATCH_PARENT window, leaves only the
                // inflated views drawn, across the whole screen.
                window.clearFlags(2);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0F);
            }
        }
    }

    public void setCloseClickListener(View.OnClickListener paramOnClickListener) {
        // Unlike the button setters, this leaves the close icon's visibility alone, and with a
        // null listener the icon still dismisses the dialog.
        this.closeClickListener = paramOnClickListener;
    }

    public void setSecondaryClickListener(View.OnClickListener paramOnClickListener) {
        // 8 and 0 are View.GONE and View.VISIBLE, as in setPrimaryClickListener; this requires
        // initViews to have found the secondary button.
        byte b;
        if (paramOnClickListener == null) {
            b = 8;
        } else {
            b = 0;
        }
        this.secondaryButton.setVisibility(b);
        this.secondaryClickListener = paramOnClickListener;
    }
}
