package app.net.http;

import sdk.core.base.common.http.RequestConfig;

/** The app's HTTP client's timeouts (seconds) and headers. */
public class TimeoutConfig extends RequestConfig {
}
