package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.info.PluginParams;

import java.util.Map;

/** Hands the client the game's last login (and its parent account's) so that it restores it. */
public class RestoreLoginStateCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10004;

    public RestoreLoginStateCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandPrams(PluginParams params) {
        this.params.putAll(params.toMap());
    }

    public void addParentParam(PluginParams parent) {
        for (Map.Entry<String, String> entry : parent.toMap().entrySet()) {
            addParam("parent_" + entry.getKey(), entry.getValue());
        }
    }
}
