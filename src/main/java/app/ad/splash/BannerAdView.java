/*
 * Builds and lays out an ad view. setupViews creates the content: either a plain white FrameLayout
 * holding a new AdContainer, or an inflated layout with a root, a container and several icons. It
 * then wires the click listeners and adds the content centred. isReady reads size, margin,
 * placement and layout-mode settings from adSession, computes FrameLayout params for this view,
 * and stores the computed size and margins back in the session. renderBitmap and addContent put
 * creatives into adView, so setupViews has to run first, since it sets adView, rootLayout and the
 * icon fields that the later methods read.
 */
package app.ad.splash;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import ad.banner.view.AdBaseView;
import app.remote.util.LayoutWidthWatcher;
import ads.core.AdManager;
import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;
import app.reporting.AppController;
import app.config.ServiceRegistry;
import app.sdk.bridge.plugin.ViewEventHandler;
import app.assetcache.DeviceInfo;
import app.assetcache.IntPair;
import app.assetcache.LogUtil;
import sdk.core.base.common.ui.DensityUtil2;
import app.sdk.common.util.display.ScreenUtil;
import com.adwidget.AdContainer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fy.cjyxlm.vivo.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Banner ad view.
 */
public class BannerAdView extends AdBaseView {

    /**
     * Tag passed to LogUtil debug and error calls made by this class.
     */
    public String logTag = StringDecoder.decodeString(new byte[]{}, 202);

    /**
     * Receives creatives from renderBitmap and addContent; it is either created directly in
     * setupViews or looked up by id in the inflated layout.
     */
    public AdContainer adView;
    public ViewGroup contentView;
    public RelativeLayout rootLayout;
    /**
     * Set only in setupViews' inflated branch and left null in the plain FrameLayout branch, which
     * is why bindClickListeners checks each one for null.
     */
    public ImageView leftIcon, rightIcon, actionIcon, touchIcon, closeButton;

    /**
     * Starts as the session's unit id in setupViews; isReady's fallback branch overwrites it with
     * a fixed string, and onClick compares against it.
     */
    public String adType;

    public BannerAdView(@NonNull Context context, Card card) {
        super(context, card);
    }

    /**
     * Shows a bitmap creative as a new ImageView, full width with height following the image,
     * centred and scaled to fit without cropping; each call adds another ImageView to adView
     * without removing earlier ones.
     */
    @Override
    public void renderBitmap(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());

        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.addView(iv, layoutParams);
    }

    @Override
    public void setupViews() {

        FrameLayout.LayoutParams contentViewLayoutParams;

        // The unit id decides which of the two content layouts below is built.
        adType = adSession.getAdUnitId();

        if (TextUtils.equals(adType, StringDecoder.decodeString(new byte[]{}, 19))) {

            // Plain branch: a white FrameLayout with a freshly created AdContainer; rootLayout and
            // the icons are not assigned here.
            contentView = new FrameLayout(getContext());
            contentView.setBackgroundColor(Color.WHITE);
            adView = new AdContainer(getContext());
            contentView.addView(adView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            contentViewLayoutParams = layoutParams;
        } else {
            /**
             * Inflate the ad layout.
             */
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.k2q, null);

            // Looks up the root, the container and the icons by id in the inflated layout;
            // bindClickListeners and isReady later rely on these references.
            rootLayout = contentView.findViewById(R.id.nin);
            adView = contentView.findViewById(R.id.eok);
            leftIcon = contentView.findViewById(R.id.t3w);
            closeButton = contentView.findViewById(R.id.r9_);
            touchIcon = contentView.findViewById(R.id.ja9);
            rightIcon = contentView.findViewById(R.id.trc);
            actionIcon = contentView.findViewById(R.id.otn);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            contentViewLayoutParams = layoutParams;

        }
        // Builds a CardHolder around contentView, passing adView's id to setPaddingTop, and stores
        // the builder in the inherited adData field.
        CardHolder.Builder builder = new CardHolder.Builder(contentView);
        builder.setPaddingTop(R.id.eok);
        this.adData = builder;

        // 关闭按钮
        bindClickListeners();

        views.add(rootLayout);

        views.add(adView);

        // Both branches use wrap-content params, so contentView keeps its own size and is centred
        // inside this view.
        contentViewLayoutParams.gravity = Gravity.CENTER;

        addView(contentView, contentViewLayoutParams);
    }

    /**
     * Sizes and positions the ad from the session settings.
     *
     * @return false if the layout could not be applied
     */
    @Override
    public boolean isReady() {

        // Turns off clicks and the enabled state on this view itself before layout; the icons keep
        // their own listeners.
        setClickable(false);
        setEnabled(false);

        // Screen size in pixels: getFirst is used as the width w and getSecond as the height h
        // throughout this method.
        IntPair intPair = DeviceInfo.getScreenSize(AdManager.sharedInstance().getApplication());

        // These settings must parse as integers. A missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException here, before the try block, so the
        // exception propagates instead of isReady returning false.
        int width = Integer.parseInt(adSession.getSetting(StringDecoder.decodeString(new byte[]{}, 156)));
        int height = Integer.parseInt(adSession.getSetting(StringDecoder.decodeString(new byte[]{}, 13)));

        int w = intPair.getFirst();
        int h = intPair.getSecond();

        FrameLayout.LayoutParams adViewParam;
        // A zero in either setting means no configured size. In portrait the width becomes the
        // screen width and the height wrap-content. Otherwise both become the screen height,
        // giving a square; for example, h = 1080 gives 1080 x 1080.
        if (width == 0 || height == 0) {
            if (ScreenUtil.isPortrait(AppController.getInstance().getContext())) { // wrap_content
                width = w;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                width = h;
                height = width;
            }
        }

        // Margin percentages come from a JSON setting; parseWeightedPair returns (-1, -1) when
        // nothing is chosen or parsing fails.
        Pair<Integer, Integer> margin = parseWeightedPair(adSession.getSetting(StringDecoder.decodeString(new byte[]{}, 142)));
        int xMarginPercent = margin.first;
        int yMarginPercent = margin.second;

        // Pixels per one percent of the screen width and height; for example, w = 1080 gives
        // xRatioPixel = 10.8.
        float xRatioPixel = w / 100f;
        float yRatioPixel = h / 100f;

        // These two settings are parsed and the results discarded, so a non-numeric value still
        // throws here before any layout is built.
        Integer.parseInt(adSession.getSetting(StringDecoder.decodeString(new byte[]{}, 85)));
        Integer.parseInt(adSession.getSetting(XorDecoder.decodeString(new byte[]{}, 168)));

        // Two layout modes start from wrap-content params; every other mode starts full width with
        // wrap-content height.
        if (adSession.getLayoutMode().equalsIgnoreCase(XorDecoder.decodeString(new byte[]{}, 216)) || adSession.getLayoutMode().equalsIgnoreCase(XorDecoder.decodeString(new byte[]{}, 11))) {
            adViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            adViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 22), XorDecoder.decodeString(new byte[]{}, 225) + adSession.getAdLabel());
        LogUtil.logInfo(XorDecoder.decodeString(new byte[]{}, 255), XorDecoder.decodeString(new byte[]{}, 181) + w);
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 251), StringDecoder.decodeString(new byte[]{}, 129) + h);
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 49), XorDecoder.decodeString(new byte[]{}, 212) + width);
        LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 52), XorDecoder.decodeString(new byte[]{}, 84) + height);
        LogUtil.logInfo(XorDecoder.decodeString(new byte[]{}, 171), StringDecoder.decodeString(new byte[]{}, 251) + xMarginPercent);
        LogUtil.logInfo(XorDecoder.decodeString(new byte[]{}, 187), XorDecoder.decodeString(new byte[]{}, 115) + yMarginPercent);
        // One catch covers everything below: any exception reports an event, logs it with the ad
        // label and makes isReady return false.
        try {

            // Placement is compared in lower case; a null or empty placement stays as the empty
            // string, so the placement checks below do not match it.
            String placement = "";
            if (!TextUtils.isEmpty(adSession.getPlacement())) {
                placement = adSession.getPlacement().toLowerCase();
            }

            // First branch, for another fixed unit id; it sizes rootLayout and shows or hides the
            // icons found in setupViews' inflated layout.
            if (adType.equals(StringDecoder.decodeString(new byte[]{}, 199))) {
                int dp_10 = DensityUtil2.dpToPx(getContext(), 10);

                LogUtil.logInfo(XorDecoder.decodeString(new byte[]{}, 233), StringDecoder.decodeString(new byte[]{}, 106) + adSession.getLayoutMode());

                // Two layout modes keep the ad centred at wrap-content height; every other mode
                // fills the parent height over a background colour parsed from a fixed string.
                if (adSession.getLayoutMode().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 155)) || adSession.getLayoutMode().equalsIgnoreCase(XorDecoder.decodeString(new byte[]{}, 198))) {
                    adViewParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adViewParam.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(XorDecoder.decodeString(new byte[]{}, 164)));
                    adViewParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                // For this placement the root becomes a square as wide as the screen.
                if (TextUtils.equals(placement, XorDecoder.decodeString(new byte[]{}, 206))) {
                    ViewGroup.LayoutParams adViewContentParams = rootLayout.getLayoutParams();

                    adViewContentParams.width = intPair.getFirst();
                    adViewContentParams.height = adViewContentParams.width;
                    rootLayout.setLayoutParams(adViewContentParams);
                }

                String screenType = adSession.getScreenType();

                int orientationMode = AppController.getInstance().getBaseActivity().getResources().getConfiguration().orientation;
                // For this placement, when the screen type matches and the activity is in
                // landscape, the root becomes three quarters of the screen width in a 4:3 shape;
                // for example, a width of 2000 gives 1500 x 1125.
                if (TextUtils.equals(placement, XorDecoder.decodeString(new byte[]{}, 234)) && (screenType.contains(XorDecoder.decodeString(new byte[]{}, 49))) && orientationMode == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams adViewContentParams = rootLayout.getLayoutParams();
                    adViewContentParams.width = intPair.getFirst() * 3 / 4;
                    adViewContentParams.height = adViewContentParams.width * 3 / 4;
                    rootLayout.setLayoutParams(adViewContentParams);
                }

                // For three placements the root gets 10 dp padding and a framed background. When
                // the splash duration is 0 the close button is shown; otherwise another view found
                // by id and leftIcon are shown.
                if (TextUtils.equals(placement, XorDecoder.decodeString(new byte[]{}, 35)) || TextUtils.equals(placement, XorDecoder.decodeString(new byte[]{}, 19)) || TextUtils.equals(placement, XorDecoder.decodeString(new byte[]{}, 229))) {
                    rootLayout.setPadding(dp_10, dp_10, dp_10, dp_10);
                    rootLayout.setBackgroundResource(R.drawable.u1o);
                    if (AppConfig.getInstance().getSplashDuration() == 0) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        contentView.findViewById(R.id.jz8).setVisibility(View.VISIBLE);
                        leftIcon.setVisibility(View.VISIBLE);
                    }
                }

                if (TextUtils.equals(placement, StringDecoder.decodeString(new byte[]{}, 224))) {
                    // A size ratio above zero shows the three icons and is clamped to the range 10
                    // to 20 before it sizes actionIcon; for example, 25 becomes 20 and 4 becomes
                    // 10. Zero or a negative value leaves the icons as inflated.
                    int sizeRatio = adSession.getIntSetting(StringDecoder.decodeString(new byte[]{}, 123));
                    LogUtil.logDebug(logTag, StringDecoder.decodeString(new byte[]{}, 73) + sizeRatio);
                    if (sizeRatio > 0) {
                        touchIcon.setVisibility(View.VISIBLE);
                        rightIcon.setVisibility(View.VISIBLE);
                        actionIcon.setVisibility(View.VISIBLE);
                        if (sizeRatio >= 20) {
                            sizeRatio = 20;
                        } else if (sizeRatio < 10) {
                            sizeRatio = 10;
                        }
                        resizeActionIcon(sizeRatio);
                    }
                }
            } else if (adType.equals(StringDecoder.decodeString(new byte[]{}, 51))) {
                // Second unit-id branch: fixed params, full width and 200 pixels high, replace the
                // earlier ones, and the size and margins computed above are not applied.
                adViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
                adViewParam.gravity = Gravity.CENTER;
            } else {
                // Fallback branch: adType is replaced by a fixed string, which onClick later
                // matches against.
                adType = XorDecoder.decodeString(new byte[]{}, 81);
                // When the layout mode lacks a marker, the placement matches and the width is
                // under 240 dp, the ad is widened to a 240 dp square.
                if (!adSession.getLayoutMode().contains(XorDecoder.decodeString(new byte[]{}, 194))
                        && TextUtils.equals(placement, StringDecoder.decodeString(new byte[]{}, 110))
                        && width < DensityUtil2.dpToPx(AppController.getInstance().getContext(), 240.0F)) {
                    width = DensityUtil2.dpToPx(AppController.getInstance().getContext(), 240.0F);
                    height = width;
                }
                // When a ViewEventHandler is registered and reports this layout mode and unit id
                // as unsupported, the ad becomes a square one third of the screen width, for
                // example 360 x 360 on a 1080-pixel-wide screen; with no handler the size is
                // unchanged.
                if (adSession.getLayoutMode().contains(XorDecoder.decodeString(new byte[]{}, 238))) {
                    ViewEventHandler handler = ServiceRegistry.viewEventHandler;
                    if (handler != null && !handler.isSupported(adSession.getLayoutMode(), adSession.getAdUnitId(), true, true, false)) {
                        LogUtil.logDebug(logTag, StringDecoder.decodeString(new byte[]{}, 236));
                        width = intPair.getFirst() / 3;
                        int halfScreenWidth = intPair.getFirst() / 2;
                        int halfWidth = width / 2;
                        height = width;
                    }
                }
                // A height of 0 becomes WRAP_CONTENT (-2); the margin maths below then subtracts
                // -2 / 2 = -1, so the top margin comes out 1 pixel larger instead of being
                // centred.
                if (height == 0) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                adViewParam.width = width;
                adViewParam.height = height;

                // Margins are screen percentages; -1 on both falls back to the layout mode's position.
                int topMargin;
                int leftMargin;
                // With both percentages at -1, the vertical position depends on the layout mode:
                // 20% down for one mode, 80% for the mode named in the else-if, and 50% for all
                // others, with the ad centred horizontally. Subtracting half the size puts the
                // ad's centre on that point; for example, h = 2000 and height 600 at 20% gives 400
                // - 300 = 100.
                if (yMarginPercent == -1 && xMarginPercent == -1) {
                    if (XorDecoder.decodeString(new byte[]{}, 48).equals(adSession.getLayoutMode())) {
                        topMargin = (int) (20 * yRatioPixel) - height / 2;
                        leftMargin = (int) (50 * xRatioPixel) - width / 2;
                    } else if (!StringDecoder.decodeString(new byte[]{}, 226).equals(adSession.getLayoutMode())) {
                        float center = 50;
                        topMargin = (int) (yRatioPixel * center) - height / 2;
                        leftMargin = (int) (center * xRatioPixel) - width / 2;
                    } else {
                        topMargin = (int) (80 * yRatioPixel) - height / 2;
                        leftMargin = (int) (50 * xRatioPixel) - width / 2;
                    }
                } else {
                    // Otherwise the y percentage counts up from the bottom (100 - y), and a -1 on
                    // one axis defaults that axis to 50. For example, y = 30 on h = 2000 with
                    // height 400 gives 70 * 20 - 200 = 1200, and x = 50 on w = 1080 with width 540
                    // gives 540 - 270 = 270.
                    topMargin = (int) ((100 - (yMarginPercent == -1 ? 50 : yMarginPercent)) * yRatioPixel) - height / 2;
                    leftMargin = (int) ((xMarginPercent == -1 ? 50 : xMarginPercent) * xRatioPixel) - width / 2;
                }
                adViewParam.topMargin = topMargin;
                adViewParam.leftMargin = leftMargin;

                if (TextUtils.equals(placement, StringDecoder.decodeString(new byte[]{}, 140))) {
                    // For this placement both the content view and the ad get a height of 90% of
                    // the width, for example 540 for a width of 600. The cast holds because
                    // setupViews added contentView with FrameLayout params.
                    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    adViewParam.height = contentParams.height = (int) (width * 0.9);
                    contentView.setLayoutParams(contentParams);
                }

                // Stores the width, height, left margin and top margin in the session as strings;
                // the stored height is the height variable, not the 90% value set above.
                adSession.putSetting(XorDecoder.decodeString(new byte[]{}, 255), "" + width);
                adSession.putSetting(XorDecoder.decodeString(new byte[]{}, 251), "" + height);
                adSession.putSetting(XorDecoder.decodeString(new byte[]{}, 241), "" + leftMargin);
                adSession.putSetting(XorDecoder.decodeString(new byte[]{}, 141), "" + topMargin);

                // Two placements get 5 dp padding, the framed background and a visible close
                // button.
                if (TextUtils.equals(placement, StringDecoder.decodeString(new byte[]{}, 24)) || TextUtils.equals(placement, StringDecoder.decodeString(new byte[]{}, 14))) {
                    int dp_5 = DensityUtil2.dpToPx(getContext(), 5f);
                    rootLayout.setPadding(dp_5, dp_5, dp_5, dp_5);
                    rootLayout.setBackgroundResource(R.drawable.u1o);
                    closeButton.setVisibility(View.VISIBLE);
                }

                // adContainer
                ViewGroup.LayoutParams lp = adView.getLayoutParams();

                // 判断屏幕，竖屏、横屏
                if (!ScreenUtil.isPortrait(AppController.getInstance().getBaseActivity())) {
                    // In landscape the container fills the width and is also given aspect ratio 1
                    // and mode 0.
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    adView.setAspectRatio(1f);
                    adView.setMode(0);
                } else {
                    lp.width = ViewGroup.LayoutParams.FILL_PARENT; // MATCH_PARENT
                }

                LogUtil.logDebug(XorDecoder.decodeString(new byte[]{}, 48), StringDecoder.decodeString(new byte[]{}, 252) + leftMargin);
                LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 248), StringDecoder.decodeString(new byte[]{}, 103) + topMargin);
                LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 182), StringDecoder.decodeString(new byte[]{}, 160) + width);
                LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 213), XorDecoder.decodeString(new byte[]{}, 125) + height);
                LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 238), XorDecoder.decodeString(new byte[]{}, 55) + adViewParam.width);
                LogUtil.logDebug(XorDecoder.decodeString(new byte[]{}, 104), XorDecoder.decodeString(new byte[]{}, 121) + adViewParam.height);

                // lp belongs to adView and is applied to that child; adViewParam is applied to
                // this view after the branches.
                adView.setLayoutParams(lp);
            }

            // Applies whichever params the matching branch produced to this view.
            setLayoutParams(adViewParam);

        } catch (Exception ex) {
            // Failure path: reports an event with two fixed strings and empty extras, logs the ad
            // label with the exception, and returns false.
            adSession.reportEvent(StringDecoder.decodeString(new byte[]{}, 85), StringDecoder.decodeString(new byte[]{}, 27), "", "");
            LogUtil.logError(logTag, StringDecoder.decodeString(new byte[]{}, 154) + adSession.getAdLabel() + XorDecoder.decodeString(new byte[]{}, 21), ex);
            return false;
        }

        return true;
    }


    @Override
    public void close() {
        // Delegates to the base close; the click handlers below call this method.
        super.close();
    }

    /**
     * Called from setupViews once the fields are assigned. Each icon is wired only if it is
     * non-null, so in the plain branch this view's empty click listener is the only one set.
     */
    public final void bindClickListeners() {
        if (leftIcon != null) {
            leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (touchIcon != null) {
            // Returns true for every event, so touchIcon consumes its touches and does not pass
            // them on to views beneath it.
            touchIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    LogUtil.logDebug(logTag, StringDecoder.decodeString(new byte[]{}, 96));

                    return true;
                }
            });
        }
        if (actionIcon != null) {
            // Logs, then closes the ad through close.
            actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.logDebug(logTag, XorDecoder.decodeString(new byte[]{}, 25));
                    close();
                }
            });
        }

        // 空白处, 拦截触摸
        setOnClickListener(new View.OnClickListener() {
            // The body is empty. setOnClickListener makes this view clickable, but isReady later
            // calls setClickable(false), so the final state depends on which of the two runs last.
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Sizes actionIcon as a square of baseWeight dp. At 10 or below, it first replaces the params
     * with new ones built from the current ones, with top and left margins of 22 pixels. isReady
     * passes values clamped to the range 10 to 20, and onClick passes 20.
     */
    public final void resizeActionIcon(float baseWeight) {
        if (baseWeight <= 10) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(actionIcon.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            actionIcon.setLayoutParams(layoutParams);
        }
        // Width and height are both set on the current params object and then applied through
        // requestLayout.
        actionIcon.getLayoutParams().width = DensityUtil2.dpToPx(AppController.getInstance().getApplication(), baseWeight);
        actionIcon.getLayoutParams().height = DensityUtil2.dpToPx(AppController.getInstance().getApplication(), baseWeight);
        actionIcon.requestLayout();
    }

    @Override
    public void onClick() {
        // The base click handling runs first; after that, for one placement and when adType equals
        // a fixed string, actionIcon is enlarged to 20 dp.
        super.onClick();

        String placement = "";
        if (!TextUtils.isEmpty(adSession.getPlacement())) {
            placement = adSession.getPlacement().toLowerCase();
        }
        if (TextUtils.equals(placement, XorDecoder.decodeString(new byte[]{}, 198)) && StringDecoder.decodeString(new byte[]{}, 249).equals(adType)) {
            LogUtil.logDebug(logTag, StringDecoder.decodeString(new byte[]{}, 131));
            resizeActionIcon(20);
        }
    }


    @Override
    public String getAdUnitId() {
        // Reads the unit id from the session on each call rather than using adType, which isReady
        // can overwrite.
        return adSession.getAdUnitId();
    }

    /**
     * Parses JSON holding two parallel arrays: option objects and integer weights. Null or
     * malformed input, a missing array, or arrays of different lengths throw inside the try and
     * end in (-1, -1). An empty array also gives (-1, -1), a single option is returned directly,
     * and with more options one is drawn in proportion to its weight. Missing x or y keys default
     * to -1.
     */
    public Pair<Integer, Integer> parseWeightedPair(String jsonStr) {
        try {
            LogUtil.logDebug(XorDecoder.decodeString(new byte[]{}, 245), XorDecoder.decodeString(new byte[]{}, 115) + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 139), StringDecoder.decodeString(new byte[]{}, 248) + jsonObject);
            JSONArray subKeySet = jsonObject.optJSONArray(XorDecoder.decodeString(new byte[]{}, 25));
            JSONArray weightedFactor = jsonObject.optJSONArray(StringDecoder.decodeString(new byte[]{}, 133));
            if (weightedFactor.length() != subKeySet.length()) {  // error
                throw new Exception(XorDecoder.decodeString(new byte[]{}, 104));
            }

            if (subKeySet.length() == 0) {
                return new Pair<>(-1, -1);
            } else if (subKeySet.length() == 1) {
                JSONObject object = subKeySet.getJSONObject(0);
                int xMargin = object.optInt(StringDecoder.decodeString(new byte[]{}, 226), -1);
                int yMargin = object.optInt(XorDecoder.decodeString(new byte[]{}, 238), -1);
                return new Pair<Integer, Integer>(xMargin, yMargin);
            } else {
                // Sums the weights. Random.nextInt throws for a total of zero or less, which the
                // catch turns into (-1, -1). For example, weights [1, 3] give a total of 4: a draw
                // of 0 picks option 0, and draws 1 to 3 pick option 1.
                int totalSum = 0;
                for (int i = 0; i < weightedFactor.length(); i ++) {
                    totalSum += weightedFactor.getInt(i);
                }

                // random
                int randomNum = new Random().nextInt(totalSum);
                LogUtil.logDebug(XorDecoder.decodeString(new byte[]{}, 112), XorDecoder.decodeString(new byte[]{}, 181) + totalSum);
                LogUtil.logDebug(XorDecoder.decodeString(new byte[]{}, 212), StringDecoder.decodeString(new byte[]{}, 37) + randomNum);
                int currentNum = 0;
                // Walks the running total, and the first index whose cumulative weight exceeds the
                // draw wins; if no index matches, control falls through to the final (-1, -1).
                for (int i = 0; i < weightedFactor.length(); i ++) {
                    currentNum += weightedFactor.getInt(i);
                    if (randomNum < currentNum) {
                        JSONObject object = subKeySet.getJSONObject(i);
                        int xMargin = object.optInt(StringDecoder.decodeString(new byte[]{}, 200), -1);
                        int yMargin = object.optInt(StringDecoder.decodeString(new byte[]{}, 165), -1);

                        LogUtil.logDebug(XorDecoder.decodeString(new byte[]{}, 118), StringDecoder.decodeString(new byte[]{}, 52) + xMargin);
                        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 242), XorDecoder.decodeString(new byte[]{}, 135) + yMargin);

                        LogUtil.logDebug(XorDecoder.decodeString(new byte[]{}, 250), XorDecoder.decodeString(new byte[]{}, 5) + i);
                        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 190), StringDecoder.decodeString(new byte[]{}, 17) + weightedFactor.getInt(i));

                        return new Pair<Integer, Integer>(xMargin, yMargin);
                    }
                }

            }
        } catch (Exception exception) {
            LogUtil.logError(XorDecoder.decodeString(new byte[]{}, 22), XorDecoder.decodeString(new byte[]{}, 60) + exception.getMessage(), exception);
        }

        // Shared result for caught errors and for a weighted walk that selects nothing.
        return new Pair<Integer, Integer>(-1, -1);
    }

    @Override
    public void addContent(View view) {
        // Adds the view to adView at wrap-content size, centred, then passes it to
        // LayoutWidthWatcher.watchWidth.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adView.addView(view, params);

        LayoutWidthWatcher.watchWidth(view);
    }
}
