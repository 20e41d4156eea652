/*
 * Listener for an interactive ad: a click with its style, retention flag and trigger action, plus
 * finish, progress and error.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import com.vivo.mobilead.model.Constants;

public interface InteractiveCallback {
    void onClick(int adStyle, boolean isRetainedEffective, Constants.TriggerAction triggerAction);

    void onFinish(String json);

    void onProgress();

    void onError();
}
