/*
 * Turns ad URLs into cache file names and paths, looks up, pauses and cancels tasks in the
 * DownloadManager, and prunes old tasks and cached files. getFileName gives each URL one
 * repeatable name, and getFilePath, deleteFile, queryTask and isDownload all build on it.
 * removeOldTask and deleteDownloadTask share one pruning pass. First they collect the file names
 * of tasks to keep and cancel the first tasks beyond five. Then they scan the cache directory and
 * delete unlisted files while more than five remain of each kind. All failures are swallowed.
 */
package com.vivo.mobilead.download;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtil {

    public static final String AD_DOWNLOAD = null;
    /**
     * Two days in milliseconds: 2*24*60*60*1000 = 172,800,000, which still fits in int arithmetic
     * before widening to long.
     */
    private static final long SAVE_TIME = 2 * 24 * 60 * 60 * 1000;

    /**
     * Encodes the URL's default-charset bytes as URL-safe Base64 without line breaks, so the name
     * has no '/', '+' or newline. A suffix is then appended. The same URL always yields the same
     * name. If url is null or encoding throws, the initial default value is returned without the
     * suffix.
     */
    public static String getFileName(String url) {
        String md5name = StringDecoder.decode(new byte[]{}, 142);
        try {
            md5name = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE), ByteStringDecoder.decode(new byte[]{}, 247));
            md5name += StringDecoder.decode(new byte[]{}, 53);
        } catch (Exception ignored) {
        }

        return md5name;
    }

    /**
     * Returns "" for a null context or empty url. Otherwise it returns the cache directory plus a
     * separator segment plus getFileName(url).
     */
    public static String getFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }

        String path = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 124) + getFileName(url);
        // Below API 24 the path moves under the external storage root. If that lookup throws, the
        // cache-directory path built above is kept.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 79) + ByteStringDecoder.decode(new byte[]{}, 129) + getFileName(url);
            } catch (Exception ignored) {
            }
        }
        return path;
    }

    /**
     * Resolves the path through getFilePath with the helper's context and ignores the result of
     * delete. A null context yields an empty path, so nothing is deleted.
     */
    public static void deleteFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            File temp = new File(getFilePath(VivoAdHelper.from().getContext(), url));
            temp.delete();
        } catch (Exception ignored) {
        }
    }

    public static void deleteFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            File temp = new File(filePath);
            temp.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Queries tasks whose selection argument is url. It returns the id of the first task whose
     * hint equals getFileName(fileUrl), either alone or with a suffix. It returns -1 when url is
     * empty, nothing matches, or the query throws.
     */
    public static long queryTask(String url, String fileUrl) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    if (getFileName(fileUrl).equals(info.getHint()) || (getFileName(fileUrl) + ByteStringDecoder.decode(new byte[]{}, 32)).equals(info.getHint()))
                        return info.getId();
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Pauses every task from an unfiltered query. An exception stops the loop, so the remaining
     * tasks stay as they were.
     */
    public static void pauseTask() {
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);

            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps at most five download tasks and trims cached files that no remaining task uses.
     */
    public static void removeOldTask() {
        try {
            // Starts as the file names of all tasks. The names of trimmed tasks are removed again
            // below, so only surviving tasks protect their files.
            List<String> retainList = new ArrayList<>();
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    retainList.add(info.getFileName());
                }
                // Drops from the head of the returned list, keeping its last five entries. With 8
                // tasks, the first 3 are cancelled and their file plus its suffixed companion are
                // deleted.
                while (list.size() > 5) {
                    DownloadInfo info = list.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFilePath(info.getFileName());
                    deleteFilePath(info.getFileName() + ByteStringDecoder.decode(new byte[]{}, 42));
                    retainList.remove(info.getFileName());
                }
            }

            Context context = VivoAdHelper.from().getContext();
            if (null != context) {
                File ta = new File(context.getCacheDir() + ByteStringDecoder.decode(new byte[]{}, 158));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        ta = new File(Environment.getExternalStorageDirectory().getPath() + ByteStringDecoder.decode(new byte[]{}, 233) + StringDecoder.decode(new byte[]{}, 14));
                    } catch (Exception ignored) {
                    }
                }

                File[] files = ta.listFiles();
                List<String> local = new ArrayList<>();
                List<String> temp = new ArrayList<>();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (!TextUtils.isEmpty(file.getPath())) {
                            // Paths ending in the decoded suffix go to local and all others go to
                            // temp. Each group is trimmed separately.
                            if (file.getPath().endsWith(StringDecoder.decode(new byte[]{}, 48))) {
                                local.add(file.getPath());
                            } else {
                                temp.add(file.getPath());
                            }
                        }
                    }

                    int oldLocalMp4Count = local.size();
                    // The index kept points at the first entry not yet spared, because each
                    // removal shifts later entries down. The loop stops once five remain or after
                    // size-1 steps. With 8 unretained entries, steps 1 to 3 delete index 0 each
                    // time, leaving 5.
                    for (int i = 1, kept = 0; local.size() > 5 && i < oldLocalMp4Count; i++) {
                        // A decoded substring is stripped before the retain check, so the
                        // comparison and the deletion use the stripped path.
                        String videopath = local.get(kept).replace(ByteStringDecoder.decode(new byte[]{}, 173), "");
                        if (!retainList.contains(videopath)) {
                            File tempFile = new File(videopath);
                            tempFile.delete();

                            local.remove(videopath);
                        } else {
                            kept++;
                        }
                    }

                    int oldTempMp4Count = temp.size();
                    // Same trimming as above, but paths are compared exactly as listed.
                    for (int i = 1, kept = 0; temp.size() > 5 && i < oldTempMp4Count; i++) {
                        String videopath = temp.get(kept);
                        if (!retainList.contains(videopath)) {
                            File tempFile = new File(videopath);
                            tempFile.delete();
                            temp.remove(videopath);
                        } else {
                            kept++;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancels tasks older than SAVE_TIME, keeps at most five tasks and trims cached files that no remaining task uses.
     */
    public static void deleteDownloadTask() {
        try {
            List<String> retainList = new ArrayList<>();
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    // Expired tasks are cancelled and never enter retainList, so their files count
                    // as unused in the scan. They stay in list, so they still count toward the
                    // five-task limit.
                    if (System.currentTimeMillis() - info.getLastMod() > SAVE_TIME) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFilePath(info.getFileName());
                        deleteFilePath(info.getFileName() + ByteStringDecoder.decode(new byte[]{}, 60));
                    } else {
                        retainList.add(info.getFileName());
                    }
                }

                // Same head trimming as in removeOldTask: only the last five entries of the
                // returned list survive.
                while (list.size() > 5) {
                    DownloadInfo info = list.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFilePath(info.getFileName());
                    deleteFilePath(info.getFileName() + StringDecoder.decode(new byte[]{}, 91));
                    retainList.remove(info.getFileName());
                }
            }

            Context context = VivoAdHelper.from().getContext();
            if (null != context) {
                File ta = new File(context.getCacheDir() + ByteStringDecoder.decode(new byte[]{}, 147));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        ta = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 47) + StringDecoder.decode(new byte[]{}, 92));
                    } catch (Exception ignored) {
                    }
                }

                File[] files = ta.listFiles();
                List<String> local = new ArrayList<>();
                List<String> temp = new ArrayList<>();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (!TextUtils.isEmpty(file.getPath())) {
                            if (file.getPath().endsWith(ByteStringDecoder.decode(new byte[]{}, 172))) {
                                local.add(file.getPath());
                            } else {
                                temp.add(file.getPath());
                            }
                        }
                    }

                    int oldLocalMp4Count = local.size();
                    // Same spare-and-shift trimming as removeOldTask. The index kept skips
                    // retained entries, and the loop ends at five entries or size-1 steps.
                    for (int i = 1, kept = 0; local.size() > 5 && i < oldLocalMp4Count; i++) {
                        String videopath = local.get(kept).replace(ByteStringDecoder.decode(new byte[]{}, 200), "");
                        if (!retainList.contains(videopath)) {
                            File tempFile = new File(videopath);
                            tempFile.delete();

                            local.remove(videopath);
                        } else {
                            kept++;
                        }
                    }

                    int oldTempMp4Count = temp.size();
                    for (int i = 1, kept = 0; temp.size() > 5 && i < oldTempMp4Count; i++) {
                        String videopath = temp.get(kept);
                        if (!retainList.contains(videopath)) {
                            File tempFile = new File(videopath);
                            tempFile.delete();

                            temp.remove(videopath);
                        } else {
                            kept++;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Treats size as kilobytes. The file length is divided by 1024 with integer division and must
     * lie strictly within 10 KB of size. For size 500, lengths 491 to 509 KB pass. A missing file
     * fails the exists check.
     */
    public static boolean isDownload(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        String tempPath = getFilePath(context, url);
        File temp = new File(tempPath);
        long length = temp.length() / 1024;
        return temp.exists() && (length > size - 10) && ((length < size + 10));
    }
}
