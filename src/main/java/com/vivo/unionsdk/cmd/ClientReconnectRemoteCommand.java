package com.vivo.unionsdk.cmd;

/** Tells the client that the game is connected to it again after the connection was lost. */
public class ClientReconnectRemoteCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10003;

    public ClientReconnectRemoteCommand() {
        super(COMMAND_KEY);
    }
}
