/*
 * Copies session values and device and app details into the WebView cookie store and reads order
 * and identity fields back from it. syncCookie pulls two values from a URL's existing cookies and
 * rewrites them, together with device identifiers, a timestamp and a signature, as cookies on that
 * URL or a fixed one. reportDeviceInfo builds on syncCookie and adds platform, package, channel
 * and environment entries under a fixed URL. parseIdInfo and parseOrderInfo both go through
 * parseCookie, so any cookie read returns an empty map rather than null. setCookies is the single
 * write path, and clearCookies wipes the shared store.
 */
package com.vivo.unionsdk.cookie;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.cache.CachedIdInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.PayParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class CookieHelper {

    /**
     * Returns false without writing anything when the context is null, the URL is not allowed, or
     * it has no cookies; otherwise it writes the base parameters and returns true. Pieces that do
     * not split into exactly two parts are skipped, and if a key appears twice the later value
     * wins.
     */
    public static boolean syncCookie(Context app, String url) {
        if (null == app || !HostMatcher.isAllowedUrl(url)) {
            return false;
        }

        String allCookies = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(allCookies)) {
            return false;
        }

        String uid = "";
        String token = "";
        String[] cookies = allCookies.split(XorDecoder.decode(new byte[]{}, 30));
        for (String cookie : cookies) {
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            String[] cookiePairs = cookie.split(XorDecoder.decode(new byte[]{}, 84));
            if (cookiePairs.length != 2) {
                continue;
            }
            if (TextUtils.equals(cookiePairs[0].trim(), XorDecoder.decode(new byte[]{}, 152))) {
                uid = cookiePairs[1];
            } else if (TextUtils.equals(cookiePairs[0].trim(), StringDecoder.decode(new byte[]{}, 39))) {
                token = cookiePairs[1];
            }
        }

        // some urls get their cookies stored under a fixed url instead
        setCookies(url.contains(XorDecoder.decode(new byte[]{}, 120))
                ? StringDecoder.decode(new byte[]{}, 41) : url, buildBaseParams(app, uid, token));
        return true;
    }

        /**
         * Writes nothing unless the context is non-null and the URL is allowed.
         */
        public static void reportDeviceInfo(Context app, String url) {
            if (app == null || !HostMatcher.isAllowedUrl(url)) {
                return;
            }

            HashMap<String, String> cookies = new HashMap<String, String>();
            // On success syncCookie has already written the base parameters under the URL itself,
            // so the map stays empty and only the extra fields below go to the fixed URL. On
            // failure the base parameters are rebuilt with no uid or token.
            if (!syncCookie(app, url)) {
                cookies = buildBaseParams(app, null, null);
            }

            String sdkVerCode = String.valueOf(Build.VERSION.SDK_INT);
            cookies.put(XorDecoder.decode(new byte[]{}, 123), sdkVerCode);

            String sdkVerName = Build.VERSION.RELEASE;
            cookies.put(StringDecoder.decode(new byte[]{}, 217), sdkVerName);

            String packageName = app.getPackageName();
            cookies.put(XorDecoder.decode(new byte[]{}, 44), packageName);

            if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 253))) {
                Map<String, String> query = UrlHelpers.getUriQueryMap(url);
                if (query != null && query.containsKey(StringDecoder.decode(new byte[]{}, 3))) {
                    String roleId = query.get(XorDecoder.decode(new byte[]{}, 145));
                    cookies.put(StringDecoder.decode(new byte[]{}, 17), roleId);
                }
            }

            // This value is always "0".
            String lang = String.valueOf(0);
            cookies.put(XorDecoder.decode(new byte[]{}, 191), lang);

            String packageVersion = Helpers.formatPackageVersion(app);
            cookies.put(XorDecoder.decode(new byte[]{}, 82), packageVersion);

            String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
            cookies.put(StringDecoder.decode(new byte[]{}, 42), channelInfo);

            boolean testMode = Helpers.isVivoMobile();
            // The decoded environment value is chosen by whether Helpers.isVivoMobile reports
            // true.
            String envS = testMode ? XorDecoder.decode(new byte[]{}, 117) : XorDecoder.decode(new byte[]{}, 118);
            cookies.put(XorDecoder.decode(new byte[]{}, 34), envS);

            String devic = XorDecoder.decode(new byte[]{}, 131);
            cookies.put(StringDecoder.decode(new byte[]{}, 154), devic);

            // Writes under a fixed URL rather than the caller's URL.
            setCookies(StringDecoder.decode(new byte[]{}, 153), cookies);
        }

        /**
         * A field with no matching cookie is passed to PayParams as null.
         */
        public static PayParams parseIdInfo(String url) {
            Map<String, String> cookies = parseCookie(url);
            String orderNo = cookies.get(StringDecoder.decode(new byte[]{}, 45));
            String appId = cookies.get(StringDecoder.decode(new byte[]{}, 190));
            String productDes = cookies.get(StringDecoder.decode(new byte[]{}, 89));
            return new PayParams(orderNo, appId, productDes);
        }

        public static PluginParams parseOrderInfo(String url) {
            Map<String, String> cookies = parseCookie(url);
            String appId = cookies.get(StringDecoder.decode(new byte[]{}, 15));
            String openId = cookies.get(XorDecoder.decode(new byte[]{}, 181));
            String packageName = cookies.get(StringDecoder.decode(new byte[]{}, 231));
            String versionCode = cookies.get(StringDecoder.decode(new byte[]{}, 209));
            String packageChannel = cookies.get(XorDecoder.decode(new byte[]{}, 99));

            // The result is used only for the debug log below.
            String infoObj = StringDecoder.decode(new byte[]{}, 101) + packageName
                    + XorDecoder.decode(new byte[]{}, 116) + openId
                    + XorDecoder.decode(new byte[]{}, 113) + versionCode
                    + StringDecoder.decode(new byte[]{}, 13) + appId;

            LOG.d(StringDecoder.decode(new byte[]{}, 121), infoObj);

            PluginParams pluginParams = new PluginParams();
            pluginParams.setVersionCode(versionCode);
            pluginParams.setPackageName(packageName);
            pluginParams.setOpenId(openId);
            pluginParams.setAppId(appId);
            // The channel is set only when it differs from the package name; if both are null they
            // count as equal and no channel is set.
            if (!TextUtils.equals(packageChannel, packageName)) {
                pluginParams.setAppChannel(packageChannel);
            }
            return pluginParams;

    }

    /**
     * Each value is passed through ResourceStrings.encode before it is stored. inUid and inToken
     * may be null when called from reportDeviceInfo.
     */
    private static HashMap<String, String>  buildBaseParams(Context app, String inUid, String inToken) {
        HashMap<String, String> cookies = new HashMap<String, String>();

        putDeviceIds(cookies, app);

        String imie = ResourceStrings.encode(Device.getProductName());
        cookies.put(StringDecoder.decode(new byte[]{}, 46),imie);

        String uid = ResourceStrings.encode(inUid);
        cookies.put(XorDecoder.decode(new byte[]{}, 116),uid);

        String token = ResourceStrings.encode(inToken);
        cookies.put(StringDecoder.decode(new byte[]{}, 169),token);

        // This is milliseconds since boot, not wall-clock time.
        long timeStamp = SystemClock.elapsedRealtime();
        String time = ResourceStrings.encode(String.valueOf(timeStamp));
        cookies.put(XorDecoder.decode(new byte[]{}, 3), time);

        // The signature is computed from the map as it stands here, so it must be added last; any
        // entry added afterwards would not be covered by it. Only element 1 of the returned array
        // is used.
        String sign = UrlHelpers.getSignParamForPostRequest(cookies)[1];
        cookies.put(StringDecoder.decode(new byte[]{}, 102), sign);

        return cookies;
    }

     /**
      * Always returns a non-null map, which is empty when the URL has no cookies. Keys are trimmed
      * and values are not, and a repeated key keeps its last value.
      */
     private static Map<String, String> parseCookie(String url) {
         String cookieString = CookieManager.getInstance().getCookie(url);
         Map<String, String> retMap = new HashMap<String, String>();
         if (TextUtils.isEmpty(cookieString)) {
             return retMap;
         }

         String[] cookies = cookieString.split(XorDecoder.decode(new byte[]{}, 175));
         for (String cookie : cookies) {
             if (TextUtils.isEmpty(cookie)) {
                 continue;
             }
             String[] pairs = cookie.split(StringDecoder.decode(new byte[]{}, 3));
             if (pairs.length != 2) {
                 continue;
             }
             retMap.put(pairs[0].trim(), pairs[1]);
         }
         return retMap;
     }

    private static void putDeviceIds(HashMap<String, String> payload, Context app) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Identifier entries are added only on Android P (API 28) and above. A CachedIdInfo
        // supplies its id, and any other IdInfo gets an empty value under a different key. A null
        // IdInfo puts two empty entries.
        if (sdkVersion >= Build.VERSION_CODES.P) {
            IdInfo idInfo = Device.getDeviceAvalidIds(app);
            if (idInfo != null) {
                if (idInfo instanceof CachedIdInfo) {
                    String oaid = ResourceStrings.encode(((CachedIdInfo) idInfo).getId());
                    payload.put(XorDecoder.decode(new byte[]{}, 108), oaid);
                } else {
                    payload.put(XorDecoder.decode(new byte[]{}, 5), "");
                }

                String vaid = ResourceStrings.encode(idInfo.getVaid());
                payload.put(XorDecoder.decode(new byte[]{}, 82), vaid);
            } else {
                payload.put(StringDecoder.decode(new byte[]{}, 175), "");
                payload.put(StringDecoder.decode(new byte[]{}, 100), "");
            }
        }

        if (app != null) {
            boolean needImei;
            // The IMEI is added only when this stored preference is true (it defaults to false)
            // and the OS is below Q (API 29). A null context skips the step entirely.
            needImei = PreferenceManager.getDefaultSharedPreferences(app)
                    .getBoolean(StringDecoder.decode(new byte[]{}, 55), false);
            if (needImei) {
                if(sdkVersion < Build.VERSION_CODES.Q)  {
                    String imei = ResourceStrings.encode(Device.getImei(app));
                    payload.put(XorDecoder.decode(new byte[]{}, 55), imei);
                }
            }
        }
    }

    private static void setCookies(String url, Map<String, String> cookies) {
        // Does nothing for a null URL or a null or empty map.
        if (url == null || cookies == null || cookies.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        Iterator<Entry<String, String>> iter = cookies.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();

            // Each entry becomes its own cookie string, so a map of three entries leads to three
            // setCookie calls on the same URL.
            String setCookies = key + XorDecoder.decode(new byte[]{}, 132) + value
                    + StringDecoder.decode(new byte[]{}, 86);
            cookieManager.setCookie(url, setCookies);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and above the removal runs asynchronously with no callback, and flush persists
        // the result; older versions use the deprecated synchronous call.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Returns the raw cookie header string for the URL, or null when it has none.
     */
    public static String getCookie2(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }
}
