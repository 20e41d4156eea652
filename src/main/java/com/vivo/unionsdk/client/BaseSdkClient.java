package com.vivo.unionsdk.client;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.startup.ComponentLoader;

import java.util.Map;

/**
 * The common start of the SDK's clients: it reads the game's settings from the map that the game's side
 * hands over, notes whether this is the app's main process, starts the components that the map names, and tells
 * both callbacks that the set-up is read.
 */
public abstract class BaseSdkClient implements ISdkClient {

    protected VivoConfigInfo initConfig;
    protected boolean notMainProcess;

    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo, SdkInitCallback callback, InitCallback configCallback) {
        initConfig = VivoConfigInfo.fromMap(configInfo);
        notMainProcess = !isMainProcess(context);
        ComponentLoader.loadComponents(context, configInfo);
        if (callback != null) {
            callback.onInitFinished();
        }
        if (configCallback != null) {
            configCallback.onInitFinished();
        }
    }

    private static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return context.getPackageName().equals(process.processName);
            }
        }
        return true;
    }
}
