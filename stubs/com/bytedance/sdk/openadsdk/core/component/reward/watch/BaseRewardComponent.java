package com.bytedance.sdk.openadsdk.core.component.reward.watch;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.adsdk.ugeno.core.EventListener;
import com.bytedance.adsdk.ugeno.core.UgenoComponent;
import com.bytedance.sdk.openadsdk.core.model.AdConfig;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.RewardSettings;
import com.bytedance.sdk.openadsdk.core.model.TemplateInfo;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Pangle SDK's base of reward-video components (outside code): the activity, the
 * ad's settings and template, and the dialog helpers. Views come from the ad network's template
 * engine, which is not here: inflateView builds none.
 */
public abstract class BaseRewardComponent {
    protected final Activity activity;
    protected final AdModel model;
    protected final TemplateInfo templateInfo;
    protected final AtomicBoolean waitFinished = new AtomicBoolean(false);
    protected UgenoComponent ugenoComponent;
    protected volatile ComponentResult result;

    public BaseRewardComponent(Activity activity, AdModel model, AdConfig config) {
        this.activity = activity;
        this.model = model;
        this.templateInfo = model == null ? null : model.getTemplateInfo();
    }

    public RewardSettings getRewardSettings() {
        return model == null ? null : model.getRewardSettings();
    }

    public abstract int getType();

    public abstract ComponentResult showExitDialog(ExitWatchListener listener);

    /** The view of a template, with extra values for its texts; null without the template engine. */
    public View inflateView(JSONObject template, JSONObject extra, EventListener listener) {
        return null;
    }

    /** Makes the dialog's window widthRatio of the screen's width. */
    public void layoutDialog(Dialog dialog, View view, float widthRatio) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthRatio);
        dialog.getWindow().setAttributes(params);
    }
}
