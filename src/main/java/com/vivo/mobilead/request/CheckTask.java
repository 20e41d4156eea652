package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.DiskCache;

import java.util.Map;

/**
 * Stores the response stream of the given URL in the disk cache.
 */
public class CheckTask extends RequestTask<Boolean> {

    private String adId;

    public CheckTask(String adId) {
        super(1, adId, null);
        this.adId = adId;
    }

    @Override
    public Boolean parse(NetworkResponse response) throws RequestException {
        return DiskCache.getInstance().putStream(adId, response.stream);
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
