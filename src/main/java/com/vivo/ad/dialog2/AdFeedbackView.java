/*
 * Shows an ad tag as a transparent FrameLayout that holds a single AdTagView styled from
 * AdFeedbackParams. render decides whether feedback is allowed: the video info flag defaults to
 * true, and the dislike reasons must be non-empty. It then stores the model and listeners through
 * configure, fills the tag, and hands it to setContent. When feedback is allowed, setContent makes
 * a debounced tap open AdFeedbackDialog through its Builder. The wrapper listeners keep showing
 * and reported in step with the dialog before forwarding to the stored listeners.
 * AdFeedbackParams.build goes through render, while create goes through bindParams and produces a
 * tag with no click handling.
 */
package com.vivo.ad.dialog2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.listener.DebouncedClickListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdModelChecker;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;

public class AdFeedbackView extends FrameLayout {

    /**
     * True from the dialog's show callback until its dismiss callback; render's listeners and the
     * wrappers both set it.
     */
    private boolean showing;
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnShowListener onShowListener;
    private AdModel adModel;
    private String posId;
    private AdFeedbackDialog.FeedbackListener listener;
    private AdDialog.AdDialogListener callback;
    /**
     * Passed to Builder.setFullScreen and so becomes the dialog's reported flag; feedbackWrapper
     * only ever turns it on, and only configure resets it.
     */
    private boolean reported = false;
    private AdTagView contentView;

    public AdFeedbackView(@NonNull Context ctx) {
        super(ctx);
        this.init();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private void init() {
        this.setBackgroundColor(0);
    }

    public void bind(AdFeedbackParams params) {
        this.render(params, AdFeedbackParams.isFullScreen(params));
    }

    /**
     * Used by AdFeedbackParams.create: it adds the tag without a click listener and without
     * removing earlier children, and passes false as the final setData flag.
     */
    private void bindParams(AdFeedbackParams params, String logoKey, String text, String extraText) {
        AdTagView view = this.createContentView(params);
        view.setData(DiskCache.getInstance().getBitmap(logoKey), text, extraText, false);
        this.addView(view);
    }

    /**
     * Each call replaces contentView with a new tag, so the field always refers to the tag created
     * last.
     */
    private AdTagView createContentView(AdFeedbackParams params2) {
        this.contentView = new AdTagView(this.getContext());
        this.contentView.setTextStyle(params2.width, params2.height);
        this.contentView.setPadding(params2.paddingLeft, params2.paddingTop, params2.paddingRight, params2.paddingBottom);
        this.contentView.setBackgroundStyle(params2.textColor, params2.cornerRadii);
        return this.contentView;
    }

    /**
     * The fullScreen argument becomes the stored reported flag when feedback is allowed.
     */
    public void render(AdFeedbackParams params, boolean fullScreen) {
        this.createContentView(params);
        this.setId(ViewLocationUtil.generateViewId());
        AdVideoInfo videoInfo = null;
        if (params.adModel != null && params.adModel.getVideoInfo() != null) {
            videoInfo = params.adModel.getVideoInfo();
        }

        // Example: with no video info, feedback is allowed if the model has at least one reason;
        // if video info disables feedback, it stays false whatever the reasons.
        boolean canFeedback = videoInfo != null ? videoInfo.isFeedbackEnabled() : true;
        canFeedback = canFeedback && params.adModel != null && params.adModel.getDislikeReasons() != null && params.adModel.getDislikeReasons().size() > 0;
        if (canFeedback) {
            // These listeners are stored by configure and then called through showWrapper and
            // dismissWrapper; they also update the tag's indicator text before forwarding to the
            // params listeners.
            this.configure(params.adModel, params.posId, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    AdFeedbackView.this.contentView.setFeedbackIndicator(StringDecoder.decodeString(new byte[]{}, 140));
                    AdFeedbackView.this.showing = true;
                    if (params.onShowListener != null) {
                        params.onShowListener.onShow(dialog);
                    }

                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AdFeedbackView.this.contentView.setFeedbackIndicator(XorDecoder.decodeXor(new byte[]{}, 98));
                    AdFeedbackView.this.showing = false;
                    if (params.onDismissListener != null) {
                        params.onDismissListener.onDismiss(dialog);
                    }

                }
            }, AdFeedbackParams.getFeedbackListener(params), fullScreen, AdFeedbackParams.getCallback(params));
        } else {
            // Clears the model and every listener and resets reported to false, so an old
            // configuration cannot survive a non-feedback render.
            this.configure(null, null, null, null, null, false, null);
        }

        // Without a model the tag keeps only its style and shows no image or text.
        if (params.adModel != null) {
            this.contentView.setData(DiskCache.getInstance().getBitmap(params.adModel.getTagImageUrl()), params.adModel.getTagText(), params.adModel.getTagExtraText(), canFeedback);
        }

        this.setContent(this.contentView, canFeedback);
    }

    /**
     * needDislikeView decides whether a tap can open the dialog. The view is detached from any
     * earlier parent first, because addView throws if the view already has one.
     */
    public void setContent(View view, boolean needDislikeView) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }

            if (needDislikeView) {
                view.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // The dialog opens only when this view's context is an Activity; otherwise
                        // the tap does nothing.
                        if (AdFeedbackView.this.getContext() instanceof Activity) {
                            Activity activity = (Activity)AdFeedbackView.this.getContext();
                            (new AdFeedbackDialog.Builder(activity)).setPosId(AdFeedbackView.this.posId).setAdModel(AdFeedbackView.this.adModel).setOnDismissListener(AdFeedbackView.this.dismissWrapper).setOnShowListener(AdFeedbackView.this.showWrapper).setListener(AdFeedbackView.this.feedbackWrapper).setCallback(AdFeedbackView.this.callback).setFullScreen(AdFeedbackView.this.reported).show4();
                        }

                    }
                });
            }

            // Replaces whatever this frame held, so it always holds one tag.
            this.removeAllViews();
            this.addView(view);
        }

    }

    /**
     * Replaces all stored state at once and re-enables the view.
     */
    public void configure(AdModel adModel, String posId, DialogInterface.OnShowListener onShowListener, DialogInterface.OnDismissListener onDismissListener, AdFeedbackDialog.FeedbackListener listener, boolean reported, AdDialog.AdDialogListener callback) {
        this.onShowListener = onShowListener;
        this.onDismissListener = onDismissListener;
        this.adModel = adModel;
        this.posId = posId;
        this.listener = listener;
        this.callback = callback;
        this.reported = reported;
        this.setEnabled(true);
    }

    /**
     * Empties the tag and stops it from taking taps, but leaves it attached.
     */
    public void clearContent() {
        if (this.contentView != null) {
            this.contentView.reset();
            this.contentView.setClickable(false);
        }

    }

    /**
     * Passed to the dialog so showing is updated before the configured listener runs.
     */
    private DialogInterface.OnShowListener showWrapper = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            AdFeedbackView.this.showing = true;
            if (AdFeedbackView.this.onShowListener != null) {
                AdFeedbackView.this.onShowListener.onShow(dialog);
            }

        }
    };
    private DialogInterface.OnDismissListener dismissWrapper = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            AdFeedbackView.this.showing = false;
            if (AdFeedbackView.this.onDismissListener != null) {
                AdFeedbackView.this.onDismissListener.onDismiss(dialog);
            }

        }
    };
    /**
     * The OR keeps reported true once any feedback reports it, so later dialogs from this view
     * open with that flag.
     */
    private AdFeedbackDialog.FeedbackListener feedbackWrapper = new AdFeedbackDialog.FeedbackListener() {
        @Override
        public void onFeedback(String feedbackId, boolean falg) {
            AdFeedbackView.this.reported = AdFeedbackView.this.reported || falg;
            if (AdFeedbackView.this.listener != null) {
                AdFeedbackView.this.listener.onFeedback(feedbackId, falg);
            }

        }
    };

    public static class AdFeedbackParams {
        public Context context;
        public AdModel adModel;
        public String posId;
        public String title;
        public String subtitle;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public int textColor;
        public float[] cornerRadii;
        /**
         * Private, and read only through the static isFullScreen; build hands it to render as the
         * reported flag.
         */
        private boolean fullScreen;
        private AdFeedbackDialog.FeedbackListener feedbackListener;
        private AdDialog.AdDialogListener callback;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnShowListener onShowListener;
        public String footer;
        /**
         * Default values given to AdTagView.setTextStyle unless a caller changes them.
         */
        public int width = 10;
        public int height = -1;

        public AdFeedbackParams(Context context, String title, String subtitle, String footer) {
            this.context = context;
            this.title = title;
            this.subtitle = subtitle;
            this.footer = footer;
            this.applyDefaults();
        }

        public AdFeedbackParams(Context context, AdModel adModel, String posId) {
            this.context = context;
            this.adModel = adModel;
            this.posId = posId;
            this.applyDefaults();
        }

        public AdFeedbackParams setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
            return this;
        }

        public AdFeedbackParams setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public AdFeedbackParams setFeedbackListener(AdFeedbackDialog.FeedbackListener listener) {
            this.feedbackListener = listener;
            return this;
        }

        public static boolean isFullScreen(AdFeedbackParams params) {
            return params.fullScreen;
        }

        public AdFeedbackParams setCallback(AdDialog.AdDialogListener callback) {
            this.callback = callback;
            return this;
        }

        public static AdFeedbackDialog.FeedbackListener getFeedbackListener(AdFeedbackParams params) {
            return params.feedbackListener;
        }

        public static AdDialog.AdDialogListener getCallback(AdFeedbackParams params) {
            return params.callback;
        }

        public AdFeedbackParams setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        /**
         * Runs from both constructors. It sets 5dp horizontal and 2dp vertical padding and eight
         * equal 3dp corner values. AdModelChecker gets a null model when the text-only constructor
         * is used.
         */
        private void applyDefaults() {
            this.paddingLeft = DisplayUtils.dp2px(this.context, 5.0F);
            this.paddingTop = DisplayUtils.dp2px(this.context, 2.0F);
            this.paddingRight = DisplayUtils.dp2px(this.context, 5.0F);
            this.paddingBottom = DisplayUtils.dp2px(this.context, 2.0F);
            this.textColor = Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 80));
            float r = (float)DisplayUtils.dip2px(this.context, 3.0F);
            this.cornerRadii = new float[]{r, r, r, r, r, r, r, r};
            AdModelChecker.check(this.adModel);
        }

        /**
         * Builds a plain tag from title, subtitle and footer with no dialog support; build() below
         * builds the feedback-aware tag from the model.
         */
        public AdFeedbackView create() {
            AdFeedbackView instance = new AdFeedbackView(this.context);
            instance.bindParams(this, this.title, this.subtitle, this.footer);
            return instance;
        }

        public AdFeedbackView build() {
            AdFeedbackView instance = new AdFeedbackView(this.context);
            instance.bind(this);
            return instance;
        }
    }
}
