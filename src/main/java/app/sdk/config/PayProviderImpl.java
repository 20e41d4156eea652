package app.sdk.config;

import app.sdk.bridge.plugin.PayProvider;

import android.app.Activity;
import android.content.Context;

import com.welterex.user.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class PayProviderImpl implements PayProvider {
    @Override
    public void onActivityPaused(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context context) {
        AgentManager.getInstance().init();
    }

    @Override
    public void ensureInitialized() {
        AgentManager.getInstance();
    }
}
