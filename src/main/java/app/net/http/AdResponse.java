package app.net.http;

import sdk.core.base.common.http.HttpResponse;

/** An HTTP answer of the app's client: code, message, text body or bytes. */
public class AdResponse extends HttpResponse {
}
