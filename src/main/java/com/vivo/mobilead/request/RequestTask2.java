/*
 * Builds a JSON request from the ad id and a timestamp, with SingleAdParser to read the response.
 * call() then runs it once through HttpRequestTask and reports the AdModel or the error to the
 * listener.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.parser.SingleAdParser;
import com.vivo.mobilead.util.ClockUtil;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class RequestTask2 implements Callable<AdModel> {

    private NativeAdListener2 listener;
    private JsonRequest request;

    public RequestTask2(String adId, NativeAdListener2 listener) {
        this.listener = listener;
        // The timestamp is read here in the constructor, not in call(), so a task that waits in a
        // queue still sends the time it was created.
        HashMap<String, String> l = new HashMap<>();
        l.put(XorDecoder.decodeXor(new byte[]{}, 69), adId);
        String ts = String.valueOf(ClockUtil.currentTime());
        l.put(StringDecoder.decodeString(new byte[]{}, 131), ts);
        request = new JsonRequest(2, ClickSourceType.REQUEST_URL, l, null ,new SingleAdParser());
    }

    @Override
    public AdModel call() throws Exception {

        HttpRequestTask task = new HttpRequestTask(request, true,
                "", TimeUtils.getRequestTime(), "", "");
        // Stays null if execute() throws, so call() returns null after onError.
        AdModel model = null;
        try {
            // The result of execute() is cast to AdModel, and onSuccess gets it without a null
            // check.
            model = (AdModel) task.execute();
            if (listener != null) {
                listener.onSuccess(model);
            }
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(e.getErrorCode(), e.getErrorMsg());
            }
        }

        return model;
    }
}
