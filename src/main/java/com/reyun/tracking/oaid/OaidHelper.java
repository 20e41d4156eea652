package com.reyun.tracking.oaid;

import android.content.Context;
import android.os.Build;

import com.reyun.tracking.oaid.provider.AltHeytapOaidProvider;
import com.reyun.tracking.oaid.provider.HeytapOaidProvider;
import com.reyun.tracking.oaid.provider.MeizuOaidProvider;
import com.reyun.tracking.oaid.provider.MsaIdOaidProvider;
import com.reyun.tracking.oaid.provider.SamsungOaidProvider;
import com.reyun.tracking.oaid.provider.ZuiOaidProvider;

import java.util.Locale;

/**
 * Reads the device's OAID through the service of the device's maker, off the calling thread,
 * and hands it to the callback with the result's code and message.
 */
public class OaidHelper {
    private final Context context;
    private OaidCallback callback;
    private volatile boolean hmsOaidFinish;
    private String hmsOaid;
    private boolean hmsOaidLimited;
    public volatile String lastCode;
    public volatile String lastMessage;

    public OaidHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext(OaidHelper helper) {
        return helper.context;
    }

    public static boolean isHmsOaidFinish(OaidHelper helper) {
        return helper.hmsOaidFinish;
    }

    public static void setHmsOaid(OaidHelper helper, String oaid, boolean isOaidTrackLimited) {
        helper.hmsOaid = oaid;
        helper.hmsOaidLimited = isOaidTrackLimited;
    }

    /** Ends the Honor read once: an id that could not be read is "unknown". */
    public static void finishHmsOaid(OaidHelper helper, String oaid, boolean isOaidTrackLimited) {
        if (helper.hmsOaidFinish) {
            return;
        }
        helper.hmsOaidFinish = true;
        boolean known = oaid != null && !"unknown".equals(oaid);
        reportResult(helper, helper.callback, oaid, isOaidTrackLimited, known ? "100003" : "1000010", "");
    }

    public static void reportResult(OaidHelper helper, OaidCallback callback, String oaid, boolean isOaidTrackLimited,
                                    String code, String message) {
        helper.lastCode = code;
        helper.lastMessage = message;
        if (callback != null) {
            callback.onResult(oaid, isOaidTrackLimited);
        }
    }

    /** Starts the read on a worker thread; the callback gets the id, or "unknown". */
    public void getOaid(final OaidCallback callback) {
        this.callback = callback;
        final String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        if (maker.contains("honor")) {
            new OaidThread(this).start();
            return;
        }
        final OaidResultListener listener = new HmsCallback(new HmsRequest(this, callback));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    readByMaker(maker, listener);
                } catch (Throwable t) {
                    listener.onFailure(String.valueOf(t.getMessage()));
                }
            }
        }, "oaid").start();
    }

    void readByMaker(String maker, final OaidResultListener listener) {
        if (maker.contains("samsung")) {
            new SamsungOaidProvider(context).fetchOaid(listener);
        } else if (maker.contains("meizu")) {
            new MeizuOaidProvider(context).fetchOaid(listener);
        } else if (maker.contains("lenovo") || maker.contains("motorola")) {
            new ZuiOaidProvider(context).fetchOaid(listener);
        } else if (maker.contains("oppo") || maker.contains("oneplus") || maker.contains("realme")) {
            new HeytapOaidProvider(context).fetchOaid(new OaidResultListener() {
                @Override
                public void onResult(String oaid, boolean limited) {
                    listener.onResult(oaid, limited);
                }

                @Override
                public void onFailure(String errMsg) {
                    new AltHeytapOaidProvider(context).fetchOaid(listener);
                }
            });
        } else {
            new MsaIdOaidProvider(context).fetchOaid(listener);
        }
    }
}
