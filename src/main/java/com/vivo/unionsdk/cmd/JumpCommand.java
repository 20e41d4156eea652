package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the account/pay client to open one of its pages (login, pay, ...) for the calling activity. */
public class JumpCommand extends BaseCommand {

    /** This command's key on the command channel. */
    public static final int COMMAND_KEY = 10001;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> extraParams) {
        super(COMMAND_KEY);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        addParam("jumpType", String.valueOf(jumpType));
        addParam("callerPackage", activity == null ? null : activity.getPackageName());
    }
}
