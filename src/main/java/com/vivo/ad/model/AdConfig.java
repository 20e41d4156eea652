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

    public void setShowAdTagInteractive(boolean showAdTagInteractive) {
        this.showAdTagInteractive = showAdTagInteractive;
    }

    private boolean transDld;

    public boolean isTransDld() {
        return transDld;
    }

    public void setTransDld(boolean transDld) {
        this.transDld = transDld;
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

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    private int spRenderType;

    public int getSpRenderType() {
        return spRenderType;
    }

    public void setSpRenderType(int spRenderType) {
        this.spRenderType = spRenderType;
    }

    private int activityControl;

    public int getActivityControl() {
        return activityControl;
    }

    public void setActivityControl(int activityControl) {
        this.activityControl = activityControl;
    }

    private int playPercentCloseBtn;

    public int getPlayPercentCloseBtn() {
        return playPercentCloseBtn;
    }

    public void setPlayPercentCloseBtn(int playPercentCloseBtn) {
        this.playPercentCloseBtn = playPercentCloseBtn;
    }

    private int videoLoadCloseBtn;

    public int getVideoLoadCloseBtn() {
        return videoLoadCloseBtn;
    }

    public void setVideoLoadCloseBtn(int videoLoadCloseBtn) {
        this.videoLoadCloseBtn = videoLoadCloseBtn;
    }

    private int playEndInteraction;

    public int getPlayEndInteraction() {
        return playEndInteraction;
    }

    public void setPlayEndInteraction(int playEndInteraction) {
        this.playEndInteraction = playEndInteraction;
    }

    private int incentiveVideoGetRewardSec;

    public int getIncentiveVideoGetRewardSec() {
        return incentiveVideoGetRewardSec;
    }

    public void setIncentiveVideoGetRewardSec(int incentiveVideoGetRewardSec) {
        this.incentiveVideoGetRewardSec = incentiveVideoGetRewardSec;
    }

    private int h5CloseBtnDelayShowTime;

    public int getH5CloseBtnDelayShowTime() {
        return h5CloseBtnDelayShowTime;
    }

    public void setH5CloseBtnDelayShowTime(int h5CloseBtnDelayShowTime) {
        this.h5CloseBtnDelayShowTime = h5CloseBtnDelayShowTime;
    }

    private boolean triggerClickAfterSlide;

    public boolean isTriggerClickAfterSlide() {
        return triggerClickAfterSlide;
    }

    public void setTriggerClickAfterSlide(boolean triggerClickAfterSlide) {
        this.triggerClickAfterSlide = triggerClickAfterSlide;
    }

    private int clickRewardStyleType;

    public int getClickRewardStyleType() {
        return clickRewardStyleType;
    }

    public void setClickRewardStyleType(int clickRewardStyleType) {
        this.clickRewardStyleType = clickRewardStyleType;
    }

    private List<RetentionPopWinStyleConfig> clickRewardStyleList;

    public List<RetentionPopWinStyleConfig> getClickRewardStyleList() {
        return clickRewardStyleList;
    }

    public void setClickRewardStyleList(List<RetentionPopWinStyleConfig> clickRewardStyleList) {
        this.clickRewardStyleList = clickRewardStyleList;
    }

    private int showCloseBtnCountDownSec;

    public int getShowCloseBtnCountDownSec() {
        return showCloseBtnCountDownSec;
    }

    public void setShowCloseBtnCountDownSec(int showCloseBtnCountDownSec) {
        this.showCloseBtnCountDownSec = showCloseBtnCountDownSec;
    }

    private String boxTitle;

    public String getBoxTitle() {
        return boxTitle;
    }

    public void setBoxTitle(String boxTitle) {
        this.boxTitle = boxTitle;
    }

    private int adCacheEffectiveTime;

    public int getAdCacheEffectiveTime() {
        return adCacheEffectiveTime;
    }

    public void setAdCacheEffectiveTime(int adCacheEffectiveTime) {
        this.adCacheEffectiveTime = adCacheEffectiveTime;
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

    public void setECommerceList(java.util.HashMap<Integer,ECommerce> eCommerceList) {
        this.eCommerceList = eCommerceList;
    }

    private int showActiveReminder;

    public int getShowActiveReminder() {
        return showActiveReminder;
    }

    public void setShowActiveReminder(int showActiveReminder) {
        this.showActiveReminder = showActiveReminder;
    }

    private int activeReminderInterval;

    public int getActiveReminderInterval() {
        return activeReminderInterval;
    }

    public void setActiveReminderInterval(int activeReminderInterval) {
        this.activeReminderInterval = activeReminderInterval;
    }

    private int clickableCtl;

    public int getClickableCtl() {
        return clickableCtl;
    }

    public void setClickableCtl(int clickableCtl) {
        this.clickableCtl = clickableCtl;
    }

    private java.util.Map<String, Object> trigActionMap;

    public java.util.Map<String, Object> getTrigActionMap() {
        return trigActionMap;
    }

    public void setTrigActionMap(java.util.Map<String, Object> trigActionMap) {
        this.trigActionMap = trigActionMap;
    }

    private int inAdPage;

    public int getInAdPage() {
        return inAdPage;
    }

    public void setInAdPage(int inAdPage) {
        this.inAdPage = inAdPage;
    }

    private int notInAdPage;

    public int getNotInAdPage() {
        return notInAdPage;
    }

    public void setNotInAdPage(int notInAdPage) {
        this.notInAdPage = notInAdPage;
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

    public void setShowContentIncentiveAdType(int showContentIncentiveAdType) {
        this.showContentIncentiveAdType = showContentIncentiveAdType;
    }

    private int autoSkipShield;

    public int getAutoSkipShield() {
        return autoSkipShield;
    }

    public void setAutoSkipShield(int autoSkipShield) {
        this.autoSkipShield = autoSkipShield;
    }

    private int iconRequestInterval;

    public int getIconRequestInterval() {
        return iconRequestInterval;
    }

    public void setIconRequestInterval(int iconRequestInterval) {
        this.iconRequestInterval = iconRequestInterval;
    }

    private int monetVideoPlayType;

    public int getMonetVideoPlayType() {
        return monetVideoPlayType;
    }

    public void setMonetVideoPlayType(int monetVideoPlayType) {
        this.monetVideoPlayType = monetVideoPlayType;
    }

    private ButtonStyle buttonStyle;

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    private int showAdDetailElements;

    public int getShowAdDetailElements() {
        return showAdDetailElements;
    }

    public void setShowAdDetailElements(int showAdDetailElements) {
        this.showAdDetailElements = showAdDetailElements;
    }

    private int countDownTime;

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    /** The style of the ad's action button (its colour and animation). */
    public static class ButtonStyle extends com.vivo.ad.model.ButtonStyle {
        public ButtonStyle(JSONObject json) {
            super(json);
        }
    }
}
