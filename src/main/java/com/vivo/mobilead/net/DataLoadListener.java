/*
 * Callback pair: one gets the parsed result, the other a DataLoadError.
 */
package com.vivo.mobilead.net;

public interface DataLoadListener<T> {
    void onDataLoadSucceeded(T response);

    void onDataLoadFailed(DataLoadError error);
}
