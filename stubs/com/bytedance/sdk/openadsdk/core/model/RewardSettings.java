package com.bytedance.sdk.openadsdk.core.model;

/** Stand-in for the Pangle SDK's reward settings of an ad (outside code): the red-pack amount. */
public class RewardSettings {
    private final String redPackAmount;

    public RewardSettings(String redPackAmount) {
        this.redPackAmount = redPackAmount;
    }

    public String getRedPackAmount() {
        return redPackAmount;
    }
}
