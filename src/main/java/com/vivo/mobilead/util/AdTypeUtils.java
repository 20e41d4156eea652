package com.vivo.mobilead.util;

/** The report names of the ad types, and the default play state an ad request carries. */
public class AdTypeUtils {

    public static String getAdTypeName(int adType) {
        switch (adType) {
            case 1: return "banner";
            case 2: return "splash";
            case 3: return "interstitial";
            case 4: return "native";
            case 5: return "native_express";
            case 9: return "reward_video";
            default: return String.valueOf(adType);
        }
    }

    /** 1: a video plays by itself on wifi only, until the media app says otherwise. */
    public static int getDefaultState() {
        return 1;
    }
}
