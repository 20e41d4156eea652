package com.vivo.unionsdk.cmd;

/** Tells the client that the game's configuration (orientation, size) changed. */
public class ConfigurationChangedCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10006;

    public ConfigurationChangedCommand() {
        super(COMMAND_KEY);
    }
}
