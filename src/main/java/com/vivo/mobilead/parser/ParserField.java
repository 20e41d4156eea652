/*
 * Shared constants for response parsing: String fields named after response and configuration
 * fields, plus nested groups of numeric codes for request status, media source and status.
 * BaseParser extends this class, so each parser inherits these names and can use them unqualified.
 */
package com.vivo.mobilead.parser;

public class ParserField {
    public static final String CODE = null;
    public static final String DATA = null;
    public static final String MSG = null;
    public static final String OBJECT = null;

    /**
     * Request outcome codes. SUCCESS is 1, the same value the parsers accept as a successful
     * result code. These fields are not final, so each read sees the current value rather than a
     * compiled-in copy.
     */
    public static final class RequestStatus {
        public static int FAILED = 0;
        public static int SUCCESS = 1;
    }

    /**
     * Media-source identifiers numbered 0 to 3. The fields start null, and the static initializer
     * below assigns them when MediaSource is first initialized. Any read of these fields therefore
     * returns the assigned number, not null.
     */
    public static final class MediaSource {
        public static Integer GDT = null;
        public static Integer KS = null;
        public static Integer TT = null;
        public static Integer VIVO = null;

        static {
            // Values are boxed Integers. Because 0 to 3 fall in the standard Integer cache,
            // autoboxing the same number elsewhere yields the same instance, but equals remains
            // the reliable comparison.
            VIVO = 0;
            TT = 1;
            GDT = 2;
            KS = 3;
        }
    }

    /**
     * Status values: NORMAL is 1 and FROZEN is 2. Like RequestStatus these are plain non-final
     * ints, distinct from the result codes the parsers check.
     */
    public static final class Status {
        public static int FROZEN = 2;
        public static int NORMAL = 1;
    }

    /**
     * String fields named after media configuration entries, grouped in one nested class. They are
     * referenced as ParserField.OpenSdkMedia.NAME from outside, or as OpenSdkMedia.NAME inside
     * subclasses such as the parsers.
     */
    public static final class OpenSdkMedia {
        public static final String APP_ID = null;
        public static final String APP_ID_LIST = null;
        public static final String APP_STATUS = null;
        public static final String BANNERCIRCLETIME = null;
        public static final String BANNER_READ_FILE_TIMEOUT = null;
        public static final String COLLECTION_CONTROLS = null;
        public static final String CONFIG = null;
        public static final String CONTROLL_ITEM = null;
        public static final String COPY_WRITING_SPACING_LR = null;
        public static final String COPY_WRITING_SPACING_UD = null;
        public static final String ENABLE = null;
        public static final String FONT_COLOR = null;
        public static final String FONT_SIZE = null;
        public static final String IGNORE_ITEM = null;
        public static final String INCENTIVE_READ_FILE_TIMEOUT = null;
        public static final String INSTALLED_TEXT = null;
        public static final String INTERSTITIAL_READ_FILE_TIMEOUT = null;
        public static final String IS_BIDDING = null;
        public static final String IS_IGNORE_USER_PRIVACY_CONFIG = null;
        public static final String KEY = null;
        public static final String MATCH_LIST = null;
        public static final String MEDIA_IA = null;
        public static final String MEDIA_LIST = null;
        public static final String NATIVE_READ_FILE_TIMEOUT = null;
        public static final String NEXT_TIME = null;
        public static final String PERCENT = null;
        public static final String PLAYPERCENTCLOSEBTN = null;
        public static final String POSID = null;
        public static final String POSITION_MAP = null;
        public static final String POS_ID = null;
        public static final String POS_ID_LIST = null;
        public static final String POS_KEY = null;
        public static final String POS_STATUS = null;
        public static final String PRIORITY = null;
        public static final String REQUEST_PR = null;
        public static final String REQ_CTL = null;
        public static final String SCREEN_READ_FILE_TIMEOUT = null;
        public static final String SHOW_FACTOR = null;
        public static final String SKIP_BTN_LOCATION = null;
        public static final String SOURCE_TYPE = null;
        public static final String SV_CLOSE_FEATURE_SWITCH = null;
        public static final String TEST_TOAST = null;
        public static final String TIMEOUT_MAP = null;
        public static final String TIME_STAMP = null;
        public static final String UI_CFG_MAP = null;
        public static final String UNINSTALLED_TEXT = null;
        public static final String USER_PRIVACY_CONFIG = null;
        public static final String USE_REAL_TIME_APP_LIST = null;
        public static final String VALUE = null;
        public static final String VIDEOLOADCLOSEBTN = null;
        public static final String VIDEO_CACHE_COUNT = null;
        public static final String VIDEO_CACHE_OPT = null;
        public static final String VIDEO_CACHE_SIZE = null;
        public static final String VIDEO_OPT_FLAG = null;
        public static final String VIDEO_PRELOAD_PERCENT = null;
        public static final String VIDEO_PROXY_TIMEOUT = null;
        public static final String VIVO_POS_ID = null;
    }
}
