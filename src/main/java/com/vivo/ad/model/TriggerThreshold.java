package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The thresholds that trigger an interaction (shake angle and speed, slide distance), and the
 * modulus that scales speed and distance to the screen.
 */
public class TriggerThreshold implements Serializable {
    private float distance;
    private float speed;
    private double angle;
    private double angleBack;
    private double speedBack;
    private float modulus = 1.0f;
    private long angleSamplingInterval;
    private long speedSamplingInterval;

    public TriggerThreshold() {
    }

    public TriggerThreshold(JSONObject json) {
        distance = (float) json.optDouble("distance", 0);
        speed = (float) json.optDouble("speed", 0);
        angle = json.optDouble("angle", 0);
        angleBack = json.optDouble("angleBack", 0);
        speedBack = json.optDouble("speedBack", 0);
        angleSamplingInterval = json.optLong("angleSamplingInterval", 0);
        speedSamplingInterval = json.optLong("speedSamplingInterval", 0);
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public double getAngleBack() {
        return angleBack;
    }

    public void setAngleBack(float angleBack) {
        this.angleBack = angleBack;
    }

    public double getSpeedBack() {
        return speedBack;
    }

    public void setSpeedBack(float speedBack) {
        this.speedBack = speedBack;
    }

    public void setModulus(float modulus) {
        this.modulus = modulus;
    }

    public long getAngleSamplingInterval() {
        return angleSamplingInterval;
    }

    public void setAngleSamplingInterval(long angleSamplingInterval) {
        this.angleSamplingInterval = angleSamplingInterval;
    }

    public long getSpeedSamplingInterval() {
        return speedSamplingInterval;
    }

    public void setSpeedSamplingInterval(long speedSamplingInterval) {
        this.speedSamplingInterval = speedSamplingInterval;
    }

    public double getConvertedSpeed() {
        return speed * modulus;
    }

    public double getConvertedDistance() {
        return distance * modulus;
    }
}
