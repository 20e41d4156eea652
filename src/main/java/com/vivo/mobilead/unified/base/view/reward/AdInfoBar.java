/*
 * Builds a rounded ad info bar with an icon on the left, a title and a description in the middle,
 * and an action button on the right, all filled from one AdModel. bindAdModel must come first: it
 * creates the child views through initViews, fills them, and loads the icon either through
 * ImageLoader or from DiskCache. setBtnClick works only after that, because the action button does
 * not exist before then. onTouchEvent records the coordinates of the last ACTION_UP, and the bar's
 * click listener reads them to build its ClickInfo.
 */
package com.vivo.mobilead.unified.base.view.reward;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.ui.widget.DrawableFactory;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdRelativeLayout;
import com.vivo.ad.view.BarClickCallback;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdTouchLinkView;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;

import java.io.File;

public class AdInfoBar extends AdRelativeLayout implements S1View {
    private String encodedKeyA = XorDecoder.decodeXor(new byte[0], 237);
    // 展示图标
    private AdImageView iconView;
    // 标题
    private TextView titleView;
    // 描述
    private TextView descView;
    // 操作按钮
    private AdTouchLinkView actionButton;

    private AdModel adModel;
    // 点击事件记录
    private int rawTouchX;
    private int rawTouchY;
    private int touchX;
    private int touchY;

    private String encodedKeyB = StringDecoder.decodeString(new byte[0],137);

    public AdInfoBar(Context context) {
        super(context);
    }

    private String encodedKeyD = StringDecoder.decodeString(new byte[0],123);

    /**
     * Static accessors for private state. The image-load callback in bindAdModel reaches the icon
     * through getIconView.
     */
    public static AdImageView getIconView(AdInfoBar adInfoBar) {
        return adInfoBar.iconView;
    }

    public static AdModel getAdModel(AdInfoBar adInfoBar) {
        return adInfoBar.adModel;
    }

    public static int getRawTouchX(AdInfoBar adInfoBar) {
        return adInfoBar.rawTouchX;
    }

    public static int getRawTouchY(AdInfoBar adInfoBar) {
        return adInfoBar.rawTouchY;
    }

    public static int getTouchX(AdInfoBar adInfoBar) {
        return adInfoBar.touchX;
    }

    public static int getTouchY(AdInfoBar adInfoBar) {
        return adInfoBar.touchY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded. It is stored before super handles the event, so the click
        // that super triggers from this same UP event already sees the new coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing if bindAdModel has not yet created actionButton, or if callback is null. Button
     * clicks pass code 3 and are dropped while adModel or clickInfo is null. Bar clicks pass code
     * 4 with whatever adModel holds.
     */
    public void setBtnClick(final BarClickCallback callback) {
        if(actionButton != null && callback != null){
            actionButton.setOnAWClickListener(new ClickListener() {
                @Override
                public void onClick(View view, ClickInfo clickInfo) {
                    if(adModel != null && clickInfo != null){
                        callback.onButtonClick(adModel, clickInfo, 3);
                    }
                }
            });

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bar has no ClickInfo of its own, so one is built from the coordinates
                    // recorded in onTouchEvent.
                    ClickInfo clickInfo = ClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickSourceType.Source.CLICK).withView(view);
                    callback.onBarClick(adModel, clickInfo, 4);

                }
            });
        }
    }

    /**
     * Lays out the bar as a 60dp-high box with 10dp padding on every side. With orientation 1 it
     * spans the parent's width with 13.3dp side margins. Otherwise it is 251dp wide when the
     * screen type is 103 and 333dp wide for any other type, with a 10dp top margin. In every case
     * it is centred horizontally.
     */
    private void initViews() {
        int space1 = DisplayUtils.dp2px(getContext(), 10);// 空隙1
        int width = DisplayUtils.dp2px(getContext(), 40);
        setPadding(space1, space1, space1, space1);

        int adContainHeight = DisplayUtils.dp2px(getContext(), 60);// 容器高度

        int infoContainWidth;// 容器宽度

        // The width of 0 is a placeholder; it is replaced with infoContainWidth before the params
        // are applied.
        LayoutParams infoContainParams = new LayoutParams(0, adContainHeight);
        if (DisplayUtils.getOrientation(getContext()) == 1) {
            infoContainWidth = LayoutParams.MATCH_PARENT;
            infoContainParams.leftMargin = DisplayUtils.dp2px(getContext(), 13.3F);
            infoContainParams.rightMargin = DisplayUtils.dp2px(getContext(), 13.3F);
        } else {
            if (AdRelativeLayout.getScreenType() == 103) {
                infoContainParams.topMargin = space1;
                infoContainWidth = DisplayUtils.dp2px(getContext(), 251.0F);
            } else {
                infoContainWidth = DisplayUtils.dp2px(getContext(), 333.0F);
                infoContainParams.topMargin = space1;
            }
        }
        infoContainParams.width = infoContainWidth;
        infoContainParams.addRule(CENTER_HORIZONTAL);
        setLayoutParams(infoContainParams);
        setBackground(DrawableFactory.createRoundRect(getContext(),
                16.0F, XorDecoder.decodeXor(new byte[0], 78)));

        //操作按钮
        actionButton = new AdTouchLinkView(getContext());
        // Generated ids let the title and description be positioned with RIGHT_OF the icon and
        // LEFT_OF the button.
        int actionButtonId = ViewLocationUtil.generateViewId();
        actionButton.setId(actionButtonId);
        actionButton.applyDefaultStyle();
        RelativeLayout.LayoutParams actionBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionBtnParams.addRule(ALIGN_PARENT_RIGHT);
        actionBtnParams.addRule(CENTER_VERTICAL);
        addView(actionButton, actionBtnParams);

        //应用图标
        iconView = new AdImageView(getContext(), DisplayUtils.dp2px(getContext(), 8.0F));
        // Not clickable, so taps on the icon are not consumed by it and reach the bar's own touch
        // and click handling.
        iconView.setClickable(false);
        int iconViewId = ViewLocationUtil.generateViewId();
        iconView.setId(iconViewId);
        // The icon is a fixed 40dp square (width is 40dp).
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width, width);
        iconParams.addRule(ALIGN_PARENT_LEFT);
        iconParams.addRule(CENTER_VERTICAL);
        addView(iconView, iconParams);

        //标题
        titleView = new TextView(getContext());
        int titleViewId = ViewLocationUtil.generateViewId();
        titleView.setId(titleViewId);
        LayoutParams titleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.leftMargin = DisplayUtils.dp2px(getContext(), 8.0F);
        titleViewParams.rightMargin = DisplayUtils.dp2px(getContext(), 10);
        titleViewParams.addRule(RIGHT_OF, iconViewId);
        // Placed between the icon and the button, the single-line title is cut off with an
        // ellipsis instead of running under the button.
        titleViewParams.addRule(LEFT_OF, actionButtonId);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        // -16777216 is 0xFF000000, opaque black.
        titleView.setTextColor(-16777216);
        titleView.setTypeface(Typeface.create(StringDecoder.decodeString(new byte[0], 211), Typeface.NORMAL));
        addView(titleView, titleViewParams);

        //描述
        descView = new TextView(getContext());
        LayoutParams descViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descViewParams.topMargin = DisplayUtils.dp2px(getContext(), 5.0F);
        descViewParams.addRule(RIGHT_OF, iconViewId);
        descViewParams.addRule(LEFT_OF, actionButtonId);
        descViewParams.addRule(BELOW, titleViewId);
        // Aligning both edges to the title keeps the description in the same column, directly
        // below the title.
        descViewParams.addRule(ALIGN_LEFT, titleViewId);
        descViewParams.addRule(ALIGN_RIGHT, titleViewId);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        descView.setGravity(Gravity.LEFT);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
        descView.setIncludeFontPadding(false);
        descView.setTextColor(-16777216);
        addView(descView, descViewParams);
    }

    /**
     * A null model is ignored and leaves the bar with no children. An app ad shows its app name,
     * and the title stays empty when app info is missing. Other ads use the model's title.
     * decorateTitle then receives whatever text was set.
     */
    public void bindAdModel(final AdModel adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;

        initViews();
        if (AdTypeChecker.isAppAd(adModel)) {
            AppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                titleView.setText(appInfo.getName());
            }
        } else {
            titleView.setText(AdFieldUtil.getTitle(adModel));
        }

        Context context = getContext();
        TextView textView = titleView;
        String charSequence = textView.getText().toString();
        AdTextHelper.decorateTitle(context, adModel, textView, charSequence);
        descView.setText(AdFieldUtil.getDescription(adModel));

        final String url = AdFieldUtil.getIconUrl(adModel);
        // URLs with the checked suffix are fetched asynchronously. Any other URL, including an
        // empty one, is looked up synchronously in DiskCache.
        if (!TextUtils.isEmpty(url) && url.endsWith(XorDecoder.decodeXor(new byte[0], 203))) {
            ImageLoader.getInstance().load(url, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(String s, final byte[] b, final File file) {
                    super.onFileLoaded(s, b, file);
                    // post runs setImageData on the view's UI thread rather than on the thread
                    // that delivered the loader callback.
                    AdInfoBar.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            getIconView(AdInfoBar.this).setImageData(b, file);
                        }
                    });
                }
            });
        } else {
            iconView.setImageBitmap(DiskCache.getInstance().getBitmap(url));
        }
        actionButton.setText(adModel);
    }

    /**
     * Returns an empty bar; nothing is shown until bindAdModel is called.
     */
    public static AdInfoBar create(Context context) {
        return new AdInfoBar(context);
    }
}
