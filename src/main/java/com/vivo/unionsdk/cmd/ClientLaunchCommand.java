package com.vivo.unionsdk.cmd;

/** Tells the client that the game started: its channel and its package version. */
public class ClientLaunchCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10002;

    public ClientLaunchCommand() {
        super(COMMAND_KEY);
    }

    public void setParams(String channelInfo, String packageVersion) {
        addParam("channelInfo", channelInfo);
        addParam("packageVersion", packageVersion);
    }
}
