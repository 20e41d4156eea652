package com.vivo.unionsdk.cmd;

/** Asks the client for the orders that were paid but not yet delivered to the game. */
public class QueryOrderCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10024;

    public QueryOrderCommand() {
        super(COMMAND_KEY);
    }
}
