/*
 * Formats a duration in seconds as text made of hours, minutes and seconds, each joined by
 * constant separator strings. The hours part appears only when it is at least one, minutes and
 * seconds always appear, and values under ten get a constant prefix first. Zero minutes or seconds
 * are replaced by fixed strings.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

public final class FormatUtil {
    private FormatUtil() {
    }

    /**
     * 返回格式化后的视频时长
     */
    public static String getFormatVideoDuration(long videoSize) {
        // Zero or negative input returns "" without building anything.
        if (videoSize <= 0) {
            return "";
        }
        try {
            StringBuilder builder = new StringBuilder();
            // Example: 3725 gives hours 1, a remainder of 125, minutes 2 and seconds 5, and each
            // of the three values takes its under-ten prefix.
            int hours = (int) videoSize / (3600);
            if (hours >= 1) {
                if (hours < 10) {
                    builder.append(StringDecoder.decode(new byte[]{-111}, 161));
                }
                builder.append(hours);
                builder.append(ByteStringDecoder.decode(new byte[]{}, 46));
            }
            videoSize = videoSize - hours * (3600);
            int minutes = (int) videoSize / (60);
            if (minutes >= 1) {
                if (minutes < 10) {
                    builder.append(StringDecoder.decode(new byte[]{100}, 84));
                }
                builder.append(minutes);
                builder.append(StringDecoder.decode(new byte[]{-48}, 234));
            } else {
                // With no whole minute a fixed string takes the place of the number, so the minute
                // part is always present.
                builder.append(ByteStringDecoder.decode(new byte[]{}, 243));
            }
            int seconds = (int) (videoSize - minutes * (60));
            if (seconds >= 1) {
                if (seconds < 10) {
                    builder.append(ByteStringDecoder.decode(new byte[]{}, 155));
                }
                builder.append(seconds);
            } else {
                // A zero seconds value is likewise replaced by a fixed string rather than omitted.
                builder.append(StringDecoder.decode(new byte[]{-112, -96}, 160));
            }
            return builder.toString();
        } catch (Exception e) {

        }
        return "";
    }
}
