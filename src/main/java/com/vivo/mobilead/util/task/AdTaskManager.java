/*
 * Keeps follow-up actions for ads whose app is not installed yet and runs them when a type 3
 * feedback message arrives for the ad id. schedule stores an AdTaskInfo under the ad id in a
 * shared static map. It then subscribes a listener for that id with SubscriptionManager and
 * activates the topic, so the broadcast receiver gets registered. On a type 3 message the listener
 * drops both the subscription and the task, then launches the app or shows an info or icon dialog,
 * depending on the stored action type. cancelTask undoes both the subscription and the stored
 * task.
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * @description: Advertising task manager
 */


public class AdTaskManager {
    private static AdTaskManager instance = new AdTaskManager();

    /**
     * Keyed by ad id and shared by the single instance and the listeners created in schedule. It
     * is a ConcurrentHashMap, which rejects null keys and values.
     */
    private static Map<String, AdTaskInfo> tasks;

    private AdTaskManager() {
        // The map is static but is created here, so it exists once the eager instance above is
        // built at class load.
        tasks = new ConcurrentHashMap<>();
    }

    public static Map getTasks() {
        return tasks;
    }


    public static AdTaskManager getInstance() {
        return instance;
    }

    /*
     * @description: cancel task
     */
    public void cancelTask(String key) {
        // The subscription is dropped even for an empty key; in that case unsubscribe itself
        // returns early.
        SubscriptionManager.getInstance().unsubscribe(key);
        if(!TextUtils.isEmpty(key)){
            tasks.remove(key);
        }
        
    }


    /*
     * @description: schedule task
     */
    public void schedule(final AdModel adModel) {
        //Obtain packageName
        String packageName = AdFieldUtil.getPackageName(adModel);
        // adModel must not be null here, because getActionType calls getVideoInfo on it directly.
        int actionType = AdTaskManager.getInstance().getActionType(adModel);

        // A task is stored only for a non-empty package that is not installed and has a non-zero
        // action type; in any other case schedule does nothing.
        if (!TextUtils.isEmpty(packageName) && !AdJumpUtil.isAppInstalled(AdManager3.getInstance().getContext(), packageName) && actionType != 0) {
            String id = adModel.getId();
            AdTaskInfo info = new AdTaskInfo();
            info.packageName = packageName;
            info.actionType = actionType;
            info.appName = AdFieldUtil.getAppName(adModel);
            info.iconUrl = AdFieldUtil.getIconUrl(adModel);
            if (adModel != null && adModel.getVideoInfo() != null) {
                info.styleType = adModel.getVideoInfo().getStyleType();
            }

            // The ad id must not be null, since the map rejects null keys. A task already stored
            // under the same id is replaced.
            tasks.put(id, info);

            // addListener does not check for duplicates, so scheduling the same ad twice adds two
            // listeners. Only the first listener finds the task in the map.
            SubscriptionManager.getInstance().addListener(id, new FeedBackListener() {
                @Override
                public void onMessage(FeedBackInfo feedbackInfo) {
                    if ( feedbackInfo != null && feedbackInfo.getType() == 3) {
                        String key = feedbackInfo.getKey();
                        SubscriptionManager.getInstance().unsubscribe(key);
                        // The task is removed before acting, so a repeated message for the same
                        // key finds nothing and does nothing.
                        AdTaskInfo info = (AdTaskInfo) AdTaskManager.getTasks().remove(key);
                        if (info != null) {
                            switch (info.actionType) {
                                case 1:
                                    AdJumpUtil.launchApp(info.packageName);
                                    break;
                                case 2:
                                    // Dialogs need a live current activity. Without one the action
                                    // is dropped, because the task has already been removed.
                                    Activity activity = ActivityCacheManager.getInstance().getCurrentActivity();
                                    if(activity != null && !activity.isFinishing()){
                                        new AppInfoDialog(activity, info.appName, info.iconUrl, info.packageName, info.styleType).show();
                                    }
                                    break;
                                case 3:
                                    activity = ActivityCacheManager.getInstance().getCurrentActivity();
                                    if(activity!=null && !activity.isFinishing()){
                                        new AppIconDialog(activity, info.iconUrl, info.packageName).show();
                                    }

                                    break;
                            }
                        }

                    }
                }
            });
            // This must follow addListener, because onTopicActive registers the receiver only when
            // the topic already has listeners.
            SubscriptionManager.getInstance().onTopicActive(id);
        }

    }


    /**
     * Returns 0 when the ad has no video info, and schedule treats 0 as no action.
     */
    public int getActionType(AdModel adModel) {
        AdVideoInfo adVideoInfo = adModel.getVideoInfo();
        if (adVideoInfo != null) {
            return adVideoInfo.getActionType() ;
        }
        return 0;
    }

}
