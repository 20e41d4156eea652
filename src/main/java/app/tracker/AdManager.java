package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tornedex.UmengEventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracker module's manager: it keeps the analytics trackers (AbstractAnalytics) and hands them the
 * application's and the activities' lifecycle.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final List<AbstractAnalytics> trackers = new ArrayList<>();
    private Context context;

    private AdManager() {
        trackers.add(new UmengEventReporter());
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        context = base;
    }

    public void applicationOnCreate(Application application) {
        context = application;
    }

    public void init() {
        if (context == null) {
            return;
        }
        for (AbstractAnalytics tracker : trackers) {
            tracker.init(context);
        }
    }

    public void activityOnCreate(Activity activity) {
        if (context == null) {
            context = activity.getApplicationContext();
        }
        for (AbstractAnalytics tracker : trackers) {
            tracker.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AbstractAnalytics tracker : trackers) {
            tracker.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AbstractAnalytics tracker : trackers) {
            tracker.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AbstractAnalytics tracker : trackers) {
            tracker.onDestroy(activity);
        }
    }
}
