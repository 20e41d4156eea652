package com.bytedance.sdk.openadsdk.core.model;

/** Stand-in for the Pangle SDK's template reference of a component (outside code): its id and version. */
public class TemplateInfo {
    private final String templateId;
    private final String templateVersion;

    public TemplateInfo(String templateId, String templateVersion) {
        this.templateId = templateId;
        this.templateVersion = templateVersion;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }
}
