package com.vivo.unionsdk.cmd;

/** Asks the client for the player's real-name state. */
public class GetRealNameInfoCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10007;

    public GetRealNameInfoCommand() {
        super(COMMAND_KEY);
    }
}
