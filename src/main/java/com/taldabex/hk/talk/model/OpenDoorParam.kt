/*
 * Mutable holder of user id, device id and user name, all null until set.
 */
package com.taldabex.hk.talk.model

data class OpenDoorParam(
        var userId: String? = null,
        var deviceId: String? = null,
        var userName :String? = null
)
