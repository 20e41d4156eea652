package com.vivo.mobilead.model;

import android.view.View;

/** Where and how an ad was clicked, handed from the views to the click handling and its report. */
public class Analysis {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public boolean btnClick;
    public Constants.TriggerAction triggerAction;
    public boolean autoDownload;
    public int clickResponse;
    public double angle;
    public double speed;
    public int direction;
    public int position;
    public int scene;
    public String sourceAppend;
    public int btnClickArea;
    public int area;
    public String storeParam;
    public int dfrom;
    public int dynamicClickArea;
    public int dynamicMaterialType;
    public View nativeView;
    public String adType;
    public double distance;
    public BackUrlInfo backUrlInfo;
    public int interfaceVersion;
    public int renderType;

    public static Analysis defaultInit(int rawX, int rawY, int x, int y, boolean btnClick, Constants.TriggerAction triggerAction) {
        return new Analysis().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setBtnClick(btnClick).setTriggerAction(triggerAction);
    }

    public Analysis setNative(View view) {
        this.nativeView = view;
        return this;
    }
    public Analysis setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public Analysis setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public Analysis setX(int x) {
        this.x = x;
        return this;
    }

    public Analysis setY(int y) {
        this.y = y;
        return this;
    }

    public Analysis setBtnClick(boolean btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public Analysis setTriggerAction(Constants.TriggerAction triggerAction) {
        this.triggerAction = triggerAction;
        return this;
    }

    public Analysis setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public Analysis setClickResponse(int clickResponse) {
        this.clickResponse = clickResponse;
        return this;
    }

    public Analysis setAngle(double angle) {
        this.angle = angle;
        return this;
    }

    public Analysis setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public Analysis setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public Analysis setPosition(int position) {
        this.position = position;
        return this;
    }

    public Analysis setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public Analysis setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public Analysis setBtnClickArea(int btnClickArea) {
        this.btnClickArea = btnClickArea;
        return this;
    }

    public Analysis setArea(int area) {
        this.area = area;
        return this;
    }

    public Analysis setStoreParam(String storeParam) {
        this.storeParam = storeParam;
        return this;
    }

    public Analysis setDfrom(int dfrom) {
        this.dfrom = dfrom;
        return this;
    }

    public Analysis setDynamicClickArea(int dynamicClickArea) {
        this.dynamicClickArea = dynamicClickArea;
        return this;
    }

    public Analysis setDynamicMaterialType(int dynamicMaterialType) {
        this.dynamicMaterialType = dynamicMaterialType;
        return this;
    }

    public Analysis setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public Analysis setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public Analysis setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public Analysis setInterfaceVersion(int interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
        return this;
    }

    public Analysis setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }
}
