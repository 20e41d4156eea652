package com.vivo.httpdns.dispatch;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.test.ApiInterface;

/**
 * The resolver's public face, one service per app key.
 */
public interface DnsApi {

    boolean init(Context context, ConfigOptions configOptions);

    DnsResult resolve(String appKey, String host);

    void setCollector(String appKey, BaseCollector collector);

    String[] resolveIps(String appKey, String host);

    void resolveAsync(String appKey, String host, Callback callback);

    String[] resolveIps(String appKey, String host, int type);

    void resolveAsync(String appKey, String host, int type, Callback callback);

    void resolveAsync(String appKey, String host, DnsCallback<DnsResult> callback);

    DnsResult resolveResult(String appKey, String host, String[] acceptIps);

    void resolveAsync(String appKey, String host, String[] acceptIps, DnsCallback<DnsResult> callback);

    void setDegradationFilter(String appKey, DegradationFilter degradationFilter);

    void setOptions(String appKey, ConfigOptions options);

    void setApiInterface(String appKey, ApiInterface apiInterface);
}
