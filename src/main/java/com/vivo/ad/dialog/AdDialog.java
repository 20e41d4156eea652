/*
 * Builds and fills a dialog that shows one ad in one of three layouts: an icon card, a large
 * image, or a blurred full image. initView builds the whole view tree once, with adContainer
 * holding mediaContainer (main image, then a content column with icon, titles, rating and action
 * button) and, on top, blurredImage. renderMaterial then calls prepareMaterial, chooses one layout
 * from the material's shape and style flags, and hides the views the other layouts use. Clicks
 * from views tagged 8 or 9, and from interaction widgets routed through onTrigger and
 * onViewTrigger, all go to the shared clickListener. dismiss reports the close with coordinates
 * taken from the extra view helper or a distance view.
 */
package com.vivo.ad.dialog;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import app.ad.view.binder.AdViewBinder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.InteractionConfig;
import com.vivo.ad.view.DistanceImageView;
import com.vivo.ad.view.DownloadRatingView;
import com.vivo.ad.view.ExtraViewHelper;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.player.InsideVideoOption;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdClickView;
import com.vivo.mobilead.unified.base.view.clickable.AdRouteClickView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableRelativeLayout;
import com.vivo.mobilead.unified.base.view.clickable.CollapsibleAdLayout;
import com.vivo.mobilead.unified.base.view.clickable.IconContainerLayout;
import com.vivo.mobilead.unified.base.view.clickable.RoundGifImageView;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.feedback.FeedBackHelper;
import com.vivo.mobilead.util.image.loader.ImageLoaderHolder;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

/**
 * 广告弹窗，支持图标样式、大图样式和模糊样式
 */

public class AdDialog extends AdDownloadView implements DialogInterface.OnShowListener, InteractionListener {

    /**
     * Holds the main image, the distance view stacked on it and the content column. It is hidden
     * in the blurred layout, and the overlay is attached to it at the end of renderMaterial.
     */
    private ClickableRelativeLayout mediaContainer;

    /**
     * Vertical, horizontally centred column of icon, titles, rating, extra view and action button.
     * In the large-image layout renderMaterial swaps its params so it wraps its content and sits
     * at the bottom centre of mediaContainer.
     */
    private LinearLayout contentLayout;

    /*icon图容器，里面放iconView*/
    public IconContainerLayout iconContainer;
    /*大图广告图*/
    private AdClickView mainImage;
    /*icon图*/
    public RoundGifImageView iconView;

    /**
     * Only assigned when adStyle is 1. initView and the blurred branch of renderMaterial each
     * assign a new helper. dismiss reads coordinates from whichever instance was assigned last,
     * and keeps zeros when it is null.
     */
    private ExtraViewHelper extraBinder;
    /**
     * Extra view added to contentLayout in initView. renderMaterial removes it again in the icon
     * layout.
     */
    private View extraView;
    /*主标题*/
    public TextView titleText;
    /*副标题*/
    public TextView descriptionText;
    /*行动按钮*/
    public AdRouteClickView actionButton;
    /*模糊样式的广告图*/
    public AdClickView blurredImage;

    /**
     * Created in renderMaterial over the blurred image, and only when interaction is enabled. The
     * second one is created in initView over the main image. dismiss reads the first one in
     * preference to the second.
     */
    private DistanceImageView firstDistanceView;
    private DistanceImageView secondDistanceView;

    /**
     * Shown in the icon layout only when a score and a download count exist. It is hidden with
     * GONE in the large-image layout and whenever the app-info rows replace it.
     */
    private DownloadRatingView ratingView;

    /**
     * Width is 260dp, widened to 276dp when app info is shown so the extra rows fit. Height wraps
     * the content. contentView is inherited and is set as the dialog content with these params.
     */
    public AdDialog(Context context, AdModel adModel, AppInfo appInfo, DialogAdInfo adInfo, String positionId, ClickListener clickListener, InsideVideoOption insideVideoOption, int style) {
        super(context, adModel, appInfo, adInfo, positionId, clickListener, insideVideoOption, style);
        int w = DisplayUtils.dp2px(getContext(), 260f);
        ViewGroup.LayoutParams layoutParams;
        if(AdTypeChecker.isShowAppInfo(adModel)){
            w = DisplayUtils.dp2px(getContext(), 276f);
        }
        layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(this.contentView, layoutParams);
    }

    /**
     * 获取圆角矩形drawable对象
     */
    private Drawable createRoundedBackground(int startColor) {
        // Radius 3.33dp matches the corner radius given to mainImage and blurredImage.
        // RoundRectShape takes eight values, an x and y radius for each of the four corners.
        // Passing null inset and inner radii gives a solid shape with no hole.
        int r = DisplayUtils.dp2px(getContext(), 3.33F);
        /*设置矩形四个角弧度*/
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        /*创建一个shape*/
        final RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        /*填充颜色*/
        shapeDrawable.getPaint().setColor(startColor);
        // FILL paints the whole rounded area, so the drawable can serve as an opaque card
        // background.
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * Toggles the app name text and the developer subtitle of the size row. Both are null unless
     * addSizeRow ran, which happens only when isShowAppInfo is true, hence the checks. The version
     * and size texts on the same row are not touched.
     */
    private void setFirstRowVisibility(int visibility) {
        if (sizePrimaryText != null) {
            sizePrimaryText.setVisibility(visibility);
        }

        if (sizeSubtitleText != null) {
            sizeSubtitleText.setVisibility(visibility);
        }
    }

    /**
     * Toggles the developer/size line from addSecondInfoRow and the app name from addTitleRow.
     * Both exist only when app info is shown.
     */
    private void setSecondRowVisibility(int visibility) {
        if (infoPrimaryText != null) {
            infoPrimaryText.setVisibility(visibility);
        }

        if (titlePrimaryText != null) {
            titlePrimaryText.setVisibility(visibility);
        }
    }

    /**
     * 添加应用信息行
     */
    private void addSizeRow() {
        // Builds a two-line block appended below the rating and extra views and above the action
        // button. The first line holds the app name, version and size side by side, and the second
        // holds the developer. The large-image layout fills it.
        CollapsibleAdLayout sizeLayout = new CollapsibleAdLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sizeLayout.setOrientation(LinearLayout.VERTICAL);


        LinearLayout firstLayout = new LinearLayout(getContext());
        firstLayout.setOrientation(LinearLayout.HORIZONTAL);
        sizePrimaryText = new TextView(getContext());
        sizePrimaryText.setGravity(Gravity.CENTER);
        sizePrimaryText.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 75)));
        sizePrimaryText.setShadowLayer(DisplayUtils.dp2px(getContext(), 1.0F), 0.0F, DisplayUtils.dp2px(getContext(), 1.0F), Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 77)));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 11dp and does not follow a
        // different unit.
        sizePrimaryText.setTextSize(1, 11.0F);
        sizePrimaryText.setSingleLine();
        // The name is the only text in this row that ellipsizes, so a long name is cut before it
        // pushes the version and size out of the row.
        sizePrimaryText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams primaryLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins use dip2px while most sizes in this class use dp2px. Both helpers take a dp
        // value.
        primaryLp.rightMargin = DisplayUtils.dip2px(getContext(), 3.0F);
        firstLayout.addView(this.sizePrimaryText, primaryLp);
        sizeSecondaryText = new TextView(getContext());
        sizeSecondaryText.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 73)));
        sizeSecondaryText.setShadowLayer(DisplayUtils.dp2px(getContext(), 1.0F), 0.0F, DisplayUtils.dp2px(getContext(), 1.0F), Color.parseColor(StringDecoder.decodeString(new byte[]{}, 130)));
        sizeSecondaryText.setTextSize(1, 11.0F);
        sizeSecondaryText.setSingleLine();
        sizeSecondaryText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams secondLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondLp.rightMargin = DisplayUtils.dip2px(getContext(), 3.0F);
        firstLayout.addView(this.sizeSecondaryText, secondLp);
        sizeTertiaryText = new TextView(getContext());
        sizeTertiaryText.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 170)));
        sizeTertiaryText.setShadowLayer(DisplayUtils.dp2px(getContext(), 1.0F), 0.0F, DisplayUtils.dp2px(getContext(), 1.0F), Color.parseColor(StringDecoder.decodeString(new byte[]{}, 125)));
        sizeTertiaryText.setTextSize(1, 11.0F);
        sizeTertiaryText.setSingleLine();
        sizeTertiaryText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        firstLayout.addView(this.sizeTertiaryText);


        this.sizeSubtitleText = new TextView(getContext());
        this.sizeSubtitleText.setGravity(Gravity.CENTER);
        this.sizeSubtitleText.setEllipsize(TextUtils.TruncateAt.END);
        this.sizeSubtitleText.setTextSize(1, 11.0F);
        this.sizeSubtitleText.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 237)));
        this.sizeSubtitleText.setShadowLayer(DisplayUtils.dp2px(getContext(), 1.0F), 0.0F, DisplayUtils.dp2px(getContext(), 1.0F), Color.parseColor(StringDecoder.decodeString(new byte[]{}, 162)));

        sizeLayout.addView(firstLayout);
        sizeLayout.addView(this.sizeSubtitleText);
        // Tag 8 is the same tag given to the area views in initView. The action button alone uses
        // tag 9, so the click listener can tell a button click from an area click.
        sizeLayout.setTag(8);
        sizeLayout.setOnADWidgetClickListener(clickListener);
        contentLayout.addView(sizeLayout, params);

    }

    /**
     * 添加小标题
     */
    private void addSecondInfoRow() {
        // Builds one horizontal line placed directly under the action button. In the icon layout
        // with app info, renderMaterial fills its first text with developer and size.
        CollapsibleAdLayout mActionLayout = new CollapsibleAdLayout(getContext());
        mActionLayout.setOrientation(LinearLayout.HORIZONTAL);

        this.infoPrimaryText = new TextView(getContext());
        this.infoPrimaryText.setEllipsize(TextUtils.TruncateAt.END);
        this.infoPrimaryText.setTextSize(1, 11.0F);
        this.infoPrimaryText.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 44)));

        LinearLayout.LayoutParams topParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 plus CENTER_VERTICAL 16), centring the line
        // inside the column.
        topParams.gravity = 17;
        topParams.topMargin = DisplayUtils.dp2px(getContext(), 13.0F);
        topParams.bottomMargin = DisplayUtils.dp2px(getContext(), 10.0F);
        mActionLayout.addView(this.infoPrimaryText);
        this.infoSecondaryText = new TextView(getContext());
        this.infoSecondaryText.setEllipsize(TextUtils.TruncateAt.END);
        this.infoSecondaryText.setTextSize(1, 11.0F);
        this.infoSecondaryText.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 230)));
        mActionLayout.addView(this.infoSecondaryText);

        mActionLayout.setTag(8);
        mActionLayout.setOnADWidgetClickListener(this.clickListener);

        contentLayout.addView(mActionLayout, topParams);
    }

    /**
     * Builds the name and version line placed right after titleText. In the icon layout with app
     * info it takes titleText's place, which is set to GONE.
     */
    private void addTitleRow() {
        CollapsibleAdLayout mActionLayout = new CollapsibleAdLayout(getContext());
        mActionLayout.setOrientation(LinearLayout.HORIZONTAL);
        mActionLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        this.titlePrimaryText = new TextView(getContext());
        this.titlePrimaryText.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 5)));
        this.titlePrimaryText.setTextSize(1, 20.0F);
        this.titlePrimaryText.setSingleLine();
        this.titlePrimaryText.setEllipsize(TextUtils.TruncateAt.END);
        // The 3dp right padding separates the name from the version text that follows it on the
        // same line.
        this.titlePrimaryText.setPadding(0, 0, DisplayUtils.dp2px(getContext(), 3.0F), 0);
        this.titlePrimaryText.setGravity(Gravity.CENTER);
        mActionLayout.addView(this.titlePrimaryText);

        this.titleSecondaryText = new TextView(getContext());
        this.titleSecondaryText.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 149)));
        this.titleSecondaryText.setTextSize(1, 20.0F);
        this.titleSecondaryText.setSingleLine();
        this.titleSecondaryText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleSecondaryText.setGravity(Gravity.CENTER);
        mActionLayout.addView(this.titleSecondaryText);

        mActionLayout.setTag(8);
        mActionLayout.setOnADWidgetClickListener(this.clickListener);

        // Full width plus CENTER_HORIZONTAL gravity on the row keeps the two texts centred as a
        // pair. The top and bottom margins are both 10dp.
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.bottomMargin = flp.topMargin = DisplayUtils.dip2px(getContext(), 10.0F);
        contentLayout.addView(mActionLayout, flp);
    }

    /**
     * 创建距离检测视图
     */
    private DistanceImageView createDistanceView() {
        // Callers check isInteractionEnabled on adModel and its config before calling, which keeps
        // adModel and getAdConfig non-null here. The threshold comes from the interaction config,
        // or 10 when none is set.
        DistanceImageView distanceView = new DistanceImageView(getContext());
        InteractionConfig renderInfo = adModel.getAdConfig().getInteractionConfig();
        if(renderInfo != null){
            distanceView.setDistanceThreshold(renderInfo.getDistanceThreshold());
        }else {
            distanceView.setDistanceThreshold(10f);
        }
        return distanceView;
    }

    /**
     * Used for clicks raised by an interaction widget rather than by a touch. No real touch point
     * exists, so all four coordinates are set to -999. The click is marked as coming from
     * interaction with scene 3 and a widget trigger type, and is passed on with a null view. A
     * null info is passed through unchanged.
     */
    @Override
    public void onTrigger(ClickInfo info) {
        if (clickListener != null) {
            if(info != null){
                info.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setFromInteraction(true).setClickScene(3).setTriggerType(com.vivo.mobilead.model.ClickConstants.TriggerType.WIDGET_TRIGGER);
            }
            clickListener.onClick(null, info);
        }
    }

    /**
     * Like onTrigger, but for a click that does come from a view. The view is forwarded, offsets
     * are zeroed as well, and scene 2 with a view-click type is recorded.
     */
    @Override
    public void onViewTrigger(View view, ClickInfo info) {
        if (clickListener != null) {
            if(info != null){
                info.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setOffsetX(0.0).setOffsetY(0.0).setFromInteraction(true).setClickScene(2).setTriggerType(com.vivo.mobilead.model.ClickConstants.TriggerType.VIEW_CLICK);
            }
            clickListener.onClick(view, info);
        }
    }

    /**
     * super.dismiss runs first, so the dialog closes before the report is sent. All three
     * coordinates default to 0 when no extra helper exists.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        double downX = 0;
        double downY = 0;
        double upX = 0;
        if (extraBinder != null) {
            downX = extraBinder.getDownX();
            downY = extraBinder.getDownY();
            upX = extraBinder.getUpX();
        }
        // With interaction enabled, upX is overwritten by a distance reading, first from the
        // blurred-layout view, otherwise from the main-image one. For example, a helper upX of 120
        // and a first distance view reading of 35 report 35.
        if(adModel != null && adModel.getAdConfig() != null && adModel.getAdConfig().isInteractionEnabled()) {
            if (firstDistanceView != null) {
                upX = firstDistanceView.getDistance();
            } else if (secondDistanceView != null) {
                upX = secondDistanceView.getDistance();
            }
        }

        // trackingView is inherited from the base view. The close is reported before the feedback
        // helper is told about it.
        AdClickTracker.reportClose(adModel, trackingView, downX, downY, upX);
        //关闭反馈
        FeedBackHelper.onAdClose(adModel);
    }

    @Override
    public void initView() {
        /**
         * rootLayout
         * -- 整体容器(adContainer)
         *      -- 广告内容总布局(mediaContainer)
         *          -- 大图(mainImage)
         *          -- 广告内容布局(contentLayout)
         *             -- icon容器(iconContainer)
         *             -- 行动按钮(actionButton)
         *      -- 模糊样式广告图(blurredImage)
         */

        int margin = DisplayUtils.dp2px(getContext(), 266.67F);
        // The value named margin is used as the fixed height of adContainer, 266.67dp, the same
        // height mainImage gets.
        adContainer = new ClickableRelativeLayout(getContext());

        LinearLayout.LayoutParams rlLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,margin);
        adContainer.setLayoutParams(rlLp);
        // This background is replaced in renderMaterial by a rounded drawable, white or the
        // blurred-layout colour.
        adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 207)));
        rootLayout.addView(adContainer);
        mediaContainer = new ClickableRelativeLayout(getContext());
        mediaContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer.addView(mediaContainer);

        //尺寸固定
        mainImage = new AdClickView(getContext(), DisplayUtils.dp2px(getContext(), 3.33F));
        mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 266.67F));
        mainImage.setLayoutParams(rp);
        mediaContainer.addView(mainImage);
        // The distance view reuses a copy of the main image's params, so it covers exactly the
        // same area.
        if(adModel != null && adModel.getAdConfig() != null && adModel.getAdConfig().isInteractionEnabled()){
            secondDistanceView = createDistanceView();
            mediaContainer.addView(secondDistanceView, new RelativeLayout.LayoutParams(rp));
        }


        // Added after mainImage, so the column draws on top of the image.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams llLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(llLp);
        mediaContainer.addView(contentLayout);


        // Added to adContainer after mediaContainer, so it draws over everything. renderMaterial
        // keeps only one of the two visible.
        blurredImage = new AdClickView(getContext(), DisplayUtils.dp2px(getContext(), 3.33F));
        blurredImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams rp_ = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        blurredImage.setLayoutParams(rp_);
        adContainer.addView(blurredImage);


        // A fixed 106.67dp band at the top of the column, holding the centred icon and, for
        // adStyle 1, an extra view.
        iconContainer = new IconContainerLayout(getContext());
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 106.67F));
        iconContainer.setLayoutParams(iconLp);
        String iconBgStr = StringDecoder.decodeString(new byte[]{}, 173);
        iconContainer.setBackgroundDrawable(BitmapUtil.getDrawable(getContext(), iconBgStr));

        // Icon is 65.33dp square with an 11dp corner radius, centred in its container.
        iconView = new RoundGifImageView(getContext(), DisplayUtils.dp2px(getContext(), 11f));
        int iconSize = DisplayUtils.dp2px(getContext(), 65.33f);
        RelativeLayout.LayoutParams rlLp2 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        rlLp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(rlLp2);
        iconContainer.addView(iconView);

        // When adStyle is 1, the helper here is replaced again a few lines below. Only the view it
        // creates stays in iconContainer.
        if(adStyle == 1){
            extraBinder = new ExtraViewHelper(getContext(), adModel, clickListener, this);
            View iconExtraView = extraBinder.createView();
            if(iconExtraView != null){
                iconContainer.addView(iconExtraView);
            }
        }
        contentLayout.addView(iconContainer);

        titleText = new TextView(getContext());
        titleText.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 157)));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tiTlLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tiTlLp.setMargins(0, DisplayUtils.dp2px(getContext(), 20f), 0, DisplayUtils.dp2px(getContext(), 7f));
        titleText.setLayoutParams(tiTlLp);
        contentLayout.addView(titleText);      
        // The title row has to be added right after titleText so it occupies titleText's slot when
        // titleText is hidden.
        if(AdTypeChecker.isShowAppInfo(adModel)){
            addTitleRow();
        }

        descriptionText = new TextView(getContext());
        descriptionText.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 177)));
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        descriptionText.setSingleLine();
        descriptionText.setGravity(Gravity.CENTER);
        descriptionText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(descriptionText);

        ratingView = new DownloadRatingView(getContext());
        LinearLayout.LayoutParams ratingViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingViewLp.setMargins(0, DisplayUtils.dp2px(getContext(), 5f), 0, 0);
        contentLayout.addView(ratingView, ratingViewLp);

        // The view for the column comes from a new helper. addInteractionView returns an id that
        // is looked up inside adContainer. The found view gets tag 8 and a copy of the main
        // image's params with a 56.33dp bottom margin.
        if(adStyle == 1){
            extraBinder = new ExtraViewHelper(getContext(), adModel, clickListener, this);
            extraView = extraBinder.createView();
            if(extraView != null){
                contentLayout.addView(extraView);
                View actionView = adContainer.findViewById(
                        com.vivo.mobilead.unified.base.view.interaction.InteractionViewFactory.addInteractionView (
                                this, -1, adModel, getContext(), adContainer, extraBinder));
                if(actionView != null){
                    actionView.setTag(8);
                    RelativeLayout.LayoutParams actionLp = new RelativeLayout.LayoutParams(rp);
                    actionLp.bottomMargin = DisplayUtils.dip2px(getContext(), 56.33f);
                    actionView.setLayoutParams(actionLp);
                }
            }
        }

        // The size row goes after the extra view and before the action button.
        if(AdTypeChecker.isShowAppInfo(adModel)){
            addSizeRow();
        }

        /* 行动按钮 */
        actionButton  = new AdRouteClickView(getContext());
        AdViewBinder.setAdContainer(actionButton);
        actionButton.applyDefaultStyle();
        // The button label is derived from the ad model, not set here as a literal.
        actionButton.setText(adModel);

        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLp.setMargins(0, DisplayUtils.dp2px(getContext(),6.0F), 0, 0);
        // 17 is Gravity.CENTER, keeping the wrap-content button centred in the column.
        actionLp.gravity = 17;
        actionButton.setLayoutParams(actionLp);
        contentLayout.addView(actionButton);

        // Added after the button, so this line sits below it.
        if(AdTypeChecker.isShowAppInfo(adModel)){
            addSecondInfoRow();
        }

        actionButton.setTag(9);
        actionButton.setOnAWClickListener(this.clickListener);

        // When the whole area counts as clickable, every container and image gets tag 8 and the
        // same listener. Each view is checked for null because distance views exist only in some
        // cases.
        if (AdCheckUtil.isAllAreaClickable(adModel)) {

            if (mediaContainer != null) {
                mediaContainer.setTag(8);
                mediaContainer.setOnADWidgetClickListener(this.clickListener);
            }

            if (mainImage != null) {
                mainImage.setTag(8);
                mainImage.setOnADWidgetClickListener(this.clickListener);
            }

            if (blurredImage != null) {
                blurredImage.setTag(8);
                blurredImage.setOnADWidgetClickListener(this.clickListener);
            }

            if (firstDistanceView != null) {
                firstDistanceView.setTag(8);
                firstDistanceView.setOnADWidgetClickListener(this.clickListener);
            }

            if (secondDistanceView != null) {
                secondDistanceView.setTag(8);
                secondDistanceView.setOnADWidgetClickListener(this.clickListener);
            }

            if (iconContainer != null && iconContainer != null) {
                iconContainer.setTag(8);
                iconContainer.setOnADWidgetClickListener(this.clickListener);
            }

            if (iconView != null) {
                iconView.setTag(8);
                iconView.setOnADWidgetClickListener(this.clickListener);
            }
        }
    }

    @Override
    public void renderMaterial() {

        // Nothing is changed without material, so the views keep whatever initView set.
        if (material == null) return;

        prepareMaterial();
        // A material that is neither horizontal, square nor vertical falls back to the blurred
        // layout. blurredImage covers adContainer and mediaContainer is hidden.
        if(material.isHorizontal() == false && material.isSquare() == false && material.isVertical() == false) {

            adContainer.setBackgroundDrawable(createRoundedBackground(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 156))));
            mediaContainer.setVisibility(View.GONE);
            blurredImage.setVisibility(View.VISIBLE);
            blurredImage.setImageBitmap(material.getImage());

           // The first distance view is stacked on the blurred image with the same params object.
           // It receives the same bitmap so both show the same picture.
           if( adModel != null && adModel.getAdConfig() != null && adModel.getAdConfig().isInteractionEnabled()){
                firstDistanceView = createDistanceView();
                adContainer.addView(firstDistanceView, blurredImage.getLayoutParams());
            }
            if(firstDistanceView != null) {
                firstDistanceView.setImageBitmap(material.getImage());
            }
            if(adStyle == 1){
                extraBinder = new ExtraViewHelper(getContext(), adModel, clickListener, this);
                View blurExtraView = extraBinder.createView();
                // The blurred extra view is added only when it carries RelativeLayout params,
                // because the bottom-alignment rule can only be set on those. Otherwise it is
                // skipped.
                if(blurExtraView != null && blurExtraView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                    ((RelativeLayout.LayoutParams)blurExtraView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adContainer.addView(blurExtraView);
                    View actionView = adContainer.findViewById(
                            com.vivo.mobilead.unified.base.view.interaction.InteractionViewFactory.addInteractionView (
                                    this, -1, adModel, getContext(), adContainer, extraBinder));
                    if(actionView != null){
                        actionView.setTag(8);
                        actionView.setLayoutParams(new RelativeLayout.LayoutParams(blurredImage.getLayoutParams()));
                    }
                }

            }
        } else {
            // The other two layouts share the white rounded card with mediaContainer visible.
            // Style 20 selects the icon layout and any other style selects the large image.
            adContainer.setBackgroundDrawable(createRoundedBackground(Color.WHITE));
            mediaContainer.setVisibility(View.VISIBLE);
            blurredImage.setVisibility(View.GONE);
            // 图标样式
            if (material.getStyle() == 20) {
                iconContainer.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                descriptionText.setVisibility(View.VISIBLE);
                mainImage.setVisibility(View.GONE);
                if (material.isGifIcon()) {
                    // A GIF icon is loaded asynchronously. The callback posts to iconView so the
                    // GIF data is applied on the view's thread, with white as the rounding overlay
                    // colour.
                    ImageLoaderHolder.getInstance().loadImage(material.getIconUrl(), new ImageLoadCallback() {

                        @Override
                        public void onLoaded(final String localPath, final byte[] data, final File f) {
                            iconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    iconView.setGifRoundWithOverlayColor(Color.WHITE);
                                    iconView.setGifData(data, f);
                                }
                            });
                        }
                    });
                } else {
                    iconView.setImageBitmap(material.getIcon());
                }
                com.vivo.mobilead.util.TextBindHelper.bindText(getContext(), adModel, titleText, material.getTitle());
                descriptionText.setText(material.getDescription());

                // Rating needs a positive score and a non-empty download count. When either is
                // missing it becomes INVISIBLE, which keeps its space in the column. Its top
                // margin is 14dp in portrait and 9dp in landscape.
                if(adInfo.getScore() > 0 && !TextUtils.isEmpty(adInfo.getDownloadCount())) {
                    ratingView.setDownloadStr(adInfo.getDownloadCount() + StringDecoder.decodeString(new byte[]{}, 64));
                    ratingView.setRating(adInfo.getScore());
                    LinearLayout.LayoutParams ratingViewLp;
                    int orientation = getContext().getResources().getConfiguration().orientation;
                    ratingViewLp = (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                    if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ratingViewLp.setMargins(0, DisplayUtils.dp2px(getContext(), 14f), 0, 0);
                    } else {
                        ratingViewLp.setMargins(0, DisplayUtils.dp2px(getContext(), 9f), 0, 0);
                    }
                    ratingView.setLayoutParams(ratingViewLp);
                    ratingView.setVisibility(View.VISIBLE);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }

                // With app info, the title row replaces the title and rating. The name is capped
                // at one line and 6 ems, and the size is divided by 1024 before its suffix. The
                // size row's name and subtitle are then hidden, because this layout uses the title
                // row and the line under the button instead.
                if(AdTypeChecker.isShowAppInfo(adModel) && sizeSubtitleText != null) {
                    AppInfo appInfo = adModel.getAppInfo();
                    ratingView.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                    titlePrimaryText.setMaxLines(1);
                    titlePrimaryText.setMaxEms(6);
                    titlePrimaryText.setEllipsize(TextUtils.TruncateAt.END);
                    com.vivo.mobilead.util.TextBindHelper.bindText(this.getContext(), adModel, titlePrimaryText, appInfo.getName());
                    titleSecondaryText.setMaxLines(1);
                    titleSecondaryText.setEllipsize(TextUtils.TruncateAt.END);
                    titleSecondaryText.setText(XorDecoder.decodeXor(new byte[]{}, 111) + appInfo.getVersionName());
                    infoPrimaryText.setText(adModel.getAppInfo().getDeveloper() + XorDecoder.decodeXor(new byte[]{}, 241) + adModel.getAppInfo().getSize() / 1024L + XorDecoder.decodeXor(new byte[]{}, 247));
                    setFirstRowVisibility(View.GONE);
                }

                if (adStyle == 1) {
                    // The extra view is removed only if it is still a child of the column, so a
                    // second render does not act on a view already gone.
                    if(contentLayout.indexOfChild(extraView) >= 0) {
                        contentLayout.removeView(extraView);
                    }
                }

            } else {
                // Large-image layout: the icon, titles and rating are hidden, and the image plus
                // any distance view receive the material image.
                iconContainer.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                descriptionText.setVisibility(View.GONE);
                ratingView.setVisibility(View.GONE);

                mainImage.setVisibility(View.VISIBLE);
                mainImage.setImageBitmap(material.getImage());
                if(secondDistanceView != null) {
                    secondDistanceView.setImageBitmap(material.getImage());
                }

                RelativeLayout.LayoutParams params;
                // These params pin the column to the bottom centre of mediaContainer, so the
                // button sits over the lower part of the image.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams lPabutton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);;
                // The button gets 8dp top and 23.33dp bottom margins only when no app info is
                // shown. With app info, the size row fills that space instead.
                lPabutton.setMargins(0, DisplayUtils.dip2px(getContext(),8F),0,DisplayUtils.dip2px(getContext(),23.33F));
                lPabutton.gravity = 17;
                // Here the size row carries name (max 7 ems), version, size divided by 1024 and
                // developer. The title row and the line under the button are hidden.
                if(AdTypeChecker.isShowAppInfo(adModel)) {
                    AppInfo appInfo = adModel.getAppInfo();
                    sizePrimaryText.setMaxLines(1);
                    sizePrimaryText.setMaxEms(7);
                    sizePrimaryText.setEllipsize(TextUtils.TruncateAt.END);
                    com.vivo.mobilead.util.TextBindHelper.bindText(this.getContext(), adModel, sizePrimaryText, appInfo.getName());
                    sizeSecondaryText.setMaxLines(1);
                    sizeSecondaryText.setEllipsize(TextUtils.TruncateAt.END);
                    sizeSecondaryText.setText(XorDecoder.decodeXor(new byte[]{}, 248) + appInfo.getVersionName());
                    sizeTertiaryText.setText(appInfo.getSize() / 1024L + XorDecoder.decodeXor(new byte[]{}, 167));
                    sizeSubtitleText.setText(appInfo.getDeveloper());
                    setSecondRowVisibility(View.GONE);
                }else{
                    actionButton.setLayoutParams(lPabutton);
                }
                contentLayout.setLayoutParams(params);
            }

            // Ad type 6 hides the action button in both the icon and large-image layouts.
            if (6 == material.getAdType()) {
                actionButton.setVisibility(View.GONE);
            }
        }

        // The current overlayView is passed in and the helper's result replaces it, so repeated
        // renders hand the previous overlay back to the helper.
        overlayView = com.vivo.mobilead.util.AdOverlayHelper.attachOverlay(getContext(), 
        mediaContainer, adModel, overlayView, clickListener);
    }
}
