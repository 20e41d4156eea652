package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * Guards the SDK when it runs as a loaded plug-in: the interfaces that the game and the plug-in share
 * must come from one class loader, else the client that one side makes cannot be used by the other.
 */
public final class DynamicEnvGuard {

    private static final Class<?>[] SHARED = {ISdkClient.class, IClientPolicy.class, ActivityInfo.class};

    private DynamicEnvGuard() {
    }

    /** Throws when the shared interfaces come from different class loaders. */
    public static void verifySdkInterfaces() {
        ClassLoader loader = SHARED[0].getClassLoader();
        for (Class<?> type : SHARED) {
            if (type.getClassLoader() != loader) {
                throw new IllegalStateException("shared SDK interface from another class loader: " + type.getName());
            }
        }
    }

    /** In a plug-in, checks the shared interfaces and reports a mismatch instead of failing. */
    public static void startDynamicCheck(Context context) {
        if (!Helpers.isDynamicEnv()) {
            return;
        }
        try {
            verifySdkInterfaces();
        } catch (IllegalStateException e) {
            LOG.e("DynamicEnvGuard", "dynamic check failed in " + context.getPackageName(), e);
            StabilityReporter.getInstance().report(e, true);
        }
    }
}
