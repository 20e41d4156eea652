/*
 * Decides, for each ad format and for each of three third-party SDK groups (Gdt, TT, Ks), whether
 * that path can be used. It probes for classes by reflection and reads the configured third SDK.
 * Each public check first runs a private version gate for its group, then calls Class.forName on
 * one or two decoded class names, then requires both the group flag and isThird() from
 * VivoAdHelper.from().getThirdSdk(). The class holds no fields, so every call repeats the lookups
 * and nothing is cached. isWxSdkVersion stands apart and only probes for a class.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.third.GdtSdkVersion;
import com.vivo.mobilead.util.third.KsSdkVersion;
import com.vivo.mobilead.util.third.TTSdkVersion;

// Each check requires the third-party SDK classes to be on the classpath and the configured third SDK to match.
public class PackageCheckUtil {

    /**
     * Private gate for the Gdt checks. It asks Class.forName for a decoded probe class, and only
     * if that loads does it call GdtSdkVersion.isGdtVersion(), so the version class is reached
     * only when the probe class exists.
     */
    private static boolean isGdtVersion() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 23));
            return GdtSdkVersion.isGdtVersion();
        } catch (Exception e) {
            // The catch covers any Exception, from the probe or from the version call, and turns
            // it into false. Errors are not Exceptions, so they are not caught here.
            return false;
        }
    }

    /**
     * Same two-step gate as isGdtVersion, with its own probe class and KsSdkVersion.isKsVersion()
     * as the second step.
     */
    private static boolean isKsVersion() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 251));
            return KsSdkVersion.isKsVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same gate for the TT checks, ending in TTSdkVersion.isTTVersion().
     */
    private static boolean isTTVersion() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 118));
            return TTSdkVersion.isTTVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Public, and unlike the other checks: it returns true as soon as one probe class loads, with
     * no version gate and no look at the configured third SDK.
     */
    public static boolean isWxSdkVersion() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 10));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets the pattern the public checks below follow: version gate, then class probes, then
     * configuration. For example, if the gate passes and the probe loads but isGdt() is true and
     * isThird() is false, the result is false; all three steps must pass for true.
     */
    public static boolean gdtInitCheck() {
        // The gate runs first and short-circuits, so a missing base SDK returns false before any
        // format class is probed.
        if (!isGdtVersion()) return false;
        try {
            // The single-argument Class.forName also initializes the class it loads, so a
            // successful probe can run that class's static initializer.
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 195));
            // getThirdSdk() is fetched twice rather than held in a local. Both flags are read
            // fresh on each call, so a change in configuration shows up on the next check.
            return (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is caught here; any other exception, including one
            // raised by the configuration lookup, reaches the caller.
            return false;
        }
    }

    public static boolean gdtNativeCheck() {
        if (!isGdtVersion()) return false;
        try {
            // Both probes must load. If the first is missing, it throws and the second is never
            // tried.
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 186));
            // Passes the same decoder arguments as the second probe in ksInitCheck.
            Class.forName(StringDecoder.decode(new byte[]{}, 143));
            return (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Needs two probe classes, with the same gate and configuration test as gdtNativeCheck.
     */
    public static boolean gdtNativeExpressCheck() {
        if (!isGdtVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 19));
            Class.forName(StringDecoder.decode(new byte[]{}, 76));
            return (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean gdtSplashCheck() {
        if (!isGdtVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 166));
            return (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean gdtBannerCheck() {
        if (!isGdtVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 72));
            return (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Takes its probe name from ByteStringDecoder rather than StringDecoder; otherwise it works
     * like gdtSplashCheck.
     */
    public static boolean gdtInterstitialCheck() {
        if (!isGdtVersion()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 13));
            return (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean gdtRewardCheck() {
        if (!isGdtVersion()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 245));
            return (VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The TT checks follow the Gdt pattern, but the configuration test is isTt() together with
     * isThird().
     */
    public static boolean ttInitCheck() {
        if (!isTTVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 181));
            // A second class is required before initialization counts as possible; a missing one
            // gives false through the catch.
            Class.forName(StringDecoder.decode(new byte[]{}, 223));
            return (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * One probe class, gated by isTTVersion().
     */
    public static boolean ttNativeCheck() {
        if (!isTTVersion()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 106));
            return (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean ttNativeExpressCheck() {
        if (!isTTVersion()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 228));
            return (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean ttSplashCheck() {
        if (!isTTVersion()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 115));
            return (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean ttBannerCheck() {
        if (!isTTVersion()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 77));
            return (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Mixes the two decoders across its two probes, and both classes must load.
     */
    public static boolean ttInterstitialCheck() {
        if (!isTTVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 212));
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 88));
            return (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Separate from ttInterstitialCheck: it probes a class of its own, so the two checks can give
     * different answers on the same classpath.
     */
    public static boolean ttOldInterstitialCheck() {
        if (!isTTVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 158));
            return (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same TT gate and configuration test, with a single probe from ByteStringDecoder.
     */
    public static boolean ttRewardCheck() {
        if (!isTTVersion()) return false;
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, 28));
            return (VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The Ks checks follow the same pattern, gated by isKsVersion() and tested with isKs() and
     * isThird().
     */
    public static boolean ksInitCheck() {
        if (!isKsVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 50));
            Class.forName(StringDecoder.decode(new byte[]{}, 143));
            return (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * One probe class for the Ks splash path.
     */
    public static boolean ksSplashCheck() {
        if (!isKsVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 18));
            return (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean ksNativeExpressCheck() {
        if (!isKsVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 187));
            return (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * One probe class, distinct from the one in ksNativeExpressCheck, so the two formats are
     * judged independently.
     */
    public static boolean ksNativeCheck() {
        if (!isKsVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 221));
            return (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean ksInterstitialCheck() {
        if (!isKsVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 233));
            return (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Probes a class of its own, apart from ksInterstitialCheck, so either check can be true
     * without the other.
     */
    public static boolean ksInterstitialVideoCheck() {
        if (!isKsVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 142));
            return (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Like every check here, it keeps no result, so repeated calls repeat the gate, the class
     * lookup and the configuration read.
     */
    public static boolean ksRewardCheck() {
        if (!isKsVersion()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 155));
            return (VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
