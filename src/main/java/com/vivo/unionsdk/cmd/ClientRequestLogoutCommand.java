package com.vivo.unionsdk.cmd;

/** Asks the client to log the game out; the type says why (exit, back to background, account center). */
public class ClientRequestLogoutCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10008;

    public ClientRequestLogoutCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(int logoutType) {
        addParam("logoutType", String.valueOf(logoutType));
    }
}
