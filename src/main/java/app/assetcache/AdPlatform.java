/*
 * Static helpers that read device, network and display facts: a colon-separated hardware address,
 * telephony identifiers, the settings-based id, screen size, orientation and safe-area data. No
 * state is kept between calls; each method queries the platform afresh. getMacAddress depends on
 * getLocalIpAddress to pick the interface. The telephony readers return the empty string above API
 * 28 or when the permission check fails.
 */
package app.assetcache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.safearea.SafeAreaUtils;

public final class AdPlatform {

    /**
     * Finds the interface that owns the address from getLocalIpAddress and formats its hardware
     * address as uppercase hex pairs joined by colons. A null address or a missing hardware
     * address makes a call throw. Any exception is swallowed, and the initial XorDecoder value is
     * returned instead.
     */
    public static String getMacAddress() {
        String strMacAddress = XorDecoder.decodeXor(new byte[]{}, 246);
        try {
            InetAddress localIpAddress = getLocalIpAddress();
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(localIpAddress).getHardwareAddress();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    builder.append(':');
                }
                // Masking with 255 turns the signed byte into 0..255, so -1 becomes 255, giving
                // "ff". Single digits are zero-padded, so 10 gives "0a", later uppercased to "0A".
                String hexString = Integer.toHexString(hardwareAddress[i] & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                builder.append(hexString);
            }
            strMacAddress = builder.toString().toUpperCase();
        } catch (Exception ex) {
        }

        return strMacAddress;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first address that
     * is not loopback and whose host text lacks the XorDecoder string. The inner break leaves the
     * address loop, and the check below leaves the interface loop. Returns null when nothing
     * matches or listing throws SocketException.
     */
    public static InetAddress getLocalIpAddress() {
        InetAddress retIp = null;
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration inetAddresses = intf.getInetAddresses(); inetAddresses
                        .hasMoreElements();) {
                    InetAddress inetAddress = (InetAddress) inetAddresses
                            .nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.getHostAddress().contains(
                                    XorDecoder.decodeXor(new byte[]{}, 117))) {
                        retIp = inetAddress;
                        break;
                    } else {
                        retIp = null;
                    }
                }

                if (null != retIp) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return retIp;
    }

    /**
     * The result depends only on AndroidUtil.isTablet: it is one of two fixed StringDecoder
     * values, and no hardware identifier is read.
     */
    public static String getUniqueDeviceId(Context context) {
        String id = "";

        if (AndroidUtil.isTablet(context))
        {
            id = StringDecoder.decodeString(new byte[]{}, 202);
        }
        else
        {
            id = StringDecoder.decodeString(new byte[]{}, 254);
        }

        return id;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        String android_id = "";
        // On API 29 and above this returns the empty string without touching TelephonyManager.
        if (Build.VERSION.SDK_INT > 28) {
            return android_id;
        }
        // Zero is PackageManager.PERMISSION_GRANTED; without the grant the empty string is
        // returned.
        if (ContextCompat.checkSelfPermission(context, XorDecoder.decodeXor(new byte[]{}, 231)) == 0) {
            try {
                TelephonyManager telManager = (TelephonyManager) context
                        .getSystemService(XorDecoder.decodeXor(new byte[]{}, 166));

                if (telManager.getDeviceId() != null) {
                    android_id = telManager.getDeviceId();
                }

                // On API 26+ the getImei value, or getMeid when that is null, replaces whatever
                // getDeviceId stored above. A failure leaves the last assigned value.
                if (Build.VERSION.SDK_INT >= 26) {
                    android_id = telManager.getImei() != null
                            ? telManager.getImei()
                            : telManager.getMeid();
                } else {
                    if (telManager.getDeviceId() != null) {
                        android_id = telManager.getDeviceId();
                    }
                }
            } catch (Exception e) {
            }

            return android_id;
        } else {
            return android_id;
        }

    }

    /**
     * Returns SafeAreaUtils.hasNotch(activity) unchanged; the activity is not checked in any other
     * way.
     */
    public static boolean isActivityValid(Activity activity) {
        return SafeAreaUtils.hasNotch(activity);
    }

    /**
     * An Activity reports the size of its decor view's visible display frame. Any other Context
     * falls back to the default display's metrics, and if the window service is null the result
     * stays (0, 0).
     */
    public static IntPair getScreenSize(Context context) {
        IntPair result = new IntPair(0, 0);
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            final int width = rect.width();
            final int height = rect.height();

            result = new IntPair(width, height);
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(XorDecoder.decodeXor(new byte[]{}, 77));
            if (wm != null) {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                result = new IntPair(dm.widthPixels, dm.heightPixels);
            }
        }

        return result;
    }

    public static boolean isLandscape(Context context) {
        // An exception while reading the configuration, or any orientation other than landscape,
        // yields false.
        try {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        // Gated like getImei: above API 28 or without the grant the result is the empty string.
        // Exceptions are printed and also leave it empty.
        if(Build.VERSION.SDK_INT > 28)
        {
           return "";
        }
        String imsi = "";

        if(ContextCompat.checkSelfPermission(context, XorDecoder.decodeXor(new byte[]{}, 165)) == 0)
        {
            try {
            TelephonyManager telManager = (TelephonyManager)context.getSystemService(StringDecoder.decodeString(new byte[]{}, 90));

                if(telManager.getSubscriberId() != null)
                {
                    imsi = telManager.getSubscriberId();
                }
            }
            catch (Exception e)
            {
                System.out.println(e.toString());
            }
        }

        return imsi;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Settings.Secure.getString returns null when the setting is absent, so callers must
        // handle null.
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                StringDecoder.decodeString(new byte[]{}, 77));

        return android_id;
    }

    public static Rect getActivityVisibleRect(Activity activity) {
        return SafeAreaUtils.getSafeInsets(activity);
    }
}
