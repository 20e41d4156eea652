package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.reporting.AppController;

/**
 * Downloads files on the thread manager's pool into the download folder (config key "download_dir",
 * else the app's "download" folder); a paused or failed download goes on from the bytes it holds.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    public static final String KEY_DOWNLOAD_DIR = "download_dir";

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private volatile Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            ConfigManager.getInstance().init(this.context);
        }
    }

    public boolean isInit() {
        return context != null;
    }

    /** Starts a download of values' COLUMN_URI; returns its id, or -1 when there is nothing to fetch. */
    public long start(ContentValues values) {
        if (!isInit()) {
            init(AppController.getInstance().getContext());
        }
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        if (!isInit() || TextUtils.isEmpty(uri)) {
            return -1;
        }
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        String name = TextUtils.isEmpty(hint) ? Uri.parse(uri).getLastPathSegment() : hint;
        if (TextUtils.isEmpty(name)) {
            name = "download";
        }
        long id = nextId.getAndIncrement();
        File file = new File(getDownloadDir(), name);
        DownloadInfo info = new DownloadInfo(id, uri, hint, file.getAbsolutePath(),
                values.getAsString(Downloads.Impl.COLUMN_APP_EXTRA_ONE));
        downloads.put(id, info);
        run(info);
        return id;
    }

    private File getDownloadDir() {
        String dir = ConfigManager.getInstance().getString(KEY_DOWNLOAD_DIR, null);
        if (TextUtils.isEmpty(dir)) {
            File external = context.getExternalFilesDir("download");
            return external != null ? external : new File(context.getFilesDir(), "download");
        }
        return new File(dir);
    }

    private void run(final DownloadInfo info) {
        info.status = Downloads.Impl.STATUS_PENDING;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    private void download(DownloadInfo info) {
        if (info.status != Downloads.Impl.STATUS_PENDING) {
            return;
        }
        info.status = Downloads.Impl.STATUS_RUNNING;
        File file = new File(info.getFileName());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            info.status = Downloads.Impl.STATUS_FILE_ERROR;
            return;
        }
        long have = file.exists() ? file.length() : 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(info.getUri()), null, 1);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                info.status = code >= 400 ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR;
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            info.currentBytes = append ? have : 0;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (info.status != Downloads.Impl.STATUS_RUNNING) {
                        VLog.i(TAG, "download " + info.getId() + " stopped, status " + info.status);
                        return;
                    }
                    out.write(buffer, 0, n);
                    info.currentBytes += n;
                    info.lastMod = System.currentTimeMillis();
                }
            }
            info.status = Downloads.Impl.STATUS_SUCCESS;
            VLog.i(TAG, "download " + info.getId() + " done, " + info.currentBytes + " bytes");
        } catch (IOException | RuntimeException e) {
            VLog.i(TAG, "download " + info.getId() + " failed: " + e);
            if (info.status == Downloads.Impl.STATUS_RUNNING) {
                info.status = Downloads.Impl.STATUS_HTTP_DATA_ERROR;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (info.status == Downloads.Impl.STATUS_CANCELED) {
                file.delete();
            }
        }
    }

    public void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && Downloads.Impl.isDownloading(info.status)) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
    }

    public void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && (Downloads.Impl.isStatusPause(info.status) || Downloads.Impl.isStatusError(info.status))) {
            run(info);
        }
    }

    public void cancel(long id) {
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            boolean running = info.status == Downloads.Impl.STATUS_RUNNING;
            info.status = Downloads.Impl.STATUS_CANCELED;
            if (!running) {
                new File(info.getFileName()).delete();
            }
        }
    }

    /**
     * The downloads whose column {@code selection} (uri, hint or app_extra_one) equals one of {@code args};
     * all of them when no column is named.
     */
    public List<DownloadInfo> queryDownloads(String selection, String[] args, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            if (TextUtils.isEmpty(selection) || args == null || matches(info, selection, args)) {
                list.add(info);
            }
        }
        return list;
    }

    private static boolean matches(DownloadInfo info, String column, String[] args) {
        String value = Downloads.Impl.COLUMN_URI.equals(column) ? info.getUri()
                : Downloads.Impl.COLUMN_FILE_NAME_HINT.equals(column) ? info.getHint()
                : Downloads.Impl.COLUMN_APP_EXTRA_ONE.equals(column) ? info.getAppExtraOne() : null;
        for (String arg : args) {
            if (TextUtils.equals(value, arg)) {
                return true;
            }
        }
        return false;
    }
}
