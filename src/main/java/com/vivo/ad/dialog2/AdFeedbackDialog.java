/*
 * Shows a dislike-reason menu for an ad as a rounded white dialog whose list can drill into nested
 * sub-reasons. Tapping a reason that has sub-reasons pushes a level onto navStack and shows a
 * header with a back arrow and the level title. Tapping a reason without sub-reasons goes to
 * onOptionSelected, which reports it, notifies the FeedbackListener and dismisses the dialog.
 * navigateBack pops one level or returns to the root list, and show() calls it first so the list
 * is filled before the window appears. setAdInfo must run before show, because navigateBack reads
 * adModel; Builder.show4 does this after checking the context and that the model has reasons.
 */
package com.vivo.ad.dialog2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.DislikeReason;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.listener.WeakDismissListener;
import com.vivo.mobilead.listener.WeakShowListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdFeedbackDialog extends Dialog {

    private Context context;
    private boolean cancelable = false;
    private AdModel adModel;
    private String posId;
    private boolean reported;
    private AdItemAdapter adapter;
    /**
     * Navigation stack of drilled-into levels; each entry is a one-key map from a level title to
     * its reasons, so size() is the current depth and 0 means the root list is showing.
     */
    private ArrayList<HashMap<String, ArrayList<DislikeReason>>> navStack = new ArrayList<HashMap<String, ArrayList<DislikeReason>>>();
    private TextView titleView;
    private ListView listView;
    /**
     * Holds listView and, only while a sub-level is open, headerView at index 0; navigateBack
     * treats a child count of 2 as "header attached".
     */
    private DialogContainer container;
    private FeedbackListener listener;
    private AdDialog.AdDialogListener callback;
    /**
     * Built lazily on the first addLevel and then reused across levels.
     */
    private View headerView;

    public AdFeedbackDialog(@NonNull Context ctx, boolean cancelable) {
        super(ctx);
        this.context = ctx;
        this.cancelable = cancelable;
        // Views and the adapter are built here, so they exist before setAdInfo or show are called.
        this.initView();
    }

    private void initView() {
        this.setFeatureDrawableAlpha(0, 0);
        // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView at the
        // end of initView.
        this.requestWindowFeature(1);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, so a cancelable dialog leaves
            // the screen behind it undimmed.
            if (this.cancelable) {
                window.clearFlags(2);
            }
        }

        if (this.context instanceof Activity) {
            this.setOwnerActivity((Activity)this.context);
        }
        GradientDrawable shapeDrawable = new GradientDrawable();
        // Shape 0 is a rectangle and color -1 is opaque white; the same drawable backs both the
        // container and the list.
        shapeDrawable.setShape(0);
        shapeDrawable.setColor(-1);
        shapeDrawable.setCornerRadius((float)DisplayUtils.dp2px(this.context, 10.0F));
        this.container = new DialogContainer(this.context, DisplayUtils.dp2px(this.context, 334.0F));
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setBackground(shapeDrawable);
        this.adapter = new AdItemAdapter(this.context);
        this.listView = new ListView(this.context);
        this.listView.setBackground(shapeDrawable);
        this.listView.setSelector(android.R.color.transparent);
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DislikeReason dislike = AdFeedbackDialog.this.adapter.getItem(position);
                if (dislike == null) return;
                if (dislike.getSubReasons() == null || dislike.getSubReasons().size() == 0) {
                    AdFeedbackDialog.this.onOptionSelected(dislike);
                } else {
                    AdFeedbackDialog.this.addLevel(dislike.getTitle(), dislike.getSubReasons());
                }

            }
        });
        this.container.addView(this.listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The content is fixed at 320dp wide and wraps its height.
        this.setContentView(this.container, new ViewGroup.LayoutParams(DisplayUtils.dp2px(this.context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the sub-level header: a padded back-arrow touch area on the left, the title to its
     * right, and a 0.5dp divider below the title.
     */
    private View createHeaderView() {
        RelativeLayout headViewLayout = new RelativeLayout(this.context);
        headViewLayout.setPadding(0, 0, DisplayUtils.dp2px(this.context, 20.33F), 0);
        int padding2 = DisplayUtils.dip2px(this.context, 10.0F);
        RelativeLayout leftIvLayout = new RelativeLayout(this.context);
        leftIvLayout.setId(ViewLocationUtil.generateViewId());
        leftIvLayout.setPadding(DisplayUtils.dp2px(this.context, 20.33F), padding2, padding2, padding2);
        ImageView leftIv = new ImageView(this.context);
        Drawable leftDrawable = BitmapUtil.loadDrawable(this.context, StringDecoder.decodeString(new byte[]{}, 53));
        leftIv.setImageDrawable(leftDrawable);
        leftIvLayout.addView(leftIv, new RelativeLayout.LayoutParams(DisplayUtils.dp2px(this.context, 7.67F), DisplayUtils.dp2px(this.context, 13.27F)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(5);
        // Rule 15 is CENTER_VERTICAL, which centres the back area vertically in the header.
        layoutParams.addRule(15);
        headViewLayout.addView(leftIvLayout, layoutParams);

        // The whole padded area, not only the small arrow, pops one level.
        leftIvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdFeedbackDialog.this.navigateBack();
            }
        });
        this.titleView = new TextView(this.context);
        this.titleView.setId(ViewLocationUtil.generateViewId());
        this.titleView.setTextColor(Color.BLACK);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 16dp and cut with an ellipsis on
        // a single line.
        this.titleView.setTextSize(1, 16.0F);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setPadding(DisplayUtils.dp2px(this.context, 5.0F), DisplayUtils.dp2px(this.context, 15.33F), DisplayUtils.dp2px(this.context, 5.0F), DisplayUtils.dp2px(this.context, 16.67F));
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rules 11 and 1 are ALIGN_PARENT_RIGHT and RIGHT_OF, so the title fills the space between
        // the back area and the right edge.
        layoutParams1.addRule(11);
        layoutParams1.addRule(1, leftIvLayout.getId());
        layoutParams1.rightMargin = DisplayUtils.dip2px(this.context, 17.67F);
        headViewLayout.addView(this.titleView, layoutParams1);
        ImageView line = new ImageView(this.context);
        line.setImageDrawable(new ColorDrawable(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 7))));
        RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this.context, 0.5F));
        // Rule 3 is BELOW, which places the divider under the title.
        lineParam.addRule(3, this.titleView.getId());
        lineParam.leftMargin = DisplayUtils.dp2px(this.context, 20.33F);
        headViewLayout.addView(line, lineParam);
        return headViewLayout;
    }

    @Override
    public void show() {
        try {
            this.navigateBack();
            super.show();
        } catch (Exception ignored) {
        }

    }

    /**
     * reported decides whether the root list's last item is made clickable, and onOptionSelected
     * later overwrites it before passing it to the listener.
     */
    public void setAdInfo(AdModel adModel, String posId, boolean reported) {
        this.adModel = adModel;
        this.posId = posId;
        this.reported = reported;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    private void setCallback(AdDialog.AdDialogListener callback) {
        this.callback = callback;
    }

    /**
     * Example: with stack [A, B] and the header attached, B is removed and A's title and list are
     * shown at depth 1. With stack [A], the stack empties, the header is removed and the root
     * reasons return. Without an attached header, the root reasons are reloaded at the current
     * depth.
     */
    private void navigateBack() {
        if (this.headerView != null && this.container.getChildCount() == 2) {
            int stackSize = this.navStack.size();
            if (stackSize > 0) {
                this.navStack.remove(stackSize - 1);// 移除当前层级
                stackSize -= 1;
            }


            if (stackSize == 0) {// 没有更上一层，则返回到最初
                this.container.removeView(this.headerView);
                this.adapter.setData(this.adModel.getDislikeReasons(), stackSize);
            } else {// 包含上一层
                // Each level map holds exactly one entry, so only the first entry is read before
                // the loop breaks.
                Iterator subDislikeIter = this.navStack.get(stackSize - 1).entrySet().iterator();
                while (subDislikeIter.hasNext()) {
                    Map.Entry subDislike = (Map.Entry)subDislikeIter.next();
                    this.titleView.setText((CharSequence)subDislike.getKey());
                    this.adapter.setData((ArrayList)subDislike.getValue(), this.navStack.size());
                    break;
                }
            }
        } else {
            this.adapter.setData(this.adModel.getDislikeReasons(), this.navStack.size());
        }

        // Applies only at the root: a reported dialog makes the last root item clickable.
        if (this.navStack.size() == 0 && this.reported) {
            this.adapter.setLastItemClickable(true);
        }
    }

    /**
     * A null or empty list, or an empty key, is ignored, so tapping such a branch neither
     * navigates nor reports.
     */
    private void addLevel(String key, ArrayList<DislikeReason> value) {
        if (value != null && value.size() != 0 && !TextUtils.isEmpty(key)) {
            HashMap<String, ArrayList<DislikeReason>> level = new HashMap<String, ArrayList<DislikeReason>>();
            level.put(key, value);
            this.navStack.add(level);
            if (this.headerView == null) {
                this.headerView = this.createHeaderView();
            }

            // The header is inserted above the list only if it is not already attached; deeper
            // levels reuse it and only change the title.
            if (this.navStack.size() > 0 && this.container.indexOfChild(this.headerView) < 0) {
                this.container.addView(this.headerView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            this.titleView.setText(key);
            this.adapter.setData(value, this.navStack.size());
        }
    }

    /**
     * Chooses one of three outcomes by comparing the reason id with two decoded constants. The
     * first gives a toast and a feedback-option report with reported false. The second dismisses
     * the dialog and opens the feedback page. Any other id gives a toast, a dislike report, marks
     * the model as disliked and sets reported true.
     */
    private void onOptionSelected(DislikeReason dislike) {
        if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 11), dislike.getId())) {
            this.showToast();
            this.reported = false;
            AdClickTracker.reportFeedbackOption(this.adModel, String.valueOf(dislike.getId()), this.posId);
        } else if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 252), dislike.getId())) {
            this.dismiss();
            this.reported = false;
            this.openFeedbackPage();
        } else {
            this.reported = true;
            this.showToast();
            AdClickTracker.reportDislikeReason(this.adModel, String.valueOf(dislike.getId()), this.posId);
            this.adModel.getFeedbackState().setDisliked(true);
        }

        // The listener gets the final reported value from the branch above, not the value passed
        // to setAdInfo.
        if (this.listener != null) {
            this.listener.onFeedback(dislike.getId(), this.reported);
        }

        // The feedback-page branch has already dismissed the dialog, so this check stops a second
        // dismiss.
        if (this.isShowing()) {
            this.dismiss();
        }

    }

    /**
     * Opens a separate AdDialog with the callback that Builder passed in through the private
     * setCallback.
     */
    private void openFeedbackPage() {
        AdClickTracker.reportFeedbackPage(this.adModel, this.posId);
        AdDialog dialog = new AdDialog(this.context, this.adModel, this.posId);
        dialog.setListener(this.callback);
        dialog.showDialog(0);
    }

    private void showToast() {
        // The toast is skipped unless the context is an Activity that is not finishing. Gravity 17
        // is Gravity.CENTER.
        if (this.context instanceof Activity && !((Activity)this.context).isFinishing()) {
            Toast toast = Toast.makeText(this.context, XorDecoder.decodeXor(new byte[]{}, 202), Toast.LENGTH_SHORT);
            toast.setGravity(17, 0, 0);
            toast.show();
        }

    }

    /**
     * Collects the model, position id and listeners, and creates the dialog only when show4 finds
     * it can be shown.
     */
    public static class Builder {
        private Context context;
        private boolean cancelable = false;
        private AdModel adModel;
        private String posId;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnShowListener onShowListener;
        private boolean fullScreen;
        private FeedbackListener listener;
        private AdDialog.AdDialogListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdModel(AdModel adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
            return this;
        }

        public Builder setListener(FeedbackListener listener) {
            this.listener = listener;
            return this;
        }

        public void show4() {
            // Does nothing when the context is null or a finishing Activity, or when the model is
            // null or has no dislike reasons. fullScreen is passed as the dialog's reported flag.
            if (this.context != null && (!(this.context instanceof Activity) || !((Activity)this.context).isFinishing())) {
                if (this.adModel != null && this.adModel.getDislikeReasons() != null && this.adModel.getDislikeReasons().size() != 0) {
                    AdFeedbackDialog dialog = new AdFeedbackDialog(this.context, this.cancelable);
                    dialog.setAdInfo(this.adModel, this.posId, this.fullScreen);
                    dialog.setOnDismissListener(new WeakDismissListener<>(this.onDismissListener));
                    dialog.setOnShowListener(new WeakShowListener<>(this.onShowListener));
                    dialog.setListener(this.listener);
                    dialog.setCallback(this.callback);
                    dialog.show();
                }

            }
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setCallback(AdDialog.AdDialogListener callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * Receives the chosen reason id and the reported flag from onOptionSelected.
     */
    public interface FeedbackListener {

        void onFeedback(String feedbackId, boolean falg);
    }
}
