/*
 * Decides whether the stored session id can be reused. It compares the seconds since the stored
 * timestamp with the expiry and refresh interval from SessionStore. A missing or expired id starts
 * a new fetch; otherwise the stored id is returned, and its timestamp is updated once the refresh
 * interval has passed.
 */
package com.vivo.ad.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SessionIdProvider {
    public SessionIdProvider() {
    }

    /**
     * Synchronized on the class, so two callers cannot both see an expired id and start two
     * fetches.
     */
    public static synchronized String getSessionId(Context context, SharedPreferences preferences) {
        SessionStore sessionStore = SessionStore.create(context, preferences);
        long currentTime = System.currentTimeMillis();
        String sessionId = sessionStore.getSessionId();
        long timestamp = sessionStore.getTimestamp();

        // Math.abs makes a clock set backwards count as elapsed time too; e.g. stored 1,000,000 ms
        // and now 1,600,000 ms gives 600 seconds.
        long timeDiff = Math.abs(currentTime - timestamp) / 1000L;
        
        // With the default settings (expiry 28800 s, refresh 14400 s), 600 s keeps the id and
        // 30000 s starts a fetch.
        if (TextUtils.isEmpty(sessionId) || timeDiff > sessionStore.getExpiry()) {
            sessionId = ConfigFetcher.startFetch(context, sessionStore, currentTime);
            if (AdLogger.enabled) {
                StringBuilder logMsg = new StringBuilder();
                logMsg.append(XorDecoder.decodeXor(new byte[]{}, 183))
                        .append(sessionId)
                        .append(XorDecoder.decodeXor(new byte[]{}, 11))
                        .append(timestamp)
                        .append(XorDecoder.decodeXor(new byte[]{}, 153))
                        .append(sessionStore.getExpiry());
                String tag = StringDecoder.decodeString(new byte[]{}, 30);
                AdLogger.info(tag, logMsg.toString());
            }
            return sessionId;
        } else {
            // Between the refresh interval and the expiry the id is kept and saveTimestamp records
            // the current time; e.g. 20000 s with the defaults.
            if (timeDiff > sessionStore.getRefreshInterval()) {
                sessionStore.saveTimestamp(currentTime);
                if (AdLogger.enabled) {
                    StringBuilder logMsg = new StringBuilder();
                    logMsg.append(StringDecoder.decodeString(new byte[]{}, 237))
                            .append(sessionId)
                            .append(StringDecoder.decodeString(new byte[]{}, 11))
                            .append(timestamp)
                            .append(XorDecoder.decodeXor(new byte[]{}, 207))
                            .append(sessionStore.getRefreshInterval());
                    String tag = XorDecoder.decodeXor(new byte[]{}, 221);
                    AdLogger.info(tag, logMsg.toString());
                }
            } else if (AdLogger.enabled) {
                StringBuilder logMsg = new StringBuilder();
                logMsg.append(XorDecoder.decodeXor(new byte[]{}, 196))
                        .append(sessionId)
                        .append(StringDecoder.decodeString(new byte[]{}, 171))
                        .append(timestamp)
                        .append(StringDecoder.decodeString(new byte[]{}, 223))
                        .append(sessionStore.getRefreshInterval());
                String tag = XorDecoder.decodeXor(new byte[]{}, 126);
                AdLogger.info(tag, logMsg.toString());
            }

            return sessionId;
        }

    }
}
