/*
 * Maps ad error codes and messages for several ad sources. The code convert methods build a new
 * integer code by putting a decoded string in front of a raw code and parsing the result.
 * vivoServerMsgConvert looks up a server code in a SparseArray that is filled on first use, and
 * falls back to a caller message or a decoded default. The nested interfaces hold fixed numeric
 * codes for server, client ad and client video errors, with matching message-constant interfaces.
 */
package com.vivo.mobilead.unified.base.config;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

public class Error {
    /**
     * Maps server codes to messages. It stays empty until the first vivoServerMsgConvert call
     * fills it through initServerMsg, and nothing in this class clears it afterwards.
     */
    private static SparseArray<String> serverMsg = new SparseArray<>();

    /**
     * Each prefix constant is decoded once, when the class is initialised, by the decoder shown
     * with its given key.
     */
    public static final String VIVO_PRE = ByteStringDecoder.decode(new byte[]{
    }, 215);
    public static final String TT_PRE = ByteStringDecoder.decode(new byte[]{
    }, 207);
    public static final String GDT_PRE = ByteStringDecoder.decode(new byte[]{
    }, 119);
    public static final String KS_PRE = ByteStringDecoder.decode(new byte[]{
    }, 172);

    public static final String VIVO_SERVER_PRE = ByteStringDecoder.decode(new byte[]{
    }, 30);
    public static final String VIVO_CLIENT_PRE = ByteStringDecoder.decode(new byte[]{
    }, 94);
    public static final String VIVO_CLIENT_AD_PRE = StringDecoder.decode(new byte[]{
    }, 170);
    public static final String VIVO_CLIENT_VIDEO_PRE = StringDecoder.decode(new byte[]{
    }, 36);

    /**
     * Puts one entry for each ServerErrorCode except CODE_20240401, so that code and any unlisted
     * code fall back in vivoServerMsgConvert. Entries are put even when a decoded text is empty,
     * so after one call the size is 9 and later lookups skip this method.
     */
    private static void initServerMsg() {
        serverMsg.put(ServerErrorCode.CODE_2, ByteStringDecoder.decode(new byte[]{
        }, 94));
        serverMsg.put(ServerErrorCode.CODE_4, StringDecoder.decode(new byte[]{
        }, 233));
        serverMsg.put(ServerErrorCode.CODE_5, StringDecoder.decode(new byte[]{
        }, 130));
        serverMsg.put(ServerErrorCode.CODE_20001, StringDecoder.decode(new byte[]{
        }, 34));
        serverMsg.put(ServerErrorCode.CODE_20002, StringDecoder.decode(new byte[]{
        }, 151));
        serverMsg.put(ServerErrorCode.CODE_20003, ByteStringDecoder.decode(new byte[]{
        }, 5));
        serverMsg.put(ServerErrorCode.CODE_20005, StringDecoder.decode(new byte[]{
        }, 73));
        serverMsg.put(ServerErrorCode.CODE_20006, StringDecoder.decode(new byte[]{
        }, 152));
        serverMsg.put(ServerErrorCode.CODE_20007, StringDecoder.decode(new byte[]{
        }, 153));
    }

    /**
     * Joins the decoded prefix to the decimal form of code and parses the joined text. The result
     * must be numeric and fit in an int; otherwise the exception is swallowed and code is returned
     * unchanged. For code 12 the parsed text is the prefix followed by the characters 1 and 2.
     */
    public static int gdtCodeConvert(int code) {
        try {
            code = Integer.parseInt(ByteStringDecoder.decode(new byte[]{
            }, 37) + code);
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Uses the same join-and-parse scheme as gdtCodeConvert with its own decoded prefix, and
     * returns code unchanged when parsing fails.
     */
    public static int ttCodeConvert(int code) {
        try {
            code = Integer.parseInt(ByteStringDecoder.decode(new byte[]{
            }, 22) + code);
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Uses the same join-and-parse scheme as gdtCodeConvert with its own decoded prefix, and
     * returns code unchanged when parsing fails.
     */
    public static int kwaiCodeConvert(int code) {
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{
            }, 225) + code);
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Uses the same join-and-parse scheme as gdtCodeConvert with its own decoded prefix, and
     * returns code unchanged when parsing fails.
     */
    public static int vivoServerCodeConvert(int code) {
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{
            }, 98) + code);
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Uses the same join-and-parse scheme as gdtCodeConvert with its own decoded prefix, and
     * returns code unchanged when parsing fails.
     */
    public static int vivoVideoCodeConvert(int code) {
        try {
            code = Integer.parseInt(ByteStringDecoder.decode(new byte[]{
            }, 67) + code);
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Returns the table text for code when it is non-empty. Otherwise it returns the caller's msg
     * as given, which may itself be null or empty. The size check fills the table on first use.
     */
    public static String vivoServerMsgConvert(int code, String msg) {
        if (serverMsg.size() == 0) {
            initServerMsg();
        }
        String cachedMsg = serverMsg.get(code);
        if (TextUtils.isEmpty(cachedMsg)) {
            return msg;
        } else {
            return cachedMsg;
        }
    }

    /**
     * Does the same lookup as the two-argument overload, but a missing or empty entry yields a
     * decoded default text instead of a caller value.
     */
    public static String vivoServerMsgConvert(int code) {
        if (serverMsg.size() == 0) {
            initServerMsg();
        }
        String cachedMsg = serverMsg.get(code);
        if (TextUtils.isEmpty(cachedMsg)) {
            return StringDecoder.decode(new byte[]{
            }, 214);
        } else {
            return cachedMsg;
        }
    }

    /**
     * Raw server codes used as the keys of serverMsg; CODE_20240401 has no entry there.
     */
    public interface ServerErrorCode {
        int CODE_2 = 2;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_20001 = 20001;
        int CODE_20002 = 20002;
        int CODE_20003 = 20003;
        int CODE_20005 = 20005;
        int CODE_20006 = 20006;
        int CODE_20007 = 20007;
        int CODE_20240401 = 20240401;
    }

    /**
     * Client ad codes run from 40211 to 40219. After that, the numbering continues by adding two
     * digits to 4021, so 402110 follows 40219 and REWARD_SHOW_ERROR is 4021 followed by 40, giving
     * 402140.
     */
    public interface ClientAdErrorCode {
        int INIT_ERROR = 40211;
        int CONFIG_ERROR = 40212;
        int REQUEST_TIMEOUT = 40213;
        int MATERIAL_DOWNLOAD_ERROR = 40214;
        int UNKNOWN_ERROR = 40215;
        int NET_ERROR = 40216;
        int FETCH_AD_FREQUENT = 40217;
        int NO_AD = 40218;
        int NO_MATERIAL = 40219;

        int MATERIAL_REQUEST_TIMEOUT = 402110;
        int SDK_NOT_INIT = 402111;
        int APP_STATUS_ERROR = 402112;
        int GDT_AD_EXPIRE = 402113;
        int TT_NO_AD = 402114;
        int GATHER_TIMEOUT = 402115;
        int GDT_NO_AD = 402116;
        int TT_TIMEOUT = 402117;
        int TT_NO_INIT = 402118;
        int TT_VIDEO_ERROR = 402119;
        int DATA_PARSE_ERROR = 402120;
        int DATA_PARSE_EXCEPTION = 402121;
        int NO_LOGO = 402122;
        int NO_DATA = 402123;
        int HOT_SPLASH_ERROR = 402124;
        int ICON_FREQUENCY = 402125;
        int RENDER_ERROR = 402126;
        int CIPER_ERROR = 402127;
        int UNION_VIDEO_ERROR = 402128;
        int VIVO_VIDEO_ERROR = 402129;
        int KS_NO_AD = 402130;
        int INIT_FAILED = 402131;
        int INIT_SUCCESS = 402132;
        int INIT_TIMEOUT = 402133;
        int SHOW_AD_TIMEOUT = 402134;
        int INTERACTIVE_LOAD_ERROR = 402135;
        int BIDDING_PRICE_INVALID = 402136;
        int VIVO_AD_UNABLE = 402137;
        int KS_VIDEO_ERROR = 402138;
        // WebView检测SSL证书错误
        int WEBVIEW_SSL_ERROR = 402139;
        int REWARD_SHOW_ERROR = 402140;
    }

    /**
     * Message constants named after the ServerErrorCode entries, each declared null here.
     * vivoServerMsgConvert does not read them; its texts come from serverMsg.
     */
    public interface ServerErrorMsg {
        String CODE_2 = null;
        String CODE_4 = null;
        String CODE_5 = null;
        String CODE_20001 = null;
        String CODE_20002 = null;
        String CODE_20003 = null;
        String CODE_20005 = null;
        String CODE_20006 = null;
        String CODE_20007 = null;
    }

    /**
     * Message constants matching the ClientAdErrorCode names, plus VIDEO_PLAY_STUCK_ERROR, which
     * has no code in ClientAdErrorCode; all are declared null here.
     */
    public interface ClientAdErrorMsg {
        String INIT_ERROR = null;
        String CONFIG_ERROR = null;
        String REQUEST_TIMEOUT = null;
        String MATERIAL_DOWNLOAD_ERROR = null;
        String UNKNOWN_ERROR = null;
        String NET_ERROR = null;
        String FETCH_AD_FREQUENT = null;
        String NO_AD = null;
        String NO_MATERIAL = null;
        String MATERIAL_REQUEST_TIMEOUT = null;
        String SDK_NOT_INIT = null;
        String GDT_AD_EXPIRE = null;
        String TT_NO_AD = null;
        String GATHER_TIMEOUT = null;
        String GDT_NO_AD = null;
        String TT_TIMEOUT = null;
        String TT_NO_INIT = null;
        String TT_VIDEO_ERROR = null;
        String DATA_PASE_ERROR = null;
        String DATA_PARSE_EXCEPTION = null;
        String NO_LOGO = null;
        String NO_DATA = null;
        String HOT_SPLASH_ERROR = null;
        String ICON_FREQUENCY = null;
        String RENDER_ERROR = null;
        String CIPER_ERROR = null;
        String UNION_VIDEO_ERROR = null;
        String VIVO_VIDEO_ERROR = null;
        String KS_NO_AD = null;
        String INIT_FAILED = null;
        String INIT_SUCCESS = null;
        String INIT_TIMEOUT = null;
        String SHOW_AD_TIMEOUT = null;
        String INTERACTIVE_LOAD_ERROR = null;
        String BIDDING_PRICE_INVALID = null;
        String VIVO_AD_UNABLE = null;
        String KS_VIDEO_ERROR = null;
        String REWARD_SHOW_ERROR = null;
        // WebView检测SSL证书错误
        String WEBVIEW_SSL_ERROR = null;
        String APP_STATUS_ERROR = null;
        String VIDEO_PLAY_STUCK_ERROR = null;
    }

    /**
     * Video playback error code, in the 4022 range, kept apart from the 4021 range used for ad
     * codes.
     */
    public interface ClientVideoErrorCode {
        int PLAY_ERROR = 40221;
    }

    /**
     * Message counterpart of ClientVideoErrorCode.PLAY_ERROR, declared null here.
     */
    public interface ClientVideoErrorMsg {
        String PLAY_ERROR = null;
    }

}
