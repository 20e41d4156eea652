package com.vivo.unionsdk.cmd;

/** Asks the client for the player's community login. */
public class RequestCommunityCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10016;

    public RequestCommunityCommand() {
        super(COMMAND_KEY);
    }
}
