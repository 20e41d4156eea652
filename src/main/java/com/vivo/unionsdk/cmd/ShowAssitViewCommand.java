package com.vivo.unionsdk.cmd;

/** Asks the client to show the floating assistant at a position. */
public class ShowAssitViewCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10018;

    public ShowAssitViewCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String eventId) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("eventId", eventId);
    }
}
