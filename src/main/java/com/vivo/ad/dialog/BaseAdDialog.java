/*
 * Builds a title-less dialog with a transparent background. It shows an ad's content column with
 * close controls and, when AdTypeChecker.isFeedbackSupported allows it, a strip of three feedback
 * tabs to the left of that column. The constructor runs initLayout, then the subclass's initViews,
 * then loadAd, which builds an AdFeedbackView into anchorView or rebinds the one already there.
 * Tapping a tab stores its index in feedbackChoice, reports it through AdClickTracker and opens an
 * AdDialog whose show and dismiss events are forwarded to onAdShown. setCloseStyle picks between a
 * bottom close button and a corner close icon by orientation, and moves the feedback strip's top
 * margin to match.
 */
package com.vivo.ad.dialog;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import app.ad.view.binder.AdViewBinder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog2.AdFeedbackView;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.listener.WeakShowListener;
import com.vivo.mobilead.player.VideoPlayer;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableView;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.ViewLocationUtil;

/**
 * Subclasses implement initContentView, which fills contentLayout between the corner close icon
 * and the bottom close button. They also implement initViews, and anchorView must be set by the
 * time initViews returns, because loadAd adds into it at the end of the constructor.
 */
public abstract class BaseAdDialog extends Dialog implements DialogInterface.OnShowListener {
    /**
     * Created on the first loadAd call and kept afterwards; later loadAd calls only rebind it with
     * new parameters.
     */
    public AdFeedbackView adView;
    /**
     * Both listeners are copied into the AdFeedbackView parameters inside loadAd, so setting them
     * after a load has no effect until loadAd runs again.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    public int adStyle;
    public AdModel adModel;
    public ActionListener actionListener;
    public ClickListener dialogCallback;
    public VideoPlayer adReport;
    public String positionId;
    public ClickableView anchorView;
    public AppInfo adItem;
    public LinearLayout contentLayout;
    public TextView actionText;
    public TextView descText;
    public TextView titleText;
    public TextView titleView;
    public TextView reasonText;
    public TextView hintText;
    public TextView detailText;
    public TextView footerText;
    public TextView tagText;
    public RelativeLayout rootLayout;
    /**
     * Index of the tapped feedback tab: 0 for the first, 1 for the second, 2 for the third; it is
     * passed to AdDialog.show.
     */
    public int feedbackChoice;
    public Button closeButton;
    private Button closeIconButton;
    private FrameLayout closeContainer;
    private LinearLayout feedbackLayout;
    /**
     * updateCloseButton handles only 0 and 1; any other value leaves both close controls as they
     * were.
     */
    private int closeStyle = 0;
    /**
     * Values in dp for setTopMargin: normalTopMargin is used while the bottom close button shows,
     * and hiddenTopMargin (45) when the corner icon replaces it.
     */
    private float normalTopMargin = 20.0F;
    private float hiddenTopMargin = 45.0F;
    public BaseAdDialog.PositionListener positionListener;
    /**
     * Shared by the bottom close button and the corner icon container, so both controls just
     * dismiss this dialog.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaseAdDialog.this.dismiss();
        }
    };

    public BaseAdDialog(Context context, AdModel adModel, AppInfo adItem, ActionListener actionListener, String positionId, ClickListener dialogCallback, VideoPlayer adReport, int adStyle) {
        super(context, android.R.style.Theme_Dialog);
        this.adStyle = adStyle;
        this.adReport = adReport;
        this.adModel = adModel;
        this.positionId = positionId;
        this.adItem = adItem;
        this.actionListener = actionListener;
        this.dialogCallback = dialogCallback;
        // Taps outside the window are ignored, leaving the close controls as the on-screen way to
        // dismiss.
        this.setCanceledOnTouchOutside(false);
        // Only an Activity context gives the dialog an owner activity; other contexts leave it
        // unset.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity)context);
        }

        // A transparent window background means the views built by the layout define what is
        // visible, instead of the theme's frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setFeatureDrawableAlpha(0, 0);
        // Feature 1 is Window.FEATURE_NO_TITLE. Android rejects feature requests once content has
        // been added, so it is requested before the layout is built.
        this.requestWindowFeature(1);
        // The order matters. initLayout creates rootLayout and contentLayout, which the subclass
        // hooks fill, and loadAd needs the anchorView that subclass code sets. Subclass fields
        // with initializers are not yet assigned while these calls run, because this is still the
        // superclass constructor.
        this.initLayout();
        this.initViews();
        this.loadAd(adModel, context);
    }

    // Vertical strip of three feedback options placed to the left of the content.
    private View createFeedbackView() {
        // The top margin is 20dp, or 10dp when DisplayUtils reports orientation 2; setTopMargin
        // overrides it later whenever setCloseStyle runs.
        int topMargin = DisplayUtils.dp2px(this.getContext(), 20.0F);
        if (2 == DisplayUtils.getOrientation(this.getContext())) {
            topMargin = DisplayUtils.dp2px(this.getContext(), 10.0F);
        }

        this.feedbackLayout = new LinearLayout(this.getContext());
        this.feedbackLayout.setOrientation(1);
        // The strip is fixed at 16dp wide, and its height follows its three tabs.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(this.getContext(), 16.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        this.feedbackLayout.setLayoutParams(layoutParams);
        // The id is required because initLayout anchors contentLayout to the right of this view by
        // id.
        this.feedbackLayout.setId(ViewLocationUtil.generateViewId());
        int radius = DisplayUtils.dp2px(this.getContext(), 3.0F);
        // GradientDrawable reads x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. So only the left corners are rounded, and each tab meets the content on its
        // right with square corners.
        float[] radii = new float[]{(float)radius, (float)radius, 0.0F, 0.0F, 0.0F, 0.0F, (float)radius, (float)radius};
        int padding = DisplayUtils.dp2px(this.getContext(), 3.0F);
        TextView firstOption = new TextView(this.getContext());
        firstOption.setText(XorDecoder.decodeXor(new byte[0], 166));
        firstOption.setId(ViewLocationUtil.generateViewId());
        firstOption.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[0], 79)));
        firstOption.setTextSize(1, 10.0F);
        firstOption.setPadding(padding, padding, padding, padding);
        int color = Color.parseColor(XorDecoder.decodeXor(new byte[0], 132));
        firstOption.setBackground(this.createRoundDrawable(color, radii));
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView secondOption = new TextView(this.getContext());
        secondOption.setText(StringDecoder.decodeString(new byte[0], 69));
        secondOption.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[0], 143)));
        secondOption.setTextSize(1, 10.0F);
        secondOption.setPadding(padding, padding, padding, padding);
        color = Color.parseColor(XorDecoder.decodeXor(new byte[0], 147));
        secondOption.setBackground(this.createRoundDrawable(color, radii));
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The second and third tabs get a 4dp gap above them; the first starts at the strip's own
        // top margin.
        secondParams.topMargin = DisplayUtils.dp2px(this.getContext(), 4.0F);
        TextView thirdOption = new TextView(this.getContext());
        thirdOption.setText(XorDecoder.decodeXor(new byte[0], 83));
        thirdOption.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[0], 82)));
        thirdOption.setTextSize(1, 10.0F);
        thirdOption.setPadding(padding, padding, padding, padding);
        color = Color.parseColor(XorDecoder.decodeXor(new byte[0], 192));
        thirdOption.setBackground(this.createRoundDrawable(color, radii));
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        thirdParams.topMargin = DisplayUtils.dp2px(this.getContext(), 4.0F);
        this.feedbackLayout.addView(firstOption, firstParams);
        this.feedbackLayout.addView(secondOption, secondParams);
        this.feedbackLayout.addView(thirdOption, thirdParams);
        this.rootLayout.addView(this.feedbackLayout);
        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab stores its index before opening the feedback dialog: this one stores 1,
                // the first tab stores 0 and the third stores 2.
                BaseAdDialog.this.feedbackChoice = 1;
                AdClickTracker.reportFeedback(BaseAdDialog.this.adModel, BaseAdDialog.this.positionId);
                BaseAdDialog.this.showFeedback();
            }
        });
        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseAdDialog.this.feedbackChoice = 0;
                AdClickTracker.reportFeedback(BaseAdDialog.this.adModel, BaseAdDialog.this.positionId);
                BaseAdDialog.this.showFeedback();
            }
        });
        thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseAdDialog.this.feedbackChoice = 2;
                AdClickTracker.reportFeedback(BaseAdDialog.this.adModel, BaseAdDialog.this.positionId);
                BaseAdDialog.this.showFeedback();
            }
        });
        return this.feedbackLayout;
    }

    private void initLayout() {
        this.rootLayout = new RelativeLayout(this.getContext());
        // The content column is a fixed 266.67dp wide and wraps its height.
        int width = DisplayUtils.dp2px(this.getContext(), 266.67F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.contentLayout = new LinearLayout(this.getContext());
        this.contentLayout.setOrientation(1);
        // The strip is built only for supported ads; otherwise feedbackLayout stays null and
        // setTopMargin does nothing.
        if (AdTypeChecker.isFeedbackSupported(this.adModel)) {
            View feedbackView = this.createFeedbackView();
            layoutParams.addRule(5);
            layoutParams.addRule(6);
            // Rule 1 is RelativeLayout.RIGHT_OF, which places the content column just right of the
            // feedback strip using the id set in createFeedbackView.
            layoutParams.addRule(1, feedbackView.getId());
        }

        this.rootLayout.addView(this.contentLayout, layoutParams);
        // These three calls fix the vertical order inside contentLayout: corner close icon on top,
        // subclass content in the middle, close button at the bottom.
        this.initCloseIcon();
        this.initContentView();
        this.initCloseButton();
    }

    private void showFeedback() {
        // A new AdDialog is made for each tap and opened on the tab chosen by feedbackChoice; its
        // show and dismiss reach onAdShown as true and false.
        AdDialog adDialog = new AdDialog(this.getContext(), this.adModel, this.positionId);
        adDialog.setListener(new AdDialog.AdDialogListener() {
            @Override
            public void dismiss() {
                BaseAdDialog.this.onAdShown(false);
            }

            @Override
            public void onShow() {
                BaseAdDialog.this.onAdShown(true);
            }
        });
        adDialog.show(this.feedbackChoice);
    }

    public void initCloseButton() {
        this.closeButton = new Button(this.getContext());
        this.closeButton.setBackgroundDrawable(BitmapUtil.getDrawable(this.getContext(), StringDecoder.decodeString(new byte[0], 54)));
        // The button is a 33dp square, 27dp below the content above it, and centered horizontally
        // (gravity 1 is Gravity.CENTER_HORIZONTAL).
        int size = DisplayUtils.dp2px(this.getContext(), 33.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.topMargin = DisplayUtils.dp2px(this.getContext(), 27.0F);
        layoutParams.gravity = 1;
        this.closeButton.setLayoutParams(layoutParams);
        this.contentLayout.addView(this.closeButton);
        AdViewBinder.bindButton(this.closeButton, this);
        // A View keeps only one OnClickListener, so if AdViewBinder.bindButton sets one, this call
        // replaces it.
        this.closeButton.setOnClickListener(this.dismissClickListener);
    }

    public void initCloseIcon() {
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DisplayUtils.dp2px(this.getContext(), 15.33F), DisplayUtils.dp2px(this.getContext(), 15.33F));
        // Gravity 21 is CENTER_VERTICAL | RIGHT, which puts the 15.33dp icon at the right edge,
        // half-way down its 25dp container.
        iconParams.gravity = 21;
        this.closeIconButton = new Button(this.getContext());
        // The icon is not clickable, so taps on it fall through to the container's dismiss
        // listener, giving a 25dp touch area around a smaller image.
        this.closeIconButton.setClickable(false);
        this.closeIconButton.setBackgroundDrawable(BitmapUtil.getDrawable(this.getContext(), StringDecoder.decodeString(new byte[0], 128)));
        this.closeIconButton.setLayoutParams(iconParams);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this.getContext(), 25.0F), DisplayUtils.dp2px(this.getContext(), 25.0F));
        // Gravity 5 is RIGHT, so the container sits at the right end of contentLayout.
        containerParams.gravity = 5;
        this.closeContainer = new FrameLayout(this.getContext());
        this.closeContainer.setLayoutParams(containerParams);
        this.closeContainer.addView(this.closeIconButton);
        this.contentLayout.addView(this.closeContainer);
        this.closeContainer.setOnClickListener(this.dismissClickListener);
    }

    /**
     * Both close controls stay visible after construction until this runs from setCloseStyle and
     * chooses which one remains.
     */
    public void updateCloseButton() {
        int size = DisplayUtils.dp2px(this.getContext(), 33.0F);
        // A new params object replaces the button's params on each call. In the style-0 landscape
        // branch it is built but never applied, because the button is hidden there.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        int orientation = DisplayUtils.getOrientation(this.getContext());
        if (this.closeStyle == 0) {
            // With style 0 and orientation 1, the bottom button shows and the corner icon hides.
            // Any other orientation swaps them and moves the feedback strip down from 20dp to the
            // 45dp hiddenTopMargin.
            if (orientation == 1) {
                layoutParams.topMargin = DisplayUtils.dp2px(this.getContext(), 27.0F);
                layoutParams.gravity = 1;
                this.closeButton.setLayoutParams(layoutParams);
                this.closeButton.setVisibility(View.VISIBLE);
                this.closeContainer.setVisibility(View.GONE);
                this.setTopMargin(this.normalTopMargin);
            } else {
                this.closeContainer.setVisibility(View.VISIBLE);
                this.closeButton.setVisibility(View.GONE);
                this.setTopMargin(this.hiddenTopMargin);
            }
        } else if (this.closeStyle == 1) {
            this.closeButton.setVisibility(View.VISIBLE);
            this.closeContainer.setVisibility(View.GONE);
            if (orientation == 1) {
                layoutParams.topMargin = DisplayUtils.dp2px(this.getContext(), 27.0F);
            } else {
                layoutParams.topMargin = DisplayUtils.dp2px(this.getContext(), 13.0F);
            }

            layoutParams.gravity = 1;
            this.closeButton.setLayoutParams(layoutParams);
            this.setTopMargin(this.normalTopMargin);
        }

    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs as a show listener, which setPositionListener installs; without a listener or an
        // anchorView, nothing is reported.
        if (this.positionListener != null && this.anchorView != null) {
            int[] location = TimeUtils.getLocation(this.anchorView);
            int[] size = TimeUtils.getSize(this.anchorView);
            // Both arrays must hold at least two entries. Example: location {100, 200} and size
            // {50, 30} give left 100, top 200, right 150, bottom 230.
            if (location != null && location.length > 1 && size != null && size.length > 1) {
                this.positionListener.onPositionChanged(dialog, location[0], location[1], location[0] + size[0], location[1] + size[1]);
            }

        }
    }

    public void loadAd(AdModel adModel, Context context) {
        AdFeedbackView.AdFeedbackParams adParams = new AdFeedbackView.AdFeedbackParams(context, adModel, this.positionId);
        adParams.setOnShowListener(this.showListener);
        adParams.setOnDismissListener(this.dismissListener);
        // The first load creates the view and adds it to anchorView aligned to the right (rule 11
        // is ALIGN_PARENT_RIGHT). anchorView must already be set here, or this throws.
        if (this.adView == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(11);
            this.adView = adParams.build();
            this.adView.setId(ViewLocationUtil.generateViewId());
            this.anchorView.addView(this.adView, layoutParams);
        } else {
            // Later loads keep the existing view, with its id and position, and only rebind the
            // new parameters.
            this.adView.bind(adParams);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    public abstract void initViews();

    public abstract void initContentView();

    /**
     * The new style is applied at once, so closeButton and closeContainer must already exist; the
     * constructor creates both.
     */
    public void setCloseStyle(int style) {
        this.closeStyle = style;
        this.updateCloseButton();
    }

    public void setPositionListener(BaseAdDialog.PositionListener positionListener) {
        this.positionListener = positionListener;
        // This replaces any OnShowListener set earlier through setOnShowListener with a
        // WeakShowListener that wraps this dialog.
        this.setOnShowListener(new WeakShowListener<BaseAdDialog>(this));
    }

    /**
     * radius must hold eight values, one x/y pair per corner, as built in createFeedbackView.
     */
    public Drawable createRoundDrawable(int backgroundColor, float[] radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadii(radius);
        return drawable;
    }

    /**
     * Empty hook. showFeedback calls it with true when the feedback dialog shows and false when
     * that dialog is dismissed; subclasses override it to react.
     */
    public void onAdShown(boolean show) {
    }

    public void onFeedbackShown(boolean show) {
    }

    /**
     * topMargin is in dp. Nothing happens for ads without feedback support, or when the strip was
     * never built.
     */
    public void setTopMargin(float topMargin) {
        if (AdTypeChecker.isFeedbackSupported(this.adModel)) {
            if (this.feedbackLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.feedbackLayout.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.dp2px(this.getContext(), topMargin);
                this.feedbackLayout.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Called on each show with anchorView's bounds: left and top come from TimeUtils.getLocation,
     * and right and bottom add TimeUtils.getSize to them.
     */
    public interface PositionListener {
        void onPositionChanged(DialogInterface dialog, int left, int top, int right, int bottom);
    }
}
