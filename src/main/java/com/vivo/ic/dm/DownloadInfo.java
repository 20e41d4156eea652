package com.vivo.ic.dm;

/**
 * One download: its id, url, file, state and bytes.
 */
public class DownloadInfo {

    private final long id;
    private final String uri;
    private final String hint;
    private final String fileName;
    private final String appExtraOne;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long currentBytes;
    volatile long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, String uri, String hint, String fileName, String appExtraOne) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
        this.fileName = fileName;
        this.appExtraOne = appExtraOne;
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getHint() {
        return hint;
    }

    public String getFileName() {
        return fileName;
    }

    public String getAppExtraOne() {
        return appExtraOne;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getLastMod() {
        return lastMod;
    }
}
