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

    public void setScaleFactor(float p0) {
        scaleFactor = p0;
    }

    private float offsetB;

    public void setOffsetB(float p0) {
        offsetB = p0;
    }

    private long durationIn;

    public void setDurationIn(long p0) {
        durationIn = p0;
    }

    private float offsetA;

    public void setOffsetA(float p0) {
        offsetA = p0;
    }

    private long durationOut;

    public void setDurationOut(long p0) {
        durationOut = p0;
    }

    private float radius;

    public void setRadius(float p0) {
        radius = p0;
    }

    private float shakeThreshold;

    public void setShakeThreshold(float p0) {
        shakeThreshold = p0;
    }

    private float shakeScale;

    public void setShakeScale(float p0) {
        shakeScale = p0;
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
