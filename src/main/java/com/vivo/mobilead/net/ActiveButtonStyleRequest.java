/*
 * Downloads a button-style file with method code 1 and hands the response stream to the material
 * helper, which stores it under the request URL; the parse result is whether that store succeeded.
 */
package com.vivo.mobilead.net;

import app.util.decode.StringDecoder;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.util.Map;

public class ActiveButtonStyleRequest extends Request<Boolean> {

    private static byte[] LOCK = new byte[0];
    private static final String TAG = StringDecoder.decode(new byte[]{}, 4);
    private String mUrl;

    public ActiveButtonStyleRequest(String url, DataLoadListener listener) {
        super(1, url, listener);
        this.mUrl = url;
    }

    @Override
    public Boolean parseNetworkResponse(DataLoadResponse response) {
        // Static lock, so parses from all instances store files one at a time.
        synchronized (LOCK) {
            return MaterialHelper.from().putActionButtonFile(mUrl, response.mInputStream);
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
