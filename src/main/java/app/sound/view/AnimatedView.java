package app.sound.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

import listener.BasicEventListener;

/**
 * A template view: the scene in the folder src, hosted by a SoundView, shown full size; its data
 * (text, image, video) goes to the scene as the variables "text", "image" and "video", and its
 * events go to the template callback.
 */
public class AnimatedView extends FrameLayout {
    public Activity activity;
    public int type;
    public String src;
    public int mode;
    public Map map;
    public ZkViewSDK.ActionCallBack callback;
    public SoundView loader;
    public View content;
    public String viewKey;

    public AnimatedView(Activity activity, Context context, int type, String src, HashMap<ZkViewSDK.KEY, Object> data,
                        int mode, Map map, ZkViewSDK.ActionCallBack callback) {
        super(activity != null ? activity : context);
        this.activity = activity;
        this.type = type;
        this.src = src;
        this.mode = mode;
        this.map = map;
        this.callback = callback;
        this.viewKey = src + "#" + System.identityHashCode(this);
        this.loader = new SoundView(context, type, 0, 0);
        setData(data);
        content = loader.createView(src, events);
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The load is told once the caller holds the view, as a template engine that loads in the background does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AnimatedView.this.callback == null) {
                    return;
                }
                if (content != null) {
                    AnimatedView.this.callback.onLoadSuccess(AnimatedView.this.map, AnimatedView.this.src, AnimatedView.this.mode, null);
                } else {
                    AnimatedView.this.callback.onLoadFailed(AnimatedView.this.map, AnimatedView.this.src, null);
                }
            }
        });
    }

    public BasicEventListener events = new BasicEventListener() {
        @Override
        public void onLoad(String s) {
        }

        @Override
        public void onTouchDown(MotionEvent e, int x, int y) {
        }

        @Override
        public void onTouchMove(MotionEvent e, int x, int y) {
        }

        @Override
        public void onCustomEvent(String s, int x, int y, Map params) {
        }

        @Override
        public void onClose() {
            setVisible(false);
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onFling(MotionEvent from, MotionEvent to, float vx, float vy) {
        }

        @Override
        public void onTrack(String t, int x, int y, int tts, Map data) {
        }

        @Override
        public void onClick(String s, int x, int y, int tts, Map data) {
            if (callback != null) {
                ZkViewSDK.Event event = new ZkViewSDK.Event();
                event.downX = x;
                event.downY = y;
                callback.doAdClick(map, src, event, mode, s, 0, data);
            }
        }

        @Override
        public void onNavigate(String url, int x, int y, int tts, Map data) {
        }

        @Override
        public void onAnimationEvent(String t, int tts, String param) {
            if (callback != null) {
                callback.doAction(map, src, null, t, mode, null);
            }
        }

        @Override
        public void onViewShown(View view, Map params) {
            if (callback != null) {
                callback.onSceneExpose(map, src, src, mode, params);
            }
        }
    };

    /** The template's data as scene variables: "text", "image" and "video". */
    public void setData(HashMap<ZkViewSDK.KEY, Object> data) {
        if (data == null) {
            return;
        }
        for (Map.Entry<ZkViewSDK.KEY, Object> entry : data.entrySet()) {
            loader.getHelper().setOption(entry.getKey().name().toLowerCase(java.util.Locale.ROOT), String.valueOf(entry.getValue()));
        }
    }

    public void setStatus(int status) {
        loader.getHelper().setOption("status", "" + status);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void refresh() {
        loader.getHelper().refresh();
    }

    public View findChild(String name) {
        return loader.getHelper().findView(name);
    }

    public void play() {
        loader.resume();
    }

    public void pause() {
        loader.pause();
    }

    public void setSize(int width, int height) {
        setLayoutParams(new LayoutParams(width, height));
    }

    public void resize(int width, int height) {
        setSize(width, height);
        requestLayout();
    }

    public String getViewKey() {
        return viewKey;
    }

    public void destroy() {
        removeAllViews();
        loader.destroy();
    }

    public void release() {
        destroy();
    }
}
