/*
 * Checks whether the content at the URL is already in the disk cache and, if not, downloads it
 * through a ValidateRequest run by HttpRequestTask with requestWithRetry(3). Each outcome goes to
 * the optional callback and is also returned as 0 for success or 1 for failure.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

public class PreloadTask implements Callable<Integer> {

    /**
     * May be null, so every report below is guarded.
     */
    private LoadCallback callback;
    private String url;

    public PreloadTask(String adId, String url, LoadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {

        // A null URL fails at once with code 402122, before the cache is checked.
        if (url == null) {
            if (callback != null) {
                callback.onFailure(new AdError(402122, StringDecoder.decodeString(new byte[]{}, 85), null, null));
            }
            return 1;
        }

        boolean contains = DiskCache.getInstance().containsBitmap(url);
        LogUtil.info(StringDecoder.decodeString(new byte[]{}, 191), XorDecoder.decodeXor(new byte[]{}, 182) + contains);

        // A cache hit counts as success and sends no network request.
        if (contains) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }

        ValidateRequest request = new ValidateRequest(url, null);
        HttpRequestTask task = new HttpRequestTask(request);
        try {
            task.requestWithRetry(3);
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
            }
            return 1;
        }

        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }
}
