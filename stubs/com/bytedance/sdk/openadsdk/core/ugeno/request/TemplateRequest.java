package com.bytedance.sdk.openadsdk.core.ugeno.request;

/** Stand-in for the Pangle SDK's template request (outside code): which template, which version, cached under which key. */
public class TemplateRequest {
    private String templateId;
    private String templateVersion;
    private String cacheKey;

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
