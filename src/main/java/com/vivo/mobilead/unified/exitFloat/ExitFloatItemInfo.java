/*
 * Holds one exit-float ad with two values set after construction: whether its material was filled
 * (default false) and its 0-based slot index (default 0).
 */
package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.ADItemData;

/**
 * 退出浮层广告每一项的信息
 */
public class ExitFloatItemInfo {
    private ADItemData mAdItemData; // 广告数据
    private boolean mMaterialSuccess = false; // 物料填充状态
    private int mPosition = 0; // 在第几个广告位,0为第一个

    public ExitFloatItemInfo(final ADItemData adItemData) {
        this.mAdItemData = adItemData;
    }

    public ADItemData getAdItemData() {
        return mAdItemData;
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean isMaterialSuccess() {
        return mMaterialSuccess;
    }

    public void setMaterialSuccess(final boolean materialSuccess) {
        mMaterialSuccess = materialSuccess;
    }

    public void setPosition(final int position) {
        this.mPosition = position;
    }
}
