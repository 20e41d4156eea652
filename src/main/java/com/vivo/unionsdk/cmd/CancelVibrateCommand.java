package com.vivo.unionsdk.cmd;

/** Asks the client to stop the vibration. */
public class CancelVibrateCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10013;

    public CancelVibrateCommand() {
        super(COMMAND_KEY);
    }
}
