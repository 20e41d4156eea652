/*
 * Builds device identification strings by reading system properties through SystemPropertyReader.
 * It falls back from one property to the next, then to Build fields or a decoded fallback string.
 * Every getter is static and keeps no state, so properties are reread on each call, and all
 * property key names are decoded at the call sites.
 */
package com.vivo.httpdns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Build;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class DeviceInfo {
    private static final String unknownValue = null;

   public static class PropertyKeys {
        private static final String propertyKeyOne   = null;
        private static final String propertyKeyTwo   = null;
        private static final String propertyKeyThree = null;
        private static final String propertyKeyFour  = null;
        private static final String propertyKeyFive  = null;
        private static final String propertyKeySix   = null;
        private static final String propertyKeySeven = null;
        private static final String propertyKeyEight = null;
    }

    public static String getRomVersion() {
        // API level 26 and above read a different decoded key than older releases; each branch
        // passes its own decoded default, returned when the read fails.
        if (Build.VERSION.SDK_INT >= 26) {
            return SystemPropertyReader.getStringOrDefault(StringDecoder.decodeString(new byte[]{}, 87), StringDecoder.decodeString(new byte[]{}, 226));
        }

        return SystemPropertyReader.getStringOrDefault(StringDecoder.decodeString(new byte[]{}, 212), XorDecoder.decodeXor(new byte[]{}, 153));
    }

    public static String getModelName() {
        String modelName = SystemPropertyReader.getStringOrDefault(StringDecoder.decodeString(new byte[]{}, 211), "");
        // An empty first read triggers a second property read whose default is Build.MODEL, so
        // Build.MODEL stands when that read fails.
        if ("".equals(modelName)) {
            modelName = Build.MODEL;
            modelName = SystemPropertyReader.getStringOrDefault(StringDecoder.decodeString(new byte[]{}, 7), modelName);
        }

        // Still empty after both reads, a decoded placeholder is returned instead of an empty
        // name.
        if ("".equals(modelName)) {
            return StringDecoder.decodeString(new byte[]{}, 195);
        } else {
            // String.replace removes every occurrence of the decoded substring, not just the
            // first.
            return modelName.replace(StringDecoder.decodeString(new byte[]{}, 8), "");
        }
    }

    public static String getProductName() {
        String mProduct = SystemPropertyReader.getStringOrDefault(StringDecoder.decodeString(new byte[]{}, 5), StringDecoder.decodeString(new byte[]{}, 185));
        // The product value counts as missing when empty or equal to a decoded sentinel, which
        // sends control to the project property.
        if (TextUtils.isEmpty(mProduct) || XorDecoder.decodeXor(new byte[]{}, 183).equals(mProduct)) {
            String mProject = SystemPropertyReader.getStringOrDefault(XorDecoder.decodeXor(new byte[]{}, 210), StringDecoder.decodeString(new byte[]{}, 108));
            if (!XorDecoder.decodeXor(new byte[]{}, 52).equals(mProject) && !TextUtils.isEmpty(mProject)) {
                // The marker test is case-insensitive through toLowerCase; a project lacking the
                // marker gets a decoded prefix, while an empty or sentinel project falls back to
                // Build.MODEL.
                if (!mProject.toLowerCase().contains(XorDecoder.decodeXor(new byte[]{}, 106))) {
                    mProject = StringDecoder.decodeString(new byte[]{}, 156) + mProject;
                }
            } else {
                mProject = Build.MODEL;
            }

            // Build.MODEL may itself be empty, so a decoded fallback keeps the result non-empty.
            return TextUtils.isEmpty(mProject) ? StringDecoder.decodeString(new byte[]{}, 112) : mProject;
        } else {
            // A usable product gets the same treatment as the project: a decoded prefix is added
            // only when its lowercase form lacks the decoded marker.
            return !mProduct.toLowerCase().contains(StringDecoder.decodeString(new byte[]{}, 97)) ? StringDecoder.decodeString(new byte[]{}, 149) + mProduct : mProduct;
        }
    }

    public static String getDisplayVersion() {
        // Three properties are tried in order, each with an empty default so that an empty result
        // means absent; the first non-empty value wins, otherwise a decoded fallback is returned.
        String displayVersion = SystemPropertyReader.getStringOrDefault(StringDecoder.decodeString(new byte[]{}, 85), "");
        if ("".equals(displayVersion)) {
            displayVersion = SystemPropertyReader.getStringOrDefault(XorDecoder.decodeXor(new byte[]{}, 216), "");
        }

        if ("".equals(displayVersion)) {
            displayVersion = SystemPropertyReader.getStringOrDefault(XorDecoder.decodeXor(new byte[]{}, 150), "");
        }

        if ("".equals(displayVersion)) {
            return StringDecoder.decodeString(new byte[]{}, 76);
        } else {
            return displayVersion;
        }
    }
}
