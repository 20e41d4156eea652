/*
 * Appends URL-encoded query pairs to URLs, fills a caller's map with device, app and privacy
 * parameters, and reads query strings back into maps. addParam splits a value on a decoded
 * separator. The first piece is appended under the key, and the rest is parsed by parseParams into
 * extra pairs that addParams appends. addParams calls addParam again for each pair, so the two
 * recurse. appendGreneralInfomation writes into a map the caller owns, getNeedEncrParams copies a
 * subset of such a map by key, and getUriQueryMap parses a query back into a map. Everything is
 * static; needCiperKeys is the only shared state.
 */
package com.vivo.mobilead.net;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobad.BuildConfig;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.CommonParamUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.VADLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlHelpers {

    /**
     * getNeedCiperKeys returns this same array, not a copy, so a caller that writes into it
     * changes what every later caller sees.
     */
    private static String[] needCiperKeys = new String[]{};

    public static String[] getNeedCiperKeys() {
        return needCiperKeys;
    }

    private static final String PARAM_PATTERN = StringDecoder.decode(new byte[]{}, 232);

    /**
     * A null or empty key returns the URL unchanged. A null or blank value is never split and goes
     * straight to addParamImpl.
     */
    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] parts = null;
        if (value != null && value.trim().length() > 0) {
            parts = value.split(StringDecoder.decode(new byte[]{}, 35));
        }
        // Only a value that splits into two or more pieces is expanded into extra pairs; one piece
        // means the value is appended whole under the key.
        if (parts == null || parts.length <= 1) {
            return addParamImpl(url, key, value);
        }
        // The substring starts one character past the first piece, skipping the character right
        // after it. For example, a first piece of length 3 means parsing starts at index 4.
        return addParams(addParamImpl(url, key, parts[0]), parseParams(value.substring(parts[0].length() + 1)));
    }

    /**
     * A null key leaves the URL unchanged. If encoding the key or value throws, the stack trace is
     * printed and that text is appended raw rather than aborting the call.
     */
    private static String addParamImpl(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, ByteStringDecoder.decode(new byte[]{}, 132));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 113));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every pair is joined with the same two decoded strings, whatever the URL already holds;
        // addParams does the only rewrite of that separator.
        return url + StringDecoder.decode(new byte[]{}, 13) + key + StringDecoder.decode(new byte[]{}, 212) + value;
    }

    /**
     * A null URL or null map returns the URL unchanged. Entries with null keys are skipped, and
     * the rest go through addParam, so they are encoded and may be expanded. With a HashMap, the
     * order of the appended pairs follows hash iteration, not insertion.
     */
    public static String addParams(String url, Map<String, String> map) {
        if (!(url == null || map == null)) {
            for (Map.Entry next : map.entrySet()) {
                String key = (String) next.getKey();
                String value = (String) next.getValue();
                if (key != null) {
                    url = addParam(url, key, value);
                }
            }
            // This step runs even for an empty map. replaceFirst reads its first argument as a
            // regular expression and replaces only the first match, and only when the URL lacks
            // the decoded marker checked here.
            if (url.contains(ByteStringDecoder.decode(new byte[]{}, 232))) {
                return url;
            }
            return url.replaceFirst(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 103));
        }
        return url;
    }

    /**
     * Fills the given map in place and returns nothing; a null map is ignored. One try block
     * covers every put, so an exception partway prints a stack trace and leaves the entries
     * already written, giving a partly filled map. Some values go through encode and others are
     * stored raw.
     */
    public static void appendGreneralInfomation(Map<String, String> map) {
        Map<String, String> map2 = map;
        if (map2 != null) {
            try {
                map2.put(ByteStringDecoder.decode(new byte[]{}, 229), encode(Build.VERSION.RELEASE));
                map2.put(StringDecoder.decode(new byte[]{}, 139), encode(String.valueOf(Build.VERSION.SDK_INT)));
                map2.put(StringDecoder.decode(new byte[]{}, 172), encode(String.valueOf(Build.MANUFACTURER)));
                map2.put(StringDecoder.decode(new byte[]{}, 143), encode(String.valueOf(System.currentTimeMillis())));
                map2.put(ByteStringDecoder.decode(new byte[]{}, 194), SystemUtils.getProductName());
                Context context = VivoAdHelper.from().getContext();
                // Entries that need the app context are added only when the helper supplies a
                // non-null context.
                if (context != null) {
                    map2.put(StringDecoder.decode(new byte[]{}, 231), encode(String.valueOf(CommonParamUtils.getInstance(context).getAppVersion())));
                    map2.put(StringDecoder.decode(new byte[]{}, 130), encode(String.valueOf(CommonParamUtils.getInstance(context).getAppVersionName())));
                    map2.put(ByteStringDecoder.decode(new byte[]{}, 227), encode(CommonParamUtils.getInstance(context).getAppPackageName()));
                    map2.put(ByteStringDecoder.decode(new byte[]{}, 106), String.valueOf(CommonParamUtils.getInstance(context).getAppstoreVersion()));
                    map2.put(ByteStringDecoder.decode(new byte[]{}, 115), String.valueOf(CommonParamUtils.getInstance(context).getGameCenterVersion()));
                    map2.put(StringDecoder.decode(new byte[]{}, 52), encode(String.valueOf(PrivacyHelper.from().getVivoConnectType())));
                    map2.put(StringDecoder.decode(new byte[]{}, 37), encode(CommonParamUtils.getInstance(context).getScreensize()));
                    map2.put(StringDecoder.decode(new byte[]{}, 142), PrivacyHelper.from().getVivoCarrier());
                    String language = CommonParamUtils.getInstance(context).getLanguage();
                    if (!TextUtils.isEmpty(language)) {
                        map2.put(StringDecoder.decode(new byte[]{}, 143), encode(language));
                    }
                    String vivoMac = PrivacyHelper.from().getVivoMac();
                    if (!TextUtils.isEmpty(vivoMac)) {
                        map2.put(StringDecoder.decode(new byte[]{}, 71), encode(vivoMac));
                    }
                    map2.put(ByteStringDecoder.decode(new byte[]{}, 143), CommonParamUtils.getInstance(context).getBatteryLevel());
                    map2.put(StringDecoder.decode(new byte[]{}, 192), String.valueOf(CommonParamUtils.getInstance(context).getElapsedTime()));
                    map2.put(ByteStringDecoder.decode(new byte[]{}, 183), String.valueOf(CommonParamUtils.getInstance(context).getScreenBrightness()));
                    map2.put(StringDecoder.decode(new byte[]{}, 98), CommonParamUtils.getInstance(context).getSysVersion());
                }
                map2.put(StringDecoder.decode(new byte[]{}, 9), String.valueOf(6110));
                map2.put(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 140));
                map2.put(ByteStringDecoder.decode(new byte[]{}, 253), String.valueOf(3));
                map2.put(ByteStringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 196));
                map2.put(StringDecoder.decode(new byte[]{}, 33), encode(String.valueOf(VivoAdHelper.from().getAppId())));
                // imei stays empty without a context, which sends the code into the fallback
                // branch below.
                String imei = "";
                if (context != null) {
                    imei = PrivacyHelper.from().getVivoImei();
                }
                // An empty IMEI, or one equal to the decoded constant, is replaced by the
                // generated value from FPSetting. The permission flag is recorded only in this
                // fallback, and only when a context exists.
                if (TextUtils.isEmpty(imei) || StringDecoder.decode(new byte[]{}, 227).equals(imei)) {
                    imei = FPSetting.getInstance().getGenerateIMEI();
                    if (context != null) {
                        // API 23 and up use checkSelfPermission; older releases use
                        // checkPermission with this process's pid and uid. A result of 0 is
                        // PackageManager.PERMISSION_GRANTED, so the flag is 1 when granted and 0
                        // otherwise.
                        int granted = (Build.VERSION.SDK_INT >= 23
                                ? context.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 130))
                                : context.checkPermission(StringDecoder.decode(new byte[]{}, 95), Process.myPid(), Process.myUid())) == 0 ? 1 : 0;
                        map2.put(StringDecoder.decode(new byte[]{}, 106), String.valueOf(granted));
                    }
                }
                map2.put(StringDecoder.decode(new byte[]{}, 227), encode(imei));
                map2.put(ByteStringDecoder.decode(new byte[]{}, 122), encode(PrivacyHelper.from().getVivoAndroidId()));
                if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getPPI()))) {
                    map2.put(ByteStringDecoder.decode(new byte[]{}, 196), String.valueOf(DeviceInfo.getPPI()));
                }
                String vivoMncmcc = PrivacyHelper.from().getVivoMncmcc();
                if (!TextUtils.isEmpty(vivoMncmcc)) {
                    map2.put(StringDecoder.decode(new byte[]{}, 157), vivoMncmcc);
                }
                // The coordinate time is added only alongside a non-empty location, and only when
                // a context exists.
                String vivoLocation = PrivacyHelper.from().getVivoLocation();
                if (!TextUtils.isEmpty(vivoLocation)) {
                    map2.put(ByteStringDecoder.decode(new byte[]{}, 127), encode(vivoLocation));
                    if (context != null) {
                        map2.put(ByteStringDecoder.decode(new byte[]{}, 153), String.valueOf(CommonParamUtils.getInstance(context).getCoordTime()));
                    }
                }
                map2.put(ByteStringDecoder.decode(new byte[]{}, 126), PrivacyHelper.from().getVivoOaid());
                map2.put(StringDecoder.decode(new byte[]{}, 234), PrivacyHelper.from().getVivoVaid());
                map2.put(ByteStringDecoder.decode(new byte[]{}, 171), String.valueOf(PrivacyHelper.from().getVivoOaidStatus()));
                map2.put(StringDecoder.decode(new byte[]{}, 74), String.valueOf(PrivacyHelper.from().getPersonalRecommend()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Encodes with the charset whose name is decoded here. Any exception returns the input as is;
     * for example, a null value makes URLEncoder throw, so null comes back.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, ByteStringDecoder.decode(new byte[]{}, 210));
        } catch (Exception unused) {
            return value;
        }
    }

    /**
     * Returns a new map, never null, holding the entries of map whose keys appear in strArr; keys
     * missing from map are skipped. Null or empty inputs give an empty map. The result is logged
     * only in debug builds.
     */
    public static Map<String, String> getNeedEncrParams(Map<String, String> map, String[] strArr) {
        HashMap hashMap = new HashMap();
        if (!(map == null || map.isEmpty() || strArr == null || strArr.length <= 0)) {
            for (String str : strArr) {
                if (map.containsKey(str)) {
                    hashMap.put(str, map.get(str));
                }
            }
        }
        if (BuildConfig.DEBUG) {
            VADLog.w(ByteStringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 152) + map2LogString(hashMap));
        }
        return hashMap;
    }

    /**
     * When the URL splits into more than one piece, only the second piece is parsed, so anything
     * after a second delimiter is dropped. A URL without the delimiter is parsed whole, as a bare
     * query. Values are not URL-decoded.
     */
    public static HashMap<String, String> getUriQueryMap(String url) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split(ByteStringDecoder.decode(new byte[]{}, 97));
            for (String pair : (split.length > 1 ? split[1] : split[0]).split(ByteStringDecoder.decode(new byte[]{}, 228))) {
                String[] split2 = pair.split(ByteStringDecoder.decode(new byte[]{}, 74));
                // A pair with no value maps its key to the empty string. A later pair with the
                // same key overwrites the earlier one, and pieces past the second are ignored.
                if (split2.length > 1) {
                    hashMap.put(split2[0], split2[1]);
                } else {
                    hashMap.put(split2[0], "");
                }
            }
        }
        return hashMap;
    }

    /**
     * Writes key, separator, value for each entry, with a second separator between entries but not
     * after the last. For size 3, separators follow entries 0 and 1. A null map gives the empty
     * string.
     */
    private static String map2LogString(Map<String, String> map) {
        if (map != null) {
            StringBuilder sb = new StringBuilder();
            int size = map.size();
            int i = 0;
            for (Map.Entry next : map.entrySet()) {
                sb.append((String) next.getKey());
                sb.append(ByteStringDecoder.decode(new byte[]{}, 45));
                sb.append((String) next.getValue());
                if (i < size - 1) {
                    sb.append(ByteStringDecoder.decode(new byte[]{}, 51));
                }
                i++;
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * The decoded regex is compiled on every call. Each match puts group 1 as the key and group 2
     * as the value, and later matches overwrite earlier keys. A null or blank query gives an empty
     * map.
     */
    private static Map<String, String> parseParams(String query) {
        HashMap hashMap = new HashMap();
        if (query != null && query.trim().length() > 0) {
            Matcher matcher = Pattern.compile(ByteStringDecoder.decode(new byte[]{}, 148)).matcher(query);
            while (matcher.find()) {
                hashMap.put(matcher.group(1), matcher.group(2));
            }
        }
        return hashMap;
    }
}
