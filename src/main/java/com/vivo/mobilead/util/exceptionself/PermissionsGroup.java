/*
 * Names of the permissions that isPermissionRegistered requires the host manifest to declare.
 */
package com.vivo.mobilead.util.exceptionself;

public class PermissionsGroup {

    // @formatter:off
    public static final String[] persionGroups = {
    };
    // @formatter:on
}
