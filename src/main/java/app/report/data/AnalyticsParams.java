/*
 * Holds the values a report needs: app key, channel, version code, log level, user id, report
 * interval and platform id. Each is a public field with a plain getter and setter, and no checks
 * are made.
 */
package app.report.data;

/**
 * 上报所需的数据
 */
public class AnalyticsParams {

    /**
     * The int fields default to 0 and the String fields to null until a setter runs, so 0 and null
     * mean not yet set.
     */
    public int logLevel;
    public int versionCode;
    public String channel;
    public String appKey;


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * platformId is declared at the end of the class; Java resolves fields regardless of their
     * order.
     */
    public int getPlatformId() {
        return this.platformId;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String userId;
    /**
     * The unit is not fixed here, and the value is stored exactly as given, including zero or
     * negative values.
     */
    public int reportInterval;
    public int platformId;
}
