package com.vivo.mobilead.parser;

/** Base of the server-answer parsers; names the ad sources and the SDK version that reports carry. */
public class JsonParserBase {

    /** The ad sources and the SDK's version. */
    public static class SdkInfo {
        public static final int VIVO = 1;
        public static final int GDT = 2;
        public static final int TT = 3;
        public static final int KUAISHOU = 4;
        public static final int VERSION = com.vivo.mobilead.config.sdk.SdkInfo.VERSION;
        public static final int version = VERSION;
    }
}
