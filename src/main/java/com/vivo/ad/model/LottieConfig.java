package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The configuration of a lottie interaction view: its type, source, frame and parameters.
 */
public class LottieConfig implements java.io.Serializable {
    public LottieConfig() {
    }

    public LottieConfig(JSONObject json) {
        type = json.optInt("type");
        source = json.optString("source", null);
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    private com.vivo.ad.model.FrameSize frameSize;

    public void setFrameSize(com.vivo.ad.model.FrameSize frameSize) {
        this.frameSize = frameSize;
    }

    private com.vivo.ad.model.InteractionParams params;

    public void setParams(com.vivo.ad.model.InteractionParams params) {
        this.params = params;
    }

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    /** The interaction takes a slide (as ActiveButton's slide types). */
    public static boolean isClickAdType(int type) {
        return ActiveButton.isSlideType(type);
    }

    /** The interaction takes a tap. */
    public static boolean isAutoPlayType(int type) {
        return ActiveButton.allowClick(type);
    }

    public static boolean isShakeType(int type) {
        return ActiveButton.isShakeType(type);
    }

    public InteractionParams getParams() {
        return params;
    }
}
