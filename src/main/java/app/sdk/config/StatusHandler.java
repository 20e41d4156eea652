package app.sdk.config;

import java.util.HashMap;

/**
 * Result holder; every method here is a placeholder that always throws.
 */
public class StatusHandler {

    public void setParams(HashMap<String, String> params) {
        throw null;
    }

    public String getStatusText() {
        throw null;
    }

    public int getStatusCode() {
        throw null;
    }
}
