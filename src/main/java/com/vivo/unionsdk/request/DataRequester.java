package com.vivo.unionsdk.request;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/** Sends a request on the worker thread; the answer goes to the parser, then to the listener. */
public final class DataRequester {

    private DataRequester() {
    }

    public static void request(String url, Map<String, String> params, DataLoadListener listener, JsonDataParser parser) {
        HashMap<String, String> copy = params == null ? null : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new HttpLoadTask(copy, 1, url, listener, parser));
    }

    public static void requestStream(String url, int requestMethod, Map<String, String> params, StreamListener listener,
            JsonDataParser parser) {
        HashMap<String, String> copy = params == null ? null : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new HttpLoadTask(copy, requestMethod, url, listener, parser));
    }
}
