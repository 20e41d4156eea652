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

    public void setType(int p0) {
        type = p0;
    }

    private String source;

    public void setSource(String p0) {
        source = p0;
    }

    private com.vivo.ad.model.FrameSize frameSize;

    public void setFrameSize(com.vivo.ad.model.FrameSize p0) {
        frameSize = p0;
    }

    private com.vivo.ad.model.InteractionParams params;

    public void setParams(com.vivo.ad.model.InteractionParams p0) {
        params = p0;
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
