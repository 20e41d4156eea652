package com.vivo.unionsdk.cmd;

/** Tells the client which orders the game has delivered (transaction numbers, comma-joined). */
public class SendCompleteOrderCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10025;

    public SendCompleteOrderCommand() {
        super(COMMAND_KEY);
    }

    public void setParams(String transNos) {
        addParam("transNos", transNos);
    }
}
