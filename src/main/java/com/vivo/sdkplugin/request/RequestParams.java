package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks the account client to verify the game's account; it answers with a result command (50202). */
public class RequestParams extends BaseCommand {

    public static final int COMMAND_KEY = 50102;

    public RequestParams() {
        super(COMMAND_KEY);
    }
}
