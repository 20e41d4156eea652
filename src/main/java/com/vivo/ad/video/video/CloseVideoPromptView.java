/*
 * Builds a vertical panel with three parts: a white prompt text area with rounded top corners, a
 * 3-pixel horizontal divider, and a bottom row holding a close button and a continue button split
 * by a 3-pixel vertical line. Both constructors create all child views in initView. Callers then
 * set texts, colours and click listeners through the public setters, which forward to those
 * children. Child ids are generated at runtime, and the button ids are exposed so callers can tell
 * which button was clicked.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.video.config.ColorConstant;
import com.vivo.ad.view.ADButton;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.DialogADButton;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

/**
 * 中间提示View和下方 关闭 继续观看按钮View
 */
@SuppressWarnings("all")
public class CloseVideoPromptView extends LinearLayout {

    /**文本提示*/
    private TextView mPromptMsg;
    /**关闭视频按钮*/
    private ADButton mCloseVideo;
    /**继续观看按钮*/
    private DialogADButton mContinue;

    /**
     * Each constructor runs initView, so the setters below can rely on the three child fields
     * being set.
     */
    public CloseVideoPromptView(Context context) {
        super(context);
        initView(context);
    }

    public CloseVideoPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // A height of 0 combined with a weight lets LinearLayout share out the leftover height;
        // this params object is used only for the prompt text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
        // One shared grey is used for both divider lines and the close button's text.
        int hintDark = ColorConstant.HINT_DARK;
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        float round;
        GradientDrawable drawable;
        {
            mPromptMsg = new TextView(context);
            mPromptMsg.setId(ViewUtils.generateViewId());
            mPromptMsg.setTextColor(Color.BLACK);
            mPromptMsg.setLineSpacing(5, 1);
            mPromptMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            mPromptMsg.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // This call replaces the gravity set just above, so the prompt text ends up centered
            // both horizontally and vertically.
            mPromptMsg.setGravity(Gravity.CENTER);
            // dip2px turns dp into pixels; the text gets 25dp padding on the left and right and
            // 30dp on the top and bottom.
            paddingLeft = DensityUtils.dip2px(getContext(), 25.0F);
            paddingTop = DensityUtils.dip2px(getContext(), 30.0F);
            paddingRight = paddingLeft;
            paddingBottom = paddingTop;
            mPromptMsg.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            round = DensityUtils.dip2px(getContext(), 10.0F);
            // The radii come in four x,y pairs: top-left, top-right, bottom-right, bottom-left.
            // Only the top corners are rounded, so the text area joins the square-topped button
            // row below it.
            float[] style = {round, round, round, round, 0, 0, 0, 0};
            drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setCornerRadii(style);
            setViewBackground(mPromptMsg, drawable);

            // Weight 2 here against weight 1 on the button row splits the height 2:1; for example,
            // 303px with the 3px divider leaves 200px for the text and 100px for the buttons.
            layoutParams.weight = 2;
            this.addView(mPromptMsg, layoutParams);
        }
        {
            ImageView mHintDark = new ImageView(context);
            mHintDark.setId(ViewUtils.generateViewId());
            mHintDark.setImageDrawable(new ColorDrawable(hintDark));
            // The divider height is 3 raw pixels, not dp, so it does not scale with screen
            // density.
            this.addView(mHintDark, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 3));
        }

        {
            RelativeLayout mBottomBtnLayout = new RelativeLayout(context);
            mBottomBtnLayout.setId(ViewUtils.generateViewId());
            LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
            params.weight = 1;
            this.addView(mBottomBtnLayout, params);

            {
                ImageView mCenterLine;
                {
                    mCenterLine = new ImageView(context);
                    mCenterLine.setId(ViewUtils.generateViewId());
                    mCenterLine.setBackgroundColor(hintDark);
                    mCenterLine.setImageDrawable(new ColorDrawable(hintDark));
                    // The vertical line is 3px wide, full height, and centered. Both buttons are
                    // positioned relative to its id, so it must get an id and be added before
                    // them.
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(3, LayoutParams.FILL_PARENT);
                    params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mBottomBtnLayout.addView(mCenterLine, params1);
                }
                {
                    mCloseVideo = new ADButton(context);
                    mCloseVideo.setTextColor(hintDark);
                    mCloseVideo.setId(ViewUtils.generateViewId());
                    mCloseVideo.setGravity(Gravity.CENTER);
                    mCloseVideo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    mCloseVideo.setId(ViewUtils.generateViewId());
                    // Only the last pair, the bottom-left corner, is rounded, matching the panel's
                    // lower-left edge.
                    float[] style = {0, 0, 0, 0, 0, 0, round, round};
                    drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                    drawable.setCornerRadii(style);
                    // A stroke width of 0 draws no visible border.
                    drawable.setStroke(0, ColorConstant.BACKGROUND_WHITE);
                    setViewBackground(mCloseVideo, drawable);

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                    // 在一个大的布局里，左侧添加左键
                    params1.addRule(RelativeLayout.LEFT_OF, mCenterLine.getId());

                    mBottomBtnLayout.addView(mCloseVideo, params1);
                }

                {
                    mContinue = new DialogADButton(context);
                    mContinue.setTextColor(ColorConstant.HINT_RED);
                    mContinue.setId(ViewUtils.generateViewId());
                    mContinue.setGravity(Gravity.CENTER);
                    mContinue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    mContinue.setId(ViewUtils.generateViewId());
                    // The fifth and sixth values round only the bottom-right corner, mirroring the
                    // close button.
                    float[] style = {0, 0, 0, 0, round, round, 0, 0};
                    drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                    drawable.setCornerRadii(style);
                    drawable.setStroke(0, ColorConstant.BACKGROUND_WHITE);
                    setViewBackground(mContinue, drawable);

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                    // RIGHT_OF makes this button fill the space from the center line to the right
                    // edge.
                    params1.addRule(RelativeLayout.RIGHT_OF, mCenterLine.getId());
                    mBottomBtnLayout.addView(mContinue, params1);
                }
            }
        }
    }

    /**
     * setBackground was added in API 16, so older versions use setBackgroundDrawable.
     */
    private void setViewBackground(View view, GradientDrawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public int getCloseButtonId() {
        // Returns -1 only if the button field is null; both constructors assign it through
        // initView.
        return null == mCloseVideo ? -1 : mCloseVideo.getId();
    }

    public int getContinueButtonId() {
        return null == mContinue ? -1 : mContinue.getId();
    }

    /**设置 关闭按钮点击监听器*/
    public void setCloseButtonClickListener(OnADWidgetItemClickListener clickListener) {
        // The listener is attached to the close button itself, not to this panel.
        mCloseVideo.setOnADWidgetClickListener(clickListener);
    }

    /**设置 关闭按钮的内文字*/
    public void setCloseButtonText(String text) {
        mCloseVideo.setText(text);
    }

    /**设置 继续观看按钮监听器*/
    public void setContinueButtonClickListener(OnADWidgetItemClickListener clickListener) {
        mContinue.setOnADWidgetClickListener(clickListener);
    }

    /**设置 继续观看按钮内的文字*/
    public void setContinueButtonText(String text) {
        mContinue.setText(text);
    }

    /**设置 继续观看按钮的内文字颜色*/
    public void setContinueButtonTextColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        mContinue.setTextColor(Color.parseColor(color));
    }

    /**提示 弹出关闭广告提示后设置文字*/
    public void setText(String text) {
        // Sets the message shown in the upper prompt area.
        mPromptMsg.setText(text);
    }
}
