/*
 * Fetches an image URL and passes the response stream to MaterialHelper to store. Only a Boolean
 * saying whether storing succeeded comes back.
 */
package com.vivo.mobilead.net;

import app.util.decode.StringDecoder;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.util.Map;

public class ImageRequest extends Request<ImageRequest.ImageData> {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 142);
    private String mUrl;
    private static byte[] LOCK = new byte[0];

    public ImageRequest(String url, DataLoadListener callback) {
        super(1, url, callback);
        this.mUrl = url;
    }

    @Override
    public Map<String, String> getParams() {
        // No request parameters are sent.
        return null;
    }

    @Override
    public ImageData parseNetworkResponse(DataLoadResponse dataLoadResponse) {
        // The lock is static, so only one instance writes a file at a time.
        synchronized (LOCK) {
            ImageData imgData = new ImageData();
            imgData.mResult = MaterialHelper.from().putMaterialFile(mUrl, dataLoadResponse.mInputStream);
            return imgData;
        }
    }

    public static class ImageData {
        public Boolean mResult;
    }


}
