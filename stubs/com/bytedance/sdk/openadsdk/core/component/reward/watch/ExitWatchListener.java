package com.bytedance.sdk.openadsdk.core.component.reward.watch;

/** Stand-in for the Pangle SDK's exit-dialog listener (outside code): the user leaves or keeps watching. */
public interface ExitWatchListener {
    void onExitWatch();

    void onContinueWatch();
}
