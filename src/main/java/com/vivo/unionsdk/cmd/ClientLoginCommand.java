package com.vivo.unionsdk.cmd;

/** Asks the client to log the game in with the last login; needCheck asks it to check that login first. */
public class ClientLoginCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10005;

    public ClientLoginCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(String loginInfo, boolean needCheck) {
        addParam("loginInfo", loginInfo);
        addParam("needCheck", String.valueOf(needCheck));
    }
}
