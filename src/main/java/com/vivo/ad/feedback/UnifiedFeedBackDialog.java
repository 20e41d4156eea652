/*
 * Builds and shows a rounded dialog that lists ad feedback options. The user can open nested
 * option groups, step back out of them, and pick a final option, which is reported, answered with
 * a toast, or opens a privacy and permission dialog. The Builder checks the context and the ad
 * item before it creates the dialog, hands over the data and listeners, and shows it. show fills
 * the list with the top-level options, and an item click either pushes a child group through
 * showMinorFeedback or ends in selectFeedback. pageIndex is the navigation stack that the click
 * handler, showMinorFeedback and showMajorFeedback all share, and setFeedbackData must run before
 * show.
 */
package com.vivo.ad.feedback;

import app.util.decode.ByteStringDecoder;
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
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.listener.WeakOnDismissListener;
import com.vivo.mobilead.listener.WeakOnShowListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UnifiedFeedBackDialog extends Dialog {

    /**
     * Passed on to the privacy and permission dialog that selectFeedback opens.
     */
    private PrivacyPermissionDialog.OnDialogListener permissionListener;

    private ListView feedbackList;

    /**
     * Starts from setFeedbackData. selectFeedback sets it true for a reported dislike and false
     * for its other two branches, and showMajorFeedback passes it to the adapter once the top
     * level is on screen again.
     */
    private boolean isFeedback;

    private static final String NOT_BAD = null;
    private static final String PRIVACY_DIALOG = null;

    /**
     * Collects settings only; a dialog is created and shown solely inside showFeedback.
     */
    public static class Builder {

        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private ADItemData adItemData;
        private FeedbackListener feedbackListener;

        private String sourceAppend;

        private Context context;

        /**
         * When true, the created dialog clears the window's dim-behind flag in initDialog.
         */
        private boolean isClearDim = false;

        private boolean isFeedback;
        private PrivacyPermissionDialog.OnDialogListener permissionListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setAdItemData(ADItemData adItemData) {
            this.adItemData = adItemData;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        public Builder setClearDim(boolean clearDim) {
            isClearDim = clearDim;
            return this;
        }

        public Builder setIsFeedBack(boolean isFeedBack) {
            this.isFeedback = isFeedBack;
            return this;
        }

        public Builder setPrivacyAndPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
            this.permissionListener = listener;
            return this;
        }

        /**
         * Silently does nothing when the context is null, is an Activity that is finishing, or the
         * ad item has no feedback entries. This guarantees that the first page shown by
         * showMajorFeedback is never empty.
         */
        public void showFeedback() {
            if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                if (adItemData != null && adItemData.getFeedbacks() != null && adItemData.getFeedbacks().size() != 0) {
                    UnifiedFeedBackDialog unifiedFeedBackDialog = new UnifiedFeedBackDialog(context, isClearDim);
                    unifiedFeedBackDialog.setFeedbackData(adItemData, sourceAppend, isFeedback);

                    // The raw dismiss and show listeners are wrapped before being set on the
                    // dialog, and the Builder keeps its own fields.
                    unifiedFeedBackDialog.setOnDismissListener(new WeakOnDismissListener<>(dismissListener));
                    unifiedFeedBackDialog.setOnShowListener(new WeakOnShowListener<>(showListener));
                    unifiedFeedBackDialog.setFeedbackListener(feedbackListener);
                    unifiedFeedBackDialog.setPrivacyAndPermissionDialogListener(permissionListener);
                    unifiedFeedBackDialog.show();
                    return;
                }
            }
        }
    }

    private Context context;

    /**
     * Navigation stack in which each entry is a one-key map from a group name to its child
     * options, and the last entry is the page on screen. Its size is passed to the adapter as the
     * current depth, with 0 meaning the top level.
     */
    private ArrayList<HashMap<String, ArrayList<ADFeedback>>> pageIndex;

    private UnifiedFeedbackAdapter adapter;

    private TextView headTitle;

    /**
     * Vertical container capped at 334dp in height. Its children are the list plus, while a
     * sub-page is open, the header inserted at index 0.
     */
    private MaxHeightLinearLayout rootView;

    private ADItemData adItemData;

    /**
     * Built lazily by showMinorFeedback on the first drill-down and reused after that. It is
     * detached, not discarded, when the user returns to the top level.
     */
    private View headView;

    private FeedbackListener feedbackListener;

    private String sourceAppend;


    /**
     * Called after a final option is handled, with its id and the isFeedback value that
     * selectFeedback just set.
     */
    public interface FeedbackListener {
        void onFeedback(String id, boolean isDislikeFeedback);
    }

    private boolean isClearDim = false;

    private UnifiedFeedBackDialog(@NonNull Context context) {
        this(context, false);
    }

    /**
     * isClearDim must be assigned before initDialog because initDialog reads it. The views exist
     * from this point on, but the list stays empty until show.
     */
    public UnifiedFeedBackDialog(@NonNull Context context, boolean clearDim) {
        super(context);
        pageIndex = new ArrayList<>();
        this.context = context;
        isClearDim = clearDim;
        initDialog();
    }

    /**
     * Builds the sub-page header: a back area on the left that goes up one level, a centred
     * single-line title that ends with an ellipsis to its right, and a thin divider under the
     * title. headTitle is kept in a field so the navigation methods can retitle it.
     */
    private View buildHeadView() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        int right = DensityUtils.dip2px(context, 10);
        RelativeLayout headLeftRl = new RelativeLayout(context);
        // Generated ids are needed because the title is positioned RIGHT_OF this view and the
        // divider BELOW the title.
        headLeftRl.setId(ViewUtils.generateViewId());
        headLeftRl.setPadding(DensityUtils.dp2px(context, 20.33f), right, right, right);

        ImageView backIv = new ImageView(context);
        backIv.setImageDrawable(AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 215)));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
        headLeftRl.addView(backIv, layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_LEFT);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);

        relativeLayout.addView(headLeftRl, layoutParams1);

        headLeftRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMajorFeedback();
            }
        });

        headTitle = new TextView(context);
        headTitle.setId(ViewUtils.generateViewId());
        headTitle.setTextColor(Color.BLACK);
        headTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        headTitle.setSingleLine();
        headTitle.setEllipsize(TextUtils.TruncateAt.END);
        headTitle.setGravity(Gravity.CENTER);
        headTitle.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // With RIGHT_OF, the MATCH_PARENT title fills only the width left of the back area instead
        // of overlapping it.
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, headLeftRl.getId());
        titleLayoutParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        relativeLayout.addView(headTitle, titleLayoutParams);

        ImageView titleLine = new ImageView(context);
        titleLine.setImageDrawable(new ColorDrawable(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 44))));
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        lineLayoutParams.addRule(RelativeLayout.BELOW, headTitle.getId());
        lineLayoutParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        relativeLayout.addView(titleLine, lineLayoutParams);

        return relativeLayout;
    }

    private void initDialog() {
        setFeatureDrawableAlpha(0, 0);
        // requestWindowFeature has to come before setContentView, which is why content is set at
        // the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the white drawable show
            // instead of a square frame.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            if (isClearDim) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        // The owner activity is set only when the context really is an Activity.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }


        GradientDrawable contentDrawable = new GradientDrawable();
        contentDrawable.setShape(GradientDrawable.RECTANGLE);
        // -1 is 0xFFFFFFFF, opaque white.
        contentDrawable.setColor(-1);
        contentDrawable.setCornerRadius(DensityUtils.dp2px(context, 10));//设置圆角

        //----------弹窗内容view---------

        rootView = new MaxHeightLinearLayout(context, DensityUtils.dp2px(context, 334));
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackground(contentDrawable);


        //数组适配listview
        adapter = new UnifiedFeedbackAdapter(context);

        feedbackList = new ListView(context);
        // The same rounded drawable instance backs both the root and the list.
        feedbackList.setBackground(contentDrawable);
        feedbackList.setSelector(android.R.color.transparent);
        //去掉item的间断
        feedbackList.setDividerHeight(0);
        feedbackList.setAdapter(adapter);
        feedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Null items are ignored. An item with children opens a sub-page, and any other
                // item is handled as a final choice.
                ADFeedback feedback = adapter.getItem(i);
                if (feedback != null) {

                    ArrayList<ADFeedback> childFeedback = feedback.getChildren();
                    if (childFeedback != null && childFeedback.size() != 0) {
                        showMinorFeedback(feedback.getName(), childFeedback);
                    } else {
                        //上报或者打开隐私和权限弹窗
                        selectFeedback(feedback);
                    }
                }
            }
        });
        rootView.addView(feedbackList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The dialog is 320dp wide, and its height wraps content up to the root's 334dp cap.
        setContentView(rootView, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Picks one of three branches by comparing the id with two fixed strings: the first gives a
     * toast and a praise report, the second opens the privacy dialog, and any other id gives a
     * dislike report and a toast and marks the ad's mark info as having reported feedback. In
     * every branch the listener is then called and the dialog is closed.
     */
    private void selectFeedback(ADFeedback feedback) {
        if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 55), feedback.getId())) {
            toast();
            isFeedback = false;
            ReportUtil.reportPraise(adItemData, String.valueOf(feedback.getId()), sourceAppend);
        } else if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 156), feedback.getId())) {
            // Dismissing first keeps the two dialogs from stacking; the isShowing check below then
            // skips a second dismiss.
            dismiss();
            isFeedback = false;
            showPrivacyDialog();
        } else {
            isFeedback = true;
            toast();
            ReportUtil.reportFeedback(adItemData, String.valueOf(feedback.getId()), sourceAppend);
            adItemData.getADMarkInfo().setReportFeedback(true);
        }
        if (feedbackListener != null) {
            feedbackListener.onFeedback(feedback.getId(), isFeedback);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    private void setPrivacyAndPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        this.permissionListener = listener;
    }

    private void showMajorFeedback() {
        // A child count of 2 means the header is attached, so a sub-page is open and back
        // navigation applies. Example: after opening group A and then group B, size is 2. Back
        // pops B to leave size 1, index 0 holds A, and the title and list are restored to A at
        // depth 1.
        if (headView != null && rootView.getChildCount() == 2) {//点击返回键,处理一级标题的情况
            int size = pageIndex.size();
            if (size > 0) {
                pageIndex.remove(size - 1);
                size = size - 1;
            }
            // Once the stack is empty the header is removed and the ad item's top-level options
            // are shown at depth 0.
            if (size == 0) {
                rootView.removeView(headView);
                adapter.showMajorFeedback(adItemData.getFeedbacks(), size);
            } else {
                // size is at least 1 here, so size - 1 is a valid index into the stack after the
                // pop.
                HashMap<String, ArrayList<ADFeedback>> map = pageIndex.get(size - 1);
                Iterator<Map.Entry<String, ArrayList<ADFeedback>>> iterator = map.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<String, ArrayList<ADFeedback>> mapEntry = iterator.next();
                    headTitle.setText(mapEntry.getKey());
                    adapter.showMajorFeedback(mapEntry.getValue(), pageIndex.size());
                }


            }
        } else {
            // Taken on the first show, before any header exists, and shows the top-level list at
            // the current stack depth.
            adapter.showMajorFeedback(adItemData.getFeedbacks(), pageIndex.size());
        }
        // The dislike state is applied to the adapter only while the top level is displayed.
        if (pageIndex.size() == 0 && isFeedback) {
            adapter.setIsFeedBack(true);
        }
    }

    private void showMinorFeedback(String name, ArrayList<ADFeedback> list) {
        // Empty lists or names are skipped, so the stack only grows with pages that can be titled
        // and listed.
        if (list != null && list.size() != 0 && !TextUtils.isEmpty(name)) {
            HashMap<String, ArrayList<ADFeedback>> map1 = new HashMap<>();
            map1.put(name, list);
            pageIndex.add(map1);
            if (headView == null) {
                headView = buildHeadView();
            }
            // The indexOfChild check stops the header from being added a second time when drilling
            // deeper than one level.
            if (pageIndex.size() > 0 && rootView.indexOfChild(headView) < 0) {
                rootView.addView(headView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            headTitle.setText(name);
            adapter.showMajorFeedback(list, pageIndex.size());
        }
    }

    /**
     * 显示隐私和权限弹窗
     */
    private void showPrivacyDialog() {
        // The click is reported before the privacy dialog is built and shown.
        ReportUtil.reportPrivacyPolicyDialogClick(adItemData, sourceAppend);
        PrivacyPermissionDialog dialog = new PrivacyPermissionDialog(context, adItemData, sourceAppend);
        // The listener may still be null if the Builder never received one.
        dialog.setDialogListener(permissionListener);
        dialog.show(0);
    }

    private void toast() {
        // The toast appears only for a non-finishing Activity context; any other context gets no
        // toast.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                Toast toast = Toast.makeText(context, StringDecoder.decode(new byte[]{}, 60), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Must be called before show, because showMajorFeedback and selectFeedback read itemData
     * without a null check.
     */
    public void setFeedbackData(ADItemData itemData, String source, boolean feedback) {
        adItemData = itemData;
        sourceAppend = source;
        isFeedback = feedback;
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Override
    public void show() {
        try {
            // Fills the list before super.show so the dialog opens on the top-level options. Any
            // exception from either call is caught and dropped, so the dialog simply stays hidden
            // and the caller is not told.
            showMajorFeedback();
            super.show();
        } catch (Exception ignore) {

        }
    }
}
