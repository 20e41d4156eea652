/*
 * Abstract plugin base that tracks whether setup has finished. The flag starts false, subclasses
 * call onInitFinish when their setup succeeds, and isInited then reports true.
 */
package com.plugin.base;

import android.app.Application;
import android.content.Context;

/**
 * 插件基类，记录初始化状态
 */
public abstract class PluginBase {

    public boolean mIsInited = false;

    public abstract int getPayType();

    public final boolean isInited() {
        return mIsInited;
    }

    public final void onInitFinish() {
        mIsInited = true;
    }

    public abstract void attachBaseContext(Application application, Context base);

    public abstract void onCreate(Application application);
}
