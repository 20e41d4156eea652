/*
 * Links an ad's app-store install status to follow-up actions inside the ad page. register
 * subscribes a callback under the ad's status callback ID only when the ad config sets a nonzero
 * in-page mode and the target package is named but not yet installed; unRegister drops that
 * callback again. When a status event arrives, handlerJump checks that it belongs to this ad and
 * that the activity is alive and on top, then acts on status 3 according to the in-page mode.
 * part2Global unbinds the ad's callback ID and hands the ad to the global handler when its own
 * mode and install state call for it.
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

public class PartAppStoreNofityHandler {

    /**
     * Falls back to 0 when the ad has no config; register treats 0 as no action and handlerJump
     * matches it to no case. adItemData itself must not be null.
     */
    public static int getInAdPage(ADItemData adItemData) {
        int inAdPage;
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            inAdPage = adConfig.getInAdPage();
        } else {
            inAdPage = 0;
        }
        return inAdPage;
    }

    public static void handlerJump(AppStoreNotifyData data, ADItemData adItemData, Activity activity) {

        // An event carrying another ad's callback ID is ignored, but an event with an empty ID is
        // not filtered here.
        String dataAppStoreStatusID = data == null ? null : data.statusCallbackID;
        String statusCallbackId = adItemData == null ? null : adItemData.getAppStoreStatusCallbackId();
        if (!TextUtils.isEmpty(dataAppStoreStatusID) && !dataAppStoreStatusID.equals(statusCallbackId)) {
            return;
        }

        String pkgName = AdItemDataUtil.getPkgName(adItemData);
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(pkgName)) {
            return;
        }
        // Acting only when this activity is on top keeps a background page from opening the app or
        // showing a dialog.
        if (!InstallToastHelper.from().isTopActivity(activity)) {
            return;
        }
        int inAdPage = getInAdPage(adItemData);
        String adIconUrl = AdItemDataUtil.getIconUrl(adItemData);
        String adTitle = AdItemDataUtil.getIconName(adItemData);
        // The default of 5 applies only when there is no config; any config value replaces it,
        // including 0.
        int countDownTime = 5;
        if (adItemData != null && adItemData.getAdConfig() != null) {
            countDownTime = adItemData.getAdConfig().getCountDownTime();
        }
        // Only status 3 triggers an action: mode 1 opens the app at once, mode 2 shows a countdown
        // dialog built with countDownTime, mode 3 shows a plain open dialog, and any other mode
        // does nothing.
        if (data != null && data.getStatus() == 3) {

            switch (inAdPage) {
                case 1:
                    CommonHelper.activeOpenApp(pkgName);
                    break;
                case 2:
                    new CountDownOpenAppDialog(activity, adIconUrl, adTitle, pkgName, countDownTime).show();
                    break;
                case 3:
                    new OpenAppDialog(activity, adTitle, pkgName).show();
                    break;
            }

        }
    }


    public static void part2Global(ADItemData adItemData) {
        // Without a callback ID nothing was bound for this ad, so there is nothing to hand over.
        if (adItemData == null || TextUtils.isEmpty(adItemData.getAppStoreStatusCallbackId())) {
            return;
        }
        //解绑adItemData以前传递的statusCallbackId
        AppStoreNotifyUtil.getInstance().unBindAppStoreNotify(adItemData.getAppStoreStatusCallbackId());
        // Global registration needs its own not-in-page mode to be nonzero and the app to still be
        // missing.
        if (GlobalAppStoreNotifyHandler.from().getNotInAdPage(adItemData) != 0
                && !TextUtils.isEmpty(AdItemDataUtil.getPkgName(adItemData))
                && !CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), AdItemDataUtil.getPkgName(adItemData))) {
            GlobalAppStoreNotifyHandler.from().register(adItemData);
        }
    }

    public static void register(ADItemData adItemData, AppStoreNotifyCallback notifyCallback) {
        if (adItemData == null || notifyCallback == null) {
            return;
        }
        int inAdPage = getInAdPage(adItemData);
        // The isObserve check keeps the same callback from being bound twice under one callback
        // ID.
        if (inAdPage != 0
                && !TextUtils.isEmpty(AdItemDataUtil.getPkgName(adItemData))
                && !CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), AdItemDataUtil.getPkgName(adItemData))
                && !AppStoreNotifyUtil.getInstance().isObserve(adItemData.getAppStoreStatusCallbackId(), notifyCallback)) {
            AppStoreNotifyUtil.getInstance().observeAppStoreNotify(adItemData.getAppStoreStatusCallbackId(), notifyCallback);
        }
    }

    public static void unRegister(AppStoreNotifyCallback notifyCallback) {
        AppStoreNotifyUtil.getInstance().unBindAppStoreNotify(notifyCallback);
    }

}
