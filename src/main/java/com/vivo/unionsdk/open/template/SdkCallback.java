package com.vivo.unionsdk.open.template;

import java.util.Map;

/** Hears the answer to a {@link SdkCall}, as a map of strings. */
public interface SdkCallback {
    void onSdkResult(Map<String, String> result);
}
