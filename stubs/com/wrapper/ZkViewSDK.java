package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.sound.view.AnimatedView;
import app.sound.view.ViewManager2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside interactive-template SDK (com.wrapper.ZkViewSDK): only the members this project calls.
 * It hands a template folder that is on disk to the project's template views (app.sound.view.ViewManager2, whose
 * views play the folder's scene through a sound view); one that is not gives null and onLoadFailed.
 */
public class ZkViewSDK {

    public enum KEY {
        TEXT, IMAGE, VIDEO
    }

    /** Where a template view was touched. */
    public static class Event {
        public int downX;
        public int downY;
    }

    public interface ActionCallBack {
        void preLoadInfo(Map info, Map extInfo);

        void onLoadSuccess(Map info, String sceneId, int templateId, Map extInfo);

        void onLoadFailed(Map info, String sceneId, Map extInfo);

        void onSceneExpose(Map info, String placement, String sceneId, int templateId, Map extInfo);

        void onVideoStart(Map info, String placement, int position, int duration, Map extInfo);

        void onVideoProgress(Map info, String placement, int position, int duration, int percent, Map extInfo);

        void onVideoPause(Map info, String placement, int position, int duration, int percent, Map extInfo);

        void onVideoPlayEnd(Map info, String placement, int position, int duration, int percent, Map extInfo);

        void doOtherAction(Map info, String sceneId, Event event, int templateId, Map extInfo);

        void doAction(Map info, String sceneId, Event event, String clickEvent, int templateId, Map extInfo);

        void doAdClick(Map info, String sceneId, Event event, int templateId, String clickEvent, int clickResponse, Map extInfo);
    }

    private final ViewManager2 views = new ViewManager2();

    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    public View loadFullView(Activity activity, Context appContext, String path, boolean autoPlay,
                             HashMap<KEY, Object> data, int mode, Map map, ActionCallBack callBack) {
        if (path == null || !new File(path).exists()) {
            if (callBack != null) {
                callBack.onLoadFailed(map, path, null);
            }
            return null;
        }
        views.setContext(appContext);
        return views.createViewNow(activity, path, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, autoPlay, data, callBack, mode, map, 1);
    }

    public void pause(View view) {
        views.pauseView(view);
    }

    public void resume(View view) {
        views.playView(view);
    }

    public void setVideoMute(View view, boolean mute) {
        if (view instanceof AnimatedView) {
            ((AnimatedView) view).loader.setMuted(mute);
        }
    }

    public void release(View view) {
        views.removeView(view);
    }
}
