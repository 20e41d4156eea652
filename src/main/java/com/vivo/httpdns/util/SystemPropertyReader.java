/*
 * Reads typed system property values by reflection. A static initializer loads the class named by
 * a decoded string. Each getter looks up its static method on first use, caches it, and invokes it
 * with a null receiver. Any failure is swallowed and becomes the caller's default or an empty
 * string; this includes a class that never loaded, whose null field makes getMethod throw.
 */
package com.vivo.httpdns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    /**
     * Each cache stays null until its getter first resolves the method; a failed lookup leaves it
     * null, so the lookup is retried on the next call.
     */
    private static Method cachedGetString;
    private static Method cachedGetStringOrDefault;
    private static Method cachedGetIntOrDefault;
    private static Method cachedGetLongOrDefault;
    private static Method cachedGetBooleanOrDefault;
    private static Class<?> systemPropertiesClass = null;
    private static final String lookupNameA;
    private static final String lookupNameB;

    static {
        try {
            // A load failure is ignored and leaves the class null, so every getter then fails
            // inside its try and returns its fallback.
            systemPropertiesClass = Class.forName(XorDecoder.decodeXor(new byte[]{}, 69));
        } catch (Throwable ignore) {
        }
        lookupNameA = StringDecoder.decodeString(new byte[]{}, 98);
        lookupNameB = XorDecoder.decodeXor(new byte[]{}, 225);
    }

    public static String getString(String key) {
        try {
            if (cachedGetString == null) {
                cachedGetString = systemPropertiesClass.getMethod(StringDecoder.decodeString(new byte[]{}, 254), String.class);
            }

            // A non-String result makes the cast throw into the catch; a null result passes
            // through as null.
            return (String)cachedGetString.invoke(null, key);
        } catch (Throwable ignore) {
            // Empty string is the only failure signal here, so a failed read cannot be told apart
            // from a property set to empty.
            return "";
        }
    }

    public static String getStringOrDefault(String key, String def) {
        try {
            if (cachedGetStringOrDefault == null) {
                cachedGetStringOrDefault = systemPropertiesClass.getMethod(StringDecoder.decodeString(new byte[]{}, 69), String.class, String.class);
            }

            // Whatever the invoked method yields is returned; this class substitutes def only when
            // the lookup, invocation or cast throws.
            return (String)cachedGetStringOrDefault.invoke(null, key, def);
        } catch (Throwable ignore) {
            return def;
        }
    }

    public static int getIntOrDefault(String key, int def) {
        try {
            if (cachedGetIntOrDefault == null) {
                cachedGetIntOrDefault = systemPropertiesClass.getMethod(XorDecoder.decodeXor(new byte[]{}, 145), String.class, int.class);
            }

            // Unboxing happens inside the try, so a null or non-Integer result is caught and turns
            // into def.
            return (Integer)cachedGetIntOrDefault.invoke(null, key, def);
        } catch (Throwable ignore) {
            return def;
        }
    }

    public static long getLongOrDefault(String key, long def) {
        try {
            if (cachedGetLongOrDefault == null) {
                cachedGetLongOrDefault = systemPropertiesClass.getMethod(XorDecoder.decodeXor(new byte[]{}, 132), String.class, long.class);
            }

            // As with the int getter, a null or non-Long result becomes def through the catch.
            return (Long)cachedGetLongOrDefault.invoke(null, key, def);
        } catch (Throwable ignore) {
            return def;
        }
    }

    public static boolean getBooleanOrDefault(String key, boolean def) {
        try {
            if (cachedGetBooleanOrDefault == null) {
                cachedGetBooleanOrDefault = systemPropertiesClass.getMethod(XorDecoder.decodeXor(new byte[]{}, 245), String.class, boolean.class);
            }

            // A null or non-Boolean result likewise falls through the catch to def.
            return (Boolean)cachedGetBooleanOrDefault.invoke(null, key, def);
        } catch (Throwable ignore) {
            return def;
        }
    }
}
