/*
 * Gathers device and network identifiers into one cached SensitiveParams object and hands them out
 * through getters. Each getter returns the cached value when there is one, and otherwise starts an
 * init step. Most steps run on the caller's thread; the user agent and the OAID retry are posted
 * as messages to a private HandlerThread. Each init step's fetch is capped by its own
 * AtomicInteger counter and serialized on its own lock object, so it runs at most three times, or
 * once for location and IP. Steps that need runtime permissions check them first, and the
 * telephony values are skipped on API 29 and above.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.id.union.IdUtil;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.SensitiveParams;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

public class SensitiveParamsHelper {
    /**
     * Attempt cap for location and IP: one try each.
     */
    private static final int MIN_GET_COUNT = 1 ;
    /**
     * Attempt cap for every other value. After the third attempt, even one that produced nothing,
     * the getter keeps returning the cached value or an empty string.
     */
    private static final int MAX_GET_COUNT = 3 ;

    /**
     * Per-value attempt counters. Each is bumped inside its lock before a fetch and never reset,
     * so the counts last for the life of the singleton.
     */
    private final AtomicInteger mMacAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mIpAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mAndroidIdAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mLocationAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mIdAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mUaAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mImeiAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mMncmccAtomicInteger = new AtomicInteger(0);

    /**
     * Zero-length arrays used only as monitor objects, one per value, so different values can be
     * fetched in parallel while the same value is not.
     */
    private final byte[] mMacByte = new byte[0];
    private final byte[] mIpByte = new byte[0];
    private final byte[] mAndroidIdByte = new byte[0];
    private final byte[] mLocationByte = new byte[0];
    private final byte[] mIdByte = new byte[0];
    private final byte[] mUaByte = new byte[0];
    private final byte[] mImeiByte = new byte[0];
    private final byte[] mMncmccByte = new byte[0];

    private final AtomicInteger mCarrierAtomicInteger = new AtomicInteger(0);
    private final byte[] mCarrierByte = new byte[0];

    /**
     * Shared cache written by the handler thread and by callers' threads; getters read it without
     * locking.
     */
    private SensitiveParams mSensitiveParams = new SensitiveParams();
    /**
     * Default context taken from the helper singleton at construction. init(Context) replaces it
     * with a non-null context, and fetches that need a context return early while it is null.
     */
    private Context mContext = VivoAdHelper.from().getContext();
    /**
     * Set in the constructor; getUa and getOaid post messages to it.
     */
    private Handler mHandler;

    private static final int ANDROID_Q = 29;

    /**
     * Starts a dedicated looper thread so that slow lookups such as the WebView user agent run off
     * the caller's thread. Because the helper is a holder-based singleton, this happens once per
     * process, on the first call to from().
     */
    private SensitiveParamsHelper() {
        try {
            HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 64));
            thread.start();
            mHandler = new Handler(thread.getLooper(), new Handler.Callback() {

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean handleMessage(Message message) {
                    // What 3 re-reads the identifier set and what 7 fetches the user agent. What 1
                    // runs every init step in sequence, but the counters still cap each step, so
                    // repeated what-1 messages do no extra work once the caps are reached.
                    switch (message.what) {
                        case 3:
                            initId();
                            break;
                        case 7:
                            initUa();
                            break;
                        case 1:
                            initImei();
                            initMac();
                            initIp();

                            initCarrier();
                            initMncmcc();

                            initLocation();
                            initAndroidId();
                            initId();
                            initUa();
                            break;

                    }
                    // Returning false lets the Handler's own handleMessage run as well, which does
                    // nothing for a plain Handler.
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE when this class is first touched,
     * which gives lazy, thread-safe creation without explicit locking.
     */
    public static class SensitiveParamsHelperHolder {
        private static final SensitiveParamsHelper INSTANCE = new SensitiveParamsHelper();

        private SensitiveParamsHelperHolder() {
        }
    }

    public static SensitiveParamsHelper from() {
        return SensitiveParamsHelperHolder.INSTANCE;
    }

    /**
     * Copies OAID, VAID and the OAID status from IdUtil into the cache. When the OAID is still
     * empty it asks IdUtil to refresh with the current context, so a later what-3 message or
     * getOaid call can pick up the new value.
     */
    private void initId() {
        if (mContext == null) {
            return;
        }
        // Double check: the unlocked get() skips the lock cheaply once the cap is hit, and
        // incrementAndGet inside the lock makes the real decision. Example: three threads pass the
        // first check at count 2; inside the lock they see 3, 4 and 5, so only the first fetches.
        if (mIdAtomicInteger.get() < MAX_GET_COUNT) {
            synchronized (mIdByte) {
                if (mIdAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    mSensitiveParams.setOaid(IdUtil.from().getOaid());
                    mSensitiveParams.setVaid(IdUtil.from().getVaid());
                    mSensitiveParams.setOaidStatus(IdUtil.from().getOaidStatus());
                    if(TextUtils.isEmpty(mSensitiveParams.getOaid())){
                        IdUtil.from().update(mContext);
                    }
                }
            }
        }
    }

    /**
     * Reads a system setting by a decoded key through the content resolver. The result may be
     * null, which the getter maps to an empty string.
     */
    private void initAndroidId() {
        if (mContext == null) {
            return;
        }
        if (mAndroidIdAtomicInteger.get() < MAX_GET_COUNT) {
            synchronized (mAndroidIdByte) {
                if (mAndroidIdAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    mSensitiveParams.setAndroidId(Settings.System.getString(mContext.getContentResolver(), ByteStringDecoder.decode(new byte[]{}, 254)));
                }
            }
        }
    }

    /**
     * WebSettings.getDefaultUserAgent can be slow, so getUa reaches this through the handler
     * thread rather than calling it inline.
     */
    private void initUa() {
        if (mContext == null) {
            return;
        }
        if (mUaAtomicInteger.get() < MAX_GET_COUNT) {
            synchronized (mUaByte) {
                if (mUaAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    mSensitiveParams.setUa(WebSettings.getDefaultUserAgent(mContext));
                }
            }
        }
    }

    /**
     * Runs only on API 23 and above, where checkSelfPermission exists, and only once. The fetch
     * goes ahead when at least one of the two checked permissions is granted. A denial does not
     * use up the single attempt, so a call made after the grant can still succeed.
     */
    private void initLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (mLocationAtomicInteger.get() < MIN_GET_COUNT) {
            if (mContext == null) {
                return;
            }
            if (mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 151)) != PackageManager.PERMISSION_GRANTED
                    && mContext.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 233)) != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                synchronized (mLocationByte) {
                    if (mLocationAtomicInteger.incrementAndGet() <= MIN_GET_COUNT) {
                        // The location helper is initialized with the current context before its
                        // info string is read into the cache.
                        ADSDKLocationHelper.getInstance().init(mContext);
                        mSensitiveParams.setLocation(ADSDKLocationHelper.getInstance().getLocationInfo());
                    }
                }
            }
        }
    }

    /**
     * MAC lookup is delegated to MacUtil, with up to three attempts; a null context returns
     * without using one.
     */
    private void initMac() {
        if (mMacAtomicInteger.get() < MAX_GET_COUNT) {
            if (mContext == null) {
                return;
            }
            synchronized (mMacByte) {
                if (mMacAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    mSensitiveParams.setMac(MacUtil.getMac(mContext));
                }
            }
        }
    }

    /**
     * Returns true when the cached IMEI is empty or equals a decoded placeholder; getImei treats
     * true as a reason to fetch again.
     */
    private boolean isValidImei(String imei) {
        return TextUtils.isEmpty(imei) || StringDecoder.decode(new byte[]{}, 153).equals(imei);
    }

    /**
     * Skipped on API 29 and above and below API 23. Otherwise it needs the checked permission, and
     * only attempts made while it is granted count toward the cap.
     */
    private void initImei() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (mImeiAtomicInteger.get() < MAX_GET_COUNT) {
            if (mContext == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 155)) == PackageManager.PERMISSION_GRANTED) {
                    synchronized (mImeiByte) {
                        if (mImeiAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                            mSensitiveParams.setImei(SystemUtils.getImei(mContext));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a code from the first five characters of the subscriber id: the first three and the
     * next two, joined by a decoded separator. Example: id 12345678 gives 123, the separator, then
     * 45. Ids shorter than five characters are left out so substring cannot throw. Any exception
     * from the telephony service leaves the cache unchanged.
     */
    private void initMncmcc() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (mMncmccAtomicInteger.get() < MAX_GET_COUNT) {
            if (mContext == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 188)) == PackageManager.PERMISSION_GRANTED) {
                    synchronized (mMncmccByte) {
                        if (mMncmccAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                            try {
                                TelephonyManager manager = (TelephonyManager) mContext.getSystemService(ByteStringDecoder.decode(new byte[]{}, 231));
                                String imsi = manager.getSubscriberId();
                                if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
                                    String mcc = imsi.substring(0, 3);
                                    String mnc = imsi.substring(3, 5);
                                    mSensitiveParams.setMncmcc(mcc + StringDecoder.decode(new byte[]{}, 215) + mnc);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the subscriber id prefix to a carrier label. An empty or missing id gives one fixed
     * label, known prefixes give their labels, and an unmatched prefix stores an empty string. The
     * cache is written on every attempt that gets past the telephony lookup, so an empty result
     * still counts as an attempt.
     */
    private void initCarrier() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return ;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mCarrierAtomicInteger.get() < MAX_GET_COUNT) {
                if (mContext == null) {
                    return;
                }
                if (mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 114)) == PackageManager.PERMISSION_GRANTED) {
                    synchronized (mCarrierByte) {
                        if (mCarrierAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                            String carrier = "";
                            try {
                                TelephonyManager manager = (TelephonyManager) mContext.getSystemService(ByteStringDecoder.decode(new byte[]{}, 200));
                                // A null manager is treated like an empty id rather than throwing.
                                String imsi = (manager != null) ? manager.getSubscriberId() : null;
                                if (TextUtils.isEmpty(imsi)) {
                                    carrier = ByteStringDecoder.decode(new byte[]{}, 68);
                                } else if (imsi.startsWith(ByteStringDecoder.decode(new byte[]{}, 35)) || imsi.startsWith(StringDecoder.decode(new byte[]{}, 159))) {
                                    carrier = StringDecoder.decode(new byte[]{}, 107);
                                } else if (imsi.startsWith(ByteStringDecoder.decode(new byte[]{}, 99))) {
                                    carrier = ByteStringDecoder.decode(new byte[]{}, 119);
                                } else if (imsi.startsWith(ByteStringDecoder.decode(new byte[]{}, 158))) {
                                    carrier = StringDecoder.decode(new byte[]{}, 220);
                                }
                                mSensitiveParams.setCarrier(carrier);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks every interface's addresses and keeps a non-IPv6 address that differs from a decoded
     * value. No context is needed, and only one attempt is made.
     */
    private void initIp() {
        if (mIpAtomicInteger.get() < MIN_GET_COUNT) {
            synchronized (mIpByte) {
                if (mIpAtomicInteger.incrementAndGet() <= MIN_GET_COUNT) {
                    try {
                        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!(inetAddress instanceof Inet6Address)) {
                                    if (null != inetAddress) {
                                        String inetAddressStr = inetAddress.getHostAddress();
                                        if (!StringDecoder.decode(new byte[]{}, 81).equals(inetAddressStr)) {
                                            mSensitiveParams.setIp(inetAddress.getHostAddress());
                                            // This break leaves only the inner loop. The outer
                                            // loop moves on, so an address from a later interface
                                            // can overwrite the one just stored.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when no context is set; otherwise NetUtils decides.
     */
    public int getConnectType() {
        return mContext != null ? NetUtils.getNetType(mContext) : 0;
    }

    /**
     * Reads the cache and falls back to one synchronous init attempt when it is empty; the return
     * value is never null.
     */
    public String getAndroidId() {
        String androidId = mSensitiveParams.getAndroidId();
        if (TextUtils.isEmpty(androidId)) {
            initAndroidId();
        } else {
            mSensitiveParams.setAndroidId(androidId);
        }
        return mSensitiveParams.getAndroidId() != null ? mSensitiveParams.getAndroidId() : "";
    }

    /**
     * A null argument keeps the existing context, but IdUtil.init still receives the argument as
     * given.
     */
    public void init(Context context) {
        if(null != context) {
            mContext = context;
        }
        IdUtil.from().init(context);
    }

    public String getMac() {
        String mac = mSensitiveParams.getMac();
        if (TextUtils.isEmpty(mac)) {
            initMac();
        } else {
            mSensitiveParams.setMac(mac);
        }
        return mSensitiveParams.getMac() != null ? mSensitiveParams.getMac() : "";
    }

    /**
     * Synchronous. Because location allows one counted attempt, an empty result after that attempt
     * stays empty.
     */
    public String getLocationInfo() {
        String locationInfo = mSensitiveParams.getLocation();
        if (TextUtils.isEmpty(locationInfo)) {
            initLocation();
        }
        return mSensitiveParams.getLocation() != null ? mSensitiveParams.getLocation() : "";
    }

    public int getOaidStatus() {
        return mSensitiveParams.getOaidStatus();
    }

    /**
     * Queries IdUtil inline so the caller gets its current identifier. When that is still empty it
     * posts what 3, so the handler thread runs initId, which may ask IdUtil to refresh. This call
     * then returns an empty string; a later call may see the refreshed value.
     */
    public String getOaid() {
        String oaidGet;
        oaidGet = mSensitiveParams.getOaid();
        if (TextUtils.isEmpty(oaidGet)) {
            mSensitiveParams.setOaid(IdUtil.from().getOaid());
            mSensitiveParams.setVaid(IdUtil.from().getVaid());
            mSensitiveParams.setOaidStatus(IdUtil.from().getOaidStatus());
            if(TextUtils.isEmpty(mSensitiveParams.getOaid())){
                mHandler.sendEmptyMessage(3);
            }
        } else {
            mSensitiveParams.setOaid(oaidGet);
        }
        return mSensitiveParams.getOaid() != null ? mSensitiveParams.getOaid() : "";
    }

    /**
     * Only reads the cache. VAID is filled by initId or getOaid, so it stays empty until one of
     * them has run.
     */
    public String getVaid() {
        return mSensitiveParams.getVaid() != null ? mSensitiveParams.getVaid() : "";
    }

    /**
     * Returns an empty string on API 29 and above without touching the cache.
     */
    public String getImei() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String imeiGet = mSensitiveParams.getImei();
        if (isValidImei(imeiGet)) {
            initImei();
        } else {
            mSensitiveParams.setImei(imeiGet);
        }
        return mSensitiveParams.getImei() != null ? mSensitiveParams.getImei() : "";
    }

    /**
     * Same pattern as getCarrier: empty on API 29 and above, otherwise a synchronous capped fetch
     * when the cache is empty.
     */
    public String getMncmcc() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String mncmccGet = mSensitiveParams.getMncmcc();
        if (TextUtils.isEmpty(mncmccGet)) {
            initMncmcc();
        } else {
            mSensitiveParams.setMncmcc(mncmccGet);
        }
        return mSensitiveParams.getMncmcc() != null ? mSensitiveParams.getMncmcc() : "";
    }

    /**
     * Synchronous single attempt; later calls return whatever that attempt stored.
     */
    public String getIp() {
        String ip = mSensitiveParams.getIp();
        if (TextUtils.isEmpty(ip)) {
            initIp();
        }
        return mSensitiveParams.getIp() != null ? mSensitiveParams.getIp() : "";
    }

    /**
     * Never blocks. When the cache is empty it posts what 7 and returns an empty string, so the
     * user agent appears only on a later call, after the handler thread has fetched it.
     */
    public String getUa() {
        String ua = mSensitiveParams.getUa();
        if (TextUtils.isEmpty(ua)) {
            mHandler.sendEmptyMessage(7);
        } else {
            mSensitiveParams.setUa(ua);
        }
        return mSensitiveParams.getUa() != null ? mSensitiveParams.getUa() : "";
    }

    /**
     * Returns an empty string on API 29 and above. Otherwise an empty cache triggers a synchronous
     * capped fetch, and the result is mapped from null to an empty string.
     */
    public String getCarrier() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String carrier = mSensitiveParams.getCarrier();
        if (TextUtils.isEmpty(carrier)) {
            initCarrier();
        } else {
            mSensitiveParams.setCarrier(carrier);
        }
        return mSensitiveParams.getCarrier() != null ? mSensitiveParams.getCarrier() : "";
    }

    public static final int DEFAULT_INT = -1;

}
