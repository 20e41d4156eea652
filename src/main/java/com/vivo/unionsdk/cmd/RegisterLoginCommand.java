package com.vivo.unionsdk.cmd;

/** Asks the client to register an account and log in with it. */
public class RegisterLoginCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10020;

    public RegisterLoginCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(String userName, String password, String extraInfo, String extraData) {
        addParam("userName", userName);
        addParam("password", password);
        addParam("extraInfo", extraInfo);
        addParam("extraData", extraData);
    }
}
