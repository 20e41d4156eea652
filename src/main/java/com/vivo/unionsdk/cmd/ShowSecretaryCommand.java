package com.vivo.unionsdk.cmd;

/** Asks the client to show the game secretary. */
public class ShowSecretaryCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10010;

    public ShowSecretaryCommand() {
        super(COMMAND_KEY);
    }
}
