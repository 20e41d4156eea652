/*
 * A request task whose parse step passes the response stream to the DiskCache singleton's
 * putBitmap, keyed by this request's URL, and reports that call's Boolean result in a Result2.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.DiskCache;

import java.util.Map;

public class ValidateRequest extends RequestTask<ValidateRequest.Result2> {

    public static class Result2 {
        public Boolean success;
    }

    private String url;
    /**
     * A static lock shared by all instances, so only one parse call runs at a time.
     */
    private static byte[] lock = new byte[0];

    public ValidateRequest(String url, Callback2 callback) {
        super(1, url, callback);
        this.url = url;
    }

    @Override
    public Result2 parse(NetworkResponse networkResponse) {
        synchronized (lock) {
            Result2 validateResult = new Result2();
            // networkResponse must be non-null. There is no null check or catch here, so any
            // exception reaches the caller.
            validateResult.success = DiskCache.getInstance().putBitmap(url, networkResponse.inputStream);
            return validateResult;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

}
