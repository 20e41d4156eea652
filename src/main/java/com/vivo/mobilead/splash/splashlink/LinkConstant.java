/*
 * Holds the four section names of the splash ad link report, each built by a decoder call from a
 * byte array and a number when the class is initialised. SplashLink uses them as the top-level
 * keys of the JSON it reports, and uses START also as a key into its recorded values. The nested
 * interfaces group stage constants by the same sections.
 */
package com.vivo.mobilead.splash.splashlink;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

public class LinkConstant {

    /**
     * START is used twice: as a top-level report key and as the key whose recorded value is copied
     * into the report.
     */
    public static String START = StringDecoder.decode(new byte[]{

    },
            196);
    /**
     * INIT goes through ByteStringDecoder, unlike the other three section names.
     */
    public static String INIT = ByteStringDecoder.decode(new byte[]{

    },
            89);
    public static String LOAD = StringDecoder.decode(new byte[]{

    },
            227);
    public static String SHOW = StringDecoder.decode(new byte[]{

    },
            202);

    /**
     * Each interface names the stages of one report section; Load also lists its two sub-sections,
     * SdkLoad and DataLoad.
     */
    public static interface Init {
        String INIT = null;
        String STAGE1 = null;
        String STAGE2 = null;
    }

    public static interface Load {
        String LOAD = null;
        String SDKLOAD = null;
        String DATALOAD = null;
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
    }

    public static interface DataLoad {
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
        String STAGE4 = null;
        String STAGE5 = null;
        String STAGE6 = null;
        String STAGE7 = null;
    }

    public static interface SdkLoad {
        String STAGE1 = null;
        String STAGE2 = null;
    }

    public static interface Show {
        String SHOW = null;
        String RESULT = null;
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
        String STAGE3_1 = null;
        String STAGE3_2 = null;
        String STAGE4 = null;
    }
}
