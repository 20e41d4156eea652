/*
 * A GET request whose response stream is passed to MaterialHelper.putStyleFile under the request
 * URL; the Boolean it returns becomes the parsed result.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.util.Map;

public class StyleRequest extends Request<Boolean> {

    private String mUrl;

    /**
     * The listener starts as null, so results are not delivered unless mListener is assigned
     * later.
     */
    public StyleRequest(String url) {
        super(Method.GET, url, null);
        this.mUrl = url;
    }

    @Override
    public Boolean parseNetworkResponse(DataLoadResponse response) throws DataLoadError {
        return MaterialHelper.from().putStyleFile(mUrl, response.mInputStream);
    }

    /**
     * Returns null because this GET request sends no parameters.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
