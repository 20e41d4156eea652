/*
 * Sends one HTTP request described by a RequestTask and passes a successful response to that task
 * to parse and deliver. execute first checks network restriction and cancellation. For type 2
 * requests it builds a form-encoded body. It then opens a connection either directly or through an
 * HttpDNS-resolved IP, keeping SNI and certificate checks on the real host. A non-200 status or
 * any caught error becomes a RequestException. requestWithRetry wraps execute in a bounded loop.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.net.Uri;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.concurrent.ThreadUtils2;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpRequestTask extends AbstractRequest {

    /**
     * Supplies the URL (getName), the request type (getErrorCode), the parameters, the body
     * charset, the cancellation state and the parse/deliver callbacks.
     */
    private RequestTask params;
    /**
     * Has effect only together with the HttpDNS config switch being 1 and a vivo device; it stays
     * false when the one-argument constructor is used.
     */
    private boolean useHttpDns = false;
    /**
     * The four report fields are used only for the AdClickTracker event sent when HttpDNS returns
     * no address.
     */
    private String reportTag;
    private String reportAction;
    private String reportLabel;
    private String reportExtra;

    public HttpRequestTask(RequestTask rq) {
        this.params = rq;
    }

    public HttpRequestTask(RequestTask rq, boolean useHttpDns, String reportTag, String reportAction,
                           String reportLabel, String reportExtra) {
        this.params = rq;
        this.useHttpDns = useHttpDns;
        this.reportTag = reportTag;
        this.reportAction = reportAction;
        this.reportLabel = reportLabel;
        this.reportExtra = reportExtra;
    }

    /**
     * Returns the first successful execute result; a RequestException only moves on to the next
     * attempt, while other exceptions reach the caller. With times = 3 and three failures, or with
     * times <= 0 and no attempt at all, code 40216 is thrown.
     */
    public Object requestWithRetry(int times) throws RequestException {
        for(int i = 0; i < times; i++) {
            String logcurrentRquestNum = XorDecoder.decodeXor(new byte[]{}, 107) + i;
            LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 189), logcurrentRquestNum);
            try {
                return execute();
            }catch (RequestException e) {
                LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 121), StringDecoder.decodeString(new byte[]{}, 232));
            }
        }
        throw new RequestException(40216, StringDecoder.decodeString(new byte[]{}, 144));
    }

    @Override
    public Object execute() throws RequestException {
        // With no context set the restriction check is skipped and the request goes ahead.
        if (AdManager3.getInstance().getContext() != null) {
            if ((NetworkUtils.isRequestRestricted(AdManager3.getInstance().getContext()))) {
                throw new RequestException(40216, XorDecoder.decodeXor(new byte[]{}, 136));
            }
        }

        String url = this.params.getName();

        // Both early checks throw outside the try below, so their codes reach the caller unchanged
        // and no connection is opened.
        if(this.params.isCancelled() && !this.params.isCompleted()) {
            throw new RequestException(402127, XorDecoder.decodeXor(new byte[]{}, 70));
        }
        String urlSt = StringDecoder.decodeString(new byte[]{}, 82) + url + StringDecoder.decodeString(new byte[]{}, 200);
        LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 31), urlSt);
        //请求类型：GETPOST
        int type = this.params.getErrorCode();
        //POST请求，参数放在请求体
        Uri.Builder builder = new Uri.Builder();
        // Only type 2 collects parameters; for any other type the builder stays empty.
        if(type == 2) {
            Map<String, String> params = this.params.getParams();
            // A null parameter map is treated as no parameters.
            if(params == null) {
                params = new HashMap<>();
            }

            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                builder.appendQueryParameter(key, value);
            }
        }

        // Parameters come out form-encoded, e.g. a=1&b=x%20y, and this string is written as the
        // type 2 body.
        String paramSt = builder.build().getEncodedQuery();
        String logStringBuilder = XorDecoder.decodeXor(new byte[]{}, 250) + url;
        LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 184), logStringBuilder);

        HttpURLConnection conn = null;
        OutputStream out = null;
        BufferedOutputStream bos = null;
        InputStream is = null;
        try {
            URL u = new URL(url);
            if (useHttpDns && AdConfigManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
                // connect to the resolved IP, keeping the original host for SNI and the request header
                String host = u.getHost();
                String ip[] = HttpDnsSDKService.getIpsByHostSync(StringDecoder.decodeString(new byte[]{}, 44), host);
                if (ip != null && ip.length > 0) {
                    conn = openConnectionWithSni(url.replaceFirst(host, ip[0]), true, host);
                    conn.setRequestProperty(XorDecoder.decodeXor(new byte[]{}, 65), host);
                } else {
                    // When the lookup gives no IP, the code connects directly to the original URL
                    // and reports the event on a background thread so the request is not delayed.
                    conn = openConnection2(url);
                    ThreadUtils2.executeInBackground(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdClickTracker.report(reportTag, reportAction, reportLabel, reportExtra);
                        }
                    });
                }
            } else {
                conn = openConnection2(url);
            }
            // Connect and read timeouts are 10 seconds each.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            if(type == 2) {
                conn.setDoOutput(true);
                // Declaring the length up front lets the body stream without being buffered. The
                // bytes are encoded with the charset name returned by getContentType.
                conn.setFixedLengthStreamingMode(paramSt.getBytes().length);
                conn.setRequestMethod(XorDecoder.decodeXor(new byte[]{}, 2));
                out = conn.getOutputStream();
                bos = new BufferedOutputStream(out);
                bos.write(paramSt.getBytes(this.params.getContentType()));
                bos.flush();
                bos.close();
                // Nulling each stream after a clean close keeps the finally block from closing it
                // a second time.
                bos = null;
                out.close();
                out = null;
            }else if(type == 1) {
                conn.setRequestMethod(XorDecoder.decodeXor(new byte[]{}, 189));
            }
            // getHeaderFields sends the request and reads the response, so it must come after the
            // body has been written.
            Map<String, String> responseHeaders = HttpUtil.toSingleValueMap(conn.getHeaderFields());
            LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 68), XorDecoder.decodeXor(new byte[]{}, 82) + conn.getResponseCode());
            // Only 200 counts as success; codes such as 204 or 404 fall through to the final
            // throw.
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                NetworkResponse response = new NetworkResponse(is, responseHeaders);
                Object visit = this.params.parse(response);
                // A null parse result is returned without being delivered.
                if(visit != null) {
                    this.params.deliver(visit);
                }
                return visit;
            }else {
                LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 99), XorDecoder.decodeXor(new byte[]{}, 67) + false);
            }

        } catch(EOFException e) {
            // Errors are logged and swallowed here; the caller only sees code 40216 from the end
            // of the method.
            LogUtil.error(StringDecoder.decodeString(new byte[]{}, 7), StringDecoder.decodeString(new byte[]{}, 84), e);
        } catch(IOException e) {
            LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 59), StringDecoder.decodeString(new byte[]{}, 93), e);
        } catch(Exception e) {
            LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 142), StringDecoder.decodeString(new byte[]{}, 15), e);
        } finally {
            // Streams are closed and the connection is disconnected on every path, including after
            // a successful return.
            if(bos != null) {
                try {
                    bos.close();
                } catch(Exception e) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 78), StringDecoder.decodeString(new byte[]{}, 36) + e);
                }
            }

            if(out != null) {
                try {
                    out.close();
                } catch(Exception e) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 26), StringDecoder.decodeString(new byte[]{}, 129) + e);
                }
            }

            if(is != null) {
                try {
                    is.close();
                } catch(Exception e) {
                    LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 163), StringDecoder.decodeString(new byte[]{}, 103) + e);
                }
            }

            if (conn != null) {
                conn.disconnect();
            }

        }

        // Reached after a non-200 status or any exception caught above.
        throw new RequestException(40216, StringDecoder.decodeString(new byte[]{}, 120));
    }

    /**
     * A direct connection has no SNI override; https connections get HttpUtil's SSL socket
     * factory.
     */
    private HttpURLConnection openConnection2(String uri) throws IOException {
        return openConnectionWithSni(uri, false, "");
    }

    private HttpURLConnection openConnectionWithSni(String uri, boolean isTls, String sniHost) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        if (conn instanceof HttpsURLConnection) {
            if (isTls) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                // The URL host is an IP here, so the socket factory and the verifier use sniHost.
                // The certificate is therefore checked against the real name and not the address.
                httpsConn.setSSLSocketFactory(new TlsSniSocketFactory(httpsConn));
                httpsConn.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(sniHost, session);
                    }
                });
            } else {
                HttpUtil.applySslSocketFactory((HttpsURLConnection) conn);
            }
        }
        // Plain http connections are returned untouched, even when isTls is true.
        return conn;
    }
}
