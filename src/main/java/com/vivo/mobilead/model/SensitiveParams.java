package com.vivo.mobilead.model;


/** Device values that privacy rules guard: read once, kept here, and sent with ad requests. */
public class SensitiveParams {
    public String imei;
    public String androidId;
    public String oaid;
    public String vaid;
    public String mac;
    public String ip;
    public String ua;
    public String carrier;
    public String mncmcc;
    public String location;
    public int oaidStatus;

    public String getImei() {
        return imei;
    }

    public SensitiveParams setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public SensitiveParams setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public String getOaid() {
        return oaid;
    }

    public SensitiveParams setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public String getVaid() {
        return vaid;
    }

    public SensitiveParams setVaid(String vaid) {
        this.vaid = vaid;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public SensitiveParams setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public SensitiveParams setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public String getUa() {
        return ua;
    }

    public SensitiveParams setUa(String ua) {
        this.ua = ua;
        return this;
    }

    public String getCarrier() {
        return carrier;
    }

    public SensitiveParams setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public String getMncmcc() {
        return mncmcc;
    }

    public SensitiveParams setMncmcc(String mncmcc) {
        this.mncmcc = mncmcc;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public SensitiveParams setLocation(String location) {
        this.location = location;
        return this;
    }

    public int getOaidStatus() {
        return oaidStatus;
    }
    public SensitiveParams setOaidStatus(int oaidStatus) {
        this.oaidStatus = oaidStatus;
        return this;
    }
}
