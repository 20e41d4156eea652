package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The serving side of the command channel, as seen from the game's SDK: what it knows of the other apps
 * that use the union SDK. An app declares its SDK type in its manifest's meta-data.
 */
public final class CommandServer {

    /** The meta-data key under which an app declares its union SDK type (0 single game, 1 online game, 2 ...). */
    public static final String META_APP_TYPE = "vivo_union_sdk_app_type";

    private static CommandServer instance;

    private final Context context;

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    /** The SDK type that an installed app declares; -1 when it is not installed or declares none. */
    public int getAppType(String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? -1 : metaData.getInt(META_APP_TYPE, -1);
        } catch (Exception e) {
            return -1;
        }
    }
}
