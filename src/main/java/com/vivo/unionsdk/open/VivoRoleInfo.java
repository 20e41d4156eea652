package com.vivo.unionsdk.open;

/** The player's role in the game, as the game reports it. */
public class VivoRoleInfo {
    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }
}
