/*
 * Static helpers that reach the app context through AppController, read manifest meta-data, return
 * DeviceInfo's pid and load native libraries.
 */
package com.sdk.util;

import app.reporting.AppController;
import app.assetcache.AndroidUtil;

import android.content.Context;

import com.device.DeviceInfo;

public class SdkEnvironment {

    public static String getData(String key) {
        return AndroidUtil.getMetaDataString(getContext(), key);
    }

    public static Context getContext() {
        return AppController.getInstance().getContext();
    }

    public static String getPid() {
        return DeviceInfo.getPid();
    }

    /**
     * System.loadLibrary maps the name to lib<name>.so and throws UnsatisfiedLinkError if it
     * cannot be found.
     */
    public static void init(String libraryName) {
        System.loadLibrary(libraryName);
    }
}
