/*
 * Holds a user's real name and user id, both nullable and null by default.
 */
package com.qd.face.sdk.model

data class UserInfo(
    var realName: String? = null,
    var userId: String? = null
)
