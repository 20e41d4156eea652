/*
 * Creates a fresh random numeric value, stores it with its timestamp through HideSpUtilFunction
 * and returns it at once, then passes it to a content provider on a background thread. The
 * provider's reply is a JSON string inside the result Bundle. That JSON may carry a reuse period
 * and an update limit in seconds, which are written back to the same preferences.
 * HideSecureValueManager.generate reads those settings on later calls. Background failures are
 * only logged, and only when HideVlog.DEBUG is on.
 */
package com.vivo.ad.secureappstore;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HideSecureValueConnect {

    private static final String TAG = null;
    private static final String INPUT_VALUE = null;
    private static final String METHOD = null;
    private static final String UPDATE_VALUE_URI = null;
    private static final String OUTPUT_CODE = null;
    private static final String OUTPUT_MESSAGE = null;
    private static final String TTL_SECOND = null;
    private static final String UPDATE_TIMESTAMP_LIMIT = null;
    private static final String RESULT_JSON = null;

    /**
     * Created on the first call and then shared by every later transfer. The null check has no
     * lock of its own; the class-level lock in HideSecureValueManager.generate covers calls made
     * through it.
     */
    private static ExecutorService sExecutorService;

    public static String generateAndTransferToAppStore(
            final Context context, final HideSpUtilFunction spUtil, final long timestamp) {

        // 生成秘钥并存储
        final String newValue = Integer.toString(Math.abs(new SecureRandom().nextInt()));
        // The value is persisted before the transfer starts, so the caller's value is already
        // stored even if the provider call later fails. Example: nextInt gives -42, so "42" is
        // saved and returned.
        spUtil.saveSecureValueAndUpdateTimestamp(newValue, timestamp);

        if (sExecutorService == null) {
            // Core size 0, at most 1 thread, and an unbounded queue: transfers run one at a time
            // in submit order. The idle worker ends after 3 seconds, so no thread lingers between
            // bursts.
            sExecutorService = new ThreadPoolExecutor(
                    0, 1, 3L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                transferToAppStore(context, newValue, spUtil);
            }
        });
        // Returns without waiting for the transfer, so callers never block on the provider.
        return newValue;
    }

    private static void transferToAppStore(Context context, String secureValue,
                                           HideSpUtilFunction spUtil) {
        // Set only once a non-empty reply arrives; every other outcome reaches the log at the end.
        boolean isOK = false;
        try {
            Uri uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 163));
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, 222), secureValue);
            // Any exception from parsing the URI or from the call itself lands in the outer catch.
            // A null Bundle skips the reply handling and leaves isOK false.
            Bundle result = context.getContentResolver()
                    .call(uri, ByteStringDecoder.decode(new byte[]{}, 142), null, bundle);
            if (result != null) {
                String resultJson = result.getString(StringDecoder.decode(new byte[]{}, 124));
                HideVlog.i(StringDecoder.decode(new byte[]{82, 59, 95, 58, 105, 12, 111, 26, 104, 13, 91,
                                58, 86, 35, 70, 5, 106, 4, 106, 15, 108, 24}, 26),
                        StringDecoder.decode(new byte[]{}, 106) + resultJson);
                if (!TextUtils.isEmpty(resultJson)) {
                    // a reply was received; errors while reading it are logged on their own
                    isOK = true;
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        // optInt yields 0 and optString yields an empty string when a field is
                        // absent; these values are only logged.
                        int resultCode = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 140));
                        String resultMessage = jsonObject.optString(StringDecoder.decode(new byte[]{}, 181));
                        // Missing periods default to -1, which setReuseTimeSecond ignores.
                        // Example: a reply holding only a reuse period of 3600 stores 3600 and
                        // leaves the update limit unchanged.
                        long ttl = jsonObject.optLong(StringDecoder.decode(new byte[]{}, 201), -1);
                        long limit = jsonObject.optLong(StringDecoder.decode(new byte[]{}, 232), -1);

                        spUtil.setReuseTimeSecond(ttl, limit);
                        HideVlog.i(StringDecoder.decode(new byte[]{}, 251),
                                ByteStringDecoder.decode(new byte[]{}, 207)
                                        + resultCode + ByteStringDecoder.decode(new byte[]{}, 66)
                                        + resultMessage + ByteStringDecoder.decode(new byte[]{}, 69)
                                        + ttl + StringDecoder.decode(new byte[]{}, 68)
                                        + limit);
                    } catch (JSONException e) {
                        HideVlog.e(StringDecoder.decode(new byte[]{-60, -83, -55, -84, -1, -102, -7, -116, -2,
                                        -101, -51, -84, -64, -75, -48, -109, -4, -110, -4, -103, -6, -114}, 140),
                                StringDecoder.decode(new byte[]{}, 175), e);
                    }
                }
            }
        } catch (Exception e) {
            HideVlog.e(StringDecoder.decode(new byte[]{}, 189),
                    StringDecoder.decode(new byte[]{}, 118), e);
        }
        // Reached when the Bundle is null, the JSON string is empty, or an exception came before
        // the reply was read. A reply that fails JSON parsing still counts as OK.
        if (!isOK) {
            HideVlog.i(StringDecoder.decode(new byte[]{}, 212),
                    StringDecoder.decode(new byte[]{}, 42));
        }
    }

}
