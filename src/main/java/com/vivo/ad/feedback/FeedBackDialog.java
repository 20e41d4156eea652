/*
 * Shows an ad's feedback choices in a rounded, white dialog whose content height is capped and
 * which lists the top-level reasons first. Tapping a reason with no children closes the dialog,
 * shows a toast, calls the listener, reports the choice and marks the ad as reported. Tapping a
 * reason that has children puts a header with a back arrow above the list and shows those children
 * instead. The back arrow removes the header and reloads the top-level reasons. Callers fill the
 * data through the Builder or setFeedbackData before show(), which refuses to open without a live
 * Activity and feedback data.
 */
package com.vivo.ad.feedback;

import app.util.decode.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.ADFeedback;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.WeakOnDismissListener;
import com.vivo.mobilead.listener.WeakOnShowListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;

/**
 * The dialog owns one FeedbackAdapter and switches it between top-level and child reasons, so the
 * same ListView is reused for both levels.
 */
public class FeedBackDialog extends Dialog {

    /**
     * Called with the id of the chosen leaf reason, after the dialog has been dismissed.
     */
    public interface FeedbackListener {
        void onFeedback(String id);
    }

    // 广告数据
    private ADItemData adItemData;
    /**
     * Must be an Activity for the dialog to appear: show() returns early otherwise, and toast()
     * casts it to Activity.
     */
    private Context context;
    /**
     * Passed unchanged to ReportUtil.reportFeedback with each chosen reason.
     */
    private String sourceAppend;
    // 回调监听
    private FeedbackListener feedbackListener;
    // 主View
    private MaxHeightLinearLayout rootView;
    // 二级反馈头部View
    private View headView;
    // 头部标题
    private TextView headTitle;
    // 反馈列表
    private ListView feedbackList;
    // 反馈列表适配器
    private FeedbackAdapter adapter;

    /**
     * Centers the dialog with no vertical offset.
     */
    public FeedBackDialog(@NonNull Context context) {
        this(context, Gravity.CENTER, 0);
    }

    /**
     * marginY is in dp and becomes the window's y offset, measured from the position that gravity
     * picks.
     */
    public FeedBackDialog(@NonNull Context context, int gravity, float marginY) {
        super(context);

        this.context = context;

        initDialog(gravity, marginY);
    }

    private void initDialog(int gravity, float marginY) {
        // requestWindowFeature has to run before setContentView, which is called at the end of
        // this method, or Android throws.
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowlayout = window.getAttributes();
            // For example, marginY 20 on a 3x screen gives y = 60 px; with Gravity.CENTER this
            // moves the window down from the center.
            windowlayout.y = DensityUtils.dp2px(context, marginY);
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Setting the owner activity ties the dialog to the Activity that hosts it.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        // 设置圆角
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 10));

        // Caps the dialog content at 249dp; taller lists keep that height and scroll inside the
        // ListView.
        rootView = new MaxHeightLinearLayout(context, DensityUtils.dp2px(context, 249));
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackground(gradientDrawable);

        adapter = new FeedbackAdapter(context);

        // 初始化列表
        feedbackList = new ListView(context);
        // The list gets the same white rounded drawable, so its corners match the root instead of
        // drawing square over them.
        feedbackList.setBackground(gradientDrawable);
        feedbackList.setDividerHeight(0);
        feedbackList.setAdapter(adapter);
        feedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem indexes the adapter's current list, which holds either top-level or
                // child reasons depending on the last show call.
                ADFeedback adFeedback = adapter.getItem(position);
                if (adFeedback == null) {
                    return;
                }

                // 处理一级标题
                if (adFeedback.getChildren() == null || adFeedback.getChildren().size() == 0) {
                    // 没有二级反馈
                    selectFeedback(adFeedback);
                } else {
                    // 有二级反馈，则处理二级反馈标签
                    showMinorFeedback(adFeedback.getName(), adFeedback.getChildren());
                }
            }
        });
        // The list is added first and stays the last child; the header, when shown, is inserted at
        // index 0 above it.
        rootView.addView(feedbackList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // Fixes the dialog width at 320dp while the height wraps the content up to the root's cap.
        setContentView(rootView, new ViewGroup.LayoutParams(
                DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * show() only opens the dialog when adItemData has feedbacks, so adItemData is set whenever an
     * item can be clicked here.
     */
    private void selectFeedback(ADFeedback adFeedback) {
        // 移除当前dialog
        dismiss();
        // toast提示
        toast();
        if (feedbackListener != null) {
            feedbackListener.onFeedback(adFeedback.getId());
        }
        // 上报
        ReportUtil.reportFeedback(adItemData, adFeedback.getId(), sourceAppend);
        if (adItemData.getADMarkInfo() != null) {
            // Once this flag is set, a later show() for the same ad only shows the toast and does
            // not open the dialog.
            adItemData.getADMarkInfo().setReportFeedback(true);
        }
    }

    private void showMajorFeedback() {
        // 移除二级头部View
        if (headView != null && rootView.getChildCount() == 2) {
            rootView.removeView(headView);
        }

        // 加载一级反馈
        adapter.showMajorFeedback(adItemData.getFeedbacks());
    }

    private void showMinorFeedback(String title, ArrayList<ADFeedback> minorFeedbacks) {
        // An empty title or child list leaves the current level on screen unchanged.
        if (minorFeedbacks == null || minorFeedbacks.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }

        // The header is built once and kept; buildHeadView also assigns headTitle, so it must run
        // before the title is set.
        if (headView == null) {
            headView = buildHeadView();
        }
        headTitle.setText(title);

        // Index 0 places the header above the list inside the vertical root.
        rootView.addView(headView, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter.showMinorFeedback(minorFeedbacks);
    }

    private View buildHeadView() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The 20.33dp right padding matches the back area's left padding, so the centered title
        // sits between equal side spaces.
        relativeLayout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        int padding = DensityUtils.dip2px(context, 10);

        // 返回按钮区域
        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(ViewUtils.generateViewId());
        backLayout.setPadding(DensityUtils.dp2px(context, 20.33f), padding, padding, padding);

        ImageView back = new ImageView(context);
        back.setImageDrawable(AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 98)));

        backLayout.addView(back, new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));

        RelativeLayout.LayoutParams backLayoutLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLayoutLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        backLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The back area is vertically centered at the left of the header and wraps its arrow plus
        // padding, giving a larger touch target than the arrow alone.
        relativeLayout.addView(backLayout, backLayoutLayoutParams);

        // 返回按钮点击事件
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMajorFeedback();
            }
        });

        // 标题
        headTitle = new TextView(context);
        headTitle.setId(ViewUtils.generateViewId());
        headTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 39)));
        headTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        headTitle.setSingleLine();
        headTitle.setEllipsize(TextUtils.TruncateAt.END);
        headTitle.setGravity(Gravity.CENTER);
        headTitle.setPadding(
                DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));

        RelativeLayout.LayoutParams headTitleLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT width together with RIGHT_OF the back area makes the title fill the space
        // to the right of the arrow, where it is centered and ellipsized.
        headTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        headTitleLayoutParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        headTitleLayoutParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        relativeLayout.addView(headTitle, headTitleLayoutParams);

        // 分割线
        ImageView subline = new ImageView(context);
        subline.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 12))));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        // The divider sits under the title and starts 20.33dp from the left, lining up with the
        // list rows' left padding.
        layoutParams.addRule(RelativeLayout.BELOW, headTitle.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        relativeLayout.addView(subline, layoutParams);

        return relativeLayout;
    }

    private void toast() {
        // Skips the toast when the Activity is finishing; callers reach this only after show() has
        // checked that context is an Activity.
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecoder.decode(new byte[]{}, 139), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Has to be called before show(), which reads these values to decide whether to open and what
     * to list.
     */
    public void setFeedbackData(ADItemData adItemData, String sourceAppend) {
        this.adItemData = adItemData;
        this.sourceAppend = sourceAppend;
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Override
    public void show() {
        // Each guard below returns without calling super.show(), so the dialog simply never
        // appears in those cases.
        if (context == null
                || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            // activity已经结束，或者context为null，不显示该dialog
            return;
        }
        if (adItemData == null || adItemData.getFeedbacks() == null
                || adItemData.getFeedbacks().size() == 0) {
            // 反馈数据为空，不显示该dialog
            return;
        }
        // An ad that has already been reported gets the toast again instead of a second chance to
        // report.
        if (adItemData.getADMarkInfo() != null && adItemData.getADMarkInfo().isReportFeedback()) {
            // 已反馈过，不重复上报
            toast();
            return;
        }

        // The list is loaded before the window is shown so the first layout already has its rows.
        showMajorFeedback();

        super.show();
    }

    /**
     * Collects the data and listeners, then builds, configures and shows a new dialog in one call
     * to showFeedback.
     */
    public static class Builder {

        private Context context;

        private ADItemData adItemData;
        // 反馈上报来源信息
        private String sourceAppend;

        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private FeedbackListener feedbackListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setAdItemData(ADItemData adItemData) {
            this.adItemData = adItemData;
            return this;
        }

        public void showFeedback() {
            showFeedback(Gravity.CENTER, 0);
        }

        /**
         * Each call makes a new dialog, so state from a previous dialog, such as an open child
         * level, never carries over.
         */
        public void showFeedback(int gravity, float marginY) {
            FeedBackDialog feedBackDialog = new FeedBackDialog(context, gravity, marginY);
            feedBackDialog.setFeedbackData(adItemData, sourceAppend);
            // The dismiss and show listeners are wrapped in WeakOnDismissListener and
            // WeakOnShowListener before they are set; the feedback listener is passed as it is.
            feedBackDialog.setOnDismissListener(new WeakOnDismissListener<>(dismissListener));
            feedBackDialog.setOnShowListener(new WeakOnShowListener<>(showListener));
            feedBackDialog.setFeedbackListener(feedbackListener);
            feedBackDialog.show();

        }
    }
}
