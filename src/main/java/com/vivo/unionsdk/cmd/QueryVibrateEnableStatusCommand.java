package com.vivo.unionsdk.cmd;

/** Asks the client whether game vibration is on. */
public class QueryVibrateEnableStatusCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10014;

    public QueryVibrateEnableStatusCommand() {
        super(COMMAND_KEY);
    }
}
