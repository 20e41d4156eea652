package com.vivo.ic.webview;

/**
 * The JSON reader under the name that the web view code imports: com.vivo.ic.jsonparser.JsonParserUtil.
 */
public final class JsonParserUtil extends com.vivo.ic.jsonparser.JsonParserUtil {

    private JsonParserUtil() {
    }
}
