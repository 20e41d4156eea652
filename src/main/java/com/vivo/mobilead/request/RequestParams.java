/*
 * Builds request URLs and parameter maps. replaceTemplate walks a map and appends each pair
 * through appendParamPairs, which URL-encodes it with appendEncodedParam. When a value splits into
 * several parts, appendParamPairs parses the remainder with parseQuery and feeds the result back
 * into replaceTemplate, so nested pairs are flattened into one URL. addDeviceInfo fills a caller's
 * map with device, app and SDK fields, most of them encoded through urlEncode. It catches any
 * exception, so whatever entries were already put stay in the map. subMap and getEmptyArray are
 * small helpers.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.SdkConfig;
import com.vivo.mobilead.util.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {
    /**
     * The single instance handed out by getEmptyArray, so callers share one array instead of
     * allocating a new one on each call.
     */
    private static String[] emptyArray={};
    /**
     * A null url or map returns url unchanged. Pairs are appended in the map's iteration order,
     * which for a HashMap is not insertion order. Entries with null keys are skipped.
     */
    public static String replaceTemplate(String url,Map<String,String> params){
        if(url==null || params==null){
            return url;
        }
        for(Map.Entry<String,String> entry:params.entrySet()){
            String key=entry.getKey();
            String value=entry.getValue();
            if(key!=null){
                url=appendParamPairs(url,key,value);
            }
        }
        // When the decoded marker is absent, the first match of a decoded pattern is swapped for
        // another string. replaceFirst treats its first argument as a regular expression, so
        // special characters in it do not match literally.
        if(url.contains(StringDecoder.decodeString(new byte[]{}, 35))){
            return url;
        }else{
            String replaceChar=XorDecoder.decodeXor(new byte[]{}, 153);
            String replaceCharPrepare=XorDecoder.decodeXor(new byte[]{}, 137);
            url=url.replaceFirst(replaceChar,replaceCharPrepare);
        }
        return url;
    }

    /**
     * A null key leaves url untouched. A null value is not encoded, and string concatenation then
     * writes it as the text "null". An encoding failure is printed, and the raw text is used
     * instead.
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key,StringDecoder.decodeString(new byte[]{}, 161));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value,XorDecoder.decodeXor(new byte[]{}, 249));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        url += StringDecoder.decodeString(new byte[]{}, 121) + key + XorDecoder.decodeXor(new byte[]{}, 193) + value;
        return url;
    }

    /**
     * Null or blank input gives an empty mutable map. Otherwise each regex match adds group 1 as
     * the key and group 2 as the value. If a key repeats, the later match overwrites the earlier
     * one.
     */
    private static Map<String,String> parseQuery(final String query) {
        Map<String,String> params = new HashMap<>();
        if(query!=null&&query.trim().length()>0) {
            String regex = XorDecoder.decodeXor(new byte[]{}, 155);
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(query);
            while (matcher.find()) {
                String key = matcher.group(1);
                String value = matcher.group(2);
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * A null or empty name returns url as is. A null or blank value skips the split and is
     * appended directly.
     */
    public static String appendParamPairs(String url, String name, String value) {
        if(TextUtils.isEmpty(name)) return url;
        String[] varLst = null;
        if (value != null && value.trim().length() > 0) {
            varLst = value.split(StringDecoder.decodeString(new byte[]{}, 92));
        }
        if (varLst != null && varLst.length > 1) {
            // the first part is the value itself, the rest holds further pairs
            url = appendEncodedParam(url, name, varLst[0]);
            // For a value made of a first part, one separator and a remainder, the offset skips
            // the first part plus exactly one character. This presumes the separator matched a
            // single character. Each parsed pair then re-enters appendParamPairs through
            // replaceTemplate, so deeper nesting recurses the same way.
            Map<String, String> subMap = parseQuery(value.substring(varLst[0].length() + 1));
            url = replaceTemplate(url, subMap);
        } else {
            url = appendEncodedParam(url, name, value);
        }
        return url;
    }

    /**
     * A null map is ignored. All puts share one try block, so an exception from any getter stops
     * filling at that point.
     */
    public static void addDeviceInfo(Map<String, String> map) {
        if(map==null) return;
        try {
            map.put(XorDecoder.decodeXor(new byte[]{}, 167), urlEncode(Build.VERSION.RELEASE));
            map.put(XorDecoder.decodeXor(new byte[]{}, 170), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            map.put(StringDecoder.decodeString(new byte[]{}, 42), urlEncode(String.valueOf(Build.MANUFACTURER)));
            map.put(StringDecoder.decodeString(new byte[]{}, 197), urlEncode(String.valueOf(System.currentTimeMillis())));

            map.put(XorDecoder.decodeXor(new byte[]{}, 25), SystemUtils.getProductName());
            // Screen, model, network, app and identifier fields need a Context, so when none is
            // set they are left out entirely.
            Context context = AdManager3.getInstance().getContext();
            if (context != null) {
                map.put(XorDecoder.decodeXor(new byte[]{}, 152), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                map.put(StringDecoder.decodeString(new byte[]{}, 93), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                map.put(StringDecoder.decodeString(new byte[]{}, 81), urlEncode(DeviceInfo.getInstance(context).getModel()));
                map.put(StringDecoder.decodeString(new byte[]{}, 21), String.valueOf(DeviceInfo.getInstance(context).getScreenDensity()));
                map.put(XorDecoder.decodeXor(new byte[]{}, 232), String.valueOf(DeviceInfo.getInstance(context).getNetworkType()));
                // Fetches the context from AdManager3 again here rather than reusing the local
                // variable checked above.
                String ispType = urlEncode(String.valueOf(NetworkUtils.getIspType(AdManager3.getInstance().getContext())));
                map.put(XorDecoder.decodeXor(new byte[]{}, 214), ispType);
                map.put(XorDecoder.decodeXor(new byte[]{}, 242), urlEncode(DeviceInfo.getInstance(context).getAppName()));

                map.put(StringDecoder.decodeString(new byte[]{}, 173), SdkConfig.getInstance().getSdkVersion());
                String vaid = DeviceInfo.getInstance(context).getVaid();
                if (!TextUtils.isEmpty(vaid)) {
                    map.put(XorDecoder.decodeXor(new byte[]{}, 203), urlEncode(vaid));
                }
                String aaid = SdkConfig.getInstance().getAaid();
                if (!TextUtils.isEmpty(aaid)) {
                    map.put(StringDecoder.decodeString(new byte[]{}, 95), urlEncode(aaid));
                }
                map.put(StringDecoder.decodeString(new byte[]{}, 210), DeviceInfo.getInstance(context).getPackageName());
                map.put(StringDecoder.decodeString(new byte[]{}, 38), String.valueOf(DeviceInfo.getInstance(context).getAppVersionCode()));
                map.put(StringDecoder.decodeString(new byte[]{}, 71), String.valueOf(DeviceInfo.getInstance(context).getDpi()));
                map.put(StringDecoder.decodeString(new byte[]{}, 8), DeviceInfo.getInstance(context).getAppVersionName());
            }

            map.put(StringDecoder.decodeString(new byte[]{}, 228), String.valueOf(6151));
            map.put(StringDecoder.decodeString(new byte[]{}, 43), XorDecoder.decodeXor(new byte[]{}, 245));

            map.put(StringDecoder.decodeString(new byte[]{}, 192), String.valueOf(3));
            map.put(StringDecoder.decodeString(new byte[]{}, 109), XorDecoder.decodeXor(new byte[]{}, 154));
            // This key is the same one written later when a non-empty vivoaid and a Context are
            // both present, and in that case the later value replaces this state.
            map.put(StringDecoder.decodeString(new byte[]{}, 35), urlEncode(String.valueOf(AdManager3.getInstance().getSdkState())));

            // With no Context, imei stays empty, so the fallback below always runs in that case.
            String imei = "";
            if (context != null) {
                imei = SdkConfig.getInstance().getImei();
            }
            // An empty id, or one equal to the decoded sentinel, is replaced by the id from
            // AdConfigManager.
            if (TextUtils.isEmpty(imei) || StringDecoder.decodeString(new byte[]{}, 29).equals(imei)) {
                // no usable id set: fall back to the configured one and report the permission state
                imei = AdConfigManager.getInstance().getDeviceId();
                if (context != null) {
                    boolean deviceIdPermission = false;
                    // API 23 and above use checkSelfPermission. Older versions check against this
                    // process's pid and uid. In both cases 0 is PackageManager.PERMISSION_GRANTED.
                    if (Build.VERSION.SDK_INT >= 23) {
                        deviceIdPermission = context.checkSelfPermission(StringDecoder.decodeString(new byte[]{}, 164))
                                == 0;
                    } else {
                        deviceIdPermission = context.checkPermission(StringDecoder.decodeString(new byte[]{}, 177),
                                android.os.Process.myPid(), android.os.Process.myUid()) == 0;
                    }
                    map.put(XorDecoder.decodeXor(new byte[]{}, 21), String.valueOf(deviceIdPermission ? 1 : 0));
                }
            }
            map.put(XorDecoder.decodeXor(new byte[]{}, 12), urlEncode(imei));
            map.put(StringDecoder.decodeString(new byte[]{}, 40), urlEncode(SdkConfig.getInstance().getAppId()));
            // The offset is sent only when it is nonzero.
            if (TimeUtils.getServerTimeOffset() != 0) {
                map.put(StringDecoder.decodeString(new byte[]{}, 189), String.valueOf(TimeUtils.getServerTimeOffset()));
            }

            // Unlike vaid, aaid and vivoaid, oaid is put without URL encoding.
            String oaid = SdkConfig.getInstance().getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                map.put(XorDecoder.decodeXor(new byte[]{}, 191), oaid);
            }

            String vivoaid = SdkConfig.getInstance().getVivoAid();
            if (!TextUtils.isEmpty(vivoaid)) {

                map.put(XorDecoder.decodeXor(new byte[]{}, 24), urlEncode(vivoaid));

                if (context != null) {
                    // This overwrites the SDK state stored earlier under the same key.
                    map.put(StringDecoder.decodeString(new byte[]{}, 35), String.valueOf(DeviceInfo.getInstance(context).getVaidState()));
                }

            }

            map.put(StringDecoder.decodeString(new byte[]{}, 76), SdkConfig.getInstance().getChannel());
            map.put(StringDecoder.decodeString(new byte[]{}, 58), SdkConfig.getInstance().getRegion());
            map.put(XorDecoder.decodeXor(new byte[]{}, 205), SdkConfig.getInstance().getLanguage());
            map.put(XorDecoder.decodeXor(new byte[]{}, 255), String.valueOf(SdkConfig.getInstance().getInstallType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If encoding throws, the input is returned unchanged. A null input makes encode throw, so
     * null comes back.
     */
    private static String urlEncode(String encodedString) {
        String ret = encodedString;
        try {
            ret = URLEncoder.encode(encodedString,StringDecoder.decodeString(new byte[]{}, 246));
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Builds a new map holding only the keys found in map, each with its value. Missing keys are
     * skipped. A null or empty map, or null or empty keys, gives an empty map.
     */
    public static Map<String, String> subMap(Map<String,String> map, String[] keys){
        Map<String,String> subMap = new HashMap<>();
        if(map==null||map.isEmpty()||keys==null||keys.length<=0) return subMap;
        for(String key:keys){
            if(map.containsKey(key)){
                subMap.put(key,map.get(key));
            }
        }
        return subMap;
    }

    /**
     * Every call returns the same zero-length array. It has no elements, so sharing it exposes
     * nothing that a caller could change.
     */
    public static String[] getEmptyArray(){
        return emptyArray;
    }
}
