/*
 * Loads classes from a dex path through DexClassLoader, but sends class names with one decoded
 * prefix straight to a fallback loader when one is set, and retries any other failed lookup there.
 */
package com.vivo.unionsdk.client.loader;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {

    private ClassLoader fallbackLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setFallbackLoader(ClassLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public Class<?> loadClass(String className, boolean resove) throws ClassNotFoundException {
        // The prefix route is skipped when no fallback is set or the name is empty, and then
        // normal parent-first loading applies.
        if (fallbackLoader != null && !TextUtils.isEmpty(className)  && className.startsWith(XorDecoder.decodeXor(new byte[]{}, 77))) {
            return fallbackLoader.loadClass(className);
        }
        try {
            return super.loadClass(className, resove);
        } catch (Throwable t) {
            String msg = StringDecoder.decodeString(new byte[]{}, 234) + className;
            LOG.d(XorDecoder.decodeXor(new byte[]{}, 80), msg);
            return fallbackLoader.loadClass(className);
        }
    }
}
