/*
 * Runs one HTTP exchange for a Request object, optionally retrying it, and turns every failure
 * into a DataLoadError. doRequest() first checks connectivity through the app context and whether
 * a required cipher step succeeded. It then opens the connection through createUrlConnection and,
 * for method 2, sends form-encoded parameters as the body. On status 200 it hands the response
 * stream and headers to the request's parseNetworkResponse and deliveryResponse. doRequest(int)
 * wraps this in a retry loop, and the only shared state is the Request given to the constructor,
 * reused across attempts.
 */
package com.vivo.mobilead.net;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.net.Uri;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Each executor is bound to the single Request given at construction, and both doRequest variants
 * read the URL, method, parameters and parsing behaviour from it.
 */
public class AdHttpExecutor extends RequestConstants {
    private static final String TAG = null;
    private Request mRequest;

    public AdHttpExecutor(Request request) {
        this.mRequest = request;
    }

    /**
     * Opens but does not yet connect a connection for the URL. An HTTPS connection is passed to
     * HttpUtils.defaultSSL12 before the caller sets timeouts or the method, so whatever it
     * configures is in place before the request is sent. A malformed URL throws
     * MalformedURLException, an IOException, which doRequest() turns into error 40216.
     */
    private HttpURLConnection createUrlConnection(String url) throws IOException {
        HttpURLConnection httpUrlConnection = null;
        URL mURL = new URL(url);
        httpUrlConnection = (HttpURLConnection) mURL.openConnection();
        if (httpUrlConnection instanceof HttpsURLConnection) {
            HttpUtils.defaultSSL12((HttpsURLConnection) httpUrlConnection);
        }
        return httpUrlConnection;
    }

    /**
     * Calls doRequest() up to retries times and returns the first successful result, logging and
     * discarding each DataLoadError. With retries 3 and two failures, the third attempt's result
     * is returned. If all three fail, or if retries is zero or negative so the loop never runs,
     * error 40216 is thrown and the individual causes, including 402127, are lost.
     */
    public Object doRequest(int retries) throws DataLoadError {
        for (int i = 0; i < retries; i++) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 8) + i);
            try {
                return doRequest();
            } catch (DataLoadError e) {
                VADLog.e(StringDecoder.decode(new byte[0], 14), ByteStringDecoder.decode(new byte[0], 224));
            }
        }
        throw new DataLoadError(40216, StringDecoder.decode(new byte[]{}, 144));
    }

    public Object doRequest() throws DataLoadError {
        // A null context skips this check. When the context exists and NetUtils reports no
        // connection, the request fails at once with 40216 and no connection is opened.
        if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            throw new DataLoadError(40216, ByteStringDecoder.decode(new byte[0], 220));
        }
        String paramsData;
        String reqUrl = this.mRequest.getUrl();
        // Proceeds only when the request needs no cipher step or that step succeeded. Otherwise
        // the else branch throws 402127, a code distinct from every network failure here.
        if (!this.mRequest.isNeedCiper() || this.mRequest.isCiperSuccess()) {
            HttpURLConnection httpURLConnection = null;
            Object result;
            VADLog.d(ByteStringDecoder.decode(new byte[0], 49), StringDecoder.decode(new byte[]{}, 50) + reqUrl + StringDecoder.decode(new byte[]{}, 234));
            int method = this.mRequest.getMethod();
            Uri.Builder uriBuilder = new Uri.Builder();
            // For method 2 the parameters become a URL-encoded query string built by Uri.Builder,
            // and a null map is treated as empty. Other methods send nothing from this map.
            if (method == 2) {
                Map<String, String> params = this.mRequest.getParams();
                if (params == null) {
                    params = new HashMap();
                }
                for (Map.Entry<String, String> e : params.entrySet()) {
                    uriBuilder.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
            // paramsData is used only for method 2, where it becomes the request body. For
            // example, the map {a=1, b=x y} yields a=1&b=x%20y, with pair order following the
            // map's iteration order.
            paramsData = uriBuilder.build().getEncodedQuery();
            VADLog.d(ByteStringDecoder.decode(new byte[0], 71), StringDecoder.decode(new byte[]{}, 103) + reqUrl);
            OutputStream outputStream = null;
            InputStream dataIs = null;
            BufferedOutputStream bufferedOutputStream = null;
            DataLoadResponse response = null;
            try {
                httpURLConnection = createUrlConnection(reqUrl);
                // Connect and read timeouts are 10 seconds each. Hitting either raises
                // SocketTimeoutException, an IOException, so the attempt ends as 40216.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                if (method == 2) {
                    httpURLConnection.setDoOutput(true);
                    // Fixed-length streaming sends the body without the connection buffering it
                    // first, and it requires the declared byte count to match what is written.
                    httpURLConnection.setFixedLengthStreamingMode(paramsData.getBytes().length);
                    httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 129));
                    outputStream = httpURLConnection.getOutputStream();
                    bufferedOutputStream = new BufferedOutputStream(outputStream);
                    bufferedOutputStream.write(paramsData.getBytes(this.mRequest.getParamsEncoding()));
                    bufferedOutputStream.flush();
                    // The streams are closed and set to null here so the cleanup in the catch
                    // blocks does not close them a second time.
                    bufferedOutputStream.close();
                    bufferedOutputStream = null;
                    outputStream.close();
                    outputStream = null;
                } else if (method == 1) {
                    httpURLConnection.setRequestMethod(ByteStringDecoder.decode(new byte[0], 48));
                }
                // Reading the header fields forces the request to be sent and the response headers
                // to be read, so for method 2 the body must already be fully written. HttpUtils
                // converts the headers into a plain map for DataLoadResponse.
                Map<String, String> headers = HttpUtils.convertHeaders(httpURLConnection.getHeaderFields());
                VADLog.d(ByteStringDecoder.decode(new byte[0], 251), StringDecoder.decode(new byte[]{}, 239) + httpURLConnection.getResponseCode());
                // Only exactly 200 counts as success. Other 2xx codes such as 204 fall through to
                // the failure path.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    dataIs = httpURLConnection.getInputStream();
                    response = new DataLoadResponse(dataIs, headers);
                    // The request parses the stream itself. A null result is still returned to the
                    // caller but is not delivered, so deliveryResponse only receives non-null
                    // values.
                    result = this.mRequest.parseNetworkResponse(response);
                    if (result != null) {
                        this.mRequest.deliveryResponse(result);
                    }
                    // A failure while closing the input stream is only logged and does not change
                    // the already parsed result.
                    try {
                        if (dataIs != null) {
                            dataIs.close();
                        }
                    } catch (Exception closeError) {
                        VADLog.e(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 97) + closeError);
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    return result;
                }
                // Any other status code ends in the load error thrown below
                VADLog.d(ByteStringDecoder.decode(new byte[]{99, 82, 86, 100, 75, 86, 48, 116, 97, 66, 66, 49, 70, 109, 77, 88, 101, 65, 111, 61, 10}, 48), StringDecoder.decode(new byte[]{}, 72) + "false");
                // After disconnecting, control leaves the try block and reaches the final throw at
                // the end of the method.
                httpURLConnection.disconnect();
            } catch (EOFException e) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 3), e);
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 9) + closeError);
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 208) + closeError);
                }
                try {
                    if (dataIs != null) {
                        dataIs.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(ByteStringDecoder.decode(new byte[0], 185), StringDecoder.decode(new byte[]{}, 158) + closeError);
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                throw new DataLoadError(40216, StringDecoder.decode(new byte[]{}, 252));
            } catch (IOException e) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 175), e);
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(ByteStringDecoder.decode(new byte[0], 153), StringDecoder.decode(new byte[]{}, 72) + closeError);
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(ByteStringDecoder.decode(new byte[0], 134), StringDecoder.decode(new byte[]{}, 112) + closeError);
                }
                try {
                    if (dataIs != null) {
                        dataIs.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[0], 43) + closeError);
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                throw new DataLoadError(40216, StringDecoder.decode(new byte[]{}, 252));
            } catch (Exception e) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 218), e);
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 221) + closeError);
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(ByteStringDecoder.decode(new byte[0], 217), StringDecoder.decode(new byte[]{}, 237) + closeError);
                }
                try {
                    if (dataIs != null) {
                        dataIs.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(ByteStringDecoder.decode(new byte[0], 79), ByteStringDecoder.decode(new byte[0], 210) + closeError);
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                throw new DataLoadError(40216, StringDecoder.decode(new byte[]{}, 252));
            } catch (Throwable th) {
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(ByteStringDecoder.decode(new byte[0], 245), ByteStringDecoder.decode(new byte[0], 15) + closeError);
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(ByteStringDecoder.decode(new byte[0], 222), ByteStringDecoder.decode(new byte[0], 154) + closeError);
                }
                try {
                    if (dataIs != null) {
                        dataIs.close();
                    }
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 242) + closeError);
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                throw th;
            }
        } else {
            throw new DataLoadError(402127, StringDecoder.decode(new byte[]{}, 172));
        }

        // Reached only after a non-200 response, since the success path returns and every catch
        // block throws.
        throw new DataLoadError(40216, StringDecoder.decode(new byte[]{}, 252));
    }
}
