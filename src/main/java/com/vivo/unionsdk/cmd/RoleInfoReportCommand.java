package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/** Reports the player's role (id, level, name, zone) to the client. */
public class RoleInfoReportCommand extends BaseCommand {

    public static final int COMMAND_KEY = 10017;

    public RoleInfoReportCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        if (roleInfo != null) {
            addParam("roleId", roleInfo.getRoleId());
            addParam("roleLevel", roleInfo.getRoleLevel());
            addParam("roleName", roleInfo.getRoleName());
            addParam("serviceAreaId", roleInfo.getServiceAreaId());
            addParam("serviceAreaName", roleInfo.getServiceAreaName());
        }
    }
}
