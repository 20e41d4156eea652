package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the account client to verify the game's account; it answers with a result command (50202). */
public class RequestParams extends BaseCommand {

    public static final int COMMAND_KEY = 50102;

    public RequestParams() {
        super(COMMAND_KEY);
    }

    public void setParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }
}
