/*
 * Holds a user's mobile, real name, id and person types, each nullable.
 */
package com.qd.face.sdk.model

data class BaseUserInfo(
        var mobile: String?=null,
        var personType: String?=null,
        var personTypeNew: String?=null,
        var realName: String?=null,
        var userId: String?=null
)
