/*
 * Base for a typed network request: it holds the method, URL, connect timeout, listener and
 * encryption flags. performRequest hands the request to a new HttpExecutor. Subclasses supply
 * parseNetworkResponse to turn a DataLoadResponse into T, and getParams to supply the parameters.
 * Results reach the listener through deliveryResponse and deliveryError.
 */
package com.vivo.mobilead.net;

import app.util.decode.ByteStringDecoder;

import android.os.Handler;

import java.util.Map;

public abstract class Request<T> extends RequestConstants {

    private final int mMethod;
    /**
     * The default is 10,000 ms; it can be changed with setConnectTimeout before performRequest.
     */
    private int mConnectTimeout = DEFAULT_CONNECT_TIME_OUT;
    private final String mUrl;
    private boolean mIsCancel = false;
    public DataLoadListener mListener;
    /**
     * These flags are volatile so that a value set on one thread, for example by the executor, is
     * seen by other threads without locking.
     */
    private volatile boolean needCiper = false;
    private volatile boolean ciperSuccess = false;

    private static final String DEFAULT_PARAMS_ENCODING = null;

    public Request(int method, String url, DataLoadListener listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }


    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.mConnectTimeout = connectTimeout;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }


    /**
     * Clearing the listener makes any later deliveryResponse or deliveryError call a no-op.
     */
    public void cancel() {
        mIsCancel = true;
        mListener = null;
    }

    public void deliveryError(DataLoadError error) {
        // The listener is copied to a local so that a concurrent cancel() cannot null it between
        // the check and the call.
        DataLoadListener listener = mListener;
        if (listener != null) {
            listener.onDataLoadFailed(error);
        }
    }

    public void deliveryResponse(T response) {
        DataLoadListener listener = mListener;
        if (listener != null) {
            listener.onDataLoadSucceeded(response);
        }
    }

    public void performRequest(Handler delivery) {
        performRequest(delivery, false);
    }

    public void performRequest(Handler delivery, boolean isHandleRedirect) {
        if (mIsCancel) {
            deliveryError(new DataLoadError(40215, ByteStringDecoder.decode(new byte[]{}, 75)));
        }
        // Each call builds a fresh HttpExecutor bound to this request and the given Handler.
        new HttpExecutor(this, delivery).performRequest(isHandleRedirect);
    }

    public abstract T parseNetworkResponse(DataLoadResponse response) throws DataLoadError;

    public String getParamsEncoding() {
        return ByteStringDecoder.decode(new byte[]{}, 157);
    }

    public abstract Map<String, String> getParams();

    public boolean isNeedCiper() {
        return needCiper;
    }

    public void setNeedCiper(boolean needCiper) {
        this.needCiper = needCiper;
    }

    public boolean isCiperSuccess() {
        return ciperSuccess;
    }

    public void setCiperSuccess(boolean ciperSuccess) {
        this.ciperSuccess = ciperSuccess;
    }
}
