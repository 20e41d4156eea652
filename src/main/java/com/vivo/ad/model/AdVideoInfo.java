package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The video of an ad (AdModel) and how it plays, rewards and closes.
 */
public class AdVideoInfo implements java.io.Serializable {
    public AdVideoInfo(JSONObject json) {
        feedbackEnabled = json.optBoolean("feedbackEnabled");
        duration = json.optInt("duration");
        playDuration = json.optInt("playDuration");
        description = json.optString("description", null);
        durationMs = json.optInt("durationMs");
        videoTypeId = json.optString("videoTypeId", null);
        thresholdPercent = json.optInt("thresholdPercent");
        progressInterval = json.optInt("progressInterval");
        skipType = json.optInt("skipType");
        rewardSeconds = json.optInt("rewardSeconds");
        delaySeconds = json.optInt("delaySeconds");
        showProgress = json.optBoolean("showProgress");
        playMode = json.optInt("playMode");
        muted = json.optBoolean("muted");
        flags = json.optInt("flags");
        rewardDuration = json.optInt("rewardDuration");
        closeDelay = json.optInt("closeDelay");
        cornerClickArea = json.optString("cornerClickArea", null);
        mute = json.optBoolean("mute");
        dspTime = json.optInt("dspTime");
        delayExposure = json.optInt("delayExposure");
        rewardTime = json.optInt("rewardTime");
        cornerType = json.optInt("cornerType");
        exposureDelay = json.optInt("exposureDelay");
        customTarget = json.optString("customTarget", null);
        interactionType = json.optInt("interactionType");
        actionType = json.optInt("actionType");
        adStyle = json.optInt("adStyle");
        mode = json.optInt("mode");
        retainStyle = json.optInt("retainStyle");
        showStyle = json.optInt("showStyle");
        showTiming = json.optInt("showTiming");
        styleType = json.optInt("styleType");
        templateId = json.optInt("templateId");
        textItems = JsonModels.list(json.optJSONArray("textItems"), AdTextItem.class);
        videoUrl = json.optString("videoUrl", null);
    }

    private boolean feedbackEnabled;

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private int playDuration;

    public int getPlayDuration() {
        return playDuration;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private int durationMs;

    public int getDurationMs() {
        return durationMs;
    }

    private String videoTypeId;

    public String getVideoTypeId() {
        return videoTypeId;
    }

    private int thresholdPercent;

    public int getThresholdPercent() {
        return thresholdPercent;
    }

    private int progressInterval;

    public int getProgressInterval() {
        return progressInterval;
    }

    private int skipType;

    public int getSkipType() {
        return skipType;
    }

    private int rewardSeconds;

    public int getRewardSeconds() {
        return rewardSeconds;
    }

    private int delaySeconds;

    public int getDelaySeconds() {
        return delaySeconds;
    }

    private boolean showProgress;

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    private int playMode;

    public int getPlayMode() {
        return playMode;
    }

    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    private int flags;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    private int rewardDuration;

    public int getRewardDuration() {
        return rewardDuration;
    }

    private int closeDelay;

    public int getCloseDelay() {
        return closeDelay;
    }

    private String cornerClickArea;

    public String getCornerClickArea() {
        return cornerClickArea;
    }

    private boolean mute;

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    private int dspTime;

    public int getDspTime() {
        return dspTime;
    }

    private int delayExposure;

    public int getDelayExposure() {
        return delayExposure;
    }

    private int rewardTime;

    public int getRewardTime() {
        return rewardTime;
    }

    private int cornerType;

    public int getCornerType() {
        return cornerType;
    }

    private int exposureDelay;

    public int getExposureDelay() {
        return exposureDelay;
    }

    private String customTarget;

    public String getCustomTarget() {
        return customTarget;
    }

    private int interactionType;

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    private int actionType;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    private int adStyle;

    public int getAdStyle() {
        return adStyle;
    }

    private int mode;

    public int getMode() {
        return mode;
    }

    private int retainStyle;

    public int getRetainStyle() {
        return retainStyle;
    }

    private int showStyle;

    public int getShowStyle() {
        return showStyle;
    }

    private int showTiming;

    public int getShowTiming() {
        return showTiming;
    }

    private int styleType;

    public int getStyleType() {
        return styleType;
    }

    private int templateId;

    public int getTemplateId() {
        return templateId;
    }

    private java.util.List<AdTextItem> textItems;

    public java.util.List<AdTextItem> getTextItems() {
        return textItems;
    }

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public java.util.List<AdTextItem> getTextList() {
        return textItems;
    }
}
