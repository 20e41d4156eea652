package com.vivo.httpdns.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.cache.SharedPrefsBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The resolver's config as the config server sends it, kept in the app's shared preferences
 * (file "httpdns_config_" + app key): DNS server addresses, provider and strategy, cache time,
 * white list, guaranteed ips and error ips.
 */
@SharedPrefsBase.EntryName("httpdns_config")
public class Config extends SharedPrefsBase {

    @PrefField("data_version")
    private String dataVersion = "";
    @PrefField("delay_time")
    private int delayTime;
    @PrefField("expire_time")
    private int expireTime = 3600;
    @PrefField("provider")
    private int provider;
    @PrefField("strategy")
    private int strategy = 2;
    @PrefField("cache_time")
    private int cacheTime = 300;
    @PrefField("scheme")
    private int scheme;
    @PrefField("forbiden")
    private int forbiden;
    @PrefField("error_ips")
    private String errorIpsStr = "";
    @PrefField("monitor")
    private boolean monitorSwitch = true;
    @PrefField("pre_parse")
    private boolean preParseSwitch;
    @PrefField("ip_guaranteed")
    private boolean ipGuaranteedEnable;
    @PrefField("allow_http_only")
    private boolean allowHttpOnly;
    @PrefField("sample_ratio")
    private String sampleRatio = "";
    @PrefField("back_domains")
    private String backDomains = "";
    @PrefField("white_list")
    private String whiteList = "";
    @PrefField("pre_parse_domains")
    private String preParseDomains = "";
    @PrefField("guaranteed_ips")
    private String guaranteedDomainIps = "";
    @PrefField("http_server_ips")
    private String httpServerIps = "";
    @PrefField("https_server_ips")
    private String httpsServerIps = "";
    @PrefField(value = "account_id", group = GROUP_ENCRYPT)
    private String accountId = "";
    @PrefField(value = "secret", group = GROUP_ENCRYPT)
    private String secret = "";
    @PrefField(value = "token", group = GROUP_ENCRYPT)
    private String token = "";
    @PrefField("update_time")
    private long updateTime;

    private volatile boolean fetched;

    public Config(Context context, String appKey) {
        super(context, appKey);
        readAll(true);
    }

    /** Marks the start of a fetch from the config server. */
    void beginFetch() {
        fetched = false;
    }

    /** The config server answered: keeps the new values. */
    public void success() {
        fetched = true;
        apply();
    }

    /** True while no config server has answered, so the next one is to be tried. */
    public boolean shouldShiftServer() {
        return !fetched;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public Config setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public Config setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public Config setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public int getProvider() {
        return provider;
    }

    public Config setProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public int getStrategy() {
        return strategy;
    }

    public Config setStrategy(int strategy) {
        this.strategy = strategy;
        return this;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public Config setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public boolean isHttps() {
        return scheme == 1;
    }

    public Config setScheme(int scheme) {
        this.scheme = scheme;
        return this;
    }

    public boolean isForbiden() {
        return forbiden == 1;
    }

    public Config setForbiden(int forbiden) {
        this.forbiden = forbiden;
        return this;
    }

    public Config setErrorIpsStr(String errorIpsStr) {
        this.errorIpsStr = errorIpsStr;
        return this;
    }

    public String[] getErrorIpsOrRegexs() {
        return split(errorIpsStr).toArray(new String[0]);
    }

    public boolean isMonitorSwitch() {
        return monitorSwitch;
    }

    public Config setMonitorSwitch(boolean monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
        return this;
    }

    public Config setPreParseSwitch(boolean preParseSwitch) {
        this.preParseSwitch = preParseSwitch;
        return this;
    }

    public boolean isIpGuaranteedEnable() {
        return ipGuaranteedEnable;
    }

    public Config setIpGuaranteedEnable(boolean ipGuaranteedEnable) {
        this.ipGuaranteedEnable = ipGuaranteedEnable;
        return this;
    }

    public boolean isAllowHttpOnly() {
        return allowHttpOnly;
    }

    public Config setAllowHttpOnly(boolean allowHttpOnly) {
        this.allowHttpOnly = allowHttpOnly;
        return this;
    }

    public Config setSampleRatio(String sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    public void setBackDomains(String backDomains) {
        this.backDomains = backDomains;
    }

    /** Hosts resolved through HTTP DNS: names, or regular expressions. */
    public List<String> getWhiteList() {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = TextUtils.isEmpty(whiteList) ? new JSONArray() : new JSONArray(whiteList);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }
        return list;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public void setPreParseDomains(String preParseDomains) {
        this.preParseDomains = preParseDomains;
    }

    public void setGuaranteedDomainIps(String guaranteedDomainIps) {
        this.guaranteedDomainIps = guaranteedDomainIps;
    }

    /** The fixed ips of a host ([{"domain": host, "ips": ips}, ...]), or null. */
    public String getGuaranteedIps(String host) {
        try {
            JSONArray array = new JSONArray(guaranteedDomainIps);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && TextUtils.equals(host, item.optString("domain"))) {
                    return item.optString("ips");
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public String getHttpServerIps() {
        return httpServerIps;
    }

    public Config setHttpServerIps(String httpServerIps) {
        this.httpServerIps = httpServerIps;
        return this;
    }

    public String getHttpsServerIps() {
        return httpsServerIps;
    }

    public Config setHttpsServerIps(String httpsServerIps) {
        this.httpsServerIps = httpsServerIps;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public Config setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getSecret() {
        return secret;
    }

    public Config setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public static List<String> split(String items) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(items)) {
            for (String item : items.split(",")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }
}
