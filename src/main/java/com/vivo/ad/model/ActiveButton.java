package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The interactive button of an ad: its animation (url), its type, the areas where it is shown,
 * clicked and slid, and the thresholds that trigger it.
 * Types: 1 and 2 slide up, 3 and 4 slide sideways, 5 and 6 shake, 7 shake or slide (played once),
 * 8 a tapping hand, 9 wipe the image.
 */
public class ActiveButton implements Serializable {
    private boolean usable;
    private String url;
    private int type;
    private int layout;
    private AreaSize buttonArea;
    private AreaSize clickArea;
    private AreaSize slideArea;
    private TriggerThreshold triggerThreshold;

    public ActiveButton() {
    }

    public ActiveButton(JSONObject json) {
        usable = json.optBoolean("usable");
        url = json.optString("url", null);
        type = json.optInt("type");
        layout = json.optInt("layout");
        buttonArea = JsonModels.object(json.optJSONObject("buttonArea"), AreaSize.class);
        clickArea = JsonModels.object(json.optJSONObject("clickArea"), AreaSize.class);
        slideArea = JsonModels.object(json.optJSONObject("slideArea"), AreaSize.class);
        triggerThreshold = JsonModels.object(json.optJSONObject("triggerThreshold"), TriggerThreshold.class);
    }

    public static boolean isSlideType(int type) {
        return type >= 1 && type <= 4 || type == 7;
    }

    public static boolean isShakeType(int type) {
        return type == 5 || type == 6 || type == 7;
    }

    public static boolean isHandType(int type) {
        return type == 8;
    }

    /** A pure shake button takes no click. */
    public static boolean allowClick(int type) {
        return type != 5 && type != 6;
    }

    public boolean isSlideType() {
        return isSlideType(type);
    }

    public boolean isShakeType() {
        return isShakeType(type);
    }

    public boolean isWipeType() {
        return type == 9;
    }

    public boolean allowClick() {
        return allowClick(type);
    }

    public boolean isUsable() {
        return usable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public AreaSize getButtonArea() {
        return buttonArea;
    }

    public void setButtonArea(AreaSize buttonArea) {
        this.buttonArea = buttonArea;
    }

    public AreaSize getClickArea() {
        return clickArea;
    }

    public void setClickArea(AreaSize clickArea) {
        this.clickArea = clickArea;
    }

    public AreaSize getSlideArea() {
        return slideArea;
    }

    public void setSlideArea(AreaSize slideArea) {
        this.slideArea = slideArea;
    }

    public TriggerThreshold getTriggerThreshold() {
        return triggerThreshold;
    }

    public void setTriggerThreshold(TriggerThreshold triggerThreshold) {
        this.triggerThreshold = triggerThreshold;
    }
}
