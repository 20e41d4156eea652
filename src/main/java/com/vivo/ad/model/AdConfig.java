package com.vivo.ad.model;

import org.json.JSONObject;

import java.util.List;

/**
 * The server's configuration of one ad: close buttons, interaction, e-commerce marks, button style and timings.
 */
public class AdConfig implements java.io.Serializable {
    public AdConfig(JSONObject json) {
        showAdTagInteractive = json.optBoolean("showAdTagInteractive");
        transDld = json.optBoolean("transDld");
        installText = json.optString("installText", null);
        bannerStyle = json.optInt("bannerStyle");
        spRenderType = json.optInt("spRenderType");
        activityControl = json.optInt("activityControl");
        playPercentCloseBtn = json.optInt("playPercentCloseBtn");
        videoLoadCloseBtn = json.optInt("videoLoadCloseBtn");
        playEndInteraction = json.optInt("playEndInteraction");
        incentiveVideoGetRewardSec = json.optInt("incentiveVideoGetRewardSec");
        h5CloseBtnDelayShowTime = json.optInt("h5CloseBtnDelayShowTime");
        triggerClickAfterSlide = json.optBoolean("triggerClickAfterSlide");
        clickRewardStyleType = json.optInt("clickRewardStyleType");
        clickRewardStyleList = JsonModels.list(json.optJSONArray("clickRewardStyleList"), RetentionPopWinStyleConfig.class);
        showCloseBtnCountDownSec = json.optInt("showCloseBtnCountDownSec");
        boxTitle = json.optString("boxTitle", null);
        adCacheEffectiveTime = json.optInt("adCacheEffectiveTime");
        interstitialStyle = json.optInt("interstitialStyle");
        showActiveReminder = json.optInt("showActiveReminder");
        activeReminderInterval = json.optInt("activeReminderInterval");
        clickableCtl = json.optInt("clickableCtl");
        inAdPage = json.optInt("inAdPage");
        notInAdPage = json.optInt("notInAdPage");
        interactionConfig = JsonModels.object(json.optJSONObject("interactionConfig"), InteractionConfig.class);
        showContentIncentiveAdType = json.optInt("showContentIncentiveAdType");
        autoSkipShield = json.optInt("autoSkipShield");
        iconRequestInterval = json.optInt("iconRequestInterval");
        monetVideoPlayType = json.optInt("monetVideoPlayType");
        buttonStyle = JsonModels.object(json.optJSONObject("buttonStyle"), ButtonStyle.class);
        showAdDetailElements = json.optInt("showAdDetailElements");
        countDownTime = json.optInt("countDownTime");
    }

    private boolean showAdTagInteractive;

    public boolean isShowAdTagInteractive() {
        return showAdTagInteractive;
    }

    private boolean transDld;

    public boolean isTransDld() {
        return transDld;
    }

    private String installText;

    public String getInstallText() {
        return installText;
    }

    public void setInstallText(String installText) {
        this.installText = installText;
    }

    private int bannerStyle;

    public int getBannerStyle() {
        return bannerStyle;
    }

    private int spRenderType;

    public int getSpRenderType() {
        return spRenderType;
    }

    private int activityControl;

    public int getActivityControl() {
        return activityControl;
    }

    private int playPercentCloseBtn;

    public int getPlayPercentCloseBtn() {
        return playPercentCloseBtn;
    }

    private int videoLoadCloseBtn;

    public int getVideoLoadCloseBtn() {
        return videoLoadCloseBtn;
    }

    private int playEndInteraction;

    public int getPlayEndInteraction() {
        return playEndInteraction;
    }

    private int incentiveVideoGetRewardSec;

    public int getIncentiveVideoGetRewardSec() {
        return incentiveVideoGetRewardSec;
    }

    private int h5CloseBtnDelayShowTime;

    public int getH5CloseBtnDelayShowTime() {
        return h5CloseBtnDelayShowTime;
    }

    private boolean triggerClickAfterSlide;

    public boolean isTriggerClickAfterSlide() {
        return triggerClickAfterSlide;
    }

    private int clickRewardStyleType;

    public int getClickRewardStyleType() {
        return clickRewardStyleType;
    }

    private List<RetentionPopWinStyleConfig> clickRewardStyleList;

    public List<RetentionPopWinStyleConfig> getClickRewardStyleList() {
        return clickRewardStyleList;
    }

    private int showCloseBtnCountDownSec;

    public int getShowCloseBtnCountDownSec() {
        return showCloseBtnCountDownSec;
    }

    private String boxTitle;

    public String getBoxTitle() {
        return boxTitle;
    }

    private int adCacheEffectiveTime;

    public int getAdCacheEffectiveTime() {
        return adCacheEffectiveTime;
    }

    private int interstitialStyle;

    public int getInterstitialStyle() {
        return interstitialStyle;
    }

    public void setInterstitialStyle(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
    }

    private java.util.HashMap<Integer,ECommerce> eCommerceList;

    public java.util.HashMap<Integer,ECommerce> getECommerceList() {
        return eCommerceList;
    }

    private int showActiveReminder;

    public int getShowActiveReminder() {
        return showActiveReminder;
    }

    private int activeReminderInterval;

    public int getActiveReminderInterval() {
        return activeReminderInterval;
    }

    private int clickableCtl;

    public int getClickableCtl() {
        return clickableCtl;
    }

    private java.util.Map<String, Object> trigActionMap;

    public java.util.Map<String, Object> getTrigActionMap() {
        return trigActionMap;
    }

    private int inAdPage;

    public int getInAdPage() {
        return inAdPage;
    }

    private int notInAdPage;

    public int getNotInAdPage() {
        return notInAdPage;
    }

    private InteractionConfig interactionConfig;

    public InteractionConfig getInteractionConfig() {
        return interactionConfig;
    }

    /** The ad's image takes the wipe (distance) interaction. */
    public boolean isInteractionEnabled() {
        return interactionConfig != null;
    }

    private int showContentIncentiveAdType;

    public int getShowContentIncentiveAdType() {
        return showContentIncentiveAdType;
    }

    private int autoSkipShield;

    public int getAutoSkipShield() {
        return autoSkipShield;
    }

    private int iconRequestInterval;

    public int getIconRequestInterval() {
        return iconRequestInterval;
    }

    private int monetVideoPlayType;

    public int getMonetVideoPlayType() {
        return monetVideoPlayType;
    }

    private ButtonStyle buttonStyle;

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    private int showAdDetailElements;

    public int getShowAdDetailElements() {
        return showAdDetailElements;
    }

    private int countDownTime;

    public int getCountDownTime() {
        return countDownTime;
    }

    /** The style of the ad's action button (its colour and animation). */
    public static class ButtonStyle extends com.vivo.ad.model.ButtonStyle {
        public ButtonStyle(JSONObject json) {
            super(json);
        }
    }
}
