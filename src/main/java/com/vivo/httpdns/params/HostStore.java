package com.vivo.httpdns.params;

import com.vivo.httpdns.http.HttpRequest;

import java.util.Map;

/**
 * The device and app parameters that requests to the DNS servers carry.
 */
public interface HostStore {

    String getDeviceId();

    Map<String, String> getBaseParams();

    String getUniqueId();

    String getAppId();

    Map<String, String> getCommonParams();

    String getSdkVersion();

    Map<String, String> buildParams(HttpRequest request);

    void putParam(Map<String, String> map, String key, String value);
}
