/*
 * Sends a report request to a URL and reports success when the HTTP status is 200 to 399. One call
 * builds a connection through createUrlConnection, sets its timeouts, method and user-agent style
 * header, reads the status, and then releases the connection through releaseConnection on every
 * path. The method does not check the network when the helper's context is null, and it does not
 * retry. Only a Throwable outside Exception propagates to the caller; exceptions are logged and
 * turned into false.
 */
package com.vivo.mobilead.net;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ReporterUrlConnection extends RequestConstants {
    private static final String TAG = null;

    /**
     * Blocks the calling thread for up to the connect plus read timeouts, 10,000 ms each. It
     * returns false at once only when a context exists and NetUtils reports no connection.
     */
    public boolean doRequestReport(String reportUrl) {
        Context context = VivoAdHelper.from().getContext();
        if (context != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            return false;
        }
        boolean result = false;
        HttpURLConnection conn = null;
        try {
            conn = createUrlConnection(new URL(reportUrl));
            conn.setConnectTimeout(DEFAULT_CONNECT_TIME_OUT);
            conn.setReadTimeout(DEFAULT_READ_TIME_OUT);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 204));
            // The header value comes from PrivacyHelper and is read on every report.
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 166), PrivacyHelper.from().getVivoUa());
            // getResponseCode() sends the request, so connect and read failures surface here as
            // IOException.
            int responseCode = conn.getResponseCode();
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 88), ByteStringDecoder.decode(new byte[]{}, 198) + responseCode);
            if (responseCode >= 200 && responseCode <= 399) {
                result = true;
            }
        } catch (EOFException e) {
            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 67), ByteStringDecoder.decode(new byte[]{}, 159), e);
            try {
                releaseConnection(conn);
            } catch (Exception closeError) {
                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 0), ByteStringDecoder.decode(new byte[]{}, 46) + closeError);
            }
            return result;
        } catch (IOException e) {
            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 90), e);
            try {
                releaseConnection(conn);
            } catch (Exception closeError) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 108), ByteStringDecoder.decode(new byte[]{}, 131) + closeError);
            }
            return result;
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 146), e);
            try {
                releaseConnection(conn);
            } catch (Exception closeError) {
                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 95), ByteStringDecoder.decode(new byte[]{}, 53) + closeError);
            }
            return result;
        } catch (Throwable e) {
            try {
                releaseConnection(conn);
            } catch (Exception closeError) {
                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 1), ByteStringDecoder.decode(new byte[]{}, 47) + closeError);
            }
            throw e;
        }
        try {
            releaseConnection(conn);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 210), ByteStringDecoder.decode(new byte[]{}, 156) + e);
        }
        return result;
    }

    /**
     * Disconnecting a null connection is skipped, which covers a failure inside new URL or
     * openConnection before conn was assigned.
     */
    private void releaseConnection(HttpURLConnection conn) {
        StreamUtility.closeQuietly(new Closeable[]{null});
        StreamUtility.closeQuietly(new Closeable[]{null});
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * HTTPS connections are passed to HttpUtils.defaultSSL12 before they are returned; plain HTTP
     * connections are returned as opened.
     */
    private HttpURLConnection createUrlConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.defaultSSL12((HttpsURLConnection) connection);
        }

        return connection;
    }
}
