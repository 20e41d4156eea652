package com.vivo.ad.model;

/**
 * A shake of the device for the click report: whether the ad is a shake ad, the configured speed
 * and angle thresholds, and the speed and angle the sensors measured.
 */
public class ShakeData implements java.io.Serializable {
    private boolean shakeType;
    private double cfgSpeed;
    private double cfgAngle;
    private double sensorSpeed;
    private double sensorAngle;

    public ShakeData(boolean shakeType, double cfgAngle, double cfgSpeed, double sensorAngle, double sensorSpeed) {
        this.shakeType = shakeType;
        this.cfgAngle = cfgAngle;
        this.cfgSpeed = cfgSpeed;
        this.sensorAngle = sensorAngle;
        this.sensorSpeed = sensorSpeed;
    }

    /** From the ad's button: its type and thresholds; the sensor values come later. */
    public ShakeData(ActiveButton activeButton) {
        if (activeButton != null) {
            shakeType = activeButton.isShakeType();
            TriggerThreshold threshold = activeButton.getTriggerThreshold();
            if (threshold != null) {
                cfgAngle = threshold.getAngle();
                cfgSpeed = threshold.getConvertedSpeed();
            }
        }
    }

    public boolean isShakeType() {
        return shakeType;
    }

    public double getCfgSpeed() {
        return cfgSpeed;
    }

    public double getCfgAngle() {
        return cfgAngle;
    }

    public double getSensorSpeed() {
        return sensorSpeed;
    }

    public void setSensorSpeed(double sensorSpeed) {
        this.sensorSpeed = sensorSpeed;
    }

    public double getSensorAngle() {
        return sensorAngle;
    }

    public void setSensorAngle(double sensorAngle) {
        this.sensorAngle = sensorAngle;
    }
}
