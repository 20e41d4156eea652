/*
 * Formats epoch milliseconds as text with a SimpleDateFormat pattern from ByteStringDecoder. A new
 * formatter is built on each call and uses the default locale and time zone.
 */
package com.vivo.mobilead.util;

import app.util.decode.ByteStringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static final String format = null;

    public static String format(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, 58));
        return dateFormat.format(new Date(timeMillis));
    }
}
