package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One interaction item of an ad view (animation, interaction type, sizes and background).
 */
public class AdItem implements java.io.Serializable {
    public AdItem() {
    }

    public AdItem(JSONObject json) {
        animationAd = json.optBoolean("animationAd");
        animationUrl = json.optString("animationUrl", null);
        interactionType = json.optInt("interactionType");
        viewSize = JsonModels.object(json.optJSONObject("viewSize"), AdViewSize.class);
        containerSize = JsonModels.object(json.optJSONObject("containerSize"), AdViewSize.class);
        shakeParams = JsonModels.object(json.optJSONObject("shakeParams"), AdShakeParams.class);
        clickEnabled = json.optBoolean("clickEnabled");
        slideEnabled = json.optBoolean("slideEnabled");
        shakeEnabled = json.optBoolean("shakeEnabled");
        backgroundAlpha = (float) json.optDouble("backgroundAlpha", 0);
        position = json.optInt("position");
    }

    private boolean animationAd;

    public boolean isAnimationAd() {
        return animationAd;
    }

    private String animationUrl;

    public String getAnimationUrl() {
        return animationUrl;
    }

    private int interactionType;

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    private AdViewSize viewSize;

    public AdViewSize getViewSize() {
        return viewSize;
    }

    private AdViewSize containerSize;

    public AdViewSize getContainerSize() {
        return containerSize;
    }

    private AdShakeParams shakeParams;

    public AdShakeParams getShakeParams() {
        return shakeParams;
    }

    private boolean clickEnabled;

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    private boolean slideEnabled;

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    private boolean shakeEnabled;

    public boolean isShakeEnabled() {
        return shakeEnabled;
    }

    private float backgroundAlpha;

    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
