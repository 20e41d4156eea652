package com.vivo.unionsdk.cmd;

/** Hands the client the game's channel. */
public class SendChannelInfoCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10023;

    public SendChannelInfoCommand() {
        super(COMMAND_KEY);
    }

    public void setParams(String channelInfo) {
        addParam("channelInfo", channelInfo);
    }
}
