package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks the account client for the order to pay; it answers with a pay-info command (50203). */
public class PayRequest extends BaseCommand {

    public static final int COMMAND_KEY = 50103;

    public PayRequest() {
        super(COMMAND_KEY);
    }
}
