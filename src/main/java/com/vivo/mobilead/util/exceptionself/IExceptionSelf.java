/*
 * Contract for manifest self-checks; each method throws when the required activity or permissions
 * are not declared.
 */
package com.vivo.mobilead.util.exceptionself;

import android.content.Context;

public interface IExceptionSelf {

    /**
     * 检测是否在Manifest文件中注册Activity
     * 没有注册Activity则抛出异常
     */
    boolean checkActivityHasRegistered(Context context);

    /**
     * 检测是否在Manifest文件中注册权限
     * 没有注册权限则抛出异常
     */
    void checkPermissions(Context context);
}
