package com.bytedance.sdk.openadsdk.core.ugeno.loader;

import com.bytedance.sdk.openadsdk.core.ugeno.request.TemplateRequest;

import org.json.JSONObject;

/**
 * Stand-in for the Pangle SDK's template loader (outside code). Its templates come from the ad
 * network's server, which is not here: every load answers that there is no template (null).
 */
public final class TemplateLoader {

    public interface Callback {
        void onResult(JSONObject template);
    }

    private TemplateLoader() {
    }

    public static void load(TemplateRequest request, Callback callback) {
        callback.onResult(null);
    }
}
