/*
 * Checks whether a URL answers with a 2xx or 3xx status by sending one request with the SDK user
 * agent. It returns false when the network is down or the request throws. When HTTP DNS is
 * requested, switched on in config and the device is a vivo phone, HttpDnsSDKService resolves the
 * host and its first IP replaces the host in the URL. TLS SNI and hostname checks still use the
 * original host. If no IPs come back, the plain URL is used and the failure is reported in the
 * background with the four report fields, which the static getters expose to that task.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.SdkConfig;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.concurrent.ThreadUtils2;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class UrlChecker extends AbstractRequest {
    private String reportTag;
    private String reportSlot;
    private String reportUrl;
    private String reportData;
    /**
     * Only a request for HTTP DNS; checkUrl also requires the config switch and a vivo phone.
     */
    private boolean useHttpDns = false;

    public UrlChecker(boolean useHttpDns, String reportTag, String reportSlot, String reportUrl, String reportData) {
        this.useHttpDns = useHttpDns;
        this.reportTag = reportTag;
        this.reportSlot = reportSlot;
        this.reportUrl = reportUrl;
        this.reportData = reportData;
    }

    /**
     * Returns a boolean instead of throwing; IO and other errors are logged and give false.
     */
    public boolean checkUrl(String url) {
        boolean valid = false;
        // With no context set, the network check is skipped and the request is attempted anyway.
        if (AdManager3.getInstance().getContext() != null) {
            boolean isNetworkUnavailable = NetworkUtils.isNetworkUnavailable(AdManager3.getInstance().getContext());
            if (isNetworkUnavailable) {
                return false;
            }
        }
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            if (useHttpDns) {
                //根据开关来判断是否使用httpdns
                if (AdConfigManager.getInstance().getHttpDnsSwitch() == 1){
                    if (SystemUtils.isVivoPhone()){
                        String host = u.getHost();
                        String[] ips = HttpDnsSDKService.getIpsByHostSync(StringDecoder.decodeString(new byte[]{}, 39), host);
                        if (ips != null && ips.length > 0){
                            // Swaps the host for the first resolved IP, so the original host must
                            // be carried separately in the request property and the SNI setup.
                            String urlString = url.replaceFirst(host, ips[0]);
                            u = new URL(urlString);
                            // Passing the real host keeps certificate validation tied to the
                            // domain rather than the IP literal now in the URL.
                            conn = openConnection(u, true, host);
                            conn.setRequestProperty(XorDecoder.decodeXor(new byte[]{}, 90), host);
                        } else {
                            conn = openConnection(u);
                            //当httpdns服务不可用时，上报
                            ThreadUtils2.executeInBackground(new SafeRunnable() {

                                @Override
                                public void safelyRun() {
                                    AdClickTracker.reportHttpDnsFailure(getReportTag(UrlChecker.this), getReportSlot(UrlChecker.this), getReportUrl(UrlChecker.this), getReportData(UrlChecker.this));
                                }
                            });
                        }

                    } else {
                        conn = openConnection(u);
                    }
                } else {
                    conn = openConnection(u);
                }
            } else {
                conn = openConnection(u);
            }
            // Connect and read are each capped at 10 seconds, which bounds how long the caller
            // blocks.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod(XorDecoder.decodeXor(new byte[]{}, 61));
            conn.setRequestProperty(StringDecoder.decodeString(new byte[]{}, 239), SdkConfig.getInstance().getUserAgent());
            // 使用 getResponseCode() 触发连接
            int responseCode = conn.getResponseCode();
            LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 9), XorDecoder.decodeXor(new byte[]{}, 19) + responseCode);
            // Redirects count as reachable: 302 sets valid, while 404 or 500 leaves it false.
            if (responseCode >= 200 && responseCode <= 399) {
                valid = true;
            }
        } catch (EOFException ex) {
            LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 164), XorDecoder.decodeXor(new byte[]{}, 21), ex);
        } catch (IOException ex) {
            LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 229), StringDecoder.decodeString(new byte[]{}, 171), ex);
        } catch (Exception ex) {
            LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 165), StringDecoder.decodeString(new byte[]{}, 184), ex);
        } finally {
            // Disconnect runs on success and failure alike once a connection exists; an error
            // while closing is logged, not thrown.
            try {
                IoUtil.closeQuietly(new Closeable[]{null});
                IoUtil.closeQuietly(new Closeable[]{null});
                if (null != conn) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decodeString(new byte[]{}, 33), XorDecoder.decodeXor(new byte[]{}, 171) + e);
            }
        }
        return valid;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        return openConnection(url, false, "");
    }

    /**
     * With enableSni on HTTPS, the connection gets a socket factory built from it and a verifier
     * that checks the certificate against realHost instead of the IP in the URL; otherwise the
     * HttpUtil SSL factory is applied. Plain HTTP connections come back unchanged.
     */
    private HttpURLConnection openConnection(URL url, boolean enableSni, String realHost) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            if (enableSni) {
                HttpsURLConnection urlConnection = (HttpsURLConnection) conn;
                TlsSniSocketFactory socketFactory = new TlsSniSocketFactory(urlConnection);
                urlConnection.setSSLSocketFactory(socketFactory);
                urlConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(realHost, sslSession);
                    }
                });
            } else {
                HttpUtil.applySslSocketFactory((HttpsURLConnection) conn);
            }

        }
        return conn;
    }

    /**
     * Static accessors let the anonymous background task read the report fields of the checker
     * whose lookup failed.
     */
    public static String getReportTag(UrlChecker checker) {
        return checker.reportTag;
    }

    public static String getReportSlot(UrlChecker checker) {
        return checker.reportSlot;
    }

    public static String getReportUrl(UrlChecker checker) {
        return checker.reportUrl;
    }

    public static String getReportData(UrlChecker checker) {
        return checker.reportData;
    }
}
