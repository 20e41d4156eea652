package com.bytedance.sdk.openadsdk.core.model;

/** Stand-in for the Pangle SDK's ad material (outside code): its reward settings and exit-dialog template. */
public class AdModel {
    private final RewardSettings rewardSettings;
    private final TemplateInfo templateInfo;

    public AdModel(RewardSettings rewardSettings, TemplateInfo templateInfo) {
        this.rewardSettings = rewardSettings;
        this.templateInfo = templateInfo;
    }

    public RewardSettings getRewardSettings() {
        return rewardSettings;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }
}
