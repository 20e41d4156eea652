package com.vivo.unionsdk.cmd;

/** Asks the client to play a vibration effect. */
public class GameVibrateCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10012;

    public GameVibrateCommand() {
        super(COMMAND_KEY);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
