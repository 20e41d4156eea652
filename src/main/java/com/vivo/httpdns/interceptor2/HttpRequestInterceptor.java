/*
 * Runs the HTTP DNS query for the session through an HttpConnection built from the listener's
 * config, socket factory and hostname verifier. Each outcome maps to a DnsResponse with its own
 * setRetryCount value and, where the server supplies it, maxAge. The body of a resolved reply is
 * parsed by the IpProvider given to the constructor. Flag gating works as in the lookup stage but
 * uses bit 4. Only a parsed answer for which DnsUtils.filterIps is true ends the chain here; every
 * other outcome is dispatched and then, if a later stage exists, replaced by chain.proceed().
 */
package com.vivo.httpdns.interceptor2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.interceptor.Interceptor.Chain;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpConnection;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.task.RequestTask;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.parser.IpProvider;
import com.vivo.httpdns.util.DnsUtils;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpRequestInterceptor extends RequestTask<DnsResponse> {

    private static final String TAG = null;
    /**
     * Parser applied to a resolved response body to produce the cache entry held by the
     * DnsResponse.
     */
    private IpProvider resultFactory;

    public HttpRequestInterceptor(IpProvider resultFactory) {
        super(XorDecoder.decodeString(new byte[]{}, 40));
        this.resultFactory = resultFactory;
    }

    @Override
    public DnsResponse fetch(Chain<DnsResponse> chain) throws IOException {
        String msg;
        HttpRequest request = chain.getListener().getSession();
        Config config = chain.getListener().getConfig();
        SSLSocketFactory socketFactory = chain.getListener().getSocketFactory();
        HostnameVerifier hostnameVerifier = chain.getListener().getHostnameVerifier();
        // Nothing is sent over the network until execute() is called below.
        HttpConnection httpConnector = new HttpConnection(request, config, socketFactory, hostnameVerifier);

        DnsResponse result;
        // with flags enabled, this stage only runs when its flag bit is set
        if (request.isFlagEnabled()){
            if (request.hasFlag(4)){
                request.addFlag(4);
            }else{
                if (chain.nextInterceptor() != null){
                    if (HttpDnsLogger.isVerboseLog){
                        msg = XorDecoder.decodeString(new byte[]{}, 115) + chain.nextInterceptor().getName() +
                                StringDecoder.decodeString(new byte[]{}, 148);
                        HttpDnsLogger.warn(StringDecoder.decodeString(new byte[]{}, 167), msg);
                    }
                    return chain.proceed();
                }else{
                    msg = XorDecoder.decodeString(new byte[]{}, 178);
                    if (HttpDnsLogger.isVerboseLog){
                        HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 163), msg);
                    }
                    return new DnsResponse.Builder(chain, this)
                            .setRetryCount(-45)
                            .setUrl(msg).buildAndDispatch();
                }
            }
        }
        // A forbidden config skips the network call entirely and records retry value -2.
        if (config.isForbiden()) {
            msg = XorDecoder.decodeString(new byte[]{}, 236);
            result = new DnsResponse.Builder(chain, this).setRetryCount(-2).setUrl(msg).buildAndDispatch();
        } else {
            try {
                HttpResponse httpResult = httpConnector.execute();
                // A failed HTTP result still carries maxAge, which is passed into the response
                // unchanged.
                if (httpResult.isFailure()) {
                    msg = XorDecoder.decodeString(new byte[]{}, 141) + httpResult.message;
                    result = new DnsResponse.Builder(chain, this)
                            .setRetryCount(1)
                            .setMaxAge(httpResult.maxAge)
                            .setUrl(msg).buildAndDispatch();
                } else {
                    // Parsing needs both a resolved status and a non-empty body; a resolved reply
                    // with an empty body falls to the else branch and is reported with its maxAge
                    // and body.
                    if (httpResult.isResolved() && !TextUtils.isEmpty(httpResult.body)) {
                        // build() rather than buildAndDispatch() leaves the response unsent until
                        // its record has been checked against the error IPs; each branch below
                        // then calls send() itself.
                        result = new DnsResponse.Builder(chain, this).setMaxAge(httpResult.maxAge).setStatusCode(httpResult.statusCode)
                                .withHostAndResolver(httpResult.body, resultFactory).build();
                        if (DnsUtils.filterIps(result.getRecord(), chain.getListener().getConfig().getErrorIpsOrRegexs())) {
                            msg = StringDecoder.decodeString(new byte[]{}, 57) + httpResult.body;
                            if (HttpDnsLogger.isVerboseLog) {
                                HttpDnsLogger.info(XorDecoder.decodeString(new byte[]{}, 109), msg);
                            }
                            // The accepted answer is sent asynchronously with timeout 4 and retry
                            // value 0, then returned at once, so no later stage runs.
                            result.setAsync(true).setTimeout(4)
                                    .setRetryCount(0)
                                    .setMaxAge(httpResult.maxAge).setUrl(msg).send();
                            return result;
                        } else {
                            msg = XorDecoder.decodeString(new byte[]{}, 80) + httpResult.body;
                            // A rejected answer is still sent, with retry value 3, and control
                            // then moves on to the next stage.
                            result.setRetryCount(3).setMaxAge(httpResult.maxAge).setUrl(msg).send();
                        }
                    } else {
                        int maxAge = httpResult.maxAge;
                        msg = StringDecoder.decodeString(new byte[]{}, 213)
                                + maxAge + XorDecoder.decodeString(new byte[]{}, 83) + httpResult.body;
                        result = new DnsResponse.Builder(chain, this)
                                .setRetryCount(4)
                                .setMaxAge(maxAge)
                                .setUrl(msg).buildAndDispatch();
                    }
                }
            } catch (HttpException e) {
                // Only HttpException is caught here; any other IOException from execute()
                // propagates to the caller of fetch(). maxAge is set to -1 on this path.
                msg = StringDecoder.decodeString(new byte[]{}, 10) + e;
                result = new DnsResponse.Builder(chain, this)
                        .setRetryCount(2)
                        .setMaxAge(-1).setUrl(msg).buildAndDispatch();
            }
        }

        if (HttpDnsLogger.isVerboseLog){
            HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 90), msg);
        }

        // Every path that reaches this point has already dispatched its own response; a later
        // stage's result replaces it as the return value.
        if (chain.nextInterceptor() != null){
            if (HttpDnsLogger.isVerboseLog){
                msg = StringDecoder.decodeString(new byte[]{}, 220) +
                        chain.nextInterceptor().getName() + StringDecoder.decodeString(new byte[]{}, 153);
                HttpDnsLogger.warn(StringDecoder.decodeString(new byte[]{}, 236), msg);
            }
            result = chain.proceed();
        }
        return result;
    }
}
