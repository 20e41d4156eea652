package com.kwai.adclient.kscommerciallogger;

import org.json.JSONObject;

/** Stand-in for the Kuaishou commercial logger's formatter (outside code): JSON to its text, none for null. */
public final class LogFormatter {
    private LogFormatter() {
    }

    public static String format(JSONObject json) {
        return json == null ? "" : json.toString();
    }
}
