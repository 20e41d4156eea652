/*
 * Builds a small ad tag label inside a transparent FrameLayout and, when the ad carries feedback
 * options, makes the tag open a feedback dialog on click. The nested builder collects style
 * defaults and listeners, then either builds a plain tag or calls showFeedback. showFeedback
 * decides from the ad config and the feedback list whether to wire the dialog. Dialog show,
 * dismiss and feedback events pass through this view's own listener fields, which update the
 * dialog-showing flag and the recorded feedback state before forwarding to the caller's listeners.
 * The view holds one child at a time, replaced on each setCustomView call.
 */
package com.vivo.ad.feedback;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.listener.ThresholdClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.ViewUtils;

/**
 * 统一视图封装类
 * 支持：简单、反馈视图
 */

public class UnifiedFeedBackView extends FrameLayout {

    /**
     * The item data, source text, permission flag and listeners in these fields are set together
     * by setFeedback and read when a click builds the feedback dialog.
     */
    private ADItemData itemData;
    private String sourceAppend;
    /**
     * True while the feedback dialog is showing; the show listeners set it, the dismiss listeners
     * clear it, and every setFeedback call resets it to false.
     */
    private boolean isDalogShow = false;
    /**
     * The tag currently shown; each getTagView call replaces it with a new instance.
     */
    private ADTagView mAdLogo;
    /**
     * The caller's feedback listener; the feedbackListener field records the result first and then
     * forwards here.
     */
    private UnifiedFeedBackDialog.FeedbackListener valFeedbackListener;
    /**
     * Passed to the dialog on each click; it starts from the permission flag given to setFeedback
     * and becomes true once a feedback callback reports isCancel as true.
     */
    private boolean isFeedback = false;
    private PrivacyPermissionDialog.OnDialogListener permissionListener;

    public static final String VIEW_TAG = null;

    public UnifiedFeedBackView(@NonNull Context context) {
        super(context);
        initView();
    }

    public UnifiedFeedBackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnifiedFeedBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UnifiedFeedBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Creates a fresh tag with the builder's text style, padding and background, and also stores
     * it in mAdLogo so later calls such as setSimpleTag act on it.
     */
    private ADTagView getTagView(BuilderNewFeedBack builder) {
        mAdLogo = new ADTagView(getContext());
        mAdLogo.setTextStyle(builder.textSize, builder.textColor);
        mAdLogo.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom);
        mAdLogo.setTagBackground(builder.backgroundColor, builder.cornerRadii);
        return mAdLogo;
    }

    /**
     * Every constructor ends here, so the container itself draws nothing and only its child shows.
     */
    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     *  仅展现popView视图，不含反馈交互
     */
    private void setSimpleTag(BuilderNewFeedBack builder, String logoUrl, String text, String tag) {
        // Plain tag: the last argument false turns off the feedback indicator, and no click
        // listener is attached, so a click opens nothing.
        ADTagView tagView = getTagView(builder);
        tagView.setNewTagData(MaterialHelper.from().getBitmap(logoUrl), text, tag, false);
        addView(tagView);
    }

    public boolean isFeedbackShow() {
        return isDalogShow;
    }

    /**
     * 设置自定义视图以及添加点击操作
     */
    public void setCustomView(View view, boolean isCanClick) {
        if (view != null) {
            // Android throws when a view that already has a parent is added again, so the view is
            // detached from any earlier container first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (isCanClick) {
                view.setOnClickListener(new ThresholdClickListener() {
                    @Override
                    public void onThreadholdClick(View view) {
                        // The dialog is opened only when this view's context is an Activity; with
                        // any other context the click does nothing.
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();
                            // The dialog receives this view's wrapper listeners, not the caller's,
                            // so isDalogShow and isFeedback are updated before the callbacks reach
                            // the caller.
                            new UnifiedFeedBackDialog.Builder(activity)
                                    .setSourceAppend(sourceAppend)
                                    .setAdItemData(itemData)
                                    .setDismissListener(dismissListener)
                                    .setShowListener(showListener)
                                    .setFeedbackListener(feedbackListener)
                                    .setPrivacyAndPermissionDialogListener(permissionListener)
                                    .setIsFeedBack(isFeedback)
                                    .showFeedback();
                        }
                    }
                });
            }
            // Clearing first keeps exactly one child: the given view replaces whatever tag or
            // custom view was there.
            removeAllViews();
            addView(view);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * 设置反馈组件
     *
     * @param adItemData 广告位数据
     * @param sourceAppend 来源附加信息
     * @param showListener 弹窗显示回调
     * @param dismissListener 关闭弹窗回调
     * @param feedbackListener 反馈回调
     * @param feedbackPermission 反馈权限
     * @param privatePermissionListener 隐私、权限页关闭回调
     */
    public void setFeedback(ADItemData adItemData, String sourceAppend, final DialogInterface.OnShowListener showListener,
            final DialogInterface.OnDismissListener dismissListener, final UnifiedFeedBackDialog.FeedbackListener feedbackListener,
            boolean feedbackPermission, PrivacyPermissionDialog.OnDialogListener privatePermissionListener) {
        // The caller's listeners become the targets of the wrapper listeners; passing nulls, as
        // showFeedback does when there is nothing to feed back, clears them.
        this.onShowListener = showListener;
        this.onDismissListener = dismissListener;
        itemData = adItemData;
        this.sourceAppend = sourceAppend;
        valFeedbackListener = feedbackListener;
        this.permissionListener = privatePermissionListener;
        // A dialog from an earlier setup is no longer tracked, so the flag starts false.
        isDalogShow = false;
        this.isFeedback = feedbackPermission;
        setEnabled(true);
    }

    /**
     * Uses the builder's own permission flag, which stays false unless setIsFeedback was called.
     */
    public void showFeedback(BuilderNewFeedBack builder) {
        showFeedback(builder, builder.isFeedback);
    }

    public void showFeedback(final BuilderNewFeedBack builder, boolean feedbackPermission) {
        // Builds a new tag on every call and gives this view a freshly generated id.
        this.mAdLogo = getTagView(builder);
        setId(ViewUtils.generateViewId());
        AdConfig config = builder.adItemData!=null && builder.adItemData.getAdConfig()!= null ? builder.adItemData.getAdConfig() : null;
        // With no item data or no config, the indicator defaults to on; otherwise the config
        // decides.
        boolean isShowFeedbackIndicator = config != null ? config.isShowAdTagInteractive() : true;
        //判断是否有反馈集合对象
        boolean isShowFeedback = isShowFeedbackIndicator
                && (builder.adItemData != null && builder.adItemData.getFeedbacks() != null &&
                        builder.adItemData.getFeedbacks().size() > 0);
        // Feedback is wired only when the config allows it and the item has at least one feedback
        // entry. For example, an item with three entries whose config returns false gets a plain
        // tag with no click handler.
        if (isShowFeedback) {
            // These listeners sit behind the view's wrappers. On show they switch the tag's
            // indicator and mark the dialog as showing, on dismiss they switch it back, and each
            // then forwards to the builder's listener if one is set.
            setFeedback(builder.adItemData, builder.sourceAppend, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    mAdLogo.setFeedbackIndicator(ByteStringDecoder.decode(new byte[]{}, 150));
                    isDalogShow = true;
                    if (builder.showListener != null) {
                        builder.showListener.onShow(dialog);
                    }
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mAdLogo.setFeedbackIndicator(ByteStringDecoder.decode(new byte[]{}, 205));
                    isDalogShow = false;
                    if (builder.dismissListener != null) {
                        builder.dismissListener.onDismiss(dialog);
                    }
                }
            }, builder.feedbackListener, feedbackPermission, builder.permissionListener);
        } else {
            // No feedback: all stored data and listeners are cleared and the permission flag is
            // forced to false, so a reused view keeps nothing from an earlier ad.
            setFeedback(null, null,null, null, null, false, null);
        }

        // Logo, text and tag come from the item data; the last argument tells the tag whether to
        // show its feedback indicator.
        if (builder.adItemData != null) {
            mAdLogo.setNewTagData(MaterialHelper.from().getBitmap(builder.adItemData.getAdLogo()), builder.adItemData.getAdText()
                    , builder.adItemData.getTag(), isShowFeedback);
        }

        // A click listener is attached only when feedback is wired; otherwise the tag is added
        // without one.
        setCustomView(mAdLogo, isShowFeedback);
    }

    /**
     * 实现仅展示视图，点击回调接管，外部控制点击回调
     */
    public void setSimpleTag() {
        // Acts only on a tag that has already been built. Call it after showFeedback, because
        // attaching a click listener in Android makes a view clickable again.
        if (mAdLogo != null) {
            mAdLogo.hidFeedbackIndicator();
            mAdLogo.setClickable(false);
        }
    }

    /**
     * Collects the style and listeners for one view. Both constructors apply the default padding,
     * background and corner radii, so setters called afterwards override them. getView builds a
     * feedback view from the item data, and getSimpleView builds a plain tag from logo, text and
     * tag.
     */
    public static class BuilderNewFeedBack {

        /**
         * logo, text and tag are set only by the simple constructor; adItemData and sourceAppend
         * are set only by the feedback constructor.
         */
        public String logo, text,tag, sourceAppend;
        public Context context;
        /**
         * textSize and textColor start as 10 and white, because field initializers run before the
         * constructor body; setTextStyle overrides them.
         */
        public int paddingLeft, paddingTop, paddingRight, paddingBottom, backgroundColor,
            textSize = 10, textColor = Color.WHITE;
        /**
         * Eight values: an x and a y radius for each of four corners.
         */
        public float[] cornerRadii;
        public DialogInterface.OnShowListener showListener;
        public ADItemData adItemData;
        public DialogInterface.OnDismissListener dismissListener;
        private UnifiedFeedBackDialog.FeedbackListener feedbackListener;
        /**
         * Read by showFeedback(builder) as the permission flag; it stays false unless
         * setIsFeedback is called.
         */
        private boolean isFeedback;
        private PrivacyPermissionDialog.OnDialogListener permissionListener;

        /**
         * 设置反馈弹窗中权限、隐私监听回调
         */
        public BuilderNewFeedBack setPrivacyAndPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener permissionListener) {
            this.permissionListener = permissionListener;
            return this;
        }

        /**
         * 反馈监听回调
         */
        public BuilderNewFeedBack setFeedbackListener(UnifiedFeedBackDialog.FeedbackListener feedbackListener){
            this.feedbackListener = feedbackListener;
            return this;
        }

        /**
         * 反馈弹窗显示监听
         */
        public BuilderNewFeedBack setOnShowListener(DialogInterface.OnShowListener listener){
            this.showListener = listener;
            return this;
        }

        /**
         * 反馈弹窗消失监听
         */
        public BuilderNewFeedBack setOnDismissListener(DialogInterface.OnDismissListener listener){
            this.dismissListener = listener;
            return this;
        }

        /**
         * 设置展示文本的样式，字体、颜色等
         */
        public BuilderNewFeedBack setTextStyle(int textSize, int textColor) {
            this.textSize = textSize;
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置内边距
         */
        public BuilderNewFeedBack setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
            return this;
        }

        /**
         * 设置是否允许反馈
         */
        public BuilderNewFeedBack setIsFeedback(boolean isFeedback){
            this.isFeedback = isFeedback;
            return this;
        }

        /**
         * 展示文本控件的背景属性，背景色、radius尺寸
         */
        public BuilderNewFeedBack setTagBackground(int backgroundColor, float[] cornerRadii) {
            this.backgroundColor = backgroundColor;
            this.cornerRadii = cornerRadii;
            return this;
        }

        /**
         * 自定义Feedback交互视图
         */
        public BuilderNewFeedBack(Context context, ADItemData itemData, String sourceAppend) {
            this.context = context;
            this.adItemData = itemData;
            this.sourceAppend = sourceAppend;
            initParams();
        }

        /**
         * Defaults are 5 dp left and right padding, 2 dp top and bottom padding, and a 3 dp radius
         * repeated for all eight corner values.
         */
        private void initParams(){
            paddingLeft = DensityUtils.dp2px(context, 5.0F);
            paddingTop = DensityUtils.dp2px(context, 2.0F);
            paddingRight = DensityUtils.dp2px(context, 5.0F);
            paddingBottom = DensityUtils.dp2px(context, 2.0F);
            backgroundColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 115));
            float radius = DensityUtils.dip2px(context, 3.0F);
            cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            // Called with the item data as given, which is null when the simple constructor is
            // used.
            Utils.buildFeedback(adItemData);
        }

        /**
         * 自定义简单视图，不含反馈交互
         */
        public BuilderNewFeedBack(Context context, String logoUrl, String text, String tag) {
            this.context = context;
            this.logo = logoUrl;
            this.text = text;
            this.tag = tag;
            initParams();
        }

        /**
         * 构建简单样式视图
         */
        public UnifiedFeedBackView getSimpleView() {
            // Plain view: no item data or listeners are used, so the tag never opens a dialog.
            UnifiedFeedBackView view = new UnifiedFeedBackView(context);
            view.setSimpleTag(this, logo, text, tag);
            return view;
        }

        /**
         * 构建反馈样式视图
         */
        public UnifiedFeedBackView getView() {
            // Feedback view: showFeedback decides from the item data whether the tag opens the
            // dialog.
            UnifiedFeedBackView view = new UnifiedFeedBackView(context);
            view.showFeedback(this);
            return view;
        }
    }

    /**
     * Wrapper handed to the dialog: it marks the dialog as showing, then forwards to the listener
     * stored by setFeedback.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            isDalogShow = true;
            if (onShowListener != null) {
                onShowListener.onShow(dialog);
            }
        }
    };

    /**
     * Wrapper handed to the dialog: it clears the showing flag, then forwards to the listener
     * stored by setFeedback.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDalogShow = false;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
        }
    };

    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Once any callback reports isCancel as true, isFeedback stays true until setFeedback resets
     * it, and the next dialog is built with that flag. For example, starting from false, a call
     * with (name, true) gives true, and a later call with (name, false) keeps it true.
     */
    private UnifiedFeedBackDialog.FeedbackListener feedbackListener = new UnifiedFeedBackDialog.FeedbackListener() {
        @Override
        public void onFeedback(String feedbackName, boolean isCancel) {
            //记录是否已反馈
            isFeedback = isFeedback || isCancel;
            if (valFeedbackListener != null) {
                valFeedbackListener.onFeedback(feedbackName, isCancel);
            }
        }
    };

}
