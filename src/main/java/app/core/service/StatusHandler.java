package app.core.service;

import java.util.HashMap;
import java.util.Map;

/** The result of a social agent's request: its code, message and data, handed on as a map. */
public class StatusHandler {
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";

    private final int code;
    private final String message;
    private final Map<String, String> data;
    private boolean cancelled;

    public StatusHandler(int code, String message, Map<String, String> data) {
        this.code = code;
        this.message = message;
        this.data = data == null ? new HashMap<String, String>() : data;
    }

    /** Puts the result into map: its data, code and message. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void complete(HashMap map) {
        map.putAll(data);
        map.put(KEY_CODE, String.valueOf(code));
        map.put(KEY_MESSAGE, message);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
