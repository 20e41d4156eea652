/*
 * Runs one HTTP request on the calling thread and hands the outcome to a Handler. doRequest checks
 * connectivity and the request's cipher state, builds a URL-encoded body for method code 2, and
 * opens a connection. It then reads the response and lets the Request parse it. Each call posts
 * one callback to the Request through the Handler: deliveryResponse on success, or deliveryError.
 */
package com.vivo.mobilead.net;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpExecutor extends RequestConstants {

	private static final String TAG = null;
	/**
	 * Supplies the URL, method code, params, params encoding, response parsing and both callbacks;
	 * it is set only in the constructor.
	 */
	private Request mRequest;
	/**
	 * Callbacks are posted here, so they run on this handler's thread rather than on the thread
	 * that called doRequest.
	 */
	private Handler mUIHandler;

	public HttpExecutor(Request request, Handler handler) {
		this.mRequest = request;
		this.mUIHandler = handler;
	}

	public void performRequest(boolean isHttps) {
		doRequest(isHttps);
	}

	public void doRequest(boolean isHttps) {
		// The connectivity check runs only when a context is available; with no context the
		// request goes ahead.
		if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
			this.deliverError(new DataLoadError(40216, ByteStringDecoder.decode(new byte[] {}, 244)));
		} else {
			String url = mRequest.getUrl();

			// A request that needs ciphering but whose ciphering failed is rejected with code
			// 402127 before any connection is opened.
			if (mRequest.isNeedCiper() && !mRequest.isCiperSuccess()) {
				this.deliverError(new DataLoadError(402127, StringDecoder.decode(new byte[] {}, 112)));
			} else {
				int method = mRequest.getMethod();
				Uri.Builder builder = new Uri.Builder();
				switch (method) {
					case 2:
						Map<String, String> map = mRequest.getParams();
						// A null params map is treated as empty, so no entries are appended and
						// nothing is thrown.
						if (map == null) {
							map = new HashMap<String, String>();
						}

						Iterator<Map.Entry<String, String>> it = ((Map) map).entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, String> entry = it.next();
							String key = entry.getKey();
							String value = entry.getValue();

							// Entries whose key or value is null or empty are skipped without any
							// error.
							if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
								VADLog.d(StringDecoder.decode(new byte[] {}, 236), ByteStringDecoder.decode(new byte[] {}, 215) + key + StringDecoder.decode(new byte[] {}, 112)
										+ value.length() + ByteStringDecoder.decode(new byte[] {}, 230) + value);
								String k = null;
								String v = null;

								// A failed encoding of any single entry aborts the whole request
								// with code 40215; the early return keeps a second callback from
								// being posted.
								try {
									k = URLEncoder.encode(key, StringDecoder.decode(new byte[] {}, 139));
									v = URLEncoder.encode(value, StringDecoder.decode(new byte[] {}, 159));
									VADLog.d(ByteStringDecoder.decode(new byte[] {}, 184),
											StringDecoder.decode(new byte[] {}, 247) + v.length());
								} catch (Exception ex) {
									ex.printStackTrace();
									this.deliverError(new DataLoadError(40215, StringDecoder.decode(new byte[] {}, 91)));
									return;
								}

								builder.appendQueryParameter(k, v);
							}
						}
						break;
				}
				// For params {a=1, b=2} this gives a query string such as "a=1&b=2", which becomes
				// the request body for method code 2.
				String bodyStr = builder.build().getEncodedQuery();
				Map<String, String> paramsMap = new HashMap<String, String>();

				VADLog.d(StringDecoder.decode(new byte[] {}, 253), StringDecoder.decode(new byte[] {}, 50) + url);
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				BufferedOutputStream bout = null;
				Object response = null;

				try {
					conn = createUrlConnection(url);
					// Connect and read are limited separately, each to 10 seconds.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);

					switch (method) {
						case 1:
							conn.setRequestMethod(ByteStringDecoder.decode(new byte[] {}, 0));
							break;
						case 2:
							// Output and fixed-length mode are set before the output stream is
							// opened, and the body is fully written and closed before any response
							// data is read.
							conn.setDoOutput(true);
							conn.setFixedLengthStreamingMode(bodyStr.getBytes().length);
							conn.setRequestMethod(ByteStringDecoder.decode(new byte[] {}, 252));
							out = conn.getOutputStream();
							bout = new BufferedOutputStream(out);
							bout.write(bodyStr.getBytes(mRequest.getParamsEncoding()));
							bout.flush();
							bout.close();
							out.close();
							break;
					}

					// Reading header fields sends the request if needed, so headers are taken
					// before the status code.
					paramsMap = HttpUtils.convertHeaders(conn.getHeaderFields());
					int ret = conn.getResponseCode();
					// Only status 200 is parsed. Any other status, or a parse error that is only
					// logged, leaves response null.
					if (ret == 200) {
						in = conn.getInputStream();

						try {
							response = mRequest.parseNetworkResponse(new DataLoadResponse(in, paramsMap));
						} catch (DataLoadError dataLoadError) {
							VADLog.e(ByteStringDecoder.decode(new byte[] {}, 105), ByteStringDecoder.decode(new byte[] {}, 9) + dataLoadError);
						}
					}

					VADLog.d(StringDecoder.decode(new byte[] {}, 142), StringDecoder.decode(new byte[] {}, 57) + "false");
				} catch (EOFException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// Streams are closed quietly and the connection is disconnected whether or not
					// the request succeeded.
					try {
						// 关闭网络流
						StreamUtility.closeQuietly(bout);
						StreamUtility.closeQuietly(out);
						StreamUtility.closeQuietly(in);
						if (null != conn) {
							conn.disconnect();
						}
					} catch (Exception e) {
						VADLog.e(StringDecoder.decode(new byte[] {}, 62), StringDecoder.decode(new byte[] {}, 213) + e);
					}
				}

				// 递交结果
				if (response == null) {
					this.deliverError(new DataLoadError(40216, StringDecoder.decode(new byte[] {}, 25)));
				} else {
					this.deliverResponse(response);
				}

			}
		}
	}

	/**
	 * HTTPS connections are passed to HttpUtils.defaultSSL12 before being returned; nothing is
	 * connected yet.
	 */
	private HttpURLConnection createUrlConnection(String urlString) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		if (conn instanceof HttpsURLConnection) {
			HttpUtils.defaultSSL12((HttpsURLConnection) conn);
		}
		return conn;
	}

	/**
	 * 将错误对象回调到UI线程
	 * @param error 错误对象
	 */
	private void deliverError(final DataLoadError error) {
		// If the request or handler is null, the error is dropped and nothing is posted.
		if (mRequest != null && mUIHandler != null) {
			mUIHandler.post(new SafeRunnable() {
				@Override
				public void safelyRun() {
					mRequest.deliveryError(error);
				}
			});
		}

	}

	/**
	 * 将答应结果对象回调到UI线程
	 * @param response 请求得到的结果对象
	 */
	private void deliverResponse(final Object response) {
		// If the request or handler is null, the parsed result is dropped and nothing is posted.
		if (mRequest != null && mUIHandler != null) {
			mUIHandler.post(new SafeRunnable() {
				@Override
				public void safelyRun() {
					mRequest.deliveryResponse(response);
				}
			});
		}

	}
}
