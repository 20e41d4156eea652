/*
 * Shows a rounded dialog where the user picks why they dislike an ad, and reports the choice. The
 * window and layout are built in the constructor, but the rows are filled only when show() runs,
 * from the AdModel passed in earlier. Tapping a reason with sub-reasons swaps the list to those
 * sub-reasons under a header with a back button. Tapping any other reason dismisses the dialog,
 * shows a toast, calls the callback, records the dislike and marks the ad as disliked. A later
 * show() on that ad then shows only the toast.
 */
package com.vivo.ad.dialog2;

import renbezo.codec.StringDecoder;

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

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.listener.WeakDismissListener;
import com.vivo.mobilead.listener.WeakShowListener;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.ad.model.DislikeReason;
import com.vivo.ad.model.AdModel;

import java.util.ArrayList;

public class AdDislikeDialog extends Dialog {

    private Context context;
    private ListView listView;
    private TextView titleView;
    private View headerView;
    private AdModel adInfo;
    private String source;
    private Callback callback;
    /**
     * Vertical container that holds the list alone, or the header at index 0 followed by the list.
     */
    private DialogContainer container;
    private AdDislikeAdapter adapter;

    /**
     * The whole window and view tree are built here, before any ad data is set. setAdData must be
     * called before show(), or show() displays nothing.
     */
    public AdDislikeDialog(@NonNull Context context, int gravity, float offset) {
        super(context);
        this.context = context;
        setupWindow(gravity, offset);
    }


    /**
     * Receives the id of the chosen reason, after the dialog has been dismissed.
     */
    public interface Callback {
        void onReasonSelected(String value);
    }

    public static class AdActionBuilder {
        private Context context;
        private AdModel adInfo;
        private String source;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private Callback callback;

        public AdActionBuilder(Context context) {
            this.context = context;
        }

        public AdActionBuilder setAdInfo(AdModel adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdActionBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AdActionBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public AdActionBuilder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public AdActionBuilder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public void show3() {
            showDialog(Gravity.CENTER, 0);
        }

        /**
         * Data is set before show() because show() reads adInfo to decide whether to open at all.
         * The listeners are wrapped in WeakDismissListener and WeakShowListener before being set
         * on the dialog.
         */
        public void showDialog(int gravity, float offset) {
            AdDislikeDialog dialog = new AdDislikeDialog(context, gravity, offset);
            dialog.setAdData(adInfo, source);
            dialog.setOnDismissListener(new WeakDismissListener<>(dismissListener));
            dialog.setOnShowListener(new WeakShowListener<>(showListener));
            dialog.setCallback(callback);
            dialog.show();
        }
    }


    public void setAdData(AdModel adInfo, String source) {
        this.adInfo = adInfo;
        this.source = source;
    }


    /**
     * The toast is skipped while the activity is finishing. Gravity 17 is Gravity.CENTER, so the
     * toast appears mid-screen.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecoder.decode(new byte[]{}, 57), Toast.LENGTH_SHORT);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }


    /**
     * Nothing opens unless the context is an Activity that is not finishing and the ad has at
     * least one dislike reason. Otherwise the call does nothing at all.
     */
    @Override
    public void show() {
        if (context != null
                && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            if (adInfo != null && adInfo.getDislikeReasons() != null && adInfo.getDislikeReasons().size() != 0) {
                // Already disliked: only the toast is shown
                if (adInfo.getDislikeState() != null && adInfo.getDislikeState().isDisliked()) {
                    showToast();
                } else {
                    // The list is reset to the top-level reasons before each showing, so a dialog
                    // reopened after showing sub-reasons starts at the top again.
                    populateList();
                    super.show();
                }
            }
        }
    }


    /**
     * requestWindowFeature has to come before setContentView, which is why it runs first here. The
     * vertical offset is converted from dp into the window's y position.
     */
    private void setupWindow(int gravity, float offset) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.y = DisplayUtils.dpToPx(context, offset);
            dialogWindow.setGravity(gravity);
            // The transparent window background lets the rounded white container show through,
            // without the default dialog frame.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        // One drawable is shared by the container and the list, so both show the same white
        // rounded background.
        GradientDrawable container_drawable = new GradientDrawable();
        container_drawable.setShape(GradientDrawable.RECTANGLE);
        container_drawable.setColor(Color.WHITE);
        container_drawable.setCornerRadius(DisplayUtils.dpToPx(context, 10));



        container = new DialogContainer(context, DisplayUtils.dpToPx(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(container_drawable);

        adapter = new AdDislikeAdapter(context);
        listView = new ListView(context);
        listView.setBackground(container_drawable);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Rows with sub-reasons drill down into them; all other rows end the dialog with that
        // reason. A null item is ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DislikeReason reason = adapter.getItem(position);
                if (reason != null) {
                    if (reason.getSubReasons() != null && reason.getSubReasons().size() != 0) {
                        showGroup(reason.getTitle(), reason.getSubReasons());
                    } else {
                        chooseReason(AdDislikeDialog.this, reason);
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content is fixed at 320dp wide and wraps its height.
        setContentView(container, new ViewGroup.LayoutParams(DisplayUtils.dpToPx(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Two children means the header is attached above the list. It is removed to return to the
     * top-level view; the cached header object is kept for reuse.
     */
    private void populateList() {
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(adInfo.getDislikeReasons());
    }


    /**
     * Does nothing if the title is empty or there are no sub-reasons. The header is built on first
     * use and reused after that, with only its title text changed.
     */
    private void showGroup(String title, ArrayList<DislikeReason> reasons) {
        if (reasons != null && reasons.size() != 0 && !TextUtils.isEmpty(title)) {
            if (headerView == null) {
                headerView = createHeaderView();
            }
            titleView.setText(title);
            // Inserting at index 0 puts the header above the list. populateList removes it again
            // before the header could be added a second time.
            container.addView(headerView, 0,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.setFilteredItems(reasons);
        }
    }


    /**
     * Dismisses first, then shows the toast, calls the callback with the reason id, and records
     * the dislike with the source.
     */
    private void handleReason(DislikeReason reason) {
        dismiss();
        showToast();
        if (callback != null) {
            callback.onReasonSelected(reason.getId());
        }

        AdClickTracker.trackDislike(adInfo, reason.getId(), source);
        if (adInfo.getDislikeState() != null) {
            // Setting this flag makes later show() calls on the same ad show only the toast.
            adInfo.getDislikeState().setDisliked(true);
        }
    }


    /**
     * Also assigns the titleView field as a side effect. showGroup relies on this having run
     * before it sets the title text.
     */
    private View createHeaderView() {
        RelativeLayout header_view = new RelativeLayout(context);
        header_view.setPadding(0, 0, DisplayUtils.dpToPx(context, 20.33f), 0);

        int dp10 = DisplayUtils.dipToPx(context, 10);

        // The frame pads the small 7.67dp by 13.27dp arrow image, which makes the tappable back
        // area larger than the image.
        RelativeLayout buttonFrame = new RelativeLayout(context);
        buttonFrame.setId(ViewLocationUtil.generateViewId());
        buttonFrame.setPadding(DisplayUtils.dpToPx(context, 20.33f), dp10, dp10, dp10);
        ImageView buttonImage = new ImageView(context);
        buttonImage.setImageDrawable(BitmapUtil.loadDrawable(context,
                StringDecoder.decode(new byte[]{}, 74)));
        buttonFrame.addView(buttonImage, new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 7.67f), DisplayUtils.dpToPx(context, 13.27f))
        );
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayout.addRule(RelativeLayout.ALIGN_LEFT);
        buttonLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        header_view.addView(buttonFrame, buttonLayout);
        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back just rebuilds the top-level list and removes the header; the dialog
                // stays open.
                onBackClick(AdDislikeDialog.this);
            }
        });

        titleView = new TextView(context);
        titleView.setId(ViewLocationUtil.generateViewId());
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 216)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 15.33f),
                DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 16.67f));
        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleLayout.addRule(RelativeLayout.RIGHT_OF, buttonFrame.getId());
        titleLayout.rightMargin = DisplayUtils.dipToPx(context, 17.67f);
        header_view.addView(titleView, titleLayout);

        ImageView divider = new ImageView(context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 193))));
        RelativeLayout.LayoutParams dividerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 0.5f));
        dividerLayout.addRule(RelativeLayout.BELOW, titleView.getId());
        dividerLayout.leftMargin = DisplayUtils.dpToPx(context, 20.33f);
        header_view.addView(divider, dividerLayout);
        return header_view;
    }

    /**
     * These static helpers call private methods from outside the instance: going back, choosing a
     * reason and opening a group.
     */
    public static void onBackClick(AdDislikeDialog dialog) {
        dialog.populateList();
    }

    public static void chooseReason(AdDislikeDialog dialog, DislikeReason reason) {
        dialog.handleReason(reason);
    }

    /**
     * The raw list is passed through to showGroup without a type check of its elements.
     */
    public static void showSubReasons(AdDislikeDialog dialog, String title, ArrayList used) {
        dialog.showGroup(title, used);
    }

    public static AdDislikeAdapter getAdapter(AdDislikeDialog dialog) {
        return dialog.adapter;
    }
}
