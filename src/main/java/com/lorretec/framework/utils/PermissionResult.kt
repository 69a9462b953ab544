/*
 * An immutable pair of a permission name and whether it was granted.
 */
package com.lorretec.framework.utils

data class PermissionResult(
    private val permission: String,
    private val isGranted: Boolean
) {

    val permissionText get() = permission

    val granted get() = isGranted

}
