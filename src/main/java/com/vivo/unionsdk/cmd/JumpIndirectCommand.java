package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** Asks the client to open one of its pages (forum, secretary) by its type. */
public class JumpIndirectCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10009;

    public JumpIndirectCommand() {
        super(COMMAND_KEY);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        addParam("jumpType", jumpType.name());
    }
}
