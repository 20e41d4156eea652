/*
 * Fetches session configuration off the calling thread. startFetch creates a random request id,
 * records it with the given time in the SessionStore, and queues queryConfig on a single-thread
 * executor before returning the id at once. queryConfig sends the id to a content provider through
 * ContentResolver.call, parses the returned JSON, and stores two timing values back into the same
 * SessionStore. Failures are only logged and nothing is reported back to the caller.
 */
package com.vivo.ad.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {
    /**
     * Created lazily by startFetch and reused by later calls.
     */
    private static ExecutorService executor;

    public ConfigFetcher() {
    }

    public static void fetchConfig(Context context, String requestId, SessionStore sessionStore) {
        queryConfig(context, requestId, sessionStore);
    }

    /**
     * Runs on the executor thread. success is cleared when the provider returns no bundle, an
     * empty config string, or throws; only then is the fallback message logged.
     */
    private static void queryConfig(Context context, String requestId, SessionStore sessionStore) {
        boolean success = true;

        try {
            String callUri = StringDecoder.decodeString(new byte[]{}, 111);
            Uri uri = Uri.parse(callUri);
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decodeString(new byte[]{}, 228), requestId);
            
            String methodNo = StringDecoder.decodeString(new byte[]{}, 50);
            // ContentResolver.call may return null, which is treated as failure below.
            Bundle response = context.getContentResolver()
                    .call(uri, methodNo, null, extras);
            
            if (response != null) {
                String configData = response.getString(StringDecoder.decodeString(new byte[]{}, 27));
                
                String tag1 = XorDecoder.decodeXor(new byte[]{}, 120);
                String msg1 = XorDecoder.decodeXor(new byte[]{}, 17) + configData;
                AdLogger.info(tag1, msg1);
                
                if (!TextUtils.isEmpty(configData)) {
                    // Failures while handling the answer are logged but not reported as an empty result
                    try {
                        try {
                            JSONObject json = new JSONObject(configData);
                            int state = json.optInt(XorDecoder.decodeXor(new byte[]{}, 115));
                            String message = json.optString(XorDecoder.decodeXor(new byte[]{}, 172));
                            // optLong yields -1 when a key is missing or not numeric, and
                            // saveTimings ignores values not above zero, so absent fields leave
                            // stored values unchanged.
                            long battery = json.optLong(XorDecoder.decodeXor(new byte[]{}, 5), -1L);
                            long network = json.optLong(StringDecoder.decodeString(new byte[]{}, 144), -1L);
                            sessionStore.saveTimings(battery, network);
                            
                            String tag2 = StringDecoder.decodeString(new byte[]{}, 174);
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringDecoder.decodeString(new byte[]{}, 33)).append(state)
                                    .append(XorDecoder.decodeXor(new byte[]{}, 44)).append(message)
                                    .append(XorDecoder.decodeXor(new byte[]{}, 118)).append(battery)
                                    .append(StringDecoder.decodeString(new byte[]{}, 110)).append(network);
                            AdLogger.info(tag2, sb.toString());
                        } catch (JSONException e) {
                            // Malformed JSON is logged here and success stays true, so the
                            // fallback message below is not logged.
                            AdLogger.error(XorDecoder.decodeXor(
                                    new byte[]{(byte) 40, (byte) 65, (byte) 37, (byte) 64, (byte) 19, 
                                            (byte) 118, (byte) 21, (byte) 96, (byte) 18, (byte) 119, 
                                            (byte) 33, (byte) 64, (byte) 44, (byte) 89, (byte) 60, 
                                            (byte) 127, (byte) 16, (byte) 126, (byte) 16, (byte) 117, 
                                            (byte) 22, (byte) 98},
                                    96),
                                    XorDecoder.decodeXor(new byte[]{}, 235), e);
                        }
                    } catch (Exception e) {
                        AdLogger.error(XorDecoder.decodeXor(new byte[]{}, 53),
                                XorDecoder.decodeXor(new byte[]{}, 129), e);
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
            
        } catch (Exception e) {
            // Errors thrown by the provider call itself land here and count as failure.
            AdLogger.error(XorDecoder.decodeXor(new byte[]{}, 53),
                    XorDecoder.decodeXor(new byte[]{}, 129), e);
            success = false;
        }
        
        if (!success) {
            AdLogger.info(XorDecoder.decodeXor(new byte[]{}, 185),
                    XorDecoder.decodeXor(new byte[]{}, 72));
        }

    }

    /**
     * Returns before the fetch has run; the id is saved with the timestamp first, so a later
     * getSessionId sees it even if the fetch fails.
     */
    public static String startFetch(final Context context, final SessionStore sessionStore, long timestamp) {
        // A random int passed through Math.abs and rendered in decimal, e.g. -42 becomes "42".
        final String requestId = Integer.toString(Math.abs(new Random().nextInt()));
        sessionStore.saveSession(requestId, timestamp);
        if (executor == null) {
            // Zero core threads, at most one, and an unbounded queue: tasks run one at a time in
            // submission order, and the idle thread ends after 3 seconds.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                ConfigFetcher.fetchConfig(context, requestId, sessionStore);
            }
        });
        return requestId;
    }
}
