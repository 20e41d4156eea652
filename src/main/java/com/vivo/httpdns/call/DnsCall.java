/*
 * Builds and runs the interceptor chain for one DNS lookup, choosing which steps run and in what
 * order from the session flags (cache-first, guaranteed, retryable) and the config strategy (0, 1
 * or 2). Every chain begins with IpFailoverInterceptor. The cache-first side also sets a session
 * mode before the chain runs and uses CacheInterceptor where the other side uses
 * CacheLookupHandler. Whenever an HttpRequestInterceptor is added, it gets a parser picked by
 * createProvider from config.getProvider. RealChain then runs the list from index 0, with this
 * call as the context.
 */
package com.vivo.httpdns.call;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.DnsContext;
import com.vivo.httpdns.f.c.CacheInterceptor;
import com.vivo.httpdns.interceptor2.CacheLookupHandler;
import com.vivo.httpdns.interceptor2.DnsLookupInterceptor;
import com.vivo.httpdns.interceptor2.GuaranteedIpHandler;
import com.vivo.httpdns.interceptor2.HttpRequestInterceptor;
import com.vivo.httpdns.interceptor2.IpFailoverInterceptor;
import com.vivo.httpdns.interceptor2.RetryInterceptor;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.EventListener;
import com.vivo.httpdns.interceptor.RealChain;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.parser.BatchJsonParser;
import com.vivo.httpdns.parser.DefaultIpProvider;
import com.vivo.httpdns.parser.DelimitedParser;
import com.vivo.httpdns.parser.ErrorAwareParser;
import com.vivo.httpdns.parser.IpProvider;
import com.vivo.httpdns.parser.SimpleJsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class DnsCall extends BaseCall<DnsResponse> {

    private static final String TAG = null;

    public DnsCall(DnsContext client,
                   HttpRequest session,
                   Config config,
                   SSLSocketFactory factory,
                   HostnameVerifier verifier,
                   EventListener<DnsResponse> eventCollector) {
        super(client, session, config, factory, verifier, eventCollector);
    }

    @Override
    public DnsResponse doRequest() throws IOException {

        // Assigned only in the branches that add an HttpRequestInterceptor.
        IpProvider provider;

        // The order of add calls is the order the steps run in, because RealChain starts at index
        // 0.
        List list = new ArrayList<>();

        // On this side the session mode is never set, so it keeps whatever value the session
        // already holds.
        if (!session.isCacheFirst()) {

            // Guaranteed takes precedence over retryable and strategy: only three steps run, with
            // no HttpRequestInterceptor and no GuaranteedIpHandler.
            if (session.isGuaranteed()) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 195), XorDecoder.decodeXor(new byte[]{}, 240));
                }

                // 添加ip托底拦截器
                list.add(new IpFailoverInterceptor());

                // 添加缓存查找拦截器
                list.add(new CacheLookupHandler());

                // 添加域名查找拦截器
                list.add(new DnsLookupInterceptor());
            } else

                if (session.isRetryable()) {

                    // Retryable but not guaranteed ignores the strategy: the chain goes cache,
                    // retry, then HTTP request, with no DnsLookupInterceptor or
                    // GuaranteedIpHandler.
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 174), StringDecoder.decodeString(new byte[]{}, 175));
                    }

                    // 添加ip托底拦截器
                    list.add(new IpFailoverInterceptor());

                    // 添加缓存查找拦截器
                    list.add(new CacheLookupHandler());

                    // 添加请求拦截器
                    list.add(new RetryInterceptor());

                    provider = createProvider();
                    // 添加解析拦截器
                    list.add(new HttpRequestInterceptor(provider));
                } else {

                    // 判断策略
                    if (config.getStrategy() == 0) {

                        // Strategy 0 adds no HttpRequestInterceptor; DnsLookupInterceptor is
                        // followed only by GuaranteedIpHandler.
                        if (HttpDnsLogger.isVerboseLog) {
                            HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 151), XorDecoder.decodeXor(new byte[]{}, 118));
                        }

                        // 添加ip托底拦截器
                        list.add(new IpFailoverInterceptor());

                        // 添加缓存查找拦截器
                        list.add(new CacheLookupHandler());

                        // 添加域名查找拦截器
                        list.add(new DnsLookupInterceptor());

                        // 添加托底拦截器
                        list.add(new GuaranteedIpHandler());
                    } else if (config.getStrategy() == 1) {

                        // Strategy 1 puts DnsLookupInterceptor ahead of the retry and HTTP request
                        // steps.
                        if (HttpDnsLogger.isVerboseLog) {
                            HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 0), XorDecoder.decodeXor(new byte[]{}, 220));
                        }

                        // 添加ip托底拦截器
                        list.add(new IpFailoverInterceptor());

                        // 添加缓存查找拦截器
                        list.add(new CacheLookupHandler());

                        // 添加域名查找拦截器
                        list.add(new DnsLookupInterceptor());

                        // 添加请求拦截器
                        list.add(new RetryInterceptor());

                        provider = createProvider();
                        // 添加解析拦截器
                        list.add(new HttpRequestInterceptor(provider));

                        // 添加托底拦截器
                        list.add(new GuaranteedIpHandler());
                    } else if (config.getStrategy() == 2) {

                        // Strategy 2 is strategy 1 with the order swapped: the retry and HTTP
                        // request steps come before DnsLookupInterceptor.
                        if (HttpDnsLogger.isVerboseLog) {
                            HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 116), XorDecoder.decodeXor(new byte[]{}, 29));
                        }

                        // 添加ip托底拦截器
                        list.add(new IpFailoverInterceptor());

                        // 添加缓存查找拦截器
                        list.add(new CacheLookupHandler());

                        // 添加请求拦截器
                        list.add(new RetryInterceptor());

                        provider = createProvider();
                        // 添加解析拦截器
                        list.add(new HttpRequestInterceptor(provider));

                        // 添加域名查找拦截器
                        list.add(new DnsLookupInterceptor());

                        // 添加托底拦截器
                        list.add(new GuaranteedIpHandler());
                    }
                }
        } else {

            // guaranteed is true
            if (session.isGuaranteed()) {

                // The retryable flag is not checked on the cache-first side. The mode follows the
                // chain shape: 2 where no HttpRequestInterceptor is added (guaranteed, strategy
                // 0), and 6 where one is (strategies 1 and 2).
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 255), StringDecoder.decodeString(new byte[]{}, 6));
                }

                // step 1 设置请求模式
                session.setMode(2);

                // 添加ip托底拦截器
                list.add(new IpFailoverInterceptor());

                // step 2 添加缓存查找拦截器
                list.add(new CacheInterceptor());

                // step 3 添加域名查找拦截器
                list.add(new DnsLookupInterceptor());
            } else {

                // 判断策略
                if (config.getStrategy() == 0) {

                    // Same step order as the non-cache-first strategy 0, except that
                    // CacheInterceptor replaces CacheLookupHandler.
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 96), StringDecoder.decodeString(new byte[]{}, 155));
                    }

                    // step 1 设置请求模式
                    session.setMode(2);

                    // step 2 添加ip托底拦截器
                    list.add(new IpFailoverInterceptor());

                    // step 3 添加缓存查找拦截器
                    list.add(new CacheInterceptor());

                    // step 4 添加域名查找拦截器
                    list.add(new DnsLookupInterceptor());

                    // step 5 添加托底拦截器
                    list.add(new GuaranteedIpHandler());

                } else if (config.getStrategy() == 1) {

                    // Mode 6 pairs with a chain that includes retry and HTTP request steps, here
                    // placed after DnsLookupInterceptor.
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 10), StringDecoder.decodeString(new byte[]{}, 251));
                    }

                    // step 1 设置请求模式
                    session.setMode(6);

                    // step 2 添加ip托底拦截器
                    list.add(new IpFailoverInterceptor());

                    // step 3 添加缓存查找拦截器
                    list.add(new CacheInterceptor());

                    // step 4 添加域名查找拦截器
                    list.add(new DnsLookupInterceptor());

                    // step 5 添加请求拦截器
                    list.add(new RetryInterceptor());

                    provider = createProvider();
                    // step 6 添加解析拦截器
                    list.add(new HttpRequestInterceptor(provider));

                    // step 7 添加托底拦截器
                    list.add(new GuaranteedIpHandler());
                } else if (config.getStrategy() == 2) {

                    // Cache-first strategy 2: the HTTP request steps run before
                    // DnsLookupInterceptor, the reverse of strategy 1.
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 229), XorDecoder.decodeXor(new byte[]{}, 35));
                    }

                    // 设置请求模式
                    session.setMode(6);

                    // 添加ip托底拦截器
                    list.add(new IpFailoverInterceptor());

                    // 添加缓存查找拦截器
                    list.add(new CacheInterceptor());

                    // 添加请求拦截器
                    list.add(new RetryInterceptor());

                    provider = createProvider();
                    // 添加解析拦截器
                    list.add(new HttpRequestInterceptor(provider));

                    // 添加域名查找拦截器
                    list.add(new DnsLookupInterceptor());

                    // 添加托底拦截器
                    list.add(new GuaranteedIpHandler());
                }
            }
        }

        // With a strategy outside 0–2 and neither guaranteed nor retryable set, no branch adds
        // anything, so the list reaches RealChain empty.
        return (DnsResponse) new RealChain<>(list, 0, this).proceed();
    }

    /**
     * Maps config.getProvider to a parser: 1 ErrorAwareParser, 2 SimpleJsonParser, 3
     * DelimitedParser, 4 BatchJsonParser, and any other value (for example 0 or 7)
     * DefaultIpProvider. Each call returns a new instance.
     */
    private IpProvider createProvider() {

        IpProvider provider;

        switch (config.getProvider()) {
            case 1:
                provider = new ErrorAwareParser();
                break;
            case 2:
                provider = new SimpleJsonParser();
                break;
            case 3:
                provider = new DelimitedParser();
                break;
            case 4:
                provider = new BatchJsonParser();
                break;
            default:
                provider = new DefaultIpProvider();
                break;
        }
        return provider;
    }

}
