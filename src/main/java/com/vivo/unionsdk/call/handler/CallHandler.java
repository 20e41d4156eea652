package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/** Makes one kind of {@link SdkCall} on the SDK's client. */
public interface CallHandler {
    void handle(ISdkClient client, SdkCall call);
}
