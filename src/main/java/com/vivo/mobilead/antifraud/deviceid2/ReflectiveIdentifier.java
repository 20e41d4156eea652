/*
 * Gets an identifier through reflection. It loads a class by a fixed name, creates it with its
 * no-argument constructor, and calls a public method of a fixed name that takes a Context, casting
 * the result to String. Any failure in loading, construction, method lookup or invocation gives an
 * empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectiveIdentifier extends IdReader {

    private Context context;

    public ReflectiveIdentifier(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Class<?> providerClass;
        Object instance;
        try {
            providerClass = Class.forName(XorDecoder.decodeXor(new byte[]{}, 174));
            instance = providerClass.newInstance();
        } catch (Exception e) {
            return "";
        }
        String methodName = StringDecoder.decodeString(new byte[]{}, 56);
        try {
            Method idMethod = providerClass.getMethod(methodName, Context.class);
            return (String) idMethod.invoke(instance, this.context);
        } catch (Exception e) {
        }
        return "";
    }

}
