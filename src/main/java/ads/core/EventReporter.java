/*
 * Counts ad-related events, forwards them to two reporting back ends, and sends extra events when
 * counts or rates cross fixed thresholds. trackEvent drives most state: it bumps the counters,
 * runs a burst check on timestamps, calls reportStatus, then flags a slot in ringBuffer that
 * markNormal can clear again. countRequest keeps a separate one-minute window, and all of this
 * state is shared through SHARED_INSTANCE.
 */
package ads.core;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.base.InstanceRegistry;
import app.reporting.StatsReporter;
import com.jqhohr.DeviceInfo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventReporter extends InstanceRegistry {
        public static final EventReporter SHARED_INSTANCE = new EventReporter();

        public static EventReporter getInstance2() { return SHARED_INSTANCE; }

        /**
         * Total trackEvent calls and calls whose name matched one fixed value; reportStatus fires
         * only at exact counts, so it sends nothing for values between them.
         */
        public int callCount = 0, hitCount = 0;
    /**
     * Start of countRequest's current window, in DeviceInfo.getElapsedRealtime() units.
     */
    public long windowStart = 0;
    public int windowCount = 0;
    // last 16 outcomes: 1 = normal, 2 = flagged; six flagged slots trigger a reset
    public final int[] ringBuffer = new int[16];
    /**
     * writeIndex grows without bound and is taken modulo 16 to pick the slot being overwritten;
     * flipCount always equals the number of slots currently holding 2.
     */
    public int writeIndex = 0;
    public int flipCount = 0;
    /**
     * At most nine times, kept by trackEvent's burst check.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    /**
     * Reports through StatsReporter, then copies params into an Object-valued map for the second
     * tracker; failures there are swallowed so the first report still stands.
     */
    public void sendEvent(String name, Map<String, String> params) {
        if (params != null) {
            StatsReporter.report(name, params);
        } else {
            StatsReporter.reportEvent(name);
        }
        try {
            Map<String, Object> map = new HashMap<>();
            if (params != null) map.putAll(params);
            com.quavatec.EventReporter.trackEventWithParams(name, map);
        } catch (Exception ignored) {
        }
    }

    public void sendSimpleEvent(String name) {
        sendEvent(name, null);
    }

    /**
     * Overwrites the oldest slot with a normal mark, lowering flipCount if that slot held a flag.
     */
    public void markNormal(String name) {
        if (isAllowed(name)) {
            synchronized (ringBuffer) {
                LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 43), XorDecoder.decodeXor(new byte[]{-79, -34, -80, -39, -83, -62, -80, -29, -117, -28, -109, -77, -109, -77, -48, -68, -43, -74, -35, -100, -14, -106, -59, -83, -62, -75, -10, -103, -20, -126, -10, -123, -91, -104, -72}, 220) + writeIndex + XorDecoder.decodeXor(new byte[]{}, 92) + flipCount);
                int prev = writeIndex % 16;
                if (ringBuffer[prev] == 2) flipCount--;
                ringBuffer[writeIndex % 16] = 1;
                writeIndex++;
            }
        }
    }

    public void trackEvent(String name) {
        callCount++;
        if (name.equals(XorDecoder.decodeXor(new byte[]{}, 212))) hitCount++;

        // The first nine calls only record times; from the tenth on, if the oldest of nine times
        // is within 180 units of now the list is cleared and an event sent, otherwise the window
        // slides by one.
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                long elapsed = DeviceInfo.getElapsedRealtime() - timestamps.get(0);
                if (elapsed <= 180) {
                    timestamps.clear();
                    sendSimpleEvent(StringDecoder.decodeString(new byte[]{},0));
                } else {
                    timestamps.remove(0);
                    timestamps.add(DeviceInfo.getElapsedRealtime());
                }
            }
        } else {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        }

        // Runs after counting, so the 20th call already sees callCount 20.
        reportStatus();

        if (isAllowed(name)) {
            synchronized (ringBuffer) {
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{},53), XorDecoder.decodeXor(new byte[]{}, 123) + writeIndex + StringDecoder.decodeString(new byte[]{},62) + flipCount);
                int prev = writeIndex % 16;
                // A slot that was already flagged is not counted twice.
                if (ringBuffer[prev] != 2) flipCount++;
                ringBuffer[writeIndex % 16] = 2;
                writeIndex++;

                LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 109), StringDecoder.decodeString(new byte[]{},51) + writeIndex + StringDecoder.decodeString(new byte[]{},186) + flipCount);
                // Example: six trackEvent calls with allowed names and no markNormal between them
                // bring flipCount to 6, which reports and empties the ring so counting restarts.
                if (flipCount >= 6) {
                    resetAndReport();
                    writeIndex = 0;
                    flipCount = 0;
                    System.arraycopy(new int[16], 0, ringBuffer, 0, 16);
                }
            }
        }
    }

    /**
     * Each callCount milestone of 20, 30, 40 and 50 sends its own event; separately, hitCount at
     * 10, 20 or 30 sends another, and any other hitCount returns early.
     */
    public void reportStatus() {
        String track = null;
        switch (callCount) {
            case 20:
                track = XorDecoder.decodeXor(new byte[]{}, 159);
                sendSimpleEvent(track);
                break;
            case 30:
                track = StringDecoder.decodeString(new byte[]{},189);
                sendSimpleEvent(track);
                break;
            case 40:
                track = StringDecoder.decodeString(new byte[]{},188);
                sendSimpleEvent(track);
                break;
            case 50:
                track = StringDecoder.decodeString(new byte[]{},196);
                sendSimpleEvent(track);
                break;
        }
        switch (hitCount) {
            case 30:
                track = XorDecoder.decodeXor(new byte[]{}, 151);
                break;
            case 20:
                track = StringDecoder.decodeString(new byte[]{},239);
                break;
            case 10:
                track = StringDecoder.decodeString(new byte[]{},140);
                break;
            default:
                return;
        }
        sendSimpleEvent(track);
    }

    /**
     * Null or empty names, and names whose lowercase form contains any of three fixed substrings,
     * are not allowed, so they never reach the ring or the request window.
     */
    public final boolean isAllowed(String name) {
        if (TextUtils.isEmpty(name)) return false;
        String lowercase = name.toLowerCase();
        return !lowercase.contains(StringDecoder.decodeString(new byte[]{},235)) &&
               !lowercase.contains(XorDecoder.decodeXor(new byte[]{}, 1)) &&
               !lowercase.contains(StringDecoder.decodeString(new byte[]{},158));
    }

    public final void resetAndReport() {
        sendSimpleEvent(XorDecoder.decodeXor(new byte[]{}, 122));
        LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{},211), XorDecoder.decodeXor(new byte[]{}, 41));
    }

    /**
     * A window older than 60000 units, or one whose start lies after now, restarts at zero; the
     * 101st request in one window restarts it and calls reportBlocked.
     */
    public void countRequest(String url) {
        if (isAllowed(url)) {
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 211), XorDecoder.decodeXor(new byte[]{}, 45) + windowCount + StringDecoder.decodeString(new byte[]{},106) + windowStart);
            long elapsed = DeviceInfo.getElapsedRealtime() - windowStart;
            if (elapsed > 60000 || elapsed < 0) {
                windowStart = DeviceInfo.getElapsedRealtime();
                windowCount = 0;
            }
            windowCount++;
            if (windowCount > 100) {
                windowStart = DeviceInfo.getElapsedRealtime();
                windowCount = 0;
                reportBlocked();
            }
        }
    }

    public final void reportBlocked() {
        sendSimpleEvent(XorDecoder.decodeXor(new byte[]{}, 230));
        LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 43), StringDecoder.decodeString(new byte[]{},73));
    }

    /**
     * Sends params under one fixed event name, then writes a debug log line.
     */
    public void sendMappedEvent(Map<String, String> params) {
        sendEvent(StringDecoder.decodeString(new byte[]{},37), params);
        LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{},163), StringDecoder.decodeString(new byte[]{},59));
    }
}
