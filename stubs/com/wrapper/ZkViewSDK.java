package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside interactive-template SDK (com.wrapper.ZkViewSDK): only the members this project calls.
 * The template engine is not here: loadFullView gives a plain view for a template folder that is on disk
 * (telling the callback it loaded) and null with onLoadFailed for one that is not.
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

    /** A template view's playing state. */
    private static class TemplateView extends FrameLayout {
        boolean playing;
        boolean muted;

        TemplateView(Context context) {
            super(context);
        }
    }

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
        TemplateView view = new TemplateView(activity);
        view.playing = autoPlay;
        if (callBack != null) {
            callBack.onLoadSuccess(map, path, mode, null);
        }
        return view;
    }

    public void pause(View view) {
        if (view instanceof TemplateView) {
            ((TemplateView) view).playing = false;
        }
    }

    public void resume(View view) {
        if (view instanceof TemplateView) {
            ((TemplateView) view).playing = true;
        }
    }

    public void setVideoMute(View view, boolean mute) {
        if (view instanceof TemplateView) {
            ((TemplateView) view).muted = mute;
        }
    }

    public void release(View view) {
        if (view instanceof TemplateView) {
            ((TemplateView) view).playing = false;
            ((TemplateView) view).removeAllViews();
        }
    }
}
