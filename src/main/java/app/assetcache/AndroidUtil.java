/*
 * Static helpers that read device and app state through a Context: immersive system-UI flags,
 * exact decimal division, resource lookup by name, screen size class, manifest meta-data, and a
 * label for the active network. The methods are independent and hold no state. Most of them return
 * 0 or an empty string, rather than throwing, when the Context is null or a lookup fails.
 */
package app.assetcache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import java.math.BigDecimal;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

public final class AndroidUtil {
    public static void hideSystemUi(Activity activity) {
        // Below API 19 this method does nothing. IMMERSIVE_STICKY makes bars that are swiped in
        // hide again, and the LAYOUT flags keep content laid out as if the bars were absent.
        if (Build.VERSION.SDK_INT >= 19) {
            int flags2 = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags2);
        }
    }

    public static double divide2(double v1, double v2, int scale) {
        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // and not its binary expansion. Example: divide2(1, 8, 2) gives 0.125, which rounds half
        // up to 0.13. A zero v2 throws ArithmeticException, and a NaN or infinite input throws
        // NumberFormatException.
        BigDecimal bd = new BigDecimal(Double.toString(v1));
        BigDecimal bd2 = new BigDecimal(Double.toString(v2));
        return bd.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int getDefaultResourceId(Context context) {
        int resourceId = 0;
        if (context != null) {
            resourceId = getResourceId(context, StringDecoder.decodeString(new byte[]{}, 55), XorDecoder.decodeXor(new byte[]{}, 0));
        }
        return resourceId;
    }

    public static int getResourceId(Context context, String name, String defType) {
        int resId = 0;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                // getIdentifier returns 0 when no resource matches, the same value this method
                // returns for a null Context or a missing package.
                resId = pm.getResourcesForApplication(context.getPackageName()).getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resId;
    }

    public static boolean isTablet(Context context) {
        // The size bits of screenLayout are compared as numbers, so both LARGE and XLARGE screens
        // count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getMetaDataString(Context context, String key) {
        String uid = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai.metaData.get(key)) {
                // Appending to "" turns non-string meta-data values, such as integers or booleans,
                // into their text form. A missing key leaves "", and a null metaData bundle throws
                // and is caught.
                uid = uid + ai.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    public static String getNetworkType(Context context) {
        String netType = "";
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 120));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // The result is "" when there is no active network or when it is neither connected nor
            // connecting.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                String nType = networkInfo.getTypeName();
                if (nType.toLowerCase().equals(XorDecoder.decodeXor(new byte[]{}, 227))) {
                    netType = StringDecoder.decodeString(new byte[]{}, 54);
                } else {
                    // getSubtype gives a TelephonyManager network-type code. Each listed code maps
                    // to its own label, and any other code, such as 0 for unknown, falls to the
                    // default label.
                    int networkType = networkInfo.getSubtype();
                    switch (networkType) {
                        case 7:
                            netType = XorDecoder.decodeXor(new byte[]{}, 189);
                            break;
                        case 3:
                            netType = XorDecoder.decodeXor(new byte[]{}, 225);
                            break;
                        case 12:
                            netType = XorDecoder.decodeXor(new byte[]{}, 34);
                            break;
                        case 9:
                            netType = XorDecoder.decodeXor(new byte[]{}, 104);
                            break;
                        case 15:
                            netType = StringDecoder.decodeString(new byte[]{}, 56);
                            break;
                        case 8:
                            netType = XorDecoder.decodeXor(new byte[]{}, 166);
                            break;
                        case 6:
                            netType = StringDecoder.decodeString(new byte[]{}, 115);
                            break;
                        case 10:
                            netType = StringDecoder.decodeString(new byte[]{}, 109);
                            break;
                        case 14:
                            netType = StringDecoder.decodeString(new byte[]{}, 201);
                            break;
                        case 5:
                            netType = XorDecoder.decodeXor(new byte[]{}, 57);
                            break;
                        case 13:
                            netType = XorDecoder.decodeXor(new byte[]{}, 162);
                            break;
                        default:
                            netType = StringDecoder.decodeString(new byte[]{}, 236);
                            break;
                    }
                }
            }
        }
        return netType;
    }
}
