package com.vivo.ad.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.CommonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad of vivo's own network, read from the ad data: shown once when its container is
 * registered, and reported as clicked when its clickable view is clicked.
 */
public class NativeResponseImpl implements NativeResponse {
    private final Context context;
    private final ADItemData itemData;
    private final NativeAdListener listener;
    private boolean shown;

    public NativeResponseImpl(Context context, ADItemData itemData, NativeAdListener listener) {
        this.context = context;
        this.itemData = itemData;
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        AdMaterial material = itemData.getAdMaterial();
        return material == null ? null : material.getTitle();
    }

    @Override
    public String getDesc() {
        AdMaterial material = itemData.getAdMaterial();
        return material == null ? null : material.getSummary();
    }

    @Override
    public String getIconUrl() {
        NormalAppInfo appInfo = itemData.getNormalAppInfo();
        return appInfo == null ? null : appInfo.getIconUrl();
    }

    @Override
    public List<String> getImgUrl() {
        AdMaterial material = itemData.getAdMaterial();
        return material == null || material.getImageUrls() == null ? new ArrayList<String>() : material.getImageUrls();
    }

    @Override
    public String getAdMarkUrl() {
        return itemData.getAdLogo();
    }

    @Override
    public int getMaterialMode() {
        return itemData.getMaterialType();
    }

    /** 0 not an app ad, 1 the app is not installed, 2 it is installed. */
    @Override
    public int getAPPStatus() {
        NormalAppInfo appInfo = itemData.getNormalAppInfo();
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppPackage())) {
            return APP_STATUS_NONE;
        }
        return CommonHelper.isAppInstalled(context, appInfo.getAppPackage()) ? APP_STATUS_INSTALLED : APP_STATUS_NOT_INSTALLED;
    }

    @Override
    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    @Override
    public void registerView(VivoNativeAdContainer container, View clickView, View videoView) {
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(NativeResponseImpl.this);
                    }
                }
            });
        }
        if (!shown && container != null) {
            shown = true;
            if (listener != null) {
                listener.onAdShow(this);
            }
        }
    }
}
