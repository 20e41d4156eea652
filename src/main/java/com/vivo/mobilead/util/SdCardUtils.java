/*
 * Singleton that fetches an app-install-status string in one of two ways. The first asks a content
 * provider through the context from VivoAdHelper and blocks the caller for at most a per-placement
 * timeout. The second reads a text file under external storage on a worker thread and caches it.
 * readAppInstallStatus only schedules the file read, so getAppInfoStr returns "" until that read
 * has finished. readAppInstallStatusInMain returns "" when the provider query times out or fails.
 * The setters change the per-placement timeouts, and each one ignores -1.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SdCardUtils {

    /**
     * Character limit for the cached file content; longer content is dropped entirely rather than
     * truncated, so 2001 characters cache as "".
     */
    private static final int LENGTH_LIMIT = 2000;
    private static final int REAL_TIME = 1; //是否开启实时获取应用列表
    private static final int ASYNC = 0;
    private static String TAG = ByteStringDecoder.decode(new byte[]{}, 179);
    /**
     * Written by readAppInstallStatusRealtime on the worker thread and read by getAppInfoStr;
     * reset to "" when a read fails or exceeds LENGTH_LIMIT.
     */
    private String appInfoStr = "";
    private int useRealTimeAppList = ASYNC;
    /**
     * Per-placement waits in milliseconds that readAppInstallStatusInMain passes to Future.get.
     */
    private int bannerReadFileTimeout = 50;
    private int screenReadFileTimeout = 10;
    private int interstitialReadFileTimeout = 20;
    private int nativeReadFileTimeout = 20;
    private int incentiveReadFileTimeout = 20;

    private SdCardUtils() {
    }

    public static SdCardUtils getInstance() {
        return SdCardUtilsHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which happens on the
     * first getInstance call, and class initialization runs once.
     */
    public static class SdCardUtilsHolder {
        private static final SdCardUtils INSTANCE = new SdCardUtils();

        private SdCardUtilsHolder() {
        }
    }

    /**
     * Calls the provider through ContentResolver.call and reads one string from the returned
     * Bundle. Returns "" when there is no context, when the Bundle is null, or when the call
     * throws; Bundle.getString yields null if the key is absent.
     */
    private String getAppInstallStatus() {
        if (VivoAdHelper.from().getContext() == null) {
            return "";
        }
        String appInfoString = "";
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 56));
            Bundle extra = VivoAdHelper.from().getContext().getContentResolver().call(uri, ByteStringDecoder.decode(new byte[]{}, 44), null, null);
            if (extra != null) {
                appInfoString = extra.getString(ByteStringDecoder.decode(new byte[]{}, 141));
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 30));
        }
        return appInfoString;
    }

    /**
     * Moves the file read off the calling thread; the result only becomes visible later through
     * appInfoStr.
     */
    private void readAppInstallStatusInChild() {
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                readAppInstallStatusRealtime();
            }
        });
    }

    /**
     * Concatenates every line of the file; readLine strips line terminators, so a file holding
     * "a\nb" is cached as "ab".
     */
    private void readAppInstallStatusRealtime() {
        StringBuilder result = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            String path = Environment.getExternalStorageDirectory().getPath()
                    + StringDecoder.decode(new byte[]{}, 118);
            File file = new File(path);
            VADLog.i(TAG, StringDecoder.decode(new byte[]{}, 68) + file.getFreeSpace());
            bufferedReader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                System.out.println(ByteStringDecoder.decode(new byte[]{}, 204) + line);
                result.append(line);
            }
            VADLog.i(TAG, ByteStringDecoder.decode(new byte[]{}, 140) + result.toString().length());
            // The length check runs after the whole file is read, so an oversized file is still
            // read fully before being discarded.
            if (result.toString().length() > LENGTH_LIMIT) {
                appInfoStr = "";
            } else {
                appInfoStr = result.toString();
            }
            bufferedReader.close();
            VADLog.v(TAG, StringDecoder.decode(new byte[]{}, 57) + appInfoStr);
        } catch (Exception e) {
            // On any Exception the cache is cleared and the reader closed here; the return skips
            // the trailing close below.
            VADLog.e(TAG, ByteStringDecoder.decode(new byte[]{}, 156), e);
            appInfoStr = "";
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    VADLog.e(TAG, ByteStringDecoder.decode(new byte[]{}, 246), e1);
                }
            }
            return;
        } catch (Throwable t) {
            // Errors that are not Exceptions close the reader and propagate, leaving appInfoStr at
            // its previous value.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 103), e1);
                }
            }
            throw t;
        }
        // the reader is closed a second time once reading succeeded
        try {
            bufferedReader.close();
        } catch (IOException e1) {
            VADLog.e(TAG, ByteStringDecoder.decode(new byte[]{}, 237), e1);
        }
    }

    public String getAppInfoStr() {
        VADLog.v(TAG, ByteStringDecoder.decode(new byte[]{}, 61) + appInfoStr);
        return appInfoStr;
    }

    /**
     * Returns immediately; callers must read getAppInfoStr later to see the result.
     */
    public void readAppInstallStatus(final int placementId) {
        readAppInstallStatusInChild();
    }

    /**
     * Blocks the caller for up to the chosen timeout; on timeout the submitted query is not
     * cancelled and its late result is discarded.
     */
    public String readAppInstallStatusInMain(final int placementId) {
        String appStatusList = "";
        try {
            Future<String> future = WorkerThread.submitOnExecutor(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return getAppInstallStatus();
                }
            });
            // Placement 2 uses the screen timeout, 3 banner, 4 interstitial, 5 native and 9
            // incentive; any other id falls back to the screen timeout. For example, placement 3
            // waits up to 50 ms by default.
            switch (placementId) {
                case 2:
                    appStatusList = future.get(screenReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                case 3:
                    appStatusList = future.get(bannerReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                case 4:
                    appStatusList = future.get(interstitialReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                case 5:
                    appStatusList = future.get(nativeReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                case 9:
                    appStatusList = future.get(incentiveReadFileTimeout, TimeUnit.MILLISECONDS);
                    break;
                default:
                    appStatusList = future.get(screenReadFileTimeout, TimeUnit.MILLISECONDS);
            }
        } catch (ExecutionException e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 160) + e.getMessage());
        } catch (InterruptedException e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 151) + e.getMessage());
        } catch (TimeoutException e) {
            VADLog.e(TAG, ByteStringDecoder.decode(new byte[]{}, 135) + e.getMessage());
        }
        return appStatusList;
    }

    // 开屏超时时间，默认10ms
    public void setScreenReadFileTimeout(int screenReadFileTimeout) {
        // -1 keeps the current value; any other number is stored, and Future.get with 0 or a
        // negative timeout throws TimeoutException at once if the query has not finished.
        if (screenReadFileTimeout == -1) {
            return;
        }
        this.screenReadFileTimeout = screenReadFileTimeout;
    }

    // 内插超时时间，默认20ms
    public void setInterstitialReadFileTimeout(int interstitialReadFileTimeout) {
        if (interstitialReadFileTimeout == -1) {
            return;
        }
        this.interstitialReadFileTimeout = interstitialReadFileTimeout;
    }

    //信息流超时时间，默认20ms
    public void setNativeReadFileTimeout(int nativeReadFileTimeout) {
        if (nativeReadFileTimeout == -1) {
            return;
        }
        this.nativeReadFileTimeout = nativeReadFileTimeout;
    }

    //banner超时时间，默认50ms
    public void setBannerReadFileTimeout(int bannerReadFileTimeout) {
        if (bannerReadFileTimeout == -1) {
            return;
        }
        this.bannerReadFileTimeout = bannerReadFileTimeout;
    }

    //激励视频超时时间，默认20ms
    public void setIncentiveReadFileTimeout(int incentiveReadFileTimeout) {
        if (incentiveReadFileTimeout == -1) {
            return;
        }
        this.incentiveReadFileTimeout = incentiveReadFileTimeout;
    }

    /**
     * Uses the same -1 "keep current value" rule as the timeout setters.
     */
    public void setUseRealTimeAppList(int useRealTimeAppList) {
        if (useRealTimeAppList == -1) {
            return;
        }
        this.useRealTimeAppList = useRealTimeAppList;
    }

}
