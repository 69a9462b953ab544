/*
 * Holds the name parts of a room and joins all of them except unitName into one dash-separated
 * label.
 */
package com.qd.face.sdk.model

data class InviteRoomModel(
    var projectName: String? = null,
    var groupName: String? = null,
    var buildName: String? = null,
    var unitName: String? = null,
    var roomName: String? = null,
) {
    /**
     * Nulls become empty text, so project "A", group null, build "B", room "101" gives "A--B-101".
     */
    fun getFullName(): String {
        return StringBuilder()
            .append(projectName ?: "")
            .append('-')
            .append(groupName ?: "")
            .append('-')
            .append(buildName ?: "")
            .append('-')
            .append(roomName ?: "").toString()
    }

}
