package com.vivo.mobilead.lottie;

import org.json.JSONObject;

/**
 * An animation's timeline as its json file gives it: first and last frame, frame rate and size.
 */
public class LottieComposition {
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;
    private final int width;
    private final int height;

    public LottieComposition(float startFrame, float endFrame, float frameRate, int width, int height) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
    }

    /** Reads the json's "ip", "op", "fr", "w" and "h" fields. */
    public static LottieComposition fromJson(String json) throws org.json.JSONException {
        JSONObject object = new JSONObject(json);
        return new LottieComposition((float) object.getDouble("ip"), (float) object.getDouble("op"),
                (float) object.getDouble("fr"), object.optInt("w"), object.optInt("h"));
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    public float getFrameRate() {
        return frameRate;
    }

    /** @return the length of the animation in milliseconds */
    public long getDuration() {
        return frameRate <= 0 ? 0 : (long) (getDurationFrames() / frameRate * 1000);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
