/*
 * Handles a call name the factory did not match by logging an error message with the call name
 * appended; the call's callback is never invoked.
 */
package com.vivo.unionsdk.call.handler;

import renbezo.codec.XorDecoder;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class UnknownCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, SdkCall call) {
        String tag = XorDecoder.decodeXor(new byte[]{}, 20);
        String msg = XorDecoder.decodeXor(new byte[]{}, 197) + call.getCall();
        LOG.e(tag, msg);
    }
}
