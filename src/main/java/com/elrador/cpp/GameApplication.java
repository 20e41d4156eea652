/*
 * Application class that installs multidex and hands the application to ActivityHelper at attach
 * time and again at creation.
 */
package com.elrador.cpp;

import app.reporting.ActivityHelper;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class GameApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must come before the helper call so classes in secondary dex files can load.
        MultiDex.install(base);
        // 这里实现SDK初始化，尽可能早，推荐在Application中初始化
        ActivityHelper.onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHelper.onApplicationCreate(this);
    }
}
