package com.vivo.unionsdk.cmd;

/** Tells the client that the game handles missed orders itself. */
public class MissOrderHandlerCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10015;

    public MissOrderHandlerCommand() {
        super(COMMAND_KEY);
    }
}
