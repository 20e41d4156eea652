/*
 * Reacts to app-store status 3 for an ad whose app is not yet installed, by opening the app or
 * showing a dialog. register stores an ActiveBean under the ad's callback id, adds a callback to
 * AppStoreNotifyUtil and then binds the id. When that callback sees status 3, it unbinds the id,
 * takes the bean out of the static map and acts on its noInAdPage value. unRegister drops both the
 * subscription and the bean.
 */
package com.vivo.mobilead.util.appstore;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.view.CountDownOpenAppDialog;
import com.vivo.mobilead.unified.base.view.OpenAppDialog;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.CommonHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalAppStoreNotifyHandler {

    /**
     * Created eagerly at class load; the constructor also creates the static map that the other
     * methods use.
     */
    private static GlobalAppStoreNotifyHandler instance = new GlobalAppStoreNotifyHandler();

    private static Map<String, ActiveBean> map ;

    private GlobalAppStoreNotifyHandler(){
        map = new ConcurrentHashMap<>();
    }

    public static GlobalAppStoreNotifyHandler from(){
            return instance;
    }

    /**
     * A missing config counts as 0, which register treats as "do nothing".
     */
    public int getNotInAdPage(ADItemData adItemData){
        AdConfig adConfig = adItemData.getAdConfig();
        if(adConfig != null) {
            return adConfig.getNotInAdPage();
        }
        return 0;
    }

    public void register(final ADItemData adItemData){

        String pkgName = AdItemDataUtil.getPkgName(adItemData);

        int notInAdPage = from().getNotInAdPage(adItemData);

        // Subscribes only when the package is known, not already installed, and the not-in-ad-page
        // setting is nonzero.
        if(!TextUtils.isEmpty(pkgName) && !CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(),pkgName) && notInAdPage != 0){
            String callbackID = adItemData.getAppStoreStatusCallbackId();
            ActiveBean activeBean = new ActiveBean();
            activeBean.pkgName = pkgName;
            activeBean.noInAdPage = notInAdPage;
            activeBean.iconUrl = AdItemDataUtil.getIconUrl(adItemData);
            activeBean.appName = AdItemDataUtil.getIconName(adItemData);
            if(adItemData != null && adItemData.getAdConfig() != null){
                activeBean.countDownTime = adItemData.getAdConfig().getCountDownTime();
            }
            // Keyed by the ad's callback id, so registering two ads with the same id keeps only
            // the later bean.
            map.put(callbackID,activeBean);
            AppStoreNotifyUtil.getInstance().observeAppStoreNotify(callbackID, new AppStoreNotifyCallback() {
                @Override
                public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
                    if(appStoreNotifyData != null){
                        // Only status 3 acts; other statuses are ignored and leave the
                        // subscription in place.
                        if(appStoreNotifyData.getStatus() == 3){
                            String statusCallbackID = appStoreNotifyData.getStatusCallbackID();
                            // Unbinding first removes this callback, so it is not called again for
                            // the id and the action runs at most once.
                            AppStoreNotifyUtil.getInstance().unBindAppStoreNotify(statusCallbackID);
                            ActiveBean activeBean = map.remove(statusCallbackID);
                            if(activeBean != null){
                                // 1 opens the app directly, 2 shows a dialog with the stored
                                // countdown time, and 3 shows a plain dialog; other values do
                                // nothing.
                                switch (activeBean.noInAdPage){
                                    case 1:
                                        CommonHelper.activeOpenApp(activeBean.pkgName);
                                        break;
                                    case 2:
                                        Activity countActivity = InstallToastHelper.from().getActivity();
                                        // Dialogs need a live Activity; with none, or one that is
                                        // finishing, nothing is shown and the bean is already
                                        // gone.
                                        if(countActivity != null && !countActivity.isFinishing()){
                                            new CountDownOpenAppDialog(countActivity,activeBean.iconUrl,activeBean.appName,activeBean.pkgName,activeBean.countDownTime).show();
                                        }
                                        break;
                                    case 3:
                                        Activity activity = InstallToastHelper.from().getActivity();
                                        if(activity != null && !activity.isFinishing()){
                                            new OpenAppDialog(activity,activeBean.appName,activeBean.pkgName).show();
                                        }

                                        break;
                                    default:break;
                                }
                            }
                        }
                    }
                }
            });
            // Must follow observeAppStoreNotify, since binding registers the receiver only for ids
            // that already have callbacks.
            AppStoreNotifyUtil.getInstance().bindAppStoreNotify(callbackID);
        }
    }

    /**
     * Unbinding drops every callback for the id, not only the one added by register.
     */
    public void unRegister(String callbackID){
        AppStoreNotifyUtil.getInstance().unBindAppStoreNotify(callbackID);
        if(!TextUtils.isEmpty(callbackID)){
            map.remove(callbackID);
        }
    }

}
