package com.bytedance.sdk.openadsdk.core.model;

/** Stand-in for the Pangle SDK's request settings of an ad (outside code): its code id. */
public class AdConfig {
    private final String codeId;

    public AdConfig(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }
}
