package com.selvevio.sdk.permission;

/**
 * The permission callback under the name other screens use: the same as PermissionCallback.
 */
public interface IMaterialPermissionsResult extends PermissionCallback {
}
