/*
 * Receives a reward web view's error, progress, finish and click events; a click carries a code,
 * an image flag and a trigger action.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import com.vivo.mobilead.model.Constants;

public interface RewardWebViewCallback {
    void onError();

    void onProgress();

    void onFinish(String str);

    void onClick(int code,boolean img, Constants.TriggerAction triggerAction);
}
