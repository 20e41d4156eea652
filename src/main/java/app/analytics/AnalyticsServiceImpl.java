package app.analytics;

import app.bridge.api.NetworkClient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.core.AnalyticsHub;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

// Forwards lifecycle, event and crash callbacks to the statistics agent.
@ServiceImpl

public class AnalyticsServiceImpl implements NetworkClient {

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

    @Override
    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {
        AnalyticsHub.getInstance().event(context, eventName, params);
    }

    @Override
    public void uploadCrash(String crash, HashMap<String, Object> map) {
        AnalyticsHub.getInstance().crashUpload(crash, map);
    }

    @Override
    public void attachBaseContext(Application app, Context base) {
        AnalyticsHub.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onApplicationCreate(Application app) {
        AnalyticsHub.getInstance().applicationOnCreate(app);
    }

    @Override
    public void init(Context context) {
        AnalyticsHub.getInstance().init(context);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    // Only touches the singleton so that the agent gets created.
    @Override
    public void ensureInitialized() {
        AnalyticsHub.getInstance();
    }
}
