/*
 * Callback receiving a parsed ad model list, or an error code and message.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdModel;

import java.util.List;

public interface AdListListener {
    void onSuccess(List<AdModel> models);
    void onError(int code, String msg);
}
