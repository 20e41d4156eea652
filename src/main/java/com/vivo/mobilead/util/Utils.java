package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.ThirdBaseAdWrap;

/** Helpers of the ad types: orientation of a request, view ids, process name, and freeing unused wraps. */
public class Utils {

    /** 1 portrait, 2 landscape, as the media app's screen is now. */
    public static int getRequestOrientation() {
        Context context = VivoAdHelper.from().getContext();
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public static int getGenerateViewId() {
        return View.generateViewId();
    }

    public static String getProcessName(Activity activity) {
        if (activity == null) return "";
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return info.processName;
            }
        }
        return activity.getPackageName();
    }

    /** Whether the text holds a Chinese character. */
    public static boolean checkCnString(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.charAt(i));
            if (script == Character.UnicodeScript.HAN) return true;
        }
        return false;
    }

    /** Destroys every wrap but the one at {@code keep} (all where it is null). */
    public static void destroyNewUnusedWraps(Integer keep, SparseArray<? extends BaseAdWrap> wraps) {
        if (wraps == null) return;
        for (int i = 0; i < wraps.size(); i++) {
            if (keep == null || wraps.keyAt(i) != keep) {
                BaseAdWrap wrap = wraps.valueAt(i);
                if (wrap != null) wrap.destroy();
            }
        }
    }

    /** Destroys every outside-network wrap but the one at {@code keep} (all where it is null). */
    public static void destroyUnusedWraps(Integer keep, SparseArray<? extends ThirdBaseAdWrap<?>> wraps) {
        if (wraps == null) return;
        for (int i = 0; i < wraps.size(); i++) {
            if (keep == null || wraps.keyAt(i) != keep) {
                ThirdBaseAdWrap<?> wrap = wraps.valueAt(i);
                if (wrap != null) wrap.destroy();
            }
        }
    }

    /** Loads the ad's logo ahead, for its feedback view. */
    public static void buildFeedback(com.vivo.ad.model.ADItemData ad) {
        if (ad != null && ad.getAdLogo() != null && !ad.getAdLogo().isEmpty()) {
            com.vivo.mobilead.util.download.image.VivoImageloader.get().loadImage(ad.getAdLogo());
        }
    }
}
