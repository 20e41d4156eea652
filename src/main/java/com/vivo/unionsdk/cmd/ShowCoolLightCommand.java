package com.vivo.unionsdk.cmd;

/** Asks the client to light the device's effect light at a level. */
public class ShowCoolLightCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10011;

    public ShowCoolLightCommand() {
        super(COMMAND_KEY);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
