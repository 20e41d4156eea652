package com.bytedance.sdk.openadsdk.core.component.reward.watch;

import android.app.Dialog;

/** Stand-in for the Pangle SDK's component result (outside code): shown or not, the component type, its template and dialog. */
public class ComponentResult {
    private final boolean success;
    private final int type;
    private final String templateId;
    private final Dialog dialog;

    public ComponentResult(boolean success, int type, String templateId) {
        this(success, type, templateId, null);
    }

    public ComponentResult(boolean success, int type, String templateId, Dialog dialog) {
        this.success = success;
        this.type = type;
        this.templateId = templateId;
        this.dialog = dialog;
    }
}
