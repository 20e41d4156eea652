package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;

/** A call to the SDK by name (as newer SDK calls are made), handled by the handler for that name. */
public class SdkCall {
    private final String call;
    private Context context;
    private SdkCallback callback;

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }

    /** Hands the call to its handler, which makes it on the SDK's client. */
    public void call() {
        CallHandlerFactory.createHandler(this).handle(ActivityInfoRegistry.getInstance().getProxyClient(), this);
    }
}
