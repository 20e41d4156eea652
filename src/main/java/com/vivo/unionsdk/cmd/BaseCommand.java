package com.vivo.unionsdk.cmd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** A command between the game's SDK and the account/pay client: a key and its parameters, sent as JSON. */
public class BaseCommand {

    private final int commandKey;
    protected final Map<String, String> params = new HashMap<>();

    public BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /** Takes every parameter of the map (none for null). */
    public void setParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /** Reads the parameters of a command that came as JSON; false when the JSON is not readable. */
    public boolean parseJsonArg(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + commandKey + ")" + params;
    }
}
