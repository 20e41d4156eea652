package com.vivo.httpdns.parser;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.response.DnsResponse;

/**
 * Turns the text a resolver answered into a cache entry for the request's host.
 */
public interface IpProvider {

    DnsCacheEntry parse(DnsResponse response, HttpRequest request, Config config, String result);
}
