/*
 * Shows an exit dialog that offers a reward amount when the user leaves a reward ad, built from a
 * template that is loaded asynchronously. showExitDialog starts the template load and then blocks
 * the calling thread on a latch for up to 500 ms. Meanwhile the loader callback inflates the view,
 * routes its button events to the ExitWatchListener and posts the dialog onto the UI thread. The
 * callback and the waiting caller share the result and waitFinished fields and synchronize on the
 * latch, so a callback that arrives after the caller stops waiting neither writes a result nor
 * shows the dialog.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.watch;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.core.EventListener;
import com.bytedance.adsdk.ugeno.core.UgenoEvent;
import com.bytedance.sdk.openadsdk.core.model.AdConfig;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.RewardSettings;
import com.bytedance.sdk.openadsdk.core.ugeno.loader.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.request.TemplateRequest;
import com.bytedance.sdk.openadsdk.core.widget.CustomDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 退出时看广告组件
 */
public class ExitWatchComponent extends BaseRewardComponent {

    /**
     * Read from the reward settings at construction; it stays null when there are no settings.
     */
    private String rewardAmount;

    public ExitWatchComponent(Activity activity, AdModel model, AdConfig config) {
        super(activity, model, config);
        RewardSettings componentIns = getRewardSettings();
        if (componentIns != null) {
            this.rewardAmount = componentIns.getRedPackAmount();
        }
    }

    /**
     * Only the exact string "0" counts as zero here, so "0" returns false while "0.00" returns
     * true; null and empty strings also return false.
     */
    public boolean hasRewardAmount() {
        if (rewardAmount == null) {
            return false;
        } else if (rewardAmount.equals("0")) {
            return false;
        } else {
            return !TextUtils.isEmpty(rewardAmount);
        }
    }


    @Override
    public int getType() {
        return 5;
    }

    @Override
    public ComponentResult showExitDialog(final ExitWatchListener exitWatchListener) {
        // Without an amount, no template is loaded and a failure result is returned at once.
        if (!hasRewardAmount()){
            return new ComponentResult(false, 0, "");
        }
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final FrameLayout dialogView = new FrameLayout(activity);
        // Releasing the ugeno component and detaching its listener on dismiss stops later template
        // events from reaching this dialog or the ExitWatchListener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ugenoComponent != null) {
                    ugenoComponent.release();
                    ugenoComponent.setEventListener((EventListener) null);
                }
            }
        });

        TemplateRequest request = new TemplateRequest();
        request.setTemplateId(templateInfo.getTemplateId());
        request.setTemplateVersion(templateInfo.getTemplateVersion());
        request.setCacheKey(templateInfo.getTemplateId());
        // A count of 1 is enough because each path through the callback counts down at most once.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        TemplateLoader.load(request, new TemplateLoader.Callback(){

            @Override
            public void onResult(JSONObject jsonObject) {
                //如果已经超时，父view一直负责v加载添加，就不执行该流程
                if (waitFinished.get()) {
                    return;
                }
                if (jsonObject == null) {
                    // The failure is recorded under the lock and only while the caller is still
                    // waiting, so it cannot race with the caller's final read of result.
                    synchronized (countDownLatch) {
                        if (!waitFinished.get()) {
                            result = new ComponentResult(false, 0, "");
                            countDownLatch.countDown();
                        }
                    }
                    return;
                }

                //配置一些额外信息,给ugeno替换文案的- -。
                JSONObject extra = new JSONObject();
                try {
                    extra.put("red_pack_amount", rewardAmount);
                    // The unit is shown only when the amount parses to a nonzero number: "1.5"
                    // gives true, while "0.0" and a non-numeric "abc" both give false, the latter
                    // through the caught NumberFormatException.
                    boolean isDisplayUnit = false;
                    try {
                        final double v = Double.parseDouble(rewardAmount);
                        if (v != 0D){
                            isDisplayUnit = true;
                        }
                    } catch (NumberFormatException e){
                    }
                    // 金额为零不展示人名币单位
                    extra.put("is_display_unit", isDisplayUnit);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //获取view,添加view到dialog的父view中,设置dialog内容
                final View view = inflateView(jsonObject, extra, new EventListener() {
                    @Override
                    public void onEvent(UgenoEvent root, EventListener.Data data, EventListener.Extra extra) {
                        // Only the "exit_watch" and "continue_watch" types act, and any other type
                        // is ignored; both dismiss the dialog before notifying the listener.
                        if (root.getData() == null) {
                            return;
                        }
                        String action = root.getData().optString("type");
                        switch (action) {
                            case "exit_watch":
                                dialog.dismiss();
                                if (exitWatchListener != null) {
                                    exitWatchListener.onExitWatch();
                                }
                                break;
                            case "continue_watch":
                                dialog.dismiss();

                                if (exitWatchListener != null) {
                                    exitWatchListener.onContinueWatch();
                                }
                                break;
                        }
                    }
                });

                // This check is repeated under the lock because the caller may have timed out
                // while the view was inflating; in that case neither the result nor the dialog is
                // touched.
                synchronized (countDownLatch) {
                    if (waitFinished.get()) {
                        return;
                    }
                    if (view != null) {
                        // Attaching the view and showing the dialog are posted to the decor view
                        // so they run on the UI thread. The result is set right away, before the
                        // posted code runs.
                        activity.getWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                dialogView.addView(view);
                                layoutDialog(dialog, view, 0.6f);
                                dialog.setContentLayout(dialogView);
                                dialog.show();
                            }
                        });
                        // Result reports success only when inflateView produced a view.
                        result = new ComponentResult(true, getType(), templateInfo.getTemplateId(), dialog);
                    } else {
                        result = new ComponentResult(false, 0, "");
                    }
                    countDownLatch.countDown();
                }
            }
        });

        // await returns either when the callback counts down or after 500 ms; on a timeout or an
        // interrupt, the method goes on with result as it currently stands.
        try {
            //阻塞500ms等待获取Layout，获取不到Layout Dialog就没意义了，直接抛弃
            countDownLatch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (countDownLatch) {
            // Setting waitFinished inside the same lock as the callback means that any callback
            // that runs later sees it and returns without changing anything.
            waitFinished.set(true);

            return result;
        }
    }
}
