/*
 * Creates animated views, keeps the registered ones in a map keyed by getViewKey(), and forwards
 * play, pause, resize, data, status and visibility calls to them. Every forwarding method ignores
 * views that are not AnimatedView, and prints and swallows any Throwable. createView returns an
 * ActionView at once and finishes its setup on a later main-thread turn, while createViewNow sets
 * up a plain AnimatedView immediately. Both return null until setContext supplies a context.
 * releaseAll releases and forgets every registered view and drops the context.
 */
package app.sound.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wrapper.ZkViewSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewManager2 {
    public Context context;
    /**
     * Putting a view whose key is already present replaces the earlier entry, and releaseAll no
     * longer reaches the replaced view.
     */
    public HashMap<String, AnimatedView> views = new HashMap<>();
    /**
     * Holds ActionViews created by createView whose deferred setup has not run yet. Removing one
     * here cancels that setup.
     */
    private final Set<AnimatedView> pendingViews = Collections.synchronizedSet(new HashSet<AnimatedView>());

    public void setViewVisible(View view, boolean visible) {
        try {
            if (view != null && (view instanceof AnimatedView)) {
                ((AnimatedView) view).setVisible(visible);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void updateView(View view, int status) {
        try {
            if (view != null && (view instanceof AnimatedView)) {
                ((AnimatedView) view).setStatus(status);
                ((AnimatedView) view).refresh();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setViewData(View view, HashMap<ZkViewSDK.KEY, Object> data) {
        try {
            if (view != null && (view instanceof AnimatedView)) {
                ((AnimatedView) view).setData(data);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public View findChildView(View view, String name) {
        View findChild;
        try {
            // Returns null when view is not an AnimatedView or has no child by that name.
            return (view == null || !(view instanceof AnimatedView) || (findChild = ((AnimatedView) view).findChild(name)) == null) ? null : findChild;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public View createView(final Activity activity, final String src, final int width, final int height, final boolean autoPlay, final HashMap<ZkViewSDK.KEY, Object> data, final ZkViewSDK.ActionCallBack actionCallBack, final int mode, final Map map, final int type) {
        if (this.context == null) {
            return null;
        }
        // The view is returned before it is sized, registered or played. Those steps wait for the
        // posted Runnable.
        final ActionView actionView = new ActionView(activity, this.context, type, src, data, mode, map, actionCallBack);
        this.pendingViews.add(actionView);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    AnimatedView animatedView = actionView;
                    // remove() returns true only while the view is still pending. So a removeView
                    // call in the meantime, or a releaseAll that nulled the context, makes the
                    // setup skip.
                    if (ViewManager2.this.pendingViews.remove(actionView) && animatedView != null && ViewManager2.this.context != null) {
                        actionView.setSize(width, height);
                        if (ViewManager2.this.views != null) {
                            ViewManager2.this.views.put(actionView.getViewKey(), actionView);
                        }
                        if (autoPlay) {
                            actionView.play();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
        return actionView;
    }

    public View createViewNow(Activity activity, String src, int width, int height, boolean autoPlay, HashMap<ZkViewSDK.KEY, Object> data, ZkViewSDK.ActionCallBack actionCallBack, int mode, Map map, int type) {
        if (this.context == null) {
            return null;
        }
        // Runs on the calling thread, so size, registration and autoplay are done before the view
        // is returned.
        AnimatedView animatedView = new AnimatedView(activity, this.context, type, src, data, mode, map, actionCallBack);
        animatedView.setSize(width, height);
        if (this.views != null) {
            this.views.put(animatedView.getViewKey(), animatedView);
        }
        if (autoPlay) {
            animatedView.play();
        }
        return animatedView;
    }

    public synchronized void playView(View view) {
        try {
            if (view != null && (view instanceof AnimatedView)) {
                ((AnimatedView) view).play();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public synchronized void pauseView(View view) {
        try {
            if (view != null && (view instanceof AnimatedView)) {
                ((AnimatedView) view).pause();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void resizeView(View view, int width, int height) {
        try {
            if (view != null && (view instanceof AnimatedView)) {
                ((AnimatedView) view).resize(width, height);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void releaseAll() {
        try {
            if (this.views != null) {
                for (AnimatedView animatedView : this.views.values()) {
                    // Views still pending from createView are not in the map and are not released
                    // here.
                    animatedView.release();
                }
                this.views.clear();
            }
            this.context = null;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public synchronized void removeView(View view) {
        try {
            if (view != null && (view instanceof AnimatedView)) {
                // Dropping the view from pendingViews first keeps a queued createView setup from
                // registering a destroyed view.
                this.pendingViews.remove(view);
                ((AnimatedView) view).destroy();
                if (this.views != null && this.views.containsKey(((AnimatedView) view).getViewKey())) {
                    this.views.remove(((AnimatedView) view).getViewKey());
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Synchronized on this object like playView, pauseView and removeView, so it does not
     * interleave with them.
     */
    public synchronized void setContext(Context context) {
        this.context = context;
    }
}
