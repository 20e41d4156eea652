/*
 * Checks strings against two fixed regular expressions that are decoded once, when the class
 * loads.
 */
package com.vivo.sdkplugin.model.validation;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Validator {
    private static final String REGEX_PATTERN = XorDecoder.decodeXor(new byte[]{}, 62);
    private static final String REGEX_PATTERN_CONTENT = XorDecoder.decodeXor(new byte[]{}, 66);

    public static boolean isValidPattern(String pattern) {
        // matches() needs the whole string to fit, and a null argument makes matcher throw
        // NullPointerException.
        return Pattern.compile(REGEX_PATTERN).matcher(pattern).matches();
    }

    public static boolean isValidContent(String content) {
        // Null or empty content, or content without the required substring, fails before the regex
        // runs.
        if(TextUtils.isEmpty(content) || !content.contains(StringDecoder.decodeString(new byte[]{}, 158))) {
            return false;
        }

        return Pattern.compile(REGEX_PATTERN_CONTENT).matcher(content).matches();
    }
}
