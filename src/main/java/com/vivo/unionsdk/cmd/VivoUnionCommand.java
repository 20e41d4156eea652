package com.vivo.unionsdk.cmd;

/** A general call to the client: a code and its arguments; the answer comes back under the same code. */
public class VivoUnionCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10022;

    public VivoUnionCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(String code, String bundle) {
        addParam("code", code);
        addParam("bundle", bundle);
    }
}
