/*
 * Pairs one permission name with whether the system granted it.
 */
package com.taldabex.permission

data class PermissionResult(
    val permission: String,
    val isGranted:Boolean,
)
