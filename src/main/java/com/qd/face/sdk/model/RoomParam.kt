/*
 * Requires roomId; the four nullable name fields have no defaults, so callers must pass them, even
 * as null.
 */
package com.qd.face.sdk.model

data class RoomParam(
    var groupName: String?,
    var buildingName: String?,
    var unitName: String?,
    var roomName: String?,
    val roomId: String
)
