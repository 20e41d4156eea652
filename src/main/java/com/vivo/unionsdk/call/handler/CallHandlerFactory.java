/*
 * Picks a CallHandler for an SdkCall by comparing its call name with one fixed name; a match
 * yields RealNameCallHandler and any other name yields UnknownCallHandler.
 */
package com.vivo.unionsdk.call.handler;

import renbezo.codec.StringDecoder;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {
    public static CallHandler createHandler(SdkCall call) {
        String name = call.getCall();
        if (name.equals(StringDecoder.decodeString(new byte[]{}, 228))) {
            return new RealNameCallHandler();
        }
        return new UnknownCallHandler();
    }
}
