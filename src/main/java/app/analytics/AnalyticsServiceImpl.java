package app.analytics;

import app.bridge.api.NetworkClient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.stats.agent.core.StatsAgent;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

// Forwards lifecycle, event and crash callbacks to the statistics agent.
@ServiceImpl

public class AnalyticsServiceImpl implements NetworkClient {

    @Override
    public void onActivityCreate(Activity activity) {
        StatsAgent.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        StatsAgent.getInstance().activityOnPause(activity);
    }

    @Override
    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {
        StatsAgent.getInstance().event(context, eventName, params);
    }

    @Override
    public void uploadCrash(String crash, HashMap<String, Object> map) {
        StatsAgent.getInstance().crashUpload(crash, map);
    }

    @Override
    public void attachBaseContext(Application app, Context base) {
        StatsAgent.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onApplicationCreate(Application app) {
        StatsAgent.getInstance().applicationOnCreate(app);
    }

    @Override
    public void init(Context context) {
        StatsAgent.getInstance().init(context);
    }

    @Override
    public void onActivityResume(Activity activity) {
        StatsAgent.getInstance().activityOnResume(activity);
    }

    // Only touches the singleton so that the agent gets created.
    @Override
    public void ensureInitialized() {
        StatsAgent.getInstance();
    }
}
