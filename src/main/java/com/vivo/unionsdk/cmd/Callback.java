package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command that the client sends back to the game's SDK; it runs once its parameters are read. */
public abstract class Callback extends BaseCommand {

    public Callback(int commandKey) {
        super(commandKey);
    }

    /** Runs the command; success says whether its parameters could be read. */
    public abstract void doExec(Context context, boolean success);
}
