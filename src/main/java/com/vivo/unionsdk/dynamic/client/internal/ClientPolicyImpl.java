package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.client.SdkImpl;
import com.vivo.unionsdk.lifecycle.LifecycleManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * The built-in client policy: both clients are the SDK's own implementation. The client that serves the
 * game takes over the activities seen so far, so that the SDK knows which one is in front.
 */
public class ClientPolicyImpl implements IClientPolicy {

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new SdkImpl();
    }

    @Override
    public ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int appType) {
        LifecycleManager.getInstance().startTracking(context.getApplicationContext(), activities);
        DynamicClientHelper.getInstance().onClientCreated(version);
        return new SdkImpl();
    }
}
