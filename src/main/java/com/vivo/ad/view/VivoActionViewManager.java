/*
 * Builds the interactive call-to-action view laid over a splash ad and routes user input on it to
 * the ad's callbacks. The constructor picks one of two views: an animation view driven by the ad's
 * active-button data, with touch handling for clicks and slides plus an optional shake manager, or
 * a plain text button whose label and style come from the strategy config, falling back to
 * defaults. The slide manager and render type are supplied after construction and are read from
 * within the touch listener, so they take effect on the next touch. Callers then fetch the view
 * and drive pause, resume, release and interception.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.AreaSize;
import com.vivo.ad.model.SplashBtnConfig;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BtnAdTextView;
import com.vivo.mobilead.unified.base.view.splash.ISlideManager;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;

import java.util.HashMap;

public class VivoActionViewManager {
    private static final String TAG = "VivoActionViewManager";
    private Context mContext;
    private ADItemData mADItemData;
    /**
     * Injected later through setSlideManager; while null, touches are not traced and slides never
     * fire the slide callback.
     */
    private ISlideManager mSlideManager;
    private OnADWidgetItemClickListener mOnADWidgetClickListener;
    private InteractionListener mInteractionListener;
    /**
     * Holds whichever view the constructor built; stays null when the ad has no usable active
     * button and its ad type is not 2.
     */
    private View mActionView;
    /**
     * Created only for shake-type active buttons; the angle and speed getters report 0 without it.
     */
    private ShakeManager mShakeManager;
    /**
     * Default horizontal and vertical text padding in dp, used when the config has no button entry
     * for this ad.
     */
    private static final int DEFAULT_CLICK_BG_LR = 24;
    private static final int DEFAULT_CLICK_BG_Ud = 16;
    /**
     * Fallback text size in dip, also used when a configured font size is zero or negative.
     */
    private static final int DEFAULT_CLICK_FONT_SIZE = 18;
    private static final String CLICK_BTN_COLOR = StringDecoder.decode(new byte[]{}, 197);
    private static final String DEFAULT_CLICK_FONT_COLOR = StringDecoder.decode(new byte[]{}, 105);
    private static final float CLICK_BTN_RADIUS = 23.3f;
    /**
     * When true the touch listener returns false for every event; interceptAction also forwards
     * the flag to the shake listener.
     */
    private boolean isIntercept;
    /**
     * Stays -1 until setRenderType is called; the touch listener checks only for value 2, and only
     * when the ad type is 5.
     */
    private int mRenderType = -1;


    /**
     * The animation path needs a usable active button whose material has already been fetched
     * locally; otherwise only ad type 2 gets the text button, and other types leave no action
     * view.
     */
    public VivoActionViewManager(Context context, ADItemData adItemData, OnADWidgetItemClickListener onADWidgetClickListener, InteractionListener interactionListener) {
        this.mContext = context;
        this.mADItemData = adItemData;
        this.mOnADWidgetClickListener = onADWidgetClickListener;
        this.mInteractionListener = interactionListener;

        ActiveButton activeButton = adItemData.getActiveButton();
        if (activeButton != null && activeButton.isUsable()
                && MaterialHelper.from().isActionButtonDownload(activeButton.getUrl())) {
            setCustomLottieAnimationView(activeButton, adItemData);
        } else if (adItemData.getAdType() == 2) {
            createDefaultClickBtn(adItemData);
        }
    }

    /**
     * 获取开屏默认按钮配置
     * @param haveInstalled 是否已安装
     */
    private SplashBtnConfig getSplashBtnConfig(ADItemData adItemData, boolean haveInstalled) {
        // The outer map is keyed by ad type and only key 2 is read; the inner map is keyed by ad
        // category.
        HashMap<Integer, HashMap<String, SplashBtnConfig>> splashBtnMap = StrategyManager.getInstance().getVivoAdConfig().splashBtnMap;
        // Defaults are written first so they remain in place when no category entry is found and
        // only the label gets set.
        SplashBtnConfig splashBtnConfig = new SplashBtnConfig();
        splashBtnConfig.setFontColor(ByteStringDecoder.decode(new byte[]{}, 151));
        splashBtnConfig.setFontSize(DEFAULT_CLICK_FONT_SIZE);
        splashBtnConfig.setCopyWritingSpacingUd(DEFAULT_CLICK_BG_Ud);
        splashBtnConfig.setCopyWritingSpacingLr(DEFAULT_CLICK_BG_LR);
        if (splashBtnMap != null) {
            HashMap<String, SplashBtnConfig> splashBtnMap2 = splashBtnMap.get(2);

            if (splashBtnMap2 != null) {
                // Web and quick-app ads copy style from their entry but take only the uninstalled
                // text as the label, since there is no installed state to show.
                if (adItemData.isWebAd() || adItemData.isRpkAd()) {
                    SplashBtnConfig splashBtnConfig0 = splashBtnMap2.get(StringDecoder.decode(new byte[]{}, 93));
                    if (splashBtnConfig0 != null) {
                        splashBtnConfig.setCopyWritingSpacingLr(splashBtnConfig0.getCopyWritingSpacingLr());
                        splashBtnConfig.setCopyWritingSpacingUd(splashBtnConfig0.getCopyWritingSpacingUd());
                        splashBtnConfig.setFontSize(splashBtnConfig0.getFontSize());
                        splashBtnConfig.setFontColor(splashBtnConfig0.getFontColor());
                        if (TextUtils.isEmpty(splashBtnConfig0.getUninstalledText())) {
                           splashBtnConfig.setSureText(StringDecoder.decode(new byte[]{}, 199));
                        } else {
                            splashBtnConfig.setSureText(splashBtnConfig0.getUninstalledText());
                        }
                    } else {
                        splashBtnConfig.setSureText(ByteStringDecoder.decode(new byte[]{}, 207));
                    }
                } else {
                    if (adItemData.isAppointmentAd()) { // 预约类
                        SplashBtnConfig splashBtnConfig0 = splashBtnMap2.get(ByteStringDecoder.decode(new byte[]{}, 145));
                        if (splashBtnConfig0 != null) {
                            if (TextUtils.isEmpty(splashBtnConfig0.getInstalledText())) {
                                // Missing texts are written back into the config object taken from
                                // the strategy map, so later lookups of the same entry see these
                                // defaults too.
                                splashBtnConfig0.setInstalledText(ByteStringDecoder.decode(new byte[]{}, 33));
                            }
                            if (TextUtils.isEmpty(splashBtnConfig0.getUninstalledText())) {
                               splashBtnConfig0.setUninstalledText(StringDecoder.decode(new byte[]{}, 127));
                            }
                            // The label is chosen from the installed or uninstalled text according
                            // to haveInstalled, as done in setDownloadSplashBtnConfig.
                            setDownloadSplashBtnConfig(splashBtnConfig, splashBtnConfig0, haveInstalled);
                        } else {
                            if (haveInstalled) {
                                splashBtnConfig.setSureText(ByteStringDecoder.decode(new byte[]{}, 21));
                            } else {
                               splashBtnConfig.setSureText(StringDecoder.decode(new byte[]{}, 82));
                            }
                        }
                    } else if (adItemData.isDeeplink()) { // 秒应用类
                        SplashBtnConfig splashBtnConfig0 = splashBtnMap2.get(StringDecoder.decode(new byte[]{}, 241));
                        if (splashBtnConfig0 != null) {
                            if (TextUtils.isEmpty(splashBtnConfig0.getInstalledText())) {
                               splashBtnConfig0.setInstalledText(ByteStringDecoder.decode(new byte[]{}, 7));
                            }
                            if (TextUtils.isEmpty(splashBtnConfig0.getUninstalledText())) {
                                splashBtnConfig0.setUninstalledText(ByteStringDecoder.decode(new byte[]{}, 239));
                            }
                            setDownloadSplashBtnConfig(splashBtnConfig, splashBtnConfig0, haveInstalled);
                        } else {
                            if (haveInstalled) {
                                splashBtnConfig.setSureText(StringDecoder.decode(new byte[]{}, 193));
                            } else {
                                splashBtnConfig.setSureText(ByteStringDecoder.decode(new byte[]{}, 82));
                            }
                        }
                    } else { // 下载类
                        SplashBtnConfig splashBtnConfig0 = splashBtnMap2.get(ByteStringDecoder.decode(new byte[]{}, 180));
                        if (splashBtnConfig0 != null) {
                            if (TextUtils.isEmpty(splashBtnConfig0.getInstalledText())) {
                                splashBtnConfig0.setInstalledText(ByteStringDecoder.decode(new byte[]{}, 254));
                            }
                            if (TextUtils.isEmpty(splashBtnConfig0.getUninstalledText())) {
                                splashBtnConfig0.setUninstalledText(ByteStringDecoder.decode(new byte[]{}, 199));
                            }
                            setDownloadSplashBtnConfig(splashBtnConfig, splashBtnConfig0, haveInstalled);
                        } else {
                            if (haveInstalled) {
                                splashBtnConfig.setSureText(StringDecoder.decode(new byte[]{}, 134));
                            } else {
                                splashBtnConfig.setSureText(ByteStringDecoder.decode(new byte[]{}, 35));
                            }
                        }
                    }
                }
            } else {
                // With no type-2 map, or no map at all, only the label is set and the default font
                // and padding stay.
                setDefaultSplashBtnConfig(adItemData, splashBtnConfig);
            }
        } else {
            setDefaultSplashBtnConfig(adItemData, splashBtnConfig);
        }
        return splashBtnConfig;
    }

    /**
     * 自定义开屏交互引导
     */
    private void setCustomLottieAnimationView(ActiveButton activeButton, ADItemData adItemData) {
        try {
            // Any exception thrown while building this view is caught at the end of the method and
            // replaced by the default text button.
            mActionView = new CustomLottieAnimationView(mContext);
            CustomLottieAnimationView animationView = (CustomLottieAnimationView) mActionView;
            animationView.setAnimationFromLocal(MaterialHelper.from().getActiveButtonPath(mContext, activeButton.getUrl()), activeButton.getUrl());
            // Type 7 plays its animation once; every other type loops.
            if (activeButton.getType() == 7) { // 混合动效播放1遍
                animationView.loop(false);
            } else {
                animationView.loop(true);
            }
            TextDelegate textDelegate = new TextDelegate(animationView);
            animationView.setTextDelegate(textDelegate);
            // The text delegate caches text so replaced strings in the animation are not
            // recomputed each frame.
            textDelegate.setCacheText(true);

            final AreaSize buttonArea = activeButton.getButtonArea();
            final AreaSize clickArea = activeButton.getClickArea();
            final AreaSize slideArea = activeButton.getSlideArea();
            final TriggerThreshold triggerThreshold = activeButton.getTriggerThreshold();
            // The same density factor scales the button, click and slide areas and the trigger
            // threshold, so later converted positions and sizes are in screen pixels.
            float modules = DensityUtils.getModules(mContext);
            if (buttonArea != null) {
                buttonArea.setModules(modules);
            }
            if (clickArea != null) {
                clickArea.setModules(modules);
            }
            if (slideArea != null) {
                slideArea.setModules(modules);
            }
            if (triggerThreshold != null) {
                triggerThreshold.setModulus(modules);
            }
            animationView.setType(activeButton.getType());
            mActionView.setOnTouchListener(new View.OnTouchListener() {
                public float startRawX;
                public float startRawY;

                @Override
                public boolean onTouch(View view, final MotionEvent event) {
                    // 类型 5、6 以及 adType 不为 2 时的类型 3 不在此处理触摸
                    if (activeButton.getType() == 5 || activeButton.getType() == 6 || activeButton.getType() == 3 && adItemData.getAdType() != 2) {
                        return false;
                    }
                    if (isIntercept) {
                        return false;
                    }
                    // For ad type 5 rendered as type 2, buttons of type 7 or 4 do not react to
                    // touch either.
                    if (mADItemData.getAdType() == 5) {
                        if (mRenderType == 2) {
                            if (activeButton.getType() == 7 || activeButton.getType() == 4) {
                                return false;
                            }
                        }
                    }
                    // A down event starts a new gesture: the start point is kept for the distance
                    // test and the slide trace is reset to this point.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        // 清空数据
                        if (mSlideManager != null) {
                            mSlideManager.clearCoordinateArray();
                            mSlideManager.addCoordinateArray(new Pair<>(startRawX, startRawY));
                        }
                    }
                    // On release the end point closes the slide trace before the distance decides
                    // between slide and click.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float endRawX = event.getRawX();
                        float endRawY = event.getRawY();

                        // 添加到坐标数组
                        if (mSlideManager != null) {
                            mSlideManager.addCoordinateArray(new Pair<>(endRawX, endRawY));
                        }

                        // Straight-line distance in raw pixels; for example a drag from (100, 100)
                        // to (120, 115) gives sqrt(400 + 225) = 25, which counts as a slide.
                        double distance = Math.sqrt(Math.pow(endRawX - startRawX, 2) + Math.pow(endRawY - startRawY, 2));
                        if (distance > 24) {
                            // A drag on a button that is not a slide type is consumed with no
                            // callback.
                            if (!activeButton.isSlideType()) {
                                return true;
                            }
                            if (mSlideManager != null) {
                                // The distance is measured from the trace collected during down,
                                // move and up, not from the straight line computed above.
                                double maxDistance = mSlideManager.getCurrentMaxSlideDistance(activeButton);
                                // 触发了滑动的回调
                                if (mSlideManager.isSlideDistanceReached(maxDistance)) {
                                    // Types 1 and 2 report direction 1, any other slide type
                                    // reports -1.
                                    int direction = -1;
                                    if (activeButton.getType() == 1 || activeButton.getType() == 2) {
                                        direction = 1;
                                    }
                                    if (mInteractionListener != null) {
                                        Analysis analysis = new Analysis().setDirection(direction)
                                                .setDistance(maxDistance)
                                                .setRawX((int) event.getRawX()).setRawY((int) event.getRawY()).setX((int) event.getX()).setY((int) event.getY())
                                                .setNative(view);
                                        mInteractionListener.onSlide(view, analysis);
                                    }
                                    // Returning true here and below consumes the gesture whether
                                    // or not a callback fired.
                                    return true;
                                }
                            }
                            // 到这里说明滑动了，但是未触发滑动事件
                            return true;
                        } else {
                            // 判断Up是否在buttonArea与clickArea内
                            if (activeButton.allowClick()) {
                                // If either area is missing the tap is consumed without a click
                                // callback.
                                if (clickArea != null && buttonArea != null) {
                                    // View-local coordinates must fall inside the click area and
                                    // inside the button area measured from its origin; for example
                                    // a click area at x 10 with width 100 accepts x from 10 to
                                    // 110, capped by the button width.
                                    float x = event.getX();
                                    float y = event.getY();
                                    // 不满足点击区域
                                    if (y < clickArea.getConvertedPosY() // Y 轴上没到clickArea起始点
                                            || y > buttonArea.getConvertedHeight() // Y轴上超出了buttonArea的结束点
                                            || y > clickArea.getConvertedHeight() + clickArea.getConvertedPosY() // Y轴上超越了clickArea的结束点
                                            || x < clickArea.getConvertedPosX() // X轴上没到clickArea起始点
                                            || x > buttonArea.getConvertedWidth() // X轴上超出了buttonArea的结束点
                                            || x > clickArea.getConvertedWidth() + clickArea.getConvertedPosX()) { // X轴上超越了clickArea的结束点
                                        return true;
                                    }
                                    if (mOnADWidgetClickListener != null) {
                                        Analysis analysis = new Analysis().setRawX((int) event.getRawX()).setRawY((int) event.getRawY())
                                                .setX((int) event.getX()).setY((int) event.getY())
                                                .setBtnClick(true).setTriggerAction(Constants.TriggerAction.CLICK).setNative(view);
                                        mOnADWidgetClickListener.onClick(mActionView, analysis);
                                    }
                                }
                                return true;
                            } else {
                                return true;
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move points feed the trace that getCurrentMaxSlideDistance later
                        // measures.
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        if (mSlideManager != null) {
                            mSlideManager.addCoordinateArray(new Pair<>(moveX, moveY));
                        }
                    }
                    // Returning true on down is what keeps the later move and up events coming to
                    // this listener.
                    return true;
                }
            });
            //检查是否需要摇一摇类动效管理
            if (activeButton.isShakeType()) {
                // The shake manager gets the button type and, when a threshold is given, its
                // sampling intervals and forward and back thresholds; without a threshold it keeps
                // its own defaults.
                mShakeManager = new ShakeManager(mContext);
                mShakeManager.setType(activeButton.getType());
                if (triggerThreshold != null) {
                    mShakeManager.setAngleSamplingInterval(triggerThreshold.getAngleSamplingInterval());  // 角速度取样间隔
                    mShakeManager.setSpeedSamplingInterval(triggerThreshold.getSpeedSamplingInterval()); // 加速度取样间隔
                    mShakeManager.setSpeedThreshold(triggerThreshold.getConvertedSpeed()); // 默认加速度
                    mShakeManager.setAngleThreshold(triggerThreshold.getAngle()); // 默认角速度
                    mShakeManager.setBackAngleThreshold(triggerThreshold.getAngleBack()); // 回程角速度
                    mShakeManager.setBackSpeedThreshold(triggerThreshold.getSpeedBack()); // 回程加速度
                }
                // The listener receives the intercept flag as it is now; later changes reach it
                // through interceptAction via the field.
                listener = new ShakeListenerImpl(mContext, mShakeManager, animationView, mInteractionListener, null, null, isIntercept);
                mShakeManager.setOnShakeListener(listener);
                animationView.setShakeManager(mShakeManager);
            }

            // The view is sized to the converted button area in pixels.
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams((int) buttonArea.getConvertedWidth(), (int) buttonArea.getConvertedHeight());
            // Layout 1 centres the view horizontally; any other value anchors it to the parent's
            // bottom-left, with margins from the area's position.
            if (activeButton.getLayout() == 1) {
                mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            mLayoutParams.leftMargin = (int) buttonArea.getConvertedPosX();
            mLayoutParams.bottomMargin = (int) buttonArea.getConvertedPosY();
            mActionView.setLayoutParams(mLayoutParams);
            // Only reached when the whole animation setup succeeded, marking the ad as showing the
            // new-style button.
            adItemData.setNewActiveButton(true);
        } catch (Exception e) {
            // On failure mActionView is replaced by the default text button, whatever the ad type.
            createDefaultClickBtn(adItemData);
        }
    }

    /**
     * 设置默认开屏点击按钮文案
     * @param adItemData 广告数据
     * @param splashBtnConfig 按钮
     */
    private void setDefaultSplashBtnConfig(ADItemData adItemData, SplashBtnConfig splashBtnConfig) {
        // Sets only the label, choosing by ad category and, for app ads, by whether the package is
        // installed.
        if (adItemData.isWebAd() || adItemData.isRpkAd()) {
            splashBtnConfig.setSureText(StringDecoder.decode(new byte[]{}, 67));
        } else {
            AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
            // With no app info an empty package name is checked.
            boolean isAppInstall = CommonHelper.isAppInstalled(mContext, appAdInfo == null ? "" : appAdInfo.getAppPackage());
            if (adItemData.isAppointmentAd()) { // 预约类
                if (isAppInstall) {
                    splashBtnConfig.setSureText(StringDecoder.decode(new byte[]{}, 79));
                } else {
                    splashBtnConfig.setSureText(ByteStringDecoder.decode(new byte[]{}, 22));
                }
            } else if (adItemData.isDeeplink()) { // 秒应用类
                if (isAppInstall) {
                    splashBtnConfig.setSureText(StringDecoder.decode(new byte[]{}, 173));
                } else {
                    splashBtnConfig.setSureText(ByteStringDecoder.decode(new byte[]{}, 17));
                }
            } else { // 下载类
                if (isAppInstall) {
                    splashBtnConfig.setSureText(ByteStringDecoder.decode(new byte[]{}, 101));
                } else {
                    splashBtnConfig.setSureText(ByteStringDecoder.decode(new byte[]{}, 44));
                }
            }
        }
    }

    /**
     * 设置开屏按钮文案
     * @param splashBtnConfig 目标按钮信息
     * @param btnConfig 接口返回配置
     * @param isAppInstall App 是否安装
     */
    private void setDownloadSplashBtnConfig(SplashBtnConfig splashBtnConfig,
                                            SplashBtnConfig btnConfig,
                                            boolean isAppInstall) {
        // Copies style and both texts from the server entry, then picks the label by install
        // state.
        splashBtnConfig.setCopyWritingSpacingLr(btnConfig.getCopyWritingSpacingLr());
        splashBtnConfig.setCopyWritingSpacingUd(btnConfig.getCopyWritingSpacingUd());
        splashBtnConfig.setFontSize(btnConfig.getFontSize());
        splashBtnConfig.setFontColor(btnConfig.getFontColor());
        splashBtnConfig.setUninstalledText(btnConfig.getUninstalledText());
        splashBtnConfig.setInstalledText(btnConfig.getInstalledText());

        if (isAppInstall) {
            splashBtnConfig.setSureText(btnConfig.getInstalledText());
        } else {
            splashBtnConfig.setSureText(btnConfig.getUninstalledText());
        }

    }

    /**
     * 创建默认点击区域按钮
     */
    public void createDefaultClickBtn(ADItemData adItemData) {
        // Web and quick-app ads skip the install check and stay false.
        boolean isAppInstall = false;
        if (!adItemData.isWebAd() && !adItemData.isRpkAd()) {
            AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
            isAppInstall = CommonHelper.isAppInstalled(mContext, appAdInfo == null ? "" : appAdInfo.getAppPackage());
        }
        SplashBtnConfig splashBtnInfo = getSplashBtnConfig(adItemData, isAppInstall);

        // The text colour is parsed from the chosen config; the background uses the fixed radius
        // with a dynamic drawable.
        mActionView = new BtnAdTextView(mContext);
        ((BtnAdTextView) mActionView).setTextColor(ColorUtil.parseColor(splashBtnInfo.getFontColor()));
        ((BtnAdTextView) mActionView).setGravity(Gravity.CENTER);
        ((BtnAdTextView) mActionView).setMaxLines(1);
        ((BtnAdTextView) mActionView).setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        // A zero or negative configured size falls back to 18 dip.
        if (splashBtnInfo.getFontSize() <= 0) {
            ((BtnAdTextView) mActionView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CLICK_FONT_SIZE);
        } else {
            ((BtnAdTextView) mActionView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, splashBtnInfo.getFontSize());
        }
        ((BtnAdTextView) mActionView).setBackground(DynamicUtil.getDynamicDrawable(mContext, CLICK_BTN_RADIUS, StringDecoder.decode(new byte[]{}, 74)));

        // The button wraps its text, sits at the bottom centre of the parent and is lifted by a
        // 33.3 dp margin.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Padding is converted from dp; with defaults this is 24 dp left and right and 16 dp top
        // and bottom.
        int hDp = DensityUtils.dp2px(mContext, splashBtnInfo.getCopyWritingSpacingLr());
        int vDp = DensityUtils.dp2px(mContext, splashBtnInfo.getCopyWritingSpacingUd());
        ((BtnAdTextView) mActionView).setPadding(hDp, vDp, hDp, vDp);
        mLayoutParams.bottomMargin = DensityUtils.dp2px(mContext, 33.3f);
        mActionView.setLayoutParams(mLayoutParams);

        String btnText = "";
        // Only uninstalled download and deeplink ads may take the install text from the ad's own
        // config, and only when AdItemDataUtil accepts that config.
        if (!isAppInstall && !adItemData.isWebAd() && !adItemData.isRpkAd() && !adItemData.isAppointmentAd()) {
            AdConfig openAdConfig = adItemData.getAdConfig();
            if (AdItemDataUtil.isVivo(openAdConfig) && openAdConfig != null) {
               btnText = openAdConfig.getInstallText();
            }
        }
        // An empty or null ad-config text falls back to the label chosen from the strategy config.
        if (TextUtils.isEmpty(btnText)) {
            btnText = splashBtnInfo.getSureText();
        }
        // Labels are cut to 12 characters before the suffix is appended; the length filter set
        // above also caps the whole text at 14 characters.
        if (!TextUtils.isEmpty(btnText) && btnText.length() > 12) {
            btnText = btnText.substring(0, 12);
        }
        ((BtnAdTextView) mActionView).setText(btnText + StringDecoder.decode(new byte[]{}, 62));
        // When the asset loads it is drawn at 6 by 10 dp on the right of the text; when it does
        // not, the button shows text only.
        Drawable drawable = AssetsTool.getDrawable(mContext, StringDecoder.decode(new byte[]{}, 204));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 6),
                    DensityUtils.dip2px(mContext, 10));
            ((BtnAdTextView) mActionView).setCompoundDrawables(null, null, drawable, null);

        }
        // Clicks on the text button go straight to the widget click listener, with no area or
        // slide checks.
        BtnAdTextView tv = (BtnAdTextView) mActionView;
        tv.setOnADWidgetClickListener(mOnADWidgetClickListener);
    }

    public View getActionView() {
        return mActionView;
    }

    /**
     * Maximum angle seen by the shake manager, or 0 when the button is not a shake type.
     */
    public double getAngel() {
        if (mShakeManager != null) {
            return mShakeManager.getMaxAngle();
        }
        return 0;
    }

    /**
     * Maximum speed seen by the shake manager, or 0 when there is none.
     */
    public double getSpeed() {
        if (mShakeManager != null) {
            return mShakeManager.getMaxSpeed();
        }
        return 0;
    }

    /**
     * Recomputes the slide distance from the current trace; returns 0 until a slide manager is
     * set.
     */
    public double getDistance() {
        if (mSlideManager != null
                && mADItemData != null
                && mContext != null) {
            ActiveButton activeButton = mADItemData.getActiveButton();
            return mSlideManager.getCurrentMaxSlideDistance(activeButton);
        }
        return 0;
    }

    public void setSlideManager(ISlideManager slideManager) {
        this.mSlideManager = slideManager;
    }

    /**
     * Release, pause and resume act only on the animation view; the text button is left unchanged.
     */
    public void release() {
        View view = getActionView();
        if (view instanceof CustomLottieAnimationView) {
            ((CustomLottieAnimationView) view).release();
        }
    }

    public void pauseAnimation() {
        View view = getActionView();
        if (view instanceof CustomLottieAnimationView) {
            ((CustomLottieAnimationView) view).pauseAnimation();
        }
    }

    public void resumeAnimation() {
        View view = getActionView();
        if (view instanceof CustomLottieAnimationView) {
            ((CustomLottieAnimationView) view).resumeAnimation();
        }
    }

    /**
     * Also true when no action view was built.
     */
    public boolean isDefaultActionView() {
        return !(mActionView instanceof CustomLottieAnimationView);
    }

    /**
     * Stores the flag for the touch listener and passes it on to the shake listener when one
     * exists.
     */
    public void interceptAction(boolean isIntercept) {
        this.isIntercept = isIntercept;
        if (listener != null) {
            listener.setIntercept(isIntercept);
        }
    }

    /**
     * Read on every touch, so it can be changed after the view is shown.
     */
    public void setRenderType(int renderType) {
        mRenderType = renderType;
    }

    /**
     * Set only when a shake manager was created; interceptAction checks it for null.
     */
    private ShakeListenerImpl listener;
}
