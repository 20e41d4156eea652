package com.vivo.unionsdk.cmd;

/** Asks the client to hide the floating assistant after a delay. */
public class HideAssitViewCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10019;

    public HideAssitViewCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(long delayMillis, String eventId) {
        addParam("delay", String.valueOf(delayMillis));
        addParam("eventId", eventId);
    }
}
