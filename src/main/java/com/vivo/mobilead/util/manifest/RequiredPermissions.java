/*
 * Holds the permission names that ManifestCheckUtils.checkPermissions requires the manifest to
 * request.
 */
package com.vivo.mobilead.util.manifest;

public class RequiredPermissions {
    public static final String[] PERMISSIONS = {};// 必须的权限
}
