package com.vivo.unionsdk.client.loader;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.SafetyTask;

/** Once the client is there: starts it with the game's settings, then says the SDK's start is done. */
public class ClientReadyTask extends SafetyTask {

    private final ActivityInfoRegistry.ClientLoadCallback owner;
    private final SdkInitCallback finishCallback;

    public ClientReadyTask(ActivityInfoRegistry.ClientLoadCallback owner, SdkInitCallback finishCallback) {
        this.owner = owner;
        this.finishCallback = finishCallback;
    }

    @Override
    public void doTask() {
        owner.registry.startInit(owner.context, owner.key, owner.configInfo);
        finishCallback.onInitFinished();
    }
}
