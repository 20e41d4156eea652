/*
 * Owns one VideoProxyCacheServer held in static fields and hands video URLs to it. init builds the
 * server once: it picks a cache directory from storage access, the Android version and a privacy
 * switch, and applies count and size limits only when they are positive. Until then getProxy
 * returns null, getProxyUrl returns an empty string and the other calls do nothing. loadVideo may
 * trigger init itself with the context from VivoAdHelper.
 */
package com.vivo.mobilead.video;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.videoproxy.CacheListener;
import com.vivo.mobilead.videoproxy.SourceInfo;
import com.vivo.mobilead.videoproxy.VideoProxyCacheServer;

import java.io.File;

public class VideoProxyManager {
    /**
     * Set at the start of init, before the server is built. Once it is true, later init calls are
     * ignored even when they pass different limits.
     */
    private static boolean isInit;
    private static VideoProxyCacheServer mProxy;
    private static Context mContext;

    public static class VideoProxyManagerHolder {
        private static final VideoProxyManager INSTANCE = new VideoProxyManager();

        private VideoProxyManagerHolder() {
        }
    }

    public static VideoProxyManager from() {
        return VideoProxyManagerHolder.INSTANCE;
    }

    private static File getFile(Context context) {
        int androidVersion = Build.VERSION.SDK_INT;
        boolean isStorage = false;
        // Below API 23, permissions are granted at install, so storage counts as available without
        // a runtime check.
        if (androidVersion < 23) {
            isStorage = true;
        } else {
            isStorage = context.checkSelfPermission(
                    ByteStringDecoder.decode(new byte[]{}, 223)) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(
                    ByteStringDecoder.decode(new byte[]{}, 155))
                    == PackageManager.PERMISSION_GRANTED;
        }
        boolean isCanStorage;
        // From API 30, only all-files access decides the result; the permission check above is
        // then ignored.
        if (androidVersion >= 30) {
            isCanStorage = Environment.isExternalStorageManager();
        } else {
            isCanStorage = isStorage;
        }
        boolean canUseWrite = isCanStorage && PrivacyHelper.from().isVivoServerCanUseWriteExternal();
        File cacheDir;
        try {
            if (canUseWrite) {
                cacheDir = new File(
                        context.getExternalCacheDir(),
                        StringDecoder.decode(new byte[]{}, 248)
                );
            } else {
                cacheDir = new File(
                        context.getCacheDir(),
                        ByteStringDecoder.decode(new byte[]{}, 236)
                );
            }
        } catch (Exception e) {
            // If building the chosen path throws, the code falls back to the internal cache under
            // another decoded name.
            cacheDir = new File(
                    context.getCacheDir(),
                    StringDecoder.decode(new byte[]{}, 2)
            );
        }
        return cacheDir;
    }

    public static VideoProxyCacheServer getProxy() {
        if (!isInit) {
            return null;
        }
        return mProxy;
    }

    private static VideoProxyCacheServer newProxy(Context context, int cacheNum, int cacheSpace) {
        VideoProxyCacheServer.Builder builder = new VideoProxyCacheServer.Builder(context)
                .cacheDirectory(
                        getFile(context)
                );
        // Zero or negative values keep the builder's own defaults, which is how init(ctx, 0, 0)
        // from loadVideo gets default limits.
        if (cacheNum > 0) builder.maxCacheFilesCount(cacheNum);
        if (cacheSpace > 0) builder.maxCacheSize(cacheSpace);
        return builder.build();
    }

    /**
     * Synchronized so that two concurrent first calls cannot each build a server. mContext keeps
     * the application context, not the context passed in.
     */
    public synchronized void init(Context context, int cacheNum, int cacheSpace) {
        if (!isInit) {
            isInit = true;
            mContext = context.getApplicationContext();
            mProxy = newProxy(context, cacheNum, cacheSpace);
        }
    }

    /**
     * 获取缓存信息
     */
    public SourceInfo getVideoSourceInfo(String url) {
        VideoProxyCacheServer mProxy = VideoProxyManager.mProxy;
        if (mProxy != null) {
            return mProxy.getVideoSourceInfo(url);
        }
        return null;
    }

    public String getProxyUrl(String url) {
        VideoProxyCacheServer mProxy = VideoProxyManager.mProxy;
        if (mProxy != null) {
            return mProxy.getProxyUrl(url, true);
        }
        // Returns an empty string, not null, when no server exists, so callers should test for
        // emptiness.
        return "";
    }

    public void loadVideo(String url, CacheListener cacheListener) {
        // the SDK's init does not start the cache: the first video to load starts it with its defaults
        Context sdkContext = VivoAdHelper.from().getContext();
        // isInit is read here without the lock, but init re-checks it under synchronization, so a
        // race costs only a redundant call.
        if (!isInit && sdkContext != null) {
            init(sdkContext, 0, 0);
        }
        VideoProxyCacheServer mProxy = VideoProxyManager.mProxy;
        if (mProxy != null && cacheListener != null) {
            mProxy.loadVideo(url, cacheListener);
        }
    }

    //结束缓存任务
    public void shutdown() {
        VideoProxyCacheServer mProxy = VideoProxyManager.mProxy;
        if (mProxy != null) {
            mProxy.shutdown();
        }
    }

    //结束指定url的缓存任务
    public void shutdown(String url) {
        VideoProxyCacheServer mProxy = VideoProxyManager.mProxy;
        if (mProxy != null) {
            mProxy.shutdown(url);
        }
    }


    //释放资源
    public void release() {
        // shutdown and release only forward to the server; the instance and isInit stay set, so
        // later calls still reach the same server.
        VideoProxyCacheServer mProxy = VideoProxyManager.mProxy;
        if (mProxy != null) {
            mProxy.release();
        }
    }
}
