package app.config.json;

import org.json.JSONObject;

/** The remote ad config, as the server's JSON holds it. */
public class AdConfig {
    public final JSONObject json;

    public AdConfig(JSONObject json) {
        this.json = json;
    }
}
