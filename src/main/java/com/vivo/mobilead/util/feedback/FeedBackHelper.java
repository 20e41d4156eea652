package com.vivo.mobilead.util.feedback;

import android.app.Activity;

import com.vivo.ad.model.AdModel;

/** The views' names for the feedback helper's work; each hands on to {@link com.vivo.mobilead.util.task.FeedBackHelper}. */
public class FeedBackHelper extends com.vivo.mobilead.util.task.FeedBackHelper {

    public static void register(AdModel adModel, FeedBackListener listener) {
        bindListener(adModel, listener);
    }

    public static void unregister(AdModel adModel) {
        releaseTask(adModel);
    }

    public static void release(AdModel adModel) {
        releaseTask(adModel);
    }

    public static void onAdClose(AdModel adModel) {
        releaseTask(adModel);
    }

    public static void show(com.vivo.mobilead.util.task.FeedBackInfo info, AdModel adModel, Activity activity) {
        handleMessage(info, adModel, activity);
    }

    public static void showFeedBack(com.vivo.mobilead.util.task.FeedBackInfo info, AdModel adModel, Activity activity) {
        handleMessage(info, adModel, activity);
    }
}
