/*
 * Parses a network response for one URL by recording a payload size and passing the response
 * stream to MaterialHelper to store under that URL, reporting whether storing succeeded. The size
 * comes from the stream's available byte count, or from a header value when that count is zero. A
 * shared static lock serializes parsing across instances.
 */
package com.vivo.mobilead.net;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.io.IOException;
import java.util.Map;

public class ZkActiveRequest extends Request<ZkActiveRequest.ZkDataLoadResponse> {
    /**
     * Zero-length array used only as the monitor shared by every instance.
     */
    private static byte[] LOCK = new byte[0];
    private static final String TAG = StringDecoder.decode(new byte[]{}, 65);
    private String mUrl;

    public static class ZkDataLoadResponse {
        public boolean isSuccess;
        public long size;
    }

    public ZkActiveRequest(String url, DataLoadListener DataLoadListener) {
        super(1, url, DataLoadListener);
        this.mUrl = url;
    }

    @Override // com.vivo.mobilead.net.Request
    public ZkDataLoadResponse parseNetworkResponse(DataLoadResponse response) {
        synchronized (LOCK) {
            ZkDataLoadResponse adResponse = new ZkDataLoadResponse();
            if (response != null) {
                try {
                    if (response.mInputStream != null) {
                        // available() counts bytes readable without blocking, which can be fewer
                        // than the whole body.
                        adResponse.size = response.mInputStream.available();
                    }
                } catch (IOException e) {
                }
            }
            // Fall back to the response header when the stream reports no available bytes
            try {
                if (adResponse.size == 0 && response != null && response.mHeaders != null && response.mHeaders.containsKey(StringDecoder.decode(new byte[]{}, 187))) {
                    String value = response.mHeaders.get(ByteStringDecoder.decode(new byte[]{}, 3));
                    if (!TextUtils.isEmpty(value)) {
                        // A non-numeric value throws, is caught below, and leaves size at 0.
                        adResponse.size = Long.parseLong(value);
                    }
                }
            } catch (Exception e) {
            }
            if (response != null && response.mInputStream != null) {
                // isSuccess stays false when there is no response or stream.
                adResponse.isSuccess = MaterialHelper.from().putZkFileUrl(this.mUrl, response.mInputStream);
            }
            return adResponse;
        }
    }

    @Override // com.vivo.mobilead.net.Request
    public Map<String, String> getParams() {
        // No request parameters are supplied.
        return null;
    }
}
