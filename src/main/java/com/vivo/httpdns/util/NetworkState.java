/*
 * Classifies the device's active connection into integer type codes and a text description using
 * ConnectivityManager's NetworkInfo, and keeps the latest results in static atomic fields.
 * updateNetworkType and updateNetworkDescription both start from getActiveNetworkInfo, then store
 * the result of resolveNetworkType or describeNetwork. The query methods such as is4G, hasNetwork
 * and isWifi only read connectionType, so they reflect the last update call and report
 * TYPE_UNKNOWN before the first one. setMobileOther overwrites the stored type directly. The
 * remaining helpers query TelephonyManager or format values and hold no state.
 */
package com.vivo.httpdns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import com.vivo.httpdns.log.HttpDnsLogger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 场景：获取网络状态类
 */
public final class NetworkState {
    private static final String TAG = StringDecoder.decodeString(new byte[]{}, 105);
    /**
     * Raw subtype numbers that the switch in resolveNetworkType matches by value rather than
     * through a TelephonyManager constant.
     */
    private static final int SUBTYPE_HSPA = 10;
    private static final int SUBTYPE_GSM = 16;
    private static final int SUBTYPE_TD_SCDMA = 17;
    private static final int SUBTYPE_IWLAN = 18;
    private static final int SUBTYPE_NR = 20;

    /**
     * Public codes stored in connectionType. getNetworkTypeName maps them to labels, and
     * hasNetwork treats every value above TYPE_UNKNOWN as connected.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_MOBILE_OTHER = 5;
    public static final int TYPE_OTHER = 6;

    /**
     * Negative results from resolveNetworkType for a network that is present but not connected or
     * not available. Because they are below TYPE_UNKNOWN, hasNetwork and isMobileNetwork both
     * report false once one of them is stored.
     */
    private static final int ERROR_DISCONNECTED = -4;
    private static final int ERROR_UNAVAILABLE = -5;

    /**
     * Last classified connection. It is atomic, so readers on any thread see a whole value written
     * by updateNetworkType or setMobileOther.
     */
    private static AtomicInteger connectionType = new AtomicInteger(TYPE_UNKNOWN);

    private static AtomicReference<String> cachedNetworkName = new AtomicReference<>(null);
    /**
     * Last text from updateNetworkDescription. It is null until that method first runs, and empty
     * when there is no active network or it is not connected.
     */
    private static AtomicReference<String> networkDescription = new AtomicReference<>(null);

    public static void initNetworkState(Context context, boolean isMobile) {
    }

    public static int getCachedNetworkType() {
        return connectionType.get();
    }

    /**
     * Refreshes networkDescription. When there is no active network it stores an empty string
     * rather than leaving the previous description in place.
     */
    public static void updateNetworkDescription(Context context, boolean isMobile) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            networkDescription.set("");
            return;
        }

        networkDescription.set(describeNetwork(networkInfo, context, isMobile));
    }

    /**
     * Returns the TelephonyManager phone type, or -1 when the service lookup gives null. That -1
     * shares its value with this class's TYPE_UNKNOWN network code.
     */
    public static int getPhoneType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                XorDecoder.decodeXor(new byte[]{}, 99));
        return (telephonyManager != null) ? telephonyManager.getPhoneType() : TYPE_UNKNOWN;
    }

    /**
     * Refreshes connectionType. With no active network it stores TYPE_UNKNOWN; otherwise it stores
     * the code from resolveNetworkType, which may be one of the negative error codes.
     */
    public static void updateNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            connectionType.set(TYPE_UNKNOWN);
            return;
        }
        connectionType.set(resolveNetworkType(networkInfo));
    }

    public static boolean is4G() {
        return connectionType.get() == TYPE_4G;
    }

    public static boolean isOtherNetwork() {
        return connectionType.get() == TYPE_OTHER;
    }

    public static boolean hasNetwork() {
        // True only for codes 1 to 6. TYPE_UNKNOWN and the error codes -4 and -5 all fail the
        // greater-than -1 test.
        return connectionType.get() > TYPE_UNKNOWN;
    }

    public static boolean isMobileNetwork() {
        // Any stored code above -1 except TYPE_WIFI counts as mobile. This includes TYPE_OTHER,
        // which resolveNetworkType returns for the NR subtype.
        return connectionType.get() > TYPE_UNKNOWN && connectionType.get() != TYPE_WIFI;
    }

    private static boolean isWifiActive() {
        return connectionType.get() == TYPE_WIFI;
    }

    public static boolean isWifi() {
        return connectionType.get() == TYPE_WIFI;
    }

    /**
     * Forces the stored type to TYPE_MOBILE_OTHER whatever the current network is. The next
     * updateNetworkType call replaces it.
     */
    public static void setMobileOther() {
        connectionType.set(TYPE_MOBILE_OTHER);
    }

    /**
     * Returns null if the connectivity service can't be obtained or if getActiveNetworkInfo
     * throws. The two steps are guarded separately: a lookup failure returns early, while a query
     * failure falls through with info still null.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = null;
        NetworkInfo info = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(
                    XorDecoder.decodeXor(new byte[]{}, 182));
        } catch (Throwable e) {
            // Failures are logged only when verbose logging is on; otherwise they pass silently.
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 58), StringDecoder.decodeString(new byte[]{}, 232), e);
            }
        }
        if (connectivityManager == null) {
            return null;
        }

        try {
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.debug(StringDecoder.decodeString(new byte[]{}, 93), XorDecoder.decodeXor(new byte[]{}, 197), e);
            }
        }
        return info;
    }

    public static int getCurrentNetworkType() {
        return connectionType.get();
    }

    /**
     * Returns null when TelephonyManager is unavailable. Otherwise it returns whatever name the
     * telephony service reports, which may be empty.
     */
    public static String getNetworkOperatorName(Context context) {
        String networkOperatorName = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 205));
        if (telephonyManager != null) {
            networkOperatorName = telephonyManager.getNetworkOperatorName();
        }
        return networkOperatorName;
    }

    public static String getNetworkDescription() {
        return networkDescription.get();
    }

    /**
     * 通过系统接口NetworkInfo.Type，判定网络类型
     */
    public static int resolveNetworkType(NetworkInfo networkInfo) {
        // Connection and availability are checked before the transport type. For example, a WiFi
        // link that is not connected yields -4, not TYPE_WIFI.
        if (!networkInfo.isConnected()) {
            return ERROR_DISCONNECTED;
        }
        if (!networkInfo.isAvailable()) {
            return ERROR_UNAVAILABLE;
        }
        // WIMAX is grouped with WiFi, so both give code 1.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
            return TYPE_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes map by generation. For example, LTE gives TYPE_4G (4), SUBTYPE_IWLAN
            // (18) also gives 4, and SUBTYPE_NR (20) gives TYPE_OTHER (6).
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case SUBTYPE_GSM:
                    return TYPE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case SUBTYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case SUBTYPE_TD_SCDMA:
                    return TYPE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case SUBTYPE_IWLAN:
                    return TYPE_4G;
                case SUBTYPE_NR:
                    return TYPE_OTHER;
                default:
                    // 其余子类型按名称匹配，匹配到的视为3G
                    String subTypeName = networkInfo.getSubtypeName();
                    boolean branch1 = subTypeName.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{}, 136))
                            || subTypeName.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 73))
                            || subTypeName.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{}, 201));
                    return branch1 ? TYPE_3G : TYPE_MOBILE_OTHER;
            }
        }
        // A transport that is neither WiFi, WIMAX nor mobile also falls back to TYPE_MOBILE_OTHER,
        // so isMobileNetwork reports it as mobile.
        return TYPE_MOBILE_OTHER;
    }

    public static String getCachedNetworkName() {
        return cachedNetworkName.get();
    }

    /**
     * Treats addr as a little-endian IPv4 address, so the lowest byte is printed first. For addr
     * 0x0100A8C0 the parts come out as 192, 168, 0 and 1, joined by three separator strings. The &
     * 0xff after each shift masks off the sign bits copied in by the arithmetic shift, so a top
     * byte of 0xC0 prints 192 rather than a negative number.
     */
    public static String formatIpAddress(int addr) {

        StringBuilder builder = new StringBuilder();
        builder.append(addr & 0xff).append(StringDecoder.decodeString(new byte[]{}, 116))
                .append(addr >> 8 & 0xff).append(StringDecoder.decodeString(new byte[]{}, 24))
                .append(addr >> 16 & 0xff).append(XorDecoder.decodeXor(new byte[]{}, 15))
                .append(addr >> 24 & 0xff);
        return builder.toString();
    }

    /**
     * Any state other than CONNECTED gives an empty string. Otherwise each transport gets a fixed
     * label, which is replaced by the WiFi SSID, or by extra info plus the subtype name, only when
     * isMobile is true.
     */
    private static String describeNetwork(NetworkInfo networkInfo, Context context, boolean isMobile) {
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        }

        String networkName;
        int type = networkInfo.getType();

        if (type == ConnectivityManager.TYPE_WIFI) {
            networkName = StringDecoder.decodeString(new byte[]{}, 58);
            if (isMobile) {
                try {
                    // WifiManager is taken from the application context. If the manager or its
                    // connection info is null, or a call throws, the fixed WiFi label is kept.
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decodeString(new byte[]{}, 242));
                    if (wifiManager == null) {
                        return networkName;
                    }

                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo == null) {
                        return networkName;
                    }

                    networkName = wifiInfo.getSSID();
                } catch (Exception e) {
                    if (HttpDnsLogger.isVerboseLog) {
                        String detailMsg = StringDecoder.decodeString(new byte[]{}, 178) + e;
                        HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 32), detailMsg);
                    }
                }
            }
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            networkName = StringDecoder.decodeString(new byte[]{}, 40);
            if (isMobile) {
                // Extra info and subtype name are joined with a separator string. Java string
                // concatenation turns a null from either call into the text null.
                networkName = networkInfo.getExtraInfo() + StringDecoder.decodeString(new byte[]{}, 159) + networkInfo.getSubtypeName();
            }
        } else {
            networkName = StringDecoder.decodeString(new byte[]{}, 38);
        }

        if (HttpDnsLogger.isVerboseLog) {
            String msg = XorDecoder.decodeXor(new byte[]{}, 50) + networkName;
            HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 107), msg);
        }

        return networkName;
    }

    /**
     * Maps the public type codes to labels. TYPE_MOBILE_OTHER (5), the negative error codes and
     * any other value fall through to the final label.
     */
    public static String getNetworkTypeName(int type) {
        switch (type) {
            case TYPE_2G:
                return XorDecoder.decodeXor(new byte[]{}, 231);
            case TYPE_3G:
                return XorDecoder.decodeXor(new byte[]{}, 48);
            case TYPE_4G:
                return StringDecoder.decodeString(new byte[]{}, 23);
            case TYPE_OTHER:
                return StringDecoder.decodeString(new byte[]{}, 72);
            case TYPE_WIFI:
                return XorDecoder.decodeXor(new byte[]{}, 86);
            case TYPE_UNKNOWN:
                return StringDecoder.decodeString(new byte[]{}, 45);
        }

        return XorDecoder.decodeXor(new byte[]{}, 18);
    }
}
