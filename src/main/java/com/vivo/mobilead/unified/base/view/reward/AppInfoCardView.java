/*
 * Builds an app-info card for an ad: a vertical container holding an InfoView (icon, title,
 * description, score) and an AdTouchLinkView action strip, plus a TopView or FooterView added by
 * one of three layout methods. Callers pick a layout method before calling bindAd, because bindAd
 * forwards the ad to topView or footerView only when that view already exists. On the first
 * pre-draw after each attach, once widths are known, the title is rebound through AdTextBinder in
 * the style chosen by layoutMode. Coordinates of the last ACTION_UP are cached in
 * dispatchTouchEvent and passed to the body click listener in onClick.
 */
package com.vivo.mobilead.unified.base.view.reward;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.ui.card.BackgroundFactory;
import com.vivo.ad.ui.card.InfoView;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTextItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdDialog.AdDialogListener;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.FooterView;
import com.vivo.mobilead.unified.base.view.TopView;
import com.vivo.mobilead.unified.base.view.clickable.AdTouchLinkView;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.image.loader.ImageLoaderHolder;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;
import java.util.List;

/**
 * 应用信息卡片：图标、标题、描述、评分及下载按钮
 */
public class AppInfoCardView extends LinearLayout implements View.OnClickListener, S1View {

    private LinearLayout container;
    private InfoView infoView;
    private AdTouchLinkView scrollAdView;
    private TopView topView;
    private FooterView footerView;
    private String title;
    private AdModel adModel;
    private ClickListener clickListener;

    /**
     * Position of the last ACTION_UP relative to this view, recorded in dispatchTouchEvent and
     * reported in onClick; both stay 0 until the first release.
     */
    private int touchX = 0;
    private int touchY = 0;

    /**
     * Screen coordinates of the same ACTION_UP, sent alongside the view-relative pair in the
     * ClickInfo.
     */
    private int rawTouchX = 0;
    private int rawTouchY = 0;

    /**
     * Y of the last ACTION_DOWN, compared with the release Y in onTouchEvent to tell a drag from a
     * tap.
     */
    private float downY;
    /**
     * Marker that bindTitleSpan looks for in the title text; it is appended when absent, and the
     * colour ranges are split at its position.
     */
    private String highlightMarker = StringDecoder.decodeString(new byte[]{}, 80);

    /**
     * 1 selects the COMPACT background style for the pre-draw title binding and any other value
     * selects NORMAL; only layoutTopCard sets it to 2.
     */
    private int layoutMode = 1;

    private String leadText = XorDecoder.decodeXor(new byte[]{}, 121);
    private String infoText = XorDecoder.decodeXor(new byte[]{}, 64);

    private String noteText = XorDecoder.decodeXor(new byte[]{}, 116);

    /**
     * 获取到视图宽度后的change
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The listener removes itself first so the binding runs once per attachment; returning
            // true lets the current frame draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            // This runs at pre-draw rather than in bindAd because it needs measured widths; title
            // and adModel come from bindAd and are still null if bindAd has not run by the first
            // frame.
            AdTextBinder.bindText(
                    getContext(),
                    adModel,
                    infoView.getTvTitle(),
                    title,
                    scrollAdView,
                    AppInfoCardView.this,
                    layoutMode == 1 ? BackgroundFactory.Style.COMPACT : BackgroundFactory.Style.NORMAL,
                    2);
            return true;
        }
    };

    public AppInfoCardView(Context context) {
        this(context, null);
    }

    public AppInfoCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the fixed part of the hierarchy: a full-size vertical container, the InfoView first,
     * then the action strip. The layout methods append their top or footer view after these two,
     * so that view comes last in the container.
     */
    private void init() {

        // Each card gets a generated id, which a caller may replace, as RewardCardView does with
        // APP_CARD_ID.
        setId(ViewLocationUtil.generateId());

        // Taps on the card body go to onClick, which forwards them to the listener set by
        // setBgClick.
        setOnClickListener(this);

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        container.setLayoutParams(containerParams);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(container);

        infoView = new InfoView(getContext());
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(infoView, infoParams);

        addScrollView(container);

    }

    /**
     * Appends a TopView 18dp below the action strip and switches to layoutMode 2 so the title uses
     * the NORMAL style. Bottom-aligns the content and limits the description to one ellipsized
     * line at most 247dp wide. It must run before bindAd so the TopView receives the ad.
     */
    public void layoutTopCard() {

        topView = new TopView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dpToPx(getContext(), 18);
        container.addView(topView, params);

        layoutMode = 2;

        container.setGravity(Gravity.BOTTOM);
        setBackground(BackgroundFactory.createBg(getContext(), 16.0f, StringDecoder.decodeString(new byte[]{}, 22)));

        int h = DisplayUtils.dpToPx(getContext(), 23.3f);
        int b = DisplayUtils.dpToPx(getContext(), 16);
        container.setPadding(h, 0, h, b);

        TextView descView = infoView.getDescView();
        if (descView != null) {
            descView.setMaxWidth(DisplayUtils.dpToPx(getContext(), 247));
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setSingleLine();
        }

        topView.applyTopLayout();
    }

    /**
     * Appends a FooterView and keeps layoutMode 1 (COMPACT title style) with the dark background.
     * Pads 46.3dp on each side, 29.6dp on top and 16dp below, and leaves the description
     * unconstrained.
     */
    public void layoutFooterCard() {
        footerView = new FooterView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(footerView, params);

        layoutMode = 1;

        container.setGravity(Gravity.BOTTOM);
        setBackground(BackgroundFactory.createDarkBg(getContext(), 16.0f, XorDecoder.decodeXor(new byte[]{}, 105)));

        int h = DisplayUtils.dpToPx(getContext(), 46.3f);
        int t = DisplayUtils.dpToPx(getContext(), 29.6f);
        int b = DisplayUtils.dpToPx(getContext(), 16);
        container.setPadding(h, t, h, b);
    }

    /**
     * Like layoutTopCard, but with layoutMode 1, the dark background and 30dp side padding. The
     * margins around the action strip shrink from 21.3dp above and 18dp below to 17dp and 14dp.
     */
    public void layoutDetailCard() {
        topView = new TopView(getContext());

        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, // 宽度占满
                LayoutParams.WRAP_CONTENT
        );
        container.addView(topView, topParams);

        layoutMode = 1;

        container.setGravity(Gravity.BOTTOM);
        setBackground(BackgroundFactory.createDarkBg(getContext(), 16.0f, XorDecoder.decodeXor(new byte[]{}, 107)));

        int h = DisplayUtils.dpToPx(getContext(), 30.0f);
        int b = DisplayUtils.dpToPx(getContext(), 18);
        container.setPadding(h, 0, h, b);

        // The cast holds because addScrollView attached the strip to a LinearLayout with
        // LinearLayout.LayoutParams; the margins are edited on that same params object.
        android.widget.LinearLayout.LayoutParams scrollParam = (android.widget.LinearLayout.LayoutParams) scrollAdView.getLayoutParams();
        scrollParam.topMargin = DisplayUtils.dpToPx(getContext(), 17.0f);
        scrollParam.bottomMargin = DisplayUtils.dpToPx(getContext(), 14);

        TextView descView = infoView.getDescView();
        if (descView != null) {
            descView.setMaxLines(1);
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setSingleLine();
        }

        topView.applyDetailLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered again on every attach, so the title is rebound after each
        // reattachment; onDetachedFromWindow removes it in case no frame was drawn in between.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Creates and initializes the action strip below the InfoView, with 21.3dp above and 18dp
     * below; layoutDetailCard later tightens these margins.
     */
    private void addScrollView (LinearLayout container) {
        //滚动广告
        scrollAdView = new AdTouchLinkView(getContext());
        scrollAdView.init();
        scrollAdView.setScrollClcikEnable(false);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, // 宽度占满
                LayoutParams.WRAP_CONTENT
        );
        scrollParams.topMargin = DisplayUtils.dpToPx(getContext(), 21.3f);
        scrollParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 18);
        container.addView(scrollAdView, scrollParams);
    }

    /**
     * Fills the InfoView from the ad. The title is the ad title, replaced by the app name for app
     * ads that carry AppInfo. An icon URL with the checked suffix is loaded asynchronously; any
     * other URL, including an empty one, is read synchronously from the disk cache.
     */
    public void bindAd(@NonNull AdModel adModel, String tag) {
        this.adModel = adModel;

        title = AdFieldUtil.getTitle(adModel);
        if (AdTypeChecker.isAppAd(adModel)) {
            AppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                title = appInfo.getAppName();
            }
        }
        String desc = AdFieldUtil.getDesc(adModel);

        AppInfo appInfo = null;
        float score = -1;
        String countText = "";
        long appSize = 0;
        appInfo = adModel.getAppInfo();

        Bitmap icon = null;
        String iconUrl = AdFieldUtil.getIconUrl(adModel);
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(XorDecoder.decodeXor(new byte[]{}, 26))) {
            ImageLoaderHolder.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onLoaded(final String url, final byte[] data, final File file) {
                    super.onLoaded(url, data, file);
                    // post moves the icon update onto this view's UI thread, where view changes
                    // must happen.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            infoView.setIconData(data,file);
                        }
                    });
                }
            });
        } else {
            icon = DiskCache.getInstance().getBitmap(iconUrl);
        }
        // In the asynchronous branch icon is still null here; the loaded data replaces it later
        // through setIconData.
        infoView.setIcon(icon);
        infoView.setTitle(title);
        infoView.setDesc(desc);
        if (appInfo != null) {
            score = appInfo.getScore();
            countText = appInfo.getDownloadCount();
            appSize = appInfo.getAppSize();
        }
        if (AdTypeChecker.isAppAd(adModel)) {
            // -1 is the sentinel set above for a missing AppInfo. For example, an app ad without
            // AppInfo hides the score row instead of showing a score of -1.
            if (score == -1){
                infoView.setLlScoreState(false);
            } else {
                infoView.setLlScoreState(true);
                infoView.setScore(score);
                infoView.setDownloadCount(countText);
                infoView.setAppSize(appSize);
            }
        } else {
            infoView.hideScore();
        }

        setDownloadBtn(adModel);

        // These are null unless a layout method created them, so after layoutFooterCard only the
        // footer is bound.
        if (topView != null) {
            topView.bindAd(adModel,true, tag);
        }

        if (footerView != null) {
            footerView.bindAd(adModel,true, tag);
        }

    }

    /**
     * Builds a three-colour title from the first text item: the text before the marker, the two
     * characters starting at the marker, and the rest. For a 10-character text whose marker starts
     * at index 6, the spans cover 0–6, 6–8 and 8–10. Any null or empty link in the chain leaves
     * the title untouched.
     */
    public void bindTitleSpan(AdModel adModel) {
        if(adModel.getAdContent() != null){
            if(adModel.getAdContent().getTextItems() != null){
                List<AdTextItem> textItems = adModel.getAdContent().getTextItems();
                if(textItems != null && (textItems.size() > 0)){
                    AdTextItem advTextItem = textItems.get(0);
                    if(advTextItem != null && advTextItem.getText() != null && !advTextItem.getText().isEmpty()){
                        String text = advTextItem.getText();
                        if(adModel.getAppInfo() != null && adModel.getAdContent() != null){
                            // When canJump returns true for the app's package, the shown text is
                            // replaced, and so are the item's own text and max lines, which
                            // changes the item for later readers.
                            if(AdJumpUtil.canJump(getContext(),adModel.getAppInfo().getPackageName())){
                                text = XorDecoder.decodeXor(new byte[]{}, 98);
                                advTextItem.setMaxLines(10);
                                advTextItem.setText(StringDecoder.decodeString(new byte[]{}, 183));
                            }
                        }
                        // Appending the marker when absent guarantees that indexOf finds it below.
                        if(!text.contains(highlightMarker)){
                            text += highlightMarker;
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        int index = text.indexOf(highlightMarker);
                        if(index != -1){
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 233))), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 253))), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 195))), index + 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            infoView.setTitleSpan(builder);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both coordinate pairs are stored before the event is dispatched, so they are already set
        // when the click from that same release reaches onClick.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * This listener receives taps on the card body and, through InfoView, taps on the icon.
     */
    public void setBgClick(ClickListener clickListener) {
        this.clickListener = clickListener;

        if (infoView != null) {
            infoView.setIconClick(clickListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float ey = event.getY();
                // A release more than 1 pixel vertically from the press is consumed without
                // calling super, so no click fires. Down at y=100 and up at y=101.5 counts as a
                // drag; up at y=100.8 falls through to a normal click.
                if (Math.abs(ey - downY) > 1){
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Packs the cached ACTION_UP coordinates into a ClickInfo with the DEFAULT origin; nothing
        // happens until setBgClick supplies a listener.
        if (clickListener != null) {
            ClickInfo clickInfo = ClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickSource.Origin.DEFAULT)
                    .withView(v);
            clickListener.onClick(v, clickInfo);
        }
    }

    public void setBtnClick(ClickListener clickListener) {
        // This listener receives taps on the action strip rather than the card body.
        if (scrollAdView != null) {
            scrollAdView.setOnAWClickListener(clickListener);
        }
    }

    public void setDialogListener(AdDialogListener dialogListener) {

    }

    //设置下载按钮文本
    public void setDownloadBtn(AdModel adModel) {
        if (scrollAdView != null) {
            // The strip derives its button text from the ad model itself.
            scrollAdView.setText(adModel);
        }
    }

}
