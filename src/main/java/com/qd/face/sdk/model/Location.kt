/*
 * Holds a location's project, group, building, unit and room as nullable ids, names and numbers;
 * only status has a default (null).
 */
package com.qd.face.sdk.model

data class Location(
    var buildId: String?,
    var buildName: String?,
    var buildNo: String?,
    var groupId: String?,
    var groupName: String?,
    var groupNo: String?,
    var projectId: String?,
    var projectName: String?,
    var roomCode: String?,
    var roomId: String?,
    var roomName: String?,
    var unitId: String?,
    var unitName: String?,
    var unitNo: String?,
    var status: String? = null
)
