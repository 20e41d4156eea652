package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Makes the SDK's clients: the built-in one to fall back on, and the one that serves the game's calls. */
public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int appType);
}
