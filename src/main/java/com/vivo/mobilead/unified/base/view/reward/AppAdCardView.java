/*
 * Builds an app-ad card: a padded LinearLayout holding one rounded vertical container whose
 * children are, in order, a logo, an info row (name, version, size), a bold title, a download
 * button and, after the first bind, a bottom view. setAdData fills these from an AdModel: it loads
 * the logo asynchronously and posts the result back to the view, writes the app fields, styles the
 * button and rebuilds the coloured title text. Clicks on the container or the logo go to the
 * listener from setBtnClick with code 4, and button clicks go with code 3; container and logo
 * clicks carry the coordinates of the last ACTION_UP seen in onInterceptTouchEvent. A pre-draw
 * listener added on each attach reports the bound views once before the next draw.
 */
package com.vivo.mobilead.unified.base.view.reward;

import com.vivo.ad.appcard.drawable.AppCardDrawables;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTextItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdActionListener;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.AdBottomView;
import com.vivo.mobilead.unified.base.view.clickable.AdButtonView;
import com.vivo.mobilead.unified.base.view.clickable.AdLinearContainerView;
import com.vivo.mobilead.unified.base.view.clickable.AdTouchLinkView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import renbezo.codec.StringDecoder;
import strings.runtime.codec.text.decode.TextDecoder;

public class AppAdCardView extends LinearLayout {
    private AdButtonView logoImage;
    private TextView appNameView;
    private TextView versionView;
    private TextView sizeView;
    private TextView titleView;
    private AdTouchLinkView downloadButton;
    private LinearLayout infoRow;
    private AdLinearContainerView contentLayout;
    /**
     * Stays null until setAdData, so container and logo clicks before binding fail the validity
     * check and are dropped.
     */
    private AdModel adData = null;
    /**
     * Body of the title; setAdData replaces it with the first non-empty text item, and
     * updateHighlightText appends highlightKeyword when it is missing.
     */
    private String descText = TextDecoder.decode(new byte[]{}, 231);
    /**
     * Read in onLayout: 0 stretches the container to full width and 1 fixes it at 233 dp; any
     * other value leaves the width as it was.
     */
    private int orientation = 0;
    /**
     * Only the two characters starting where this keyword is found get the highlight colour,
     * whatever the keyword's length.
     */
    private String highlightKeyword = TextDecoder.decode(new byte[]{}, 6);
    private AdActionListener clickListener;
    private AdDialog.AdDialogListener permissionListener;
    /**
     * Set from the last ACTION_UP in onInterceptTouchEvent and read by the container and logo
     * click handlers, which fire after that event.
     */
    public int touchRawX;
    public int touchRawY;
    public int touchX;
    public int touchY;
    private AdBottomView bottomView;
    /**
     * Removes itself before reporting, so one registration yields one report; returning true lets
     * the frame draw. onAttachedToWindow adds it again, so each re-attach reports again.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            AdReportHelper.report(getContext(), adData, appNameView, String.valueOf(appNameView.getText()), downloadButton, contentLayout);
            return true;
        }
    };

    public AppAdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AppAdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the whole view tree exists before setAdData can be
     * called.
     */
    public AppAdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent();
    }

    /**
     * The init calls must follow contentLayout's creation because each adds into it, and initTitle
     * and initDownloadButton do not null-check it; their call order sets the top-to-bottom order
     * of the card.
     */
    private void initContent() {
        setId(ViewLocationUtil.generateId());
        contentLayout = new AdLinearContainerView(getContext());
        int marginHorizontal = DisplayUtils.dp2px(getContext(), 199.33333f);
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.gravity = Gravity.CENTER;


        int padding = DisplayUtils.dp2px(getContext(), 15F);
        // 设置内边距
        this.setPadding(padding, padding, padding, padding);



        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setBackground(AppCardDrawables.roundRectSolid(getContext(), 16F, TextDecoder.decode(new byte[]{}, 52)));
        this.addView(contentLayout);
        initLogo();
        initInfoViews(getContext());
        initTitle();
        initDownloadButton();
        // Container clicks are ignored without a listener or valid data; if building the ClickInfo
        // throws, an empty ClickInfo is sent instead, so the action still reaches the listener.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null || !AdCheckUtil.isValid(adData)) {
                    return;
                }
                ClickInfo clickInfo;
                try {
                    clickInfo = ClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickSourceType.Source.DEFAULT)
                            .withJump(NativeManager.getInstance().handlerJump(v))
                            .withArea(NativeManager.getInstance().getArea(v));
                } catch (Exception e) {
                    clickInfo = new ClickInfo();
                }
                clickListener.onAction(adData, clickInfo, 4);
            }
        });
        // Created here but added in setAdData, which places it below the download button.
        bottomView = new AdBottomView(getContext());

    }

    /**
     * Full-width button 41.33 dp high, with 15 dp side and 10 dp top and bottom margins.
     */
    private void initDownloadButton() {
        downloadButton = new AdTouchLinkView(getContext());
        int buttonHeight = DisplayUtils.dp2pxRound(getContext(), 41.33f);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        int vertical = DisplayUtils.dp2px(getContext(), 10f);
        int horizontal = DisplayUtils.dp2px(getContext(), 15f);
        buttonParams.topMargin = vertical;
        buttonParams.leftMargin = horizontal;
        buttonParams.rightMargin = horizontal;
        buttonParams.bottomMargin = vertical;
        contentLayout.addView(downloadButton, buttonParams);
        // Unlike the container click, this one does not run AdCheckUtil.isValid; it only needs
        // non-null data and ClickInfo and forwards them through onButtonAction with code 3.
        downloadButton.setOnAWClickListener(new ClickListener() {
            @Override
            public void onClick(View clickView, ClickInfo clickInfo) {
                if (clickListener != null) {
                    if (adData != null && clickInfo != null) {
                        clickListener.onButtonAction(adData, clickInfo, 3);
                    }
                }
            }
        });
    }

    /**
     * Three 13 dp labels in a centred horizontal row; name and version are single-line and
     * end-ellipsized at 5 and 9 ems, while the size label is uncapped.
     */
    private void initInfoViews(Context context) {
        appNameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);

        int textSize = 13;
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);


        appNameView.setMaxLines(1);
        appNameView.setMaxEms(5);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);

        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);

        appNameView.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 27)));
        versionView.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 5)));
        sizeView.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 214)));

        // Shared by the name and version labels for a 5 dp gap after each; the size label, last in
        // the row, has no margin.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.rightMargin = DisplayUtils.dp2px(context, 5f);

        LayoutParams mTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTitleParams.rightMargin = DisplayUtils.dp2px(context, 5f);

        infoRow = new LinearLayout(context);
        infoRow.addView(appNameView, textParams);
        infoRow.addView(versionView, textParams);
        infoRow.addView(sizeView);

        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DisplayUtils.dp2px(getContext(), 10f);
        if (contentLayout != null) {
            contentLayout.addView(infoRow, params);
        }
    }

    /**
     * Runs updateHighlightText at once, so before any binding the title already shows descText
     * with the keyword; adData is still null, so the installed-app branch is skipped.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DisplayUtils.dp2px(getContext(), 10f);
        titleView.setLayoutParams(lp);
        // onLayout resets this size on every layout pass: 18 for orientation 0 and 16 for
        // orientation 1.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DisplayUtils.dp2px(getContext(), 10f), 0, DisplayUtils.dp2px(getContext(), 10f), 0);
        updateHighlightText();
        contentLayout.addView(titleView, lp);
    }

    /**
     * Square 50 dp logo, 15 dp below the container top; AdButtonView is given a 12 dp value at
     * construction.
     */
    private void initLogo() {
        logoImage = new AdButtonView(getContext(), DisplayUtils.dp2px(getContext(), 12f));
        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        int logoWidth = DisplayUtils.dp2px(getContext(), 50f);
        LayoutParams logoParams = new LayoutParams(logoWidth, logoWidth);
        logoParams.gravity = Gravity.CENTER;
        logoParams.topMargin = DisplayUtils.dp2px(getContext(), 15f);
        if (contentLayout != null) {
            contentLayout.addView(logoImage, logoParams);
        }
        // Same guard and fallback as the container click, also reported with code 4.
        logoImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener == null || !AdCheckUtil.isValid(adData)) {
                    return;
                }
                ClickInfo clickInfo;
                try {
                    clickInfo = ClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickSourceType.Source.DEFAULT)
                            .withJump(NativeManager.getInstance().handlerJump(view))
                            .withArea(NativeManager.getInstance().getArea(view));
                } catch (Exception e) {
                    clickInfo = new ClickInfo();
                }
                clickListener.onAction(adData, clickInfo, 4);
            }
        });
    }


    /**
     * Touches views directly, so it is meant to run on the UI thread; calling it again rebinds all
     * fields, while the bottom view is added only once.
     */
    public void setAdData(AdModel adData) {
        this.adData = adData;
        if (logoImage != null) {
            ImageLoader.getInstance().load(AdFieldUtil.getImageUrl(this.adData), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, final Bitmap bitmap) {
                    // View updates are posted to the view's queue rather than applied inside the
                    // loader callback; a null bitmap leaves the previous logo.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                logoImage.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFileLoaded(String url, final byte[] data, final File file) {
                    // Animated path: only when bytes or a file arrived is the overlay colour set
                    // and the GIF loaded.
                    super.onFileLoaded(url, data, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (data != null || file != null) {
                                logoImage.setGifRoundWithOverlayColor(ColorUtils.parse(StringDecoder.decodeString(new byte[]{}, 29)));
                                logoImage.loadGif(data, file);
                            }
                        }
                    });
                }
            });
        }
        // App fields are filled only for app ads; any exception is swallowed and the labels keep
        // their previous text.
        if (AdTypeChecker.isApp(adData)) {
            try {
                AppInfo appInfo = adData.getAppInfo();
                if (appInfo != null) {
                    appNameView.setText(appInfo.getAppName());
                    versionView.setText(TextDecoder.decode(new byte[]{}, 91) + appInfo.getVersion());
                    // Integer division by 1024 drops the remainder, e.g. a size of 5000 shows as 4
                    // followed by the suffix.
                    sizeView.setText(appInfo.getSize() / 1024L + TextDecoder.decode(new byte[]{}, 24));
                }
            } catch (Exception e) {
            }
        }
        // The text is set from the ad before refreshLayout; the text colour, size and typeface set
        // afterwards override whatever the button chose.
        downloadButton.setText(adData);
        downloadButton.refreshLayout();
        downloadButton.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 241)));
        // With no button colour from the ad, a two-colour rounded background is used; otherwise a
        // single-colour one with the same 30 radius.
        if (TextUtils.isEmpty(AdFieldUtil.getButtonColor(adData))) {
            downloadButton.setBackground(AppCardDrawables.roundRect(getContext(), 30f, TextDecoder.decode(new byte[]{}, 9), TextDecoder.decode(new byte[]{}, 233)));
        } else {
            downloadButton.setBackground(AppCardDrawables.roundRect(getContext(), 30f, AdFieldUtil.getButtonColor(adData)));
        }
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        downloadButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        // Only the first text item counts; if it is missing or empty, descText keeps its previous
        // value, which may already carry the keyword.
        if (adData != null && adData.getVideoInfo() != null && adData.getVideoInfo().getTextItems() != null) {
            List<AdTextItem> textItems = adData.getVideoInfo().getTextItems();
            if (textItems != null && textItems.size() > 0) {
                AdTextItem item = textItems.get(0);
                if (item != null) {
                    String itemText = item.getText();
                    if (itemText != null && !itemText.isEmpty()) {
                        // 更新 descText
                        descText = itemText;
                        updateHighlightText();
                    }
                }
            }
        }

        // The bottom view is told whether the screen is currently portrait; rotating later does
        // not rebind it.
        if (DisplayUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            bottomView.bind(adData, true, "");
        } else {
            bottomView.bind(adData, false, "");
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 13F);
        // Re-adding a child that already has a parent would throw, so repeated setAdData calls
        // skip this step.
        if (bottomView.getParent() == null) {
            contentLayout.addView(bottomView, layoutParams);
        }
    }



    /**
     * Rebuilds the coloured title. If the bound app is installed, descText is replaced and the
     * first text item in the shared AdModel is changed in place, so later reads of that item see
     * the new text. The keyword is appended when absent, so indexOf always finds it. Spans cover
     * [0, idx), [idx, idx+2) and [idx+2, end); e.g. for "abcdef" with the keyword at 3: "abc",
     * "de", "f".
     */
    private void updateHighlightText() {
        // 应用已安装时替换描述文本
        if (this.adData != null && this.adData.getAppInfo() != null && this.adData.getVideoInfo() != null && AdJumpUtil.isAppInstalled(getContext(), adData.getAppInfo().getPackageName())) {
            descText = StringDecoder.decodeString(new byte[]{}, 244);
            List<AdTextItem> textItems = this.adData.getVideoInfo().getTextItems();
            if (textItems != null && textItems.size() > 0) {
                AdTextItem item = textItems.get(0);
                if (item != null) {
                    String itemText = item.getText();
                    if (itemText != null && !itemText.isEmpty()) {
                        // 替换策略
                        item.setLines(10);
                        item.setText(StringDecoder.decodeString(new byte[]{}, 78));
                    }
                }
            }
        }
        if (!descText.contains(highlightKeyword)) {
            descText += highlightKeyword;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(descText);
        int idx = descText.indexOf(highlightKeyword);
        if (idx != -1) {
            ForegroundColorSpan beforeSpan = new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 165)));
            ssb.setSpan(beforeSpan, 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 23)));
            ssb.setSpan(highlightSpan, idx, idx + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan afterSpan = new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 46)));
            ssb.setSpan(afterSpan, idx + 2, descText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(ssb);
        }
    }

    /**
     * Skips an unchanged value; otherwise requests layout so onLayout applies the new width and
     * title size.
     */
    public void setLayoutOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Only records the coordinates of ACTION_UP and returns the default result, so children still
     * receive the gesture and their clicks can read these values.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Kept and forwarded at once to the bottom view, which exists from construction.
     */
    public void setPermissionDialogListener(AdDialog.AdDialogListener listener) {
        permissionListener = listener;
        if (bottomView != null) {
            bottomView.setPermissionDialogListener(permissionListener);
        }
    }

    /**
     * Changes the container's width after the children are laid out; the new width takes effect on
     * the next measure pass, which setLayoutOrientation triggers. Size unit 1 is
     * TypedValue.COMPLEX_UNIT_DIP.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentLayout != null && contentLayout.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
            if (orientation == 0) {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                titleView.setTextSize(1, 18);
            } else if (orientation == 1) {
                layoutParams.width = DisplayUtils.dp2px(getContext(), 233F);
                titleView.setTextSize(1, 16);
            }
        }
    }

    /**
     * Until this is set, container, logo and button clicks are all dropped.
     */
    public void setBtnClick(AdActionListener clickListener) {
        this.clickListener = clickListener;
    }
}
