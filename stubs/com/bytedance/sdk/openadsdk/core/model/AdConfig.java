package com.bytedance.sdk.openadsdk.core.model;

/** Stand-in for the Pangle SDK's request settings of an ad (outside code), which a component is built with. */
public class AdConfig {
}
