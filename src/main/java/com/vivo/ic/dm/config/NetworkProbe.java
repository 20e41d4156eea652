/*
 * Decides whether the current connection can reach a configured probe URL, and caches the verdict
 * against a network id. startCheck moves state from idle to checking and runs canCheck, using a
 * background thread when called from the main thread. canCheck resolves portalUrl and calls probe,
 * which loops over openConnection and readResponse; handleRedirect throws RedirectException to
 * send that loop to the next URL. The worker publishes state and ssid under lock and then
 * notifies, and isReachable waits on that for up to five seconds. Two singletons, of type 1 and
 * type 2, each keep their own state and cache.
 */
package com.vivo.ic.dm.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkProbe {
    /**
     * Regexes searched case-insensitively in a 200 or 204 response body; a find of any one of them
     * is what makes a probe succeed.
     */
    private static final String[] PORTAL_PATTERNS = {};

    /**
     * State moves from STATE_IDLE to STATE_CHECKING in startCheck, then to STATE_SUCCESS or
     * STATE_FAILED when the worker finishes.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    // 重定向次数上限
    public static final int MAX_REDIRECTS = 7;
    /**
     * Used for both the connect and the read timeout, so one attempt can block for up to about 12
     * seconds.
     */
    private static final int TIMEOUT_MS = 6 * 1000;
    private static final int RETRY_LIMIT = 6;

    /**
     * Lazily created instance of type 1; sAltInstance holds the type 2 instance.
     */
    private static NetworkProbe sInstance;
    private final Object lock = new Object();

    public static final String PROBE_URL = StringDecoder.decodeString(new byte[]{}, 37);
    /**
     * Null means not yet resolved; canCheck fills it from config on first use, and an empty string
     * then disables probing for this instance.
     */
    public String portalUrl = null;
    private static final String PREF_KEY = XorDecoder.decodeXor(new byte[]{}, 161);
    private static final String LOG_TAG = XorDecoder.decodeXor(new byte[]{}, 225);
    /**
     * Volatile so isReachable and startIfIdle see the worker's write without holding lock.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network id (Wi-Fi SSID or operator digits) recorded when the last check finished; together
     * with state it forms the cache that isReachable consults.
     */
    private String ssid = null;
    /**
     * Either 1 or 2, set by the constructor and passed as reqType to canCheck and on to the
     * connection factory.
     */
    private int type;

    //返回类型
    public static int getType(NetworkProbe networkProbe) {
        return networkProbe.type;
    }

    public static Object getLock(NetworkProbe networkProbe) {
        return networkProbe.lock;
    }

    public static int getState(NetworkProbe networkProbe) {
        return networkProbe.state;
    }

    public static String getSsid(NetworkProbe networkProbe) {
        return networkProbe.ssid;
    }

    /**
     * Static bridges like this one let the anonymous Runnable in startCheck reach private members
     * by passing the instance explicitly.
     */
    public static boolean runCheck(NetworkProbe networkProbe, Context context, int reqType) {
        return networkProbe.canCheck(context, reqType);
    }

    public static int setState(NetworkProbe networkProbe, int state) {
        networkProbe.state = state;
        return state;
    }

    public static String setSsid(NetworkProbe networkProbe, String ssid) {
        networkProbe.ssid = ssid;
        return ssid;
    }

    public static String queryNetworkId(NetworkProbe networkProbe, Context context) {
        return networkProbe.getNetworkId(context);
    }

    /**
     * A check starts here only from STATE_IDLE; once any check has begun, further checks must come
     * through startCheck or isReachable.
     */
    public void startIfIdle(Context appContext) {
        if (state != STATE_IDLE) {
            return;
        }

        startCheck(appContext);
    }

    public boolean isReachable(Context appContext) {
        // 当前连接网络缓存命中则直接取出验证结果
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String newSsid = getNetworkId(appContext);
        // Only a cached failure for the same network id skips a new check; a cached success, an
        // unknown id or a changed network each start one. Example: ssid "X" with STATE_FAILED and
        // current id "X" returns false at once, while the same id with STATE_SUCCESS re-checks.
        if (ssid == null || !ssid.equals(newSsid) || state != STATE_FAILED) {
            // 没有缓存，或者当前连接网络已经变化。重新启动请求结果分析
            startCheck(appContext);
            //休眠等待，使用激活状态的值
            synchronized (lock) {
                // The test runs under lock, the same lock the worker holds while setting state and
                // calling notifyAll, so a result published earlier is not missed. When startCheck
                // ran the check inline on a non-main thread, state is already final and no wait
                // happens.
                if (state != STATE_FAILED && state != STATE_SUCCESS) {
                    try {
                        // There is one bounded wait and no loop: after five seconds, an
                        // interruption or a spurious wakeup, the method reads whatever state
                        // holds. Anything other than STATE_SUCCESS, including a check still
                        // running, gives false.
                        lock.wait(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        boolean isSuccess = false;
        if (state == STATE_SUCCESS) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Double-checked lazy creation guarded by the class monitor, the same monitor getAltInstance
     * uses.
     */
    public static NetworkProbe getInstance() {
        if (sInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sInstance == null) {
                    sInstance = new NetworkProbe(1);
                }
            }
        }
        return sInstance;
    }

    private static NetworkProbe sAltInstance;

    public static NetworkProbe getAltInstance() {
        if (sAltInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sAltInstance == null) {
                    sAltInstance = new NetworkProbe(2);
                }
            }
        }
        return sAltInstance;
    }

    /**
     * Returns "0" when there is no telephony service or the operator code is null or shorter than
     * 5 characters. Returns null when an exception escapes, and otherwise the digits picked out
     * below.
     */
    private String getSimOperatorId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecoder.decodeString(new byte[]{49, 114, 55, 82, 118, 57, 111, 61, 10}, 166));
            if (null != telephonyManager) {
                // 取运营商代码中最多前六位的连续数字
                String operator = telephonyManager.getSimOperator();
                if (operator == null || operator.length() < 5) {
                    return String.valueOf(0);
                } else {
                    StringBuilder sim = new StringBuilder();
                    try {
                        // Scans at most the first six characters: leading non-digits are skipped,
                        // digits are kept, and the first non-digit after a digit ends the scan.
                        // Examples: "46000" gives "46000", "1234567" gives "123456", "ab123" gives
                        // "123" and "12a34" gives "12"; no digits in range gives an empty string.
                        int maxLen = operator.length() > 6 ? 6 : operator.length();
                        for (int i = 0; i < maxLen; i++) {
                            if (Character.isDigit(operator.charAt(i))) {
                                sim.append(operator.charAt(i));
                            } else {
                                if (sim.length()>0){
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sim = new StringBuilder(String.valueOf(0));
                    }
                    return sim.toString();
                }
            } else {
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi; any missing service, missing info or
     * exception gives null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        String ssid = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder.decodeString(new byte[]{}, 163));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || ConnectivityManager.TYPE_WIFI != networkInfo.getType()) {
                return null;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(XorDecoder.decodeXor(new byte[]{}, 70));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            ssid = wifiInfo.getSSID();
            return ssid;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //查询网络标识，如成功查询到网络标识，返回网络id，如未能查询到网络标识，返回null
    private String getNetworkId(Context context) {
        String network = getWifiSsid(context);
        // An empty SSID is treated like a missing one, so off Wi-Fi the id becomes the operator
        // digits, "0" or null, as getSimOperatorId returns.
        if (TextUtils.isEmpty(network)) {
            network = getSimOperatorId(context);
        }
        return network;
    }

    /**
     * The system property is compared with a fixed brand string. On a mismatch portalUrl gets a
     * fixed URL; on a match it stays null, so canCheck builds it from config.
     */
    private NetworkProbe(int type) {
        this.type = type;
        String oemName = getSysProperty(XorDecoder.decodeXor(new byte[]{}, 35), StringDecoder.decodeString(new byte[]{}, 210));
        String brand = XorDecoder.decodeXor(new byte[]{}, 249);
        if (!oemName.equals(brand)) {
            portalUrl = StringDecoder.decodeString(new byte[]{}, 74);
        }
    }

    //执行检测
    private boolean canCheck(Context context, int reqType) {
        // Resolved once per instance. A missing config value is stored as an empty string, so
        // later calls return false without reading config again; otherwise the value is wrapped
        // between a fixed prefix and suffix.
        if (portalUrl == null) {
            String url = ConfigManager.getInstance().getString(XorDecoder.decodeXor(new byte[]{}, 231), null);
            if (url == null) {
                portalUrl = "";
            } else {
               portalUrl = XorDecoder.decodeXor(new byte[]{}, 168) + url + XorDecoder.decodeXor(new byte[]{}, 140);
            }
        }
        if (TextUtils.isEmpty(portalUrl)) {
            return false;
        }
        // Type 2 probes regardless of network type or connection state. Type 1 probes only over a
        // connected Wi-Fi network and returns false for mobile data or when there is no active
        // network.
        if (reqType == 2) {
            return probe(reqType);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder.decodeString(new byte[]{}, 86));
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        if ( activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        } else if (activeInfo != null && activeInfo.getState() == NetworkInfo.State.CONNECTED
                && activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return probe(reqType);
        } else {
            return false;
        }
    }

    //获取系统属性
    private static String getSysProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // Looks up a class and a static method by name through reflection. Any Throwable,
            // including a missing class or method, leaves the default in place, and a null or
            // empty result also falls back to it.
            @SuppressLint("PrivateApi") Class<?> someClass = Class.forName(StringDecoder.decodeString(new byte[]{}, 30));
            Method someMethod = someClass.getMethod(StringDecoder.decodeString(new byte[]{}, 25), String.class);
            Object result = someMethod.invoke(null, key);
            value = (String) result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return value;
    }

    private boolean probe(int reqType) {
        ProbeContext ctx = new ProbeContext();
        ctx.originalUrl = ctx.currentUrl = portalUrl;
        boolean success = false;
        int retry = 0;
        boolean network = false;
        // Each pass requests ctx.currentUrl. Redirects and timeouts share the retry count, capped
        // at 10 passes; because handleRedirect stops throwing after MAX_REDIRECTS, redirects alone
        // end on the eighth pass, whose readResponse returns false.
        while (!network && retry < 10) {
            HttpURLConnection connection = null;
            try {
                connection = openConnection(ctx.currentUrl, reqType);
                // A null connection ends the probe with false at once, with no retry.
                if (connection == null) {
                    return false;
                }
                success = readResponse(ctx, connection);
                network = true;
            } catch (RedirectException e) {
                VLog.i(StringDecoder.decodeString(new byte[]{}, 13), StringDecoder.decodeString(new byte[]{}, 138) + retry);
                network = false;
                retry++;
            } catch (SocketTimeoutException e) {
                VLog.i(StringDecoder.decodeString(new byte[]{}, 138), XorDecoder.decodeXor(new byte[]{}, 80) + retry);
                network = false;
                retry++;
                // Example: timeouts on passes 1, 2 and 3 bring retry to 3 and end the loop with
                // false. Redirects between the timeouts also raise retry, so they bring this limit
                // closer.
                if (retry >= 3) {
                    network = true;
                    success = false;
                }
            } catch (Exception e) {
                VLog.i(StringDecoder.decodeString(new byte[]{}, 216), XorDecoder.decodeXor(new byte[]{}, 105) + e);
                // Any other exception ends the loop at once with false.
                network = true;
                success = false;
                e.printStackTrace();
            } finally {
                // Disconnect runs in finally, so each pass releases its connection, including a
                // pass that throws RedirectException.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        VLog.i(StringDecoder.decodeString(new byte[]{}, 41), StringDecoder.decodeString(new byte[]{}, 196) + success + StringDecoder.decodeString(new byte[]{}, 14) + type);
        return success;
    }

    /**
     * Returns null when the factory gives no connection, which probe treats as failure. Otherwise
     * both timeouts are set and two fixed request headers are added.
     */
    private HttpURLConnection openConnection(String url, int reqType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)ConnectionFactory.getInstance().createConnection(new URL(url), null, reqType);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(XorDecoder.decodeXor(new byte[]{}, 13), StringDecoder.decodeString(new byte[]{}, 242));
        connection.setRequestProperty(StringDecoder.decodeString(new byte[]{}, 79), StringDecoder.decodeString(new byte[]{}, 66));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    private boolean readResponse(ProbeContext ctx, HttpURLConnection connection) throws RedirectException {
        InputStream stream = null;
        BufferedReader reader = null;
        boolean success = false;
        try {
            int responseCode = connection.getResponseCode();
            VLog.d(StringDecoder.decodeString(new byte[]{}, 57), XorDecoder.decodeXor(new byte[]{}, 252) + responseCode);
            // Only 200 and 204 lead to reading the body; 301, 302, 303 and 307 go to
            // handleRedirect, and any other code returns false.
            if (HttpURLConnection.HTTP_NO_CONTENT != responseCode && HttpURLConnection.HTTP_OK != responseCode) {
                if (HttpURLConnection.HTTP_MOVED_PERM == responseCode || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == 307) {
                    handleRedirect(ctx, connection, responseCode);
                }
            } else {
                stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream, XorDecoder.decodeXor(new byte[]{}, 180)));
                StringBuilder buffer = new StringBuilder();
                String body;
                // Lines are joined with no separator, so a pattern cannot rely on line breaks.
                while ((body = reader.readLine()) != null) {
                    buffer.append(body);
                }

                body = buffer.toString();
                VLog.d(StringDecoder.decodeString(new byte[]{}, 34), XorDecoder.decodeXor(new byte[]{}, 113) + body);
                // Success needs a non-empty body in which some pattern is found; an empty body, as
                // a 204 normally has, gives false.
                if (!TextUtils.isEmpty(body)) {
                    boolean matched = false;
                    for (String pattern : PORTAL_PATTERNS) {
                        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(body);
                        if (matcher.find()) {
                            VLog.d(XorDecoder.decodeXor(new byte[]{}, 116), XorDecoder.decodeXor(new byte[]{}, 138) + matcher.group());
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        success = true;
                    }
                    return success;
                } else {
                    success = false;
                    return success;
                }
            }
        } catch (SSLPeerUnverifiedException unverify) {
            // A failed peer verification counts as success, unlike other IOExceptions, which give
            // false.
            VLog.i(StringDecoder.decodeString(new byte[]{}, 122), StringDecoder.decodeString(new byte[]{}, 207) + unverify);
            success = true;
            return success;
        } catch (IOException ioe) {
            VLog.i(XorDecoder.decodeXor(new byte[]{}, 184), StringDecoder.decodeString(new byte[]{}, 162) + ioe);
            ioe.printStackTrace();
            return success;
        } finally {
            // Stream and reader are closed separately, each in its own guard, so a failure closing
            // one still lets the other close.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after a response other than 200 or 204 that did not throw a redirect, so success
        // is still false.
        return success;
    }

    private void handleRedirect(ProbeContext ctx, HttpURLConnection phoneNetConnection, int responseCode) throws RedirectException {
        VLog.i(XorDecoder.decodeXor(new byte[]{}, 54), XorDecoder.decodeXor(new byte[]{}, 59) + responseCode);
        // Past MAX_REDIRECTS, with no redirect header, or with a target that cannot be parsed,
        // this returns normally, so readResponse and then probe end with false instead of
        // following.
        if (ctx.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String redirectUrl = phoneNetConnection.getHeaderField(XorDecoder.decodeXor(new byte[]{}, 214));
        if (TextUtils.isEmpty(redirectUrl)) {
            return;
        }
        VLog.d(XorDecoder.decodeXor(new byte[]{}, 223), XorDecoder.decodeXor(new byte[]{}, 57) + redirectUrl);
        try {
            // The target is resolved against ctx.originalUrl, not currentUrl, so a relative
            // redirect on a later hop is taken relative to the first URL; an absolute target is
            // used as it is.
            URI newUriFinal = new URI(ctx.originalUrl).resolve(new URI(redirectUrl));
            redirectUrl = newUriFinal.toString();
        } catch (URISyntaxException e) {
            VLog.d(XorDecoder.decodeXor(new byte[]{}, 13), StringDecoder.decodeString(new byte[]{}, 43) + redirectUrl + XorDecoder.decodeXor(new byte[]{}, 207) + ctx.originalUrl);
            return;
        }
        // Setting currentUrl before throwing is what makes probe's next pass request the new
        // target.
        ctx.redirectCount++;
        ctx.currentUrl = redirectUrl;
        throw new RedirectException();
    }

    /**
     * Per-probe state that probe creates fresh, so redirect counts never carry over between
     * checks.
     */
    public static class ProbeContext {
        public int redirectCount;
        public String currentUrl;
        public String originalUrl;

        private ProbeContext() {
        }

    }

    /**
     * Thrown only by handleRedirect, to tell probe that currentUrl changed and another pass is
     * due.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    public void startCheck(Context appContext) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // A second call while a check is running is dropped, so callers rely on the running
        // check's result.
        if (this.state == STATE_CHECKING) {
            VLog.i(XorDecoder.decodeXor(new byte[]{}, 109), StringDecoder.decodeString(new byte[]{}, 209) + this.type);
            return;
        }
        this.state = STATE_CHECKING;
        final Context context = appContext;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The check runs without holding the lock; the lock is taken only to publish the
                // result and the network id, and notifyAll then wakes threads waiting in
                // isReachable.
                boolean success = runCheck(NetworkProbe.this, context, getType(NetworkProbe.this));
                synchronized (getLock(NetworkProbe.this)) {
                    setState(NetworkProbe.this, success ? STATE_SUCCESS : STATE_FAILED);
                    // The network id is read after the check finishes, so if the network changed
                    // during the check, the stored id names the new network.
                    setSsid(NetworkProbe.this,queryNetworkId(NetworkProbe.this,context));
                    VLog.i(StringDecoder.decodeString(new byte[]{}, 109), XorDecoder.decodeXor(new byte[]{}, 161) + getSsid(NetworkProbe.this) + XorDecoder.decodeXor(new byte[]{}, 32) + getState(NetworkProbe.this));
                    getLock(NetworkProbe.this).notifyAll();
                }
            }
        };
        // On the main thread the work is posted to ThreadManager, so network I/O stays off that
        // thread and startCheck returns with STATE_CHECKING. On any other thread the work runs
        // inline, and startCheck returns with the final state already set.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(runnable, XorDecoder.decodeXor(new byte[]{}, 247));
        } else {
            runnable.run();
        }
    }
}
