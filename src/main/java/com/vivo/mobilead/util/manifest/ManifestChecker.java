/*
 * Runs the full manifest validation through a lazily created singleton. checkAll checks requested
 * permissions, then a required activity, then an integer metadata value, and hands the first two
 * checks to ManifestCheckUtils. A failing check throws IllegalStateException, so later checks run
 * only if earlier ones passed; a metadata read failure is only logged.
 */
package com.vivo.mobilead.util.manifest;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

public class ManifestChecker {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile ManifestChecker instance;
    // 单利，保证对象的唯一性
    private ManifestChecker() {
    }

    public static ManifestChecker getInstance() {
        if (instance == null) {
            synchronized (ManifestChecker.class) {
                if (instance == null) {
                    instance = new ManifestChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 必须在app下的mainifest里设置metadata，检验他的正确性
     */
    private void checkMetaData(Context context) {
        // getInt falls back to 0 when the key is absent; if metaData itself is null the call
        // throws, and the catch logs and returns without failing the check.
        int id = -1;
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            id = bundle.getInt(XorDecoder.decodeXor(new byte[]{}, 88), 0);
        } catch (Exception e) {
            // 读取metadata失败时只打印log，不抛出异常
            LogUtil.log(XorDecoder.decodeXor(new byte[]{}, 88), StringDecoder.decodeString(new byte[]{}, 95));
            return;
        }
        String tag = XorDecoder.decodeXor(new byte[]{}, 74);
        try {
            LogUtil.log(tag, XorDecoder.decodeXor(new byte[]{}, 154) + id);
        } catch (Exception e) {
            LogUtil.log(XorDecoder.decodeXor(new byte[]{}, 88), StringDecoder.decodeString(new byte[]{}, 95));
            return;
        }

        // Any value other than 6151, including the default 0 from an absent key, throws.
        if (id != 6151) {
            LogUtil.log(StringDecoder.decodeString(new byte[]{}, 129), XorDecoder.decodeXor(new byte[]{}, 200));
            throw new IllegalStateException(XorDecoder.decodeXor(new byte[]{}, 188));
        }
    }

    public void checkPermissions(Context context) {
        ManifestCheckUtils.checkPermissions(context);
    }

    /**
     * APP内包含有ssp的对应所有的必须的权限、Activity和metadata检查
     */
    public void checkAll(Context context) {
        // The first failing check throws and skips the checks after it.
        checkPermissions(context);
        checkTargetActivity(context);
        checkMetaData(context);
    }

    /**
     * 检查所需的activity是否已声明
     */
    public boolean checkTargetActivity(Context context) {
        return ManifestCheckUtils.isActivityDeclared(context,
                XorDecoder.decodeXor(new byte[]{}, 51));
    }
}
