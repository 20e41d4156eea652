/*
 * Fetches a URL and stores the raw response body in the disk cache under that URL. The Boolean
 * result is whatever the cache write returns.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.DiskCache;

import java.util.Map;

public class BooleanRequest extends RequestTask<Boolean> {

    private static byte[] LOCK = new byte[0];
    private String url;

    public BooleanRequest(String url, Callback callback) {
        super(1, url, callback);
        this.url = url;
    }

    @Override
    public Boolean parse(NetworkResponse response) {
        // The lock is static, so cache writes from all instances run one at a time.
        synchronized (LOCK) {
            return DiskCache.getInstance().putData(url, response.data);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
