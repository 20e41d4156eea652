/*
 * Helpers that tie an ad model to feedback messages keyed by the ad id. bindListener subscribes a
 * caller's listener for an interactive ad whose app is not installed. handleMessage turns a type 3
 * message for that ad into launching the app or showing one of two dialogs on the top activity.
 * releaseTask drops the ad's subscriptions and hands the ad to AdTaskManager.schedule, so the
 * action can still run after the caller's own listener is gone. removeListener detaches a listener
 * from every topic.
 */
package com.vivo.mobilead.util.task;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.ActivityCacheManager;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.unified.base.view.AppIconDialog;
import com.vivo.mobilead.unified.base.view.AppInfoDialog;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;

public class FeedBackHelper {

    public static void bindListener(AdModel adModel, FeedBackListener feedbackListener) {
        if (adModel == null || feedbackListener == null) {
            return;
        }
        //bind listener
        if (getInteractionType(adModel) != 0 && !TextUtils.isEmpty(AdFieldUtil.getPackageName(adModel)) && !AdJumpUtil.isAppInstalled(AdManager3.getInstance().getContext(), AdFieldUtil.getPackageName(adModel))) {
            if (!SubscriptionManager.getInstance().hasListener(adModel.getId(),feedbackListener)) {
                SubscriptionManager.getInstance().addListener(adModel.getId(), feedbackListener);
            }
        }
    }

    public static void releaseTask(AdModel adModel) {
        if (adModel == null || TextUtils.isEmpty(adModel.getId())) {
            return;
        }
        //cancel
        SubscriptionManager.getInstance().unsubscribe(adModel.getId());
        //start task
        if(AdTaskManager.getInstance().getActionType(adModel) != 0
                && !TextUtils.isEmpty(AdFieldUtil.getPackageName(adModel)) && !AdJumpUtil.isAppInstalled(AdManager3.getInstance().getContext(),
                AdFieldUtil.getPackageName(adModel))){
            AdTaskManager.getInstance().schedule(adModel);
        }
    }

    public static void removeListener(FeedBackListener feedbackListener){
        SubscriptionManager.getInstance().removeListener(feedbackListener);
    }

    public static void handleMessage(FeedBackInfo feedbackInfo, AdModel adModel, Activity activity) {
        //only type 3 messages trigger an action
        String msgKey = feedbackInfo == null ? null : feedbackInfo.getKey();
        String adKey = adModel == null ? null : adModel.getId();
        // Only a message whose key is non-empty and differs from the ad id is rejected. A null or
        // empty key passes through.
        if ((!TextUtils.isEmpty(msgKey) && !msgKey.equals(adKey)) || activity == null || activity.isFinishing() || TextUtils.isEmpty(AdFieldUtil.getPackageName(adModel))) {
            return;
        }
        if(!ActivityCacheManager.getInstance().isTopActivity(activity)){
            //non top activity don't respond
            return;
        }
        // The action comes from the interaction type here: 1 launches the app, 2 shows the info
        // dialog, 3 shows the icon dialog, and any other value does nothing.
        int actionType = getInteractionType(adModel);
        String appName = AdFieldUtil.getAppName(adModel);
        String iconUrl = AdFieldUtil.getIconUrl(adModel);
        String packageName = AdFieldUtil.getPackageName(adModel);
        // The style type falls back to 5 when the ad has no video info.
        int styleType = (adModel != null && adModel.getVideoInfo() != null) ? adModel.getVideoInfo().getStyleType() : 5;
        if (feedbackInfo != null && feedbackInfo.getType() == 3 ) {
            switch (actionType) {
                case 1:
                    AdJumpUtil.launchApp(packageName);
                    break;
                case 2:
                    new AppInfoDialog(activity, appName, iconUrl, packageName,styleType).show();
                    break;
                case 3:
                    new AppIconDialog(activity, iconUrl, packageName).show();
                    break;
            }
        }
    }

    /**
     * adModel must not be null. Returns 0 when there is no video info, and bindListener treats 0
     * as not interactive.
     */
    public static int getInteractionType(AdModel adModel) {
        AdVideoInfo adVideoInfo = adModel.getVideoInfo();
        if (adVideoInfo != null) {
            return adVideoInfo.getInteractionType();
        }
        return 0;
    }

}
