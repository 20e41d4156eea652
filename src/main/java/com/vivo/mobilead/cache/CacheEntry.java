/*
 * Holds one cached record, keyed by a url and a request id, along with timing, ordering, retry and
 * app fields that are read and written through plain accessors. The short constructor stamps the
 * current time and fixes type 1, priority 0 and expireTime -1. The full constructor takes all six
 * of those values from the caller. extractCode reads a short code out of the url and keeps it in a
 * field, which toString then prints. The static replacePlaceholders uses no instance state.
 */
package com.vivo.mobilead.cache;

import sdk.logging.core.output.debug.DebugLogger;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.UrlParamUtil;
import com.vivo.mobilead.model.report.ReportType;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;

public class CacheEntry {

    private String url;
    private String requestId;
    private long createTime;
    private int type;
    private int priority;
    private long expireTime;
    private String sourceUrl;
    private String appName;
    private String iconUrl;
    private String packageName;
    private int retryCount;
    private int status;

    /**
     * Starts at 0 and changes only through setLoadState.
     */
    private int loadState = 0;
    private ReportType adModel;

    /**
     * Set only by extractCode. It stays null if extractCode is never called, or if the url is
     * empty or lacks the marker.
     */
    private String extractedCode;
    /**
     * Defaults to true. Only setEnabled changes it.
     */
    private boolean enabled = true;

    public void setToken(String token) {
        this.token = token;
    }

    private String token;

    /**
     * The creation time is taken here, when the entry is built, not when it is stored.
     */
    public CacheEntry(String url, String requestId) {
        this.url = url;
        this.requestId = requestId;

        this.createTime = System.currentTimeMillis();
        this.type = 1;
        this.priority = 0;

        // The full constructor does not apply this -1 default; it stores whatever expireTime the
        // caller passes.
        this.expireTime = -1;
    }

    public CacheEntry(String url, String requestId, long createTime, int type, int
            priority, long expireTime) {
        this.url = url;
        this.requestId = requestId;
        this.createTime = createTime;
        this.type = type;
        this.priority = priority;
        this.expireTime = expireTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    // Reads up to three characters at a fixed offset after the marker in the url.
    public String extractCode() {
        // The check uses one decoded string, but the index below comes from a separately decoded
        // string.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decodeString(new byte[]{}, 191))) {
            int start = url.indexOf(StringDecoder.decodeString(new byte[]{}, 216));
            // The code starts six characters past that index. For example, an index of 10 gives
            // start 16 and end 19. The url must reach index start, or substring throws.
            start = start + 6;
            int end = start + 3;
            // With the example, a url of length 19 fails this test (19 > 18) and substring(16)
            // takes the last three characters. A length of 25 gives substring(16, 19). The code is
            // shorter than three characters only when the url ends before end.
            if (end > url.length() - 1) {
                extractedCode = url.substring(start);
            } else {
                extractedCode = url.substring(start, end);
            }
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 136), XorDecoder.decodeXor(new byte[]{}, 150) + extractedCode);
        }
        // Returns the stored field, so a url without the marker yields whatever the field already
        // holds, which is null for a fresh entry.
        return extractedCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    private String landingUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public ReportType getAdModel() {
        return adModel;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPriority() {
        return priority;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getLandingUrl() {
        // Callers get "" instead of null, so they need no null check.
        return TextUtils.isEmpty(landingUrl) ? "" : landingUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Prints each field behind a decoded label. token, iconUrl, status, adModel and enabled
        // are left out, and extractedCode prints as null until extractCode has run.
        return StringDecoder.decodeString(new byte[]{}, 92) + expireTime
                + StringDecoder.decodeString(new byte[]{}, 74) + url
                + StringDecoder.decodeString(new byte[]{}, 109) + createTime
                + StringDecoder.decodeString(new byte[]{}, 164) + type
                + StringDecoder.decodeString(new byte[]{}, 32) + priority
                + StringDecoder.decodeString(new byte[]{}, 161) + requestId
                + StringDecoder.decodeString(new byte[]{}, 98) + sourceUrl
                + XorDecoder.decodeXor(new byte[]{}, 38) + appName
                + XorDecoder.decodeXor(new byte[]{}, 130) + packageName
                + XorDecoder.decodeXor(new byte[]{}, 149) + retryCount
                + XorDecoder.decodeXor(new byte[]{}, 66) + loadState
                + StringDecoder.decodeString(new byte[]{}, 9) + extractedCode
                + XorDecoder.decodeXor(new byte[]{}, 110) + landingUrl
                + XorDecoder.decodeXor(new byte[]{}, 231);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public int getLoadState() {
        return loadState;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setAdModel(ReportType adModel) {
        this.adModel = adModel;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Substitutes each non-empty map value for its key in the url.
    public static String replacePlaceholders(String url, Map<String, String> urlReplaceMap) {
        // A null map returns the url untouched.
        if (urlReplaceMap == null) {
            return url;
        }
        // Keys are applied in the map's iteration order, each on the result of the one before. So
        // a value that contains another key can itself be replaced later.
        for (String key : urlReplaceMap.keySet()) {
            String value = urlReplaceMap.get(key);
            // Null or empty values are skipped, leaving that key's text in the url. For example,
            // {a:"1", b:""} replaces only a.
            if (!TextUtils.isEmpty(value)) {
                url = UrlParamUtil.replaceTemplate(url, key, value);
            }
        }
        DebugLogger.log(XorDecoder.decodeXor(new byte[]{}, 249), XorDecoder.decodeXor(new byte[]{}, 73) + url);
        return url;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
