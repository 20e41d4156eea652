package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/** Tells whether a preload of an ad's material ended well. */
public interface LoadCallback {
    void onSuccess();

    void onFailure(AdError error);
}
