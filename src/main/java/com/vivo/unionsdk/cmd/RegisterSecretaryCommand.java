package com.vivo.unionsdk.cmd;

/** Registers the game for the secretary's message counts. */
public class RegisterSecretaryCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10021;

    public RegisterSecretaryCommand() {
        super(COMMAND_KEY);
    }
}
