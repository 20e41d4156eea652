package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The shake parameters of an interaction ad.
 */
public class AdShakeParams implements java.io.Serializable {
    public AdShakeParams(JSONObject json) {
        screenWidth = (float) json.optDouble("screenWidth", 0);
        acceleration = json.optDouble("acceleration", 0);
        angle = json.optDouble("angle", 0);
        duration = json.optInt("duration");
        shakeCount = json.optInt("shakeCount");
        interval = json.optInt("interval");
        sensitivity = json.optDouble("sensitivity", 0);
    }

    private float screenWidth;

    public void setScreenWidth(float screenWidth) {
        this.screenWidth = screenWidth;
    }

    private double acceleration;

    public double getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(double acceleration) {
        this.acceleration = acceleration;
    }

    private double angle;

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private int shakeCount;

    public int getShakeCount() {
        return shakeCount;
    }

    public void setShakeCount(int shakeCount) {
        this.shakeCount = shakeCount;
    }

    private int interval;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    private double sensitivity;

    public double getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(double sensitivity) {
        this.sensitivity = sensitivity;
    }
}
