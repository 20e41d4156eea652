package com.vivo.ad.interstitial;

import android.graphics.Bitmap;

/**
 * What an interstitial dialog shows of its ad, prepared before the dialog is built.
 */
public class SimpleAdInfo {
    private Bitmap adBitmap;
    private String adLogo;
    private int adStyle;
    private String adTag;
    private String adText;
    private boolean appAd;
    private String appDesc;
    private Bitmap appIconBitmap;
    private String appIconUrl;
    private String appTitle;
    private boolean appointmentAd;
    private boolean deeplink;
    private boolean hasFeedback;
    private int materialType;
    private boolean rpkAd;
    private boolean rpkDeeplink;

    public Bitmap getAdBitmap() {
        return adBitmap;
    }

    public void setAdBitmap(Bitmap adBitmap) {
        this.adBitmap = adBitmap;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public Bitmap getAppIconBitmap() {
        return appIconBitmap;
    }

    public void setAppIconBitmap(Bitmap appIconBitmap) {
        this.appIconBitmap = appIconBitmap;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public boolean isAppointmentAd() {
        return appointmentAd;
    }

    public void setAppointmentAd(boolean appointmentAd) {
        this.appointmentAd = appointmentAd;
    }

    public boolean isDeeplink() {
        return deeplink;
    }

    public void setDeeplink(boolean deeplink) {
        this.deeplink = deeplink;
    }

    public boolean hasFeedback() {
        return hasFeedback;
    }

    public void setHasFeedback(boolean hasFeedback) {
        this.hasFeedback = hasFeedback;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public boolean isRpkAd() {
        return rpkAd;
    }

    public void setRpkAd(boolean rpkAd) {
        this.rpkAd = rpkAd;
    }

    public void setRpkDeeplink(boolean rpkDeeplink) {
        this.rpkDeeplink = rpkDeeplink;
    }

    /** A gif icon is drawn by its own view, not as a still bitmap. */
    public boolean isGifAppIconUrl() {
        return appIconUrl != null && appIconUrl.toLowerCase().endsWith(".gif");
    }
}
