package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The parameters of a lottie interaction (shake sensitivity, angles, accelerations).
 */
public class InteractionParams implements java.io.Serializable {
    public InteractionParams() {
    }

    public InteractionParams(JSONObject json) {
        scaleFactor = (float) json.optDouble("scaleFactor", 0);
        offsetB = (float) json.optDouble("offsetB", 0);
        durationIn = json.optLong("durationIn");
        offsetA = (float) json.optDouble("offsetA", 0);
        durationOut = json.optLong("durationOut");
        radius = (float) json.optDouble("radius", 0);
        shakeThreshold = (float) json.optDouble("shakeThreshold", 0);
        shakeScale = (float) json.optDouble("shakeScale", 0);
        sensitivity = json.optDouble("sensitivity", 0);
        angle = json.optDouble("angle", 0);
        detectInterval = json.optInt("detectInterval");
        minAcceleration = json.optDouble("minAcceleration", 0);
        maxAcceleration = json.optDouble("maxAcceleration", 0);
        shakeDuration = json.optInt("shakeDuration");
        minSlideDistance = (float) json.optDouble("minSlideDistance", 0);
    }

    private float scaleFactor;

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    private float offsetB;

    public void setOffsetB(float offsetB) {
        this.offsetB = offsetB;
    }

    private long durationIn;

    public void setDurationIn(long durationIn) {
        this.durationIn = durationIn;
    }

    private float offsetA;

    public void setOffsetA(float offsetA) {
        this.offsetA = offsetA;
    }

    private long durationOut;

    public void setDurationOut(long durationOut) {
        this.durationOut = durationOut;
    }

    private float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    private float shakeThreshold;

    public void setShakeThreshold(float shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    private float shakeScale;

    public void setShakeScale(float shakeScale) {
        this.shakeScale = shakeScale;
    }

    private double sensitivity;

    public double getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(double sensitivity) {
        this.sensitivity = sensitivity;
    }

    private double angle;

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    private int detectInterval;

    public int getDetectInterval() {
        return detectInterval;
    }

    public void setDetectInterval(int detectInterval) {
        this.detectInterval = detectInterval;
    }

    private double minAcceleration;

    public double getMinAcceleration() {
        return minAcceleration;
    }

    public void setMinAcceleration(double minAcceleration) {
        this.minAcceleration = minAcceleration;
    }

    private double maxAcceleration;

    public double getMaxAcceleration() {
        return maxAcceleration;
    }

    public void setMaxAcceleration(double maxAcceleration) {
        this.maxAcceleration = maxAcceleration;
    }

    private int shakeDuration;

    public int getShakeDuration() {
        return shakeDuration;
    }

    public void setShakeDuration(int shakeDuration) {
        this.shakeDuration = shakeDuration;
    }

    private float minSlideDistance;

    public float getMinSlideDistance() {
        return minSlideDistance;
    }

}
