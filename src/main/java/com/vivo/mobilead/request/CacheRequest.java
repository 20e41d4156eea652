/*
 * Records how many bytes a network response carries, then streams its body into the shared disk
 * cache under the request URL. parse first asks the input stream how many bytes are available. If
 * that gives zero, it reads a length from the response headers. It then hands the stream to
 * DiskCache. A static lock makes these steps run one at a time across all instances. The result is
 * a ResponseInfo that holds only the length.
 */
package com.vivo.mobilead.request;

import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class CacheRequest extends RequestTask<CacheRequest.ResponseInfo>{
    /**
     * Zero-length array used only as a monitor that every CacheRequest shares, so parse calls from
     * different requests never overlap.
     */
    private static byte[] lock=new byte[0];
    private String url;

    public CacheRequest(String url, Callback2 callback2) {
        super(1, url, callback2);
        this.url = url;
    }

    @Override
    public ResponseInfo parse(NetworkResponse response) {
        synchronized (lock) {
            ResponseInfo responseInfo=new ResponseInfo();
            try {
                if (response != null) {
                    InputStream inputStream = response.inputStream;
                    // available() can report zero or fewer bytes than the body holds, which is why
                    // a header length is tried when this yields 0.
                    if (inputStream != null)
                        responseInfo.contentLength = inputStream.available();
                }
            } catch (IOException e) {
            }
            try {
                // fall back to the length given in the headers
                if (responseInfo.contentLength == 0 && response != null && response.headers != null && response.headers.containsKey(XorDecoder.decodeXor(new byte[]{}, 82))) {
                    String contentLengthStr = response.headers.get(XorDecoder.decodeXor(new byte[]{}, 229));
                    if (!TextUtils.isEmpty(contentLengthStr)) responseInfo.contentLength = Long.parseLong(contentLengthStr);
                }
            } catch (Exception e) {
            }
            // The length is worked out before this step because the cache is handed the same
            // stream that available() was asked about.
            if (response != null && response.inputStream != null) {
                DiskCache cache=DiskCache.getInstance();
                cache.putFile(url, response.inputStream);
            }
            return responseInfo;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Returns null, so this request adds no parameters of its own.
        return null;
    }

    public static class ResponseInfo {
        public long contentLength=0;
    }
}
