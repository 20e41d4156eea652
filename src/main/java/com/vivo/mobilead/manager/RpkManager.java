/*
 * Lazily created singleton that reads the version and meta-data of one installed package into a
 * new HybridPlatformInfo on each call. It also holds a package name and version code that callers
 * set and read through plain setters and getters, which the lookup does not touch.
 */
package com.vivo.mobilead.manager;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.ad.model.HybridPlatformInfo;
import com.vivo.mobilead.util.VADLog;

public class RpkManager {

    private final static String METADATA_PLATFORM_VERSION_NAME = null;

    private final static String METADATA_PLATFORM_VERSION = null;

    private final static String SERVER_PKG = null;

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static RpkManager mInstance = null;

    private static final String TAG = null;

    private String mRpkPkgName;
    private int mRpkPkgVerCode;

    private RpkManager() {
    }

    public static RpkManager getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (RpkManager.class) {
                if (mInstance == null) {
                    mInstance = new RpkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null only for a null context; otherwise always a new HybridPlatformInfo, left empty
     * when there is no package manager or the lookup throws, for example because the package is
     * not installed.
     */
    public HybridPlatformInfo getHybridPlatformInfo(Context context) {
        if (context == null) {
            return null;
        }
        HybridPlatformInfo platformInfo = new HybridPlatformInfo();
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        if (null != manager) {
            try {
                // GET_META_DATA is needed for applicationInfo.metaData to be filled; without it
                // the bundle below would be null.
                info = manager.getPackageInfo(ByteStringDecoder.decode(new byte[]{}, 188), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                VADLog.d(ByteStringDecoder.decode(new byte[]{}, 192), ByteStringDecoder.decode(new byte[]{}, 248), e);
            }
        }
        if (info != null) {
            platformInfo.setPkgVersionCode(info.versionCode);
            platformInfo.setPkgVersionName(info.versionName);
            Bundle bundle = info.applicationInfo.metaData;
            // Each meta-data entry is optional, and a platform field is set only when its key is
            // present.
            if (bundle != null) {
                Object platformVersionCodeSer = bundle.get(StringDecoder.decode(new byte[]{}, 232));
                Object platformVersionNameSer = bundle.get(ByteStringDecoder.decode(new byte[]{}, 60));
                if (null != platformVersionCodeSer) {
                    // Bundle.get returns whatever type the manifest produced, so the value goes
                    // through text before parsing: an Integer 1070 or a String "1070" both give
                    // 1070.
                    platformInfo.setPlatformVersionCode(Integer.valueOf(platformVersionCodeSer.toString()));
                }
                if (null != platformVersionNameSer) {
                    platformInfo.setPlatformVersionName(platformVersionNameSer.toString());
                }
            }
        }
        return platformInfo;
    }

    public String getRpkPkgName() {
        return mRpkPkgName;
    }

    public int getRpkPkgVerCode() {
        return mRpkPkgVerCode;
    }

    public void setRpkPkgName(String mRpkPkgName) {
        this.mRpkPkgName = mRpkPkgName;
    }

    public void setRpkPkgVerCode(int mRpkPkgVerCode) {
        this.mRpkPkgVerCode = mRpkPkgVerCode;
    }
}
