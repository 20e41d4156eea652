/*
 * Resolves the session host with the platform resolver (InetAddress) and turns the outcome into a
 * DnsResponse that is built and dispatched at once. When the request uses flags and bit 2 is not
 * set, the lookup is skipped and control passes to the next chain stage, or a failure response is
 * returned if there is none. A resolved address for which DnsUtils.notMatchesAny is true against
 * the configured error IPs or patterns ends the chain here. Any other outcome is dispatched and
 * then replaced by the next stage's result when one exists.
 */
package com.vivo.httpdns.interceptor2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.interceptor.Interceptor.Chain;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.task.RequestTask;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.parser.IpProvider;
import com.vivo.httpdns.util.DnsUtils;

import java.io.IOException;
import java.net.InetAddress;

public class DnsLookupInterceptor extends RequestTask<DnsResponse>{


    private static final String TAG = null;

    public DnsLookupInterceptor() {
        super(XorDecoder.decodeString(new byte[]{}, 88));
    }

    @Override
    public DnsResponse fetch(Chain<DnsResponse> chain) throws IOException {
        String destIp = "";
        String hostName;
        String msg;
        HttpRequest request = chain.getListener().getSession();
        hostName = request.getHost();
        DnsResponse result;
        // with flags enabled, this stage only runs when its flag bit is set
        if (request.isFlagEnabled()){
            if (request.hasFlag(2)){
                request.addFlag(2);
            }else{
                // Skipping with no later stage would leave nothing to produce an answer, so a
                // failure response is dispatched and returned instead.
                if (chain.nextInterceptor() != null){
                    if (HttpDnsLogger.isVerboseLog){
                        msg = StringDecoder.decodeString(new byte[]{}, 18) + chain.nextInterceptor().getName() +
                                StringDecoder.decodeString(new byte[]{}, 130);
                        HttpDnsLogger.warn(StringDecoder.decodeString(new byte[]{}, 158), msg);
                    }
                    return chain.proceed();
                }else{
                    msg = StringDecoder.decodeString(new byte[]{}, 206);
                    if (HttpDnsLogger.isVerboseLog){
                        HttpDnsLogger.error(XorDecoder.decodeString(new byte[]{}, 62), msg);
                    }
                    return new DnsResponse.Builder(chain, this)
                            .setRetryCount(-44)
                            .setUrl(msg).buildAndDispatch();
                }
            }
        }

        try {
            // getByName throws on an unknown host; the caught exception's text becomes msg, so the
            // failure response in the else branch below carries the cause.
            InetAddress address = InetAddress.getByName(hostName);
            destIp = address != null ? address.getHostAddress() : "";
            msg = "";
        } catch (Exception e) {
            msg = e.toString();
            if (HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 175), e.toString());
            }
        }

        if (!TextUtils.isEmpty(destIp)){
            DnsResponse.Builder buildRequest = new DnsResponse.Builder(chain, this)
                    .withHostAndResolver(destIp, new IpProvider(){
                        @Override
                        public DnsCacheEntry parse(DnsResponse response, HttpRequest request, Config config, String resultStr) {
                            return DnsCacheEntry.ofWithIps(request.getHost(), new String[]{resultStr});
                        }
                    });
            // When this check is true the response is sent asynchronously with timeout 2 and
            // returned at once, so later stages never run; otherwise the address is still
            // dispatched and the chain carries on.
            if (DnsUtils.notMatchesAny(destIp, chain.getListener().getConfig().getErrorIpsOrRegexs())){
                msg = StringDecoder.decodeString(new byte[]{}, 205) + destIp;
                if (HttpDnsLogger.isVerboseLog){
                    HttpDnsLogger.info(XorDecoder.decodeString(new byte[]{}, 241), msg);
                }
                return buildRequest.setRetryCount(20)
                        .setAsync(true).setTimeout(2).setUrl(msg).buildAndDispatch();
            }else{
                msg = XorDecoder.decodeString(new byte[]{}, 78) + destIp;
                result = buildRequest.setRetryCount(-21)
                        .setUrl(msg).buildAndDispatch();
            }
        }else{
            // msg holds the exception text here, or stays empty if no address came back without an
            // exception.
            msg = StringDecoder.decodeString(new byte[]{}, 102) + msg;
            result = new DnsResponse.Builder(chain, this).setRetryCount(-22)
                    .setUrl(msg).buildAndDispatch();
        }

        if (HttpDnsLogger.isVerboseLog){
            HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 99), msg);
        }

        // The response above has already been dispatched; when a later stage exists, its result is
        // what this method returns.
        if (chain.nextInterceptor() != null){
            if (HttpDnsLogger.isVerboseLog){
                msg = StringDecoder.decodeString(new byte[]{}, 34) + chain.nextInterceptor().getName() +
                        StringDecoder.decodeString(new byte[]{}, 52);
                HttpDnsLogger.warn(XorDecoder.decodeString(new byte[]{}, 121), msg);
            }

            result = chain.proceed();
        }
        return result;
    }



}
