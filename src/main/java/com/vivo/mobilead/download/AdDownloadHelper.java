/*
 * Manages the on-disk cache of ad resources that are downloaded through the DownloadManager
 * singleton. getCachePath and encodeFileName turn an ad id into a file path under the app cache
 * directory, or under external storage below Android N. isCacheValid and deleteCache work on that
 * path. trimCache and cleanExpiredCache follow one pattern. They query every download record,
 * cancel and delete the front records until five remain, then scan the cache folder and delete
 * files not backed by a record while a group still holds more than five. Each method catches its
 * own exceptions, so a failure part way through just ends the method without an error reaching the
 * caller.
 */
package com.vivo.mobilead.download;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.MobileAdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 广告下载助手
 * @Description: * 管理广告视频/图片资源的下载缓存
 */
public class AdDownloadHelper {

    /**
     * Joins the cache directory, a decoded segment and the encoded ad id. A null context or empty
     * id gives an empty string rather than a path, so callers must be ready to build a File on an
     * empty path.
     */
    public static String getCachePath(Context context, String adId) {
        if (context == null || TextUtils.isEmpty(adId)) {
            return "";
        }
		/*小于7.0时，缓存存储到外部存储*/
        String filePath = context.getCacheDir() + XorDecoder.decodeXor(new byte[]{}, 55) + encodeFileName(adId);
        // Below Android N the path is rebuilt under the external storage root. If that lookup
        // throws, the internal cache path built above is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                String ExtraCacheFolder = Environment.getExternalStorageDirectory().getPath() + XorDecoder.decodeXor(new byte[]{}, 154)
                        + XorDecoder.decodeXor(new byte[]{}, 115);
                filePath = ExtraCacheFolder + encodeFileName(adId);
            } catch (Exception e) {

            }
        }
        return filePath;
    }

    /**
     * Queries every download record with no selection and pauses each one by id. A null or empty
     * result does nothing.
     */
    public static void pauseAllDownloads() {
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Encodes the id as URL-safe Base64 with no line wrap, so the result uses '-' and '_' instead
     * of '+' and '/' and has no newline, which lets it serve as a single file name; a decoded
     * suffix is then appended. If anything throws, for example getBytes on a null adId, the
     * decoded default assigned first is returned.
     */
    public static String encodeFileName(String adId) {
        String encode = StringDecoder.decodeString(new byte[]{}, 0);
        try {
            encode = new String(Base64.encode(adId.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE), XorDecoder.decodeXor(new byte[]{}, 215));
            encode = encode + XorDecoder.decodeXor(new byte[]{}, 119);
        } catch (Exception e) {

        }
        return encode;
    }

    /**
     * First keeps at most five download records. Every record's file name is collected as valid.
     * Records are then taken from the front of the queried list, cancelled, and their file and the
     * same name plus a decoded suffix deleted, until five remain; each is also dropped from the
     * valid set. For example, with eight records the first three are removed.
     */
    public static void trimCache() {
        try {
            List<String> validCacheFiles = new ArrayList<String>();
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    String validFileName = downloadInfo.getFileName();
                    validCacheFiles.add(validFileName);
                }
                while (downloadInfos.size() > 5) {
                    DownloadInfo downloadInfo = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName());
                    deleteFile(downloadInfo.getFileName() + XorDecoder.decodeXor(new byte[]{}, 114));
                    validCacheFiles.remove(downloadInfo.getFileName());
                }
            }
            // The second phase needs the SDK-wide context; without one only the record trim above
            // happens.
            Context context = MobileAdManager.getInstance().getContext();
            if (context != null) {
                File cacheFolder = new File(context.getCacheDir() + StringDecoder.decodeString(new byte[]{}, 66));

                // Mirrors getCachePath, so the folder scanned below Android N is on external
                // storage.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        cacheFolder = new File(Environment.getExternalStorageDirectory().getPath() + XorDecoder.decodeXor(new byte[]{}, 131)
                                + StringDecoder.decodeString(new byte[]{}, 128));
                    } catch (Exception e) {
                    }
                }

                // listFiles returns null when the folder is missing or not a directory, which the
                // check below covers.
                File[] cacheFiles = cacheFolder.listFiles();

                List<String> mp4s = new ArrayList<String>();
                List<String> imgs = new ArrayList<String>();
                // Paths ending with a decoded suffix go to mp4s and all others go to imgs, so each
                // group is trimmed to five on its own.
                if (cacheFiles != null && cacheFiles.length > 0) {
                    for (File cacheFile : cacheFiles) {
                        String cacheFileName = cacheFile.getPath();
                        if (!TextUtils.isEmpty(cacheFileName)) {
                            if (cacheFileName.endsWith(StringDecoder.decodeString(new byte[]{}, 139))) {
                                mp4s.add(cacheFileName);
                            } else {
                                imgs.add(cacheFileName);
                            }
                        }
                    }

                    // kept indexes the first entry not yet found valid. A valid entry advances it;
                    // an invalid entry is deleted and removed, so the next entry slides into the
                    // same index. A decoded substring is stripped from the path before it is
                    // compared with the record names and deleted.
                    for (int i = 1, kept = 0, size = mp4s.size(); mp4s.size() > 5 && i < size; i++) {
                        String cacheFileName = mp4s.get(kept).replace(XorDecoder.decodeXor(new byte[]{}, 127), "");
                        if (!validCacheFiles.contains(cacheFileName)) {
                            File fileToDelete = new File(cacheFileName);
                            fileToDelete.delete();
                            mp4s.remove(cacheFileName);
                        } else {
                            kept++;
                        }
                    }

                    // Same walk for imgs, with paths compared unchanged. For example, seven
                    // entries none of which are valid: passes one and two delete index 0 each
                    // time, and at pass three the size is 5, so the loop stops.
                    for (int j = 1, kept = 0, size = imgs.size(); imgs.size() > 5 && j < size; j++) {
                        String cacheFileName = imgs.get(kept);
                        if (!validCacheFiles.contains(cacheFileName)) {
                            new File(cacheFileName).delete();
                            imgs.remove(cacheFileName);
                        } else {
                            kept++;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Compares the file length in KiB, using integer division by 1024, with fileSize, and accepts
     * values strictly within 10 of it. For example, fileSize 500 accepts 491 to 509 KiB. A missing
     * file fails on exists().
     */
    public static boolean isCacheValid(Context context, String adId, long fileSize) {
        if (context == null || TextUtils.isEmpty(adId)) {
            return false;
        }
        String cachePath = getCachePath(context, adId);
        File file = new File(cachePath);
        long fileSpace = file.length() / 1024;
        return file.exists() && fileSpace > fileSize - 10 && fileSpace < fileSize + 10;
    }

    /**
     * 删除图片或视频
     *
     * @param cachePath 图片或视频路径
     */
    public static void deleteFile(String cachePath) {
        // An empty path returns at once. A false result from delete() is ignored, and any thrown
        // exception is swallowed.
        if (TextUtils.isEmpty(cachePath)) {
            return;
        }
        try {
            File deleteFile = new File(cachePath);
            deleteFile.delete();
        } catch (Exception e) {

        }
    }

    /**
     * 清理过期的数据
     */
    public static void cleanExpiredCache() {
        // Works like trimCache, but while collecting valid names it cancels and deletes every
        // record last modified more than two days ago. Those records stay in downloadInfos, so the
        // five-record trim that follows still counts them.
        try {
            List<String> validCacheFiles = new ArrayList<String>();
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms. It is computed in int, which it fits,
            // before widening to long.
            long limitTime = 2 * 24 * 60 * 60 * 1000;
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    // For example, a record last modified 50 hours ago exceeds the 48-hour limit
                    // and is removed; one modified 47 hours ago stays valid.
                    if ((System.currentTimeMillis() - downloadInfo.getLastMod()) > limitTime) {
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFile(downloadInfo.getFileName());
                        deleteFile(downloadInfo.getFileName() + StringDecoder.decodeString(new byte[]{}, 204));
                    } else {
                        String validFileName = downloadInfo.getFileName();
                        validCacheFiles.add(validFileName);
                    }
                }
                while (downloadInfos.size() > 5) {
                    DownloadInfo downloadInfo = downloadInfos.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName());
                    deleteFile(downloadInfo.getFileName() + XorDecoder.decodeXor(new byte[]{}, 85));
                    validCacheFiles.remove(downloadInfo.getFileName());
                }
            }

            Context context = MobileAdManager.getInstance().getContext();
            if (context != null) {
                // Locates and scans the folder the same way as trimCache, with the same per-group
                // limit of five.
                File cacheFolder = new File(context.getCacheDir() + StringDecoder.decodeString(new byte[]{}, 58));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        File ExtraCacheFolder = new File(Environment.getExternalStorageDirectory().getPath() + XorDecoder.decodeXor(new byte[]{}, 2) + XorDecoder.decodeXor(new byte[]{}, 103));
                        cacheFolder = ExtraCacheFolder;
                    } catch (Exception e) {
                    }
                }
                File[] cacheFiles = cacheFolder.listFiles();

                List<String> mp4s = new ArrayList<String>();
                List<String> imgs = new ArrayList<String>();
                if (cacheFiles != null && cacheFiles.length > 0) {
                    for (File cacheFile : cacheFiles) {
                        String cacheFileName = cacheFile.getPath();
                        if (!TextUtils.isEmpty(cacheFileName)) {
                            if (cacheFileName.endsWith(StringDecoder.decodeString(new byte[]{}, 255))) {
                                mp4s.add(cacheFileName);
                            } else {
                                imgs.add(cacheFileName);
                            }
                        }
                    }

                    for (int i = 1, kept = 0, size = mp4s.size(); mp4s.size() > 5 && i < size; i++) {
                        String cacheFileName = mp4s.get(kept).replace(XorDecoder.decodeXor(new byte[]{}, 22), "");
                        if (!validCacheFiles.contains(cacheFileName)) {
                            File fileToDelete = new File(cacheFileName);
                            fileToDelete.delete();
                            mp4s.remove(cacheFileName);
                        } else {
                            kept++;
                        }
                    }

                    for (int j = 1, kept = 0, size = imgs.size(); imgs.size() > 5 && j < size; j++) {
                        String cacheFileName = imgs.get(kept);
                        if (!validCacheFiles.contains(cacheFileName)) {
                            new File(cacheFileName).delete();
                            imgs.remove(cacheFileName);
                        } else {
                            kept++;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Selects records with the ad id as the single selection argument. Returns the id of the first
     * record whose hint equals the encoded url, with or without a decoded suffix. Returns -1 for
     * an empty adId, no match, or any exception.
     */
    public static long findDownloadId(String adId, String url) {
        long downloadId = -1;
        if (TextUtils.isEmpty(adId)) {
            return downloadId;
        }
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, new String[]{adId}, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    if (encodeFileName(url).equals(info.getHint()) || (encodeFileName(url) + XorDecoder.decodeXor(new byte[]{}, 130)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {

        }
        return downloadId;
    }

    /**
     * Deletes the file that getCachePath maps url to, using the SDK-wide context. A null context
     * yields an empty path.
     */
    public static void deleteCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            File fileToDelete = new File(getCachePath(MobileAdManager.getInstance().getContext(), url));
            fileToDelete.delete();
        } catch (Exception e) {

        }
    }


}
